/*
 * Gson maps the JSON keys onto these fields by name, and Lombok @Data supplies the accessors.
 */
package com.velnevio.mydefaultpname.missions;

import java.io.Serializable;

import lombok.Data;

/**
 * One mission of the event's missions tile, read from the config JSON.
 */
@Data
public class Mission implements Serializable {

    private int id;

    private String title;

    private String shortTitle;

    /** Icon file name under the missions' image base url. */
    private String icon;
}
