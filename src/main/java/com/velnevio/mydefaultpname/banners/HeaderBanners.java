/*
 * Holds one screen's banner list, set once by the constructor, since the final field gets only a
 * Lombok getter.
 */
package com.velnevio.mydefaultpname.banners;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HeaderBanners implements Serializable {

    private final List<Banner> banners;

    public HeaderBanners(final List<Banner> banners) {
        this.banners = banners;
    }
}
