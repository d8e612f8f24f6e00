/*
 * Holds the tutorial settings read from the event JSON under their Gson names, with Lombok
 * supplying the other accessors and the no-arg constructor.
 */
package com.velnevio.mydefaultpname.tutorial;

import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class TutorialSettings implements Serializable {
    @SerializedName("menuLabel")
    private String menuLabel;
    @SerializedName("imageUrl")
    private String imageBaseUrl;
    @SerializedName("widgets")
    List<SponsorScreenWidget> sponsorScreenWidgets = Collections.emptyList();

    /**
     * Returns an empty list instead of null, which can appear when the JSON sets the widgets field
     * to null.
     */
    public List<SponsorScreenWidget> getSponsorScreenWidgets() {
        return sponsorScreenWidgets == null
               ? Collections.emptyList()
               : sponsorScreenWidgets;
    }
}
