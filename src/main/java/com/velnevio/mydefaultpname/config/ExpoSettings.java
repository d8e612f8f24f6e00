/*
 * Gson fills the one flag from hideBoothIndex and leaves it false when the key is absent; Lombok's
 * Data adds its accessors.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * The "expo" section of the event JSON: how the exhibitor lists show. Without it the booth
 * index shows.
 */
@Data
public class ExpoSettings implements Serializable {

	@SerializedName("hideBoothIndex") private boolean boothIndexHidden;
}
