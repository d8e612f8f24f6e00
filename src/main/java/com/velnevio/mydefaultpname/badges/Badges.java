/*
 * Gson-mapped wrapper holding the badge list read from the JSON key "badges".
 */
package com.velnevio.mydefaultpname.badges;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Badges implements Serializable {
    @SerializedName("badges")
    List<Badge> badges;
}
