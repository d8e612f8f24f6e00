/*
 * Gson fills the fields from the config JSON; getMissionList returns the missions list itself,
 * null when the key is absent.
 */
package com.velnevio.mydefaultpname.missions;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The missions part of the event config: the missions with their image base url and main image.
 */
@Data
public class MissionJson implements Serializable {

    private String imageBaseUrl;

    private String mainImage;

    private List<Mission> missions;

    public List<Mission> getMissionList() {
        return missions;
    }
}
