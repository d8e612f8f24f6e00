/*
 * List adapter that draws each PosterData of posters into a content_poster_row, reusing the
 * recycled row when one is given. The number, title and presenter name are set on every call. The
 * picture is shown only when images are on, the poster has a photo URL, and an image loader was
 * given.
 */
package app.presenter.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;

import app.image2.ImageLoaderManager;
import s5.AppInfoDao;

import java.util.List;

/**
 * The posters of a poster presenter, one row each: number, title and presenter, with the poster's
 * picture when pictures are shown.
 */
public final class PosterListHolder extends BaseAdapter {

    public final Context context;
    public final List posters;
    public final ImageLoaderManager imageLoader;
    public final boolean showImages;
    public final Conference conference;

    /** The posters are loaded by the caller through posterStore; the holder only shows them. */
    public PosterListHolder(Context context, List posters, AppInfoDao posterStore, ImageLoaderManager imageLoader,
                            boolean showImages, Conference conference) {
        this.context = context;
        this.posters = posters;
        this.imageLoader = imageLoader;
        this.showImages = showImages;
        this.conference = conference;
    }

    @Override
    public int getCount() {
        // A null posters list reads as empty instead of failing.
        return posters == null ? 0 : posters.size();
    }

    @Override
    public Object getItem(int position) {
        return posters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.content_poster_row, parent, false);
        // Every text field is set on each call, so a recycled row never shows the previous
        // poster's text. The title may hold HTML markup, which Html.fromHtml renders, and a null
        // title is shown blank.
        PosterData poster = (PosterData) posters.get(position);
        ((TextView) row.findViewById(R.id.row_pretitle_tv)).setText(poster.getPosterNumber());
        ((TextView) row.findViewById(R.id.row_title_tv)).setText(
                Html.fromHtml(poster.getPosterTitle() == null ? "" : poster.getPosterTitle()));
        ((TextView) row.findViewById(R.id.row_subhead_tv)).setText(poster.getPosterPresenterName());
        ImageView icon = row.findViewById(R.id.row_icon_iv);
        // The icon's visibility is set on both branches, so a recycled row that showed a picture
        // is hidden when this poster has none.
        if (showImages && !TextUtils.isEmpty(poster.getPhotoUrl()) && imageLoader != null) {
            icon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(icon, poster.getPhotoUrl());
        } else {
            icon.setVisibility(View.GONE);
        }
        return row;
    }
}
