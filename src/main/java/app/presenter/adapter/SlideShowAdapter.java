/*
 * Shows a presentation's slide images as list rows, one per slide. The public fields presentation,
 * imageLoader, inflater, activity, handoutMode and materialType are read here but never set, so
 * they must be assigned before the list asks for its count or rows. handoutMode and materialType
 * decide both the slide count and each slide's URL. Tapping an image passes the slide to the
 * activity through SlideClickListener.
 */
package app.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.feed.ui.DisplayOptions;
import image.cache.ImageOptions;
import app.image2.ImageLoaderManager;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;

public final class SlideShowAdapter extends ArrayAdapter<Object> {
    public LayoutInflater inflater;
    /**
     * Built once in the static block, in the same steps as PresentationImageOptions.
     */
    public static final ImageOptions imageOptions;
    public SlideShowActivity activity;
    public boolean handoutMode;
    public int materialType;
    public Presentation presentation;
    public ImageLoaderManager imageLoader;

    static {
        com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
        builder.e = true;
        builder.d = true;
        builder.c = true;
        ImageOptions options = new ImageOptions();
        options.displayOptions = null;
        ImageOptions displayOptions1 = options;
        displayOptions1.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
        options = displayOptions1;

        imageOptions = options;
    }

    public SlideShowAdapter(Context context, int resource,
                            int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    @Override
    public int getCount() {
        boolean handoutMode = this.handoutMode;
        int materialType = this.materialType;
        // The count depends on handoutMode and materialType, so changing either field changes how
        // many rows the list asks for.
        return presentation.getSlidesCount(handoutMode, materialType);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgressBar progressBar;
        ImageView slideImage;
        TextView slideIndex;

        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.list_slides, parent, false);

            SlideViewHolder slideViewHolder = new SlideViewHolder();

            slideImage = view.findViewById(R.id.list_slide);
            slideViewHolder.slideImage = slideImage;

            progressBar = view.findViewById(R.id.progressBar);
            slideViewHolder.progressBar = progressBar;

            slideIndex = view.findViewById(R.id.slide_index);
            slideViewHolder.slideIndex = slideIndex;

            view.setTag(slideViewHolder);
        } else {
            SlideViewHolder slideViewHolder = (SlideViewHolder) view.getTag();
            progressBar = slideViewHolder.progressBar;
            slideImage = slideViewHolder.slideImage;
            slideIndex = slideViewHolder.slideIndex;
        }

        // The progress bar is made visible on every bind and handed to the loader through
        // DisplayOptions. Slide names are 1-based: position 0 asks for slide "1".
        progressBar.setVisibility(View.VISIBLE);
        String slide = "" + (position + 1);

        boolean handoutMode = this.handoutMode;
        int materialType = this.materialType;
        String imageLoc = this.presentation.getFilenameURLv3(slide, handoutMode,
                materialType);
        DisplayOptions dl = new DisplayOptions(progressBar, 28);

        imageLoader.displayImageWithOptionsAndListener(slideImage, imageLoc,
                imageOptions, dl);

        // The label uses the same 1-based number; SlideClickListener calls goToSlide with position
        // + 1, so position 0 opens slide 1.
        slideIndex.setText("Slide " + Integer.toString(position + 1));
        slideImage.setOnClickListener(new SlideClickListener(this, position));
        return view;
    }
}
