/*
 * Gson model of a header-banner JSON document that groups banners by screen under keys such as
 * "Posters" and "Home Screen", plus a base URL for their images. parse builds it from a string.
 * getAllBannerUris flattens every present group into full image URLs. getHeaderBanners picks one
 * group by a BannerData type name.
 */
package com.velnevio.mydefaultpname.banners;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class HeaderBannerJson implements Serializable {

    private String imageBaseUrl;

    @SerializedName("Posters")
    private HeaderBanners posters;

    @SerializedName("Presentations")
    private HeaderBanners presentations;

    @SerializedName("Home Screen")
    private HeaderBanners homeScreens;

    @SerializedName("Default")
    private HeaderBanners standards;

    @SerializedName("More Info")
    private HeaderBanners moreInfos;

    @SerializedName("People")
    private HeaderBanners people;

    @SerializedName("Expo")
    private HeaderBanners expos;

    @SerializedName("Search")
    private HeaderBanners search;

    /**
     * Any parse failure, such as malformed JSON, yields null instead of an exception, so callers
     * must check for null.
     */
    public static HeaderBannerJson parse(final String jsonString) {
        final Gson gson = new Gson();
        try {
            return gson.fromJson(jsonString, HeaderBannerJson.class);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Appends two entries per banner, landscape then portrait, each prefixed with the base URL and
     * "/". For example, base "img" with paths "a.png" and "b.png" gives "img/a.png" and
     * "img/b.png". A null or empty list adds nothing; uris must be non-null.
     */
    public final void addBannerUris(final ArrayList<String> uris, final List<Banner> banners) {
        if (banners != null && banners.size() > 0) {
            for (int i = 0, size = banners.size(); i < size; i++) {
                final Banner banner = banners.get(i);
                uris.add(getImageBaseUrl() + "/" + banner.getLandscapeBannerUri());
                uris.add(getImageBaseUrl() + "/" + banner.getPortraitBannerUri());
            }
        }
    }

    /**
     * Groups are visited in the order posters, presentations, people, expos, home, default, more
     * info, search; a missing group is skipped. The capacity of 10 is only the initial size.
     */
    public List<String> getAllBannerUris() {
        final ArrayList<String> uris = new ArrayList<String>(10);
        if (posters != null) {
            addBannerUris(uris, posters.getBanners());
        }
        if (presentations != null) {
            addBannerUris(uris, presentations.getBanners());
        }
        if (people != null) {
            addBannerUris(uris, people.getBanners());
        }
        if (expos != null) {
            addBannerUris(uris, expos.getBanners());
        }
        if (homeScreens != null) {
            addBannerUris(uris, homeScreens.getBanners());
        }
        if (standards != null) {
            addBannerUris(uris, standards.getBanners());
        }
        if (moreInfos != null) {
            addBannerUris(uris, moreInfos.getBanners());
        }
        if (search != null) {
            addBannerUris(uris, search.getBanners());
        }

        return uris;
    }

    /**
     * A type of NONE returns null, and so does any group absent from the JSON. An unknown name,
     * including EVENT_BANNER ("Event"), throws IllegalArgumentException. A null bannerType makes
     * the string switch throw NullPointerException.
     */
    public HeaderBanners getHeaderBanners(final String bannerType) {
        switch (bannerType) {
            case BannerData.SEARCH:
                return search;
            case BannerData.POSTERS:
                return posters;
            case BannerData.PRESENTATIONS:
                return presentations;
            case BannerData.PEOPLE:
                return people;
            case BannerData.EXPO:
                return expos;
            case BannerData.HOME:
                return homeScreens;
            case BannerData.DEFAULT:
                return standards;
            case BannerData.MORE_INFO:
                return moreInfos;
            case BannerData.NONE:
                return null;
            default:
                throw new IllegalArgumentException("Banner type not supported: " + bannerType);
        }
    }
}
