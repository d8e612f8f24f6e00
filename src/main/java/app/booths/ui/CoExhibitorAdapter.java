/*
 * Shows co-exhibitors in a list, one row each, with the company name rendered from HTML and a logo
 * shown only when the exhibitor has one. Rows are recycled with a CoExhibitorViewHolder kept as
 * the view's tag. Every adapter shares one set of image display options built once in the static
 * block.
 */
package app.booths.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;

import app.image2.ImageLoaderManager;
import image.cache.ImageOptions;

import java.util.List;

public final class CoExhibitorAdapter extends ArrayAdapter {
    public final List<CoExhibitor> exhibitors;
    public final int rowLayout;
    /**
     * Static, so the options are built once when the class loads and shared by every instance.
     */
    public static final ImageOptions imageOptions;
    public final ImageLoaderManager imageLoader;

    static {
        com.nostra13.universalimageloader.core.c_2 opt = new com.nostra13.universalimageloader.core.c_2();
        opt.e = true;
        opt.d = true;
        opt.c = true;
        imageOptions = new ImageOptions();
        imageOptions.displayOptions = null;
        imageOptions.displayOptions = new com.nostra13.universalimageloader.core.c_2(opt);
    }


    public CoExhibitorAdapter(CoExhibitorActivity context, List<CoExhibitor> exhibitors, ImageLoaderManager loader) {
        super(context, R.layout.co_exhibitor_list_row, exhibitors);
        this.rowLayout = R.layout.co_exhibitor_list_row;
        this.exhibitors = exhibitors;
        this.imageLoader = loader;
    }

    @Override
    public int getViewTypeCount() {
        // One row layout only, so any recycled view carries the holder that getView casts its tag
        // to.
        return 1;
    }

    @Override
    public int getCount() {
        // Counts and items come from the exhibitors list, the same list handed to the superclass.
        return exhibitors.size();
    }

    @Override
    public Object getItem(int id) {
        return exhibitors.get(id);
    }

    @Override
    public View getView(int rowPos, View view, ViewGroup parent) {
        ImageView logoView;
        TextView nameView;
        // A new row looks its views up once and stores them in a holder; a recycled row reads them
        // from the tag instead.
        if (view == null) {
            LayoutInflater viewInflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = viewInflater.inflate(rowLayout, parent, false);
            nameView = (TextView) view.findViewById(R.id.co_exhibitor_name_tv);
            logoView = (ImageView) view.findViewById(R.id.co_exhibitor_logo_iv);
            CoExhibitorViewHolder holder = new CoExhibitorViewHolder();
            holder.nameView = nameView;
            holder.logoView = logoView;
            view.setTag(holder);
        } else {
            CoExhibitorViewHolder holder = (CoExhibitorViewHolder) view.getTag();
            nameView = holder.nameView;
            logoView = holder.logoView;
        }

        CoExhibitor e = exhibitors.get(rowPos);

        nameView.setText(Html.fromHtml(e.getCompany()));
        // Clears the image a recycled row showed for another exhibitor before the new logo loads
        // or the view is hidden.
        logoView.setImageDrawable(null);

        if (e.hasLogo()) {
            logoView.setVisibility(View.VISIBLE);
            imageLoader.displayImageWithOptions(logoView, e.getLogoUrl(), CoExhibitorAdapter.imageOptions);
        } else {
            logoView.setVisibility(View.GONE);
        }

        return view;
    }

}
