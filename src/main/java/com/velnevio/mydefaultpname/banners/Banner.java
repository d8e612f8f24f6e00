/*
 * Serializable model of one banner as Gson reads it from JSON: landscape and portrait image paths,
 * a chance multiplier, and link and accessibility fields. Lombok's @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.velnevio.mydefaultpname.banners;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Banner implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("landImage")
    private String landscapeBannerUri;

    @SerializedName("portImage")
    private String portraitBannerUri;

    @SerializedName("chanceMult")
    private float chanceMultiplier;

    @SerializedName("externalLink")
    private boolean externalLink;

    @SerializedName("webLink")
    private String webLink;

    @SerializedName("accessibilityLabel")
    private String accessibilityLabel;

    @SerializedName("contentLink")
    private String contentLink;

    /**
     * Sets only the two image paths; every other field keeps its Java default (0, 0f, false or
     * null).
     */
    public Banner(final String landscapeBannerUri, final String portraitBannerUri) {
        this.landscapeBannerUri = landscapeBannerUri;
        this.portraitBannerUri = portraitBannerUri;
    }
}
