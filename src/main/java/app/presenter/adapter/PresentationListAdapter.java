/*
 * Binds a PresentationList to list rows that show a title, an optional thumbnail, a bookmark icon,
 * a subhead, and audio and continuation icons. Entries without a title form view type 0 and cannot
 * be selected. Entries without an id are drawn with plainTitleFormatter and a continuation icon
 * instead of a bookmark icon and subhead. getView recycles rows through a PresentationViewHolder
 * tag. A recycled row keeps every setting from its previous entry, so most views have their
 * visibility and content set again on each call. Line limits and labels come from the app's
 * ConfigInfo.
 */
package app.presenter.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.feed.ui.DisplayOptions;
import image.cache.ImageOptions;
import app.image2.ImageLoaderManager;
import labels.LabelProvider;
import app.util.StringUtils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;

public final class PresentationListAdapter extends ArrayAdapter<Object> {
    public final int layoutRes;
    public final ImageOptions imageOptions;
    public final boolean showRoomAndAuthors;
    public final PresentationRepository presentationSource;
    public final boolean showBookmarks;
    public final ImageLoaderManager imageLoader;
    public final boolean showThumbnails;

    public final LayoutInflater inflater;
    /**
     * When false, isEnabled returns false for every row, so no row can be clicked.
     */
    public boolean selectable = true;
    /**
     * Backs getCount, getItem and getView; the superclass is given no objects, so its own list
     * stays empty.
     */
    public PresentationList presentations = null;
    public PresentationTitleFormatter titleFormatter = null;

    /**
     * Set in the constructor and fetched again by getConfig whenever it is null.
     */
    public ConfigInfo configInfo = null;
    public Conference conference = null;
    public LabelProvider labels = null;
    /**
     * Used only for rows whose presentation has no id.
     */
    public final androidx.room.k_2 plainTitleFormatter;


    public PresentationListAdapter(FragmentActivity activity, int textViewResourceId,
                                   PresentationList objects, PresentationRepository presentationSource,
                                   ImageLoaderManager imageLoader, boolean showBookmarks, boolean showThumbnails,
                                   boolean selectable, boolean showRoomAndAuthors,
                                   PresentationTitleFormatter titleFormatter, Conference conference,
                                   ImageOptions io, androidx.room.k_2 plainTitleFormatter) {
        // Only the layout id goes to the superclass; the presentations are kept in the
        // presentations field, which the count and item overrides read.
        super(activity, textViewResourceId);

        layoutRes = textViewResourceId;
        this.imageOptions = io;
        this.showRoomAndAuthors = showRoomAndAuthors;
        this.presentationSource = presentationSource;
        this.showBookmarks = showBookmarks;
        this.imageLoader = imageLoader;
        this.showThumbnails = showThumbnails;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = inflater;
        this.selectable = selectable;
        this.titleFormatter = titleFormatter;

        EventScribeApplication.getAccountDetails();
        EventScribeApplication.getAppInfo();
        configInfo = EventScribeApplication.getConfigInfo();

        this.conference = conference;

        this.presentations = objects;
        this.plainTitleFormatter = plainTitleFormatter;
        // Labels are built through getConfig, so a missing config is fetched from the application
        // before its labels are read.
        this.labels = new LabelProvider(getConfig().getLabels());
    }

    /**
     * Fetches the config from the application only while the cached field is null, then returns
     * the cached value.
     */
    public ConfigInfo getConfig() {
        if (configInfo == null) {
            configInfo = EventScribeApplication.getConfigInfo();
        }
        return configInfo;
    }

    @Override
    public int getCount() {
        return presentations.size();
    }

    @Override
    public Object getItem(int position) {
        return presentations.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is clickable only when the adapter is selectable, the entry has a title (type 1),
        // and its schedule code is not "G". Example: selectable is true, the title is "Intro" and
        // the code is "G", so the result is false.
        return selectable && getItemViewType(position) != 0
                && !"G".equals(presentations.get(position).getScheduleCode());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Rows for entries with a null title are type 0 and all others are type 1, so the list only
     * recycles header rows into header rows.
     */
    @Override
    public int getItemViewType(int position) {
        return (presentations.get(position).getTitle() == null) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Presentation you = presentations.get(position);
        View view = convertView;
        boolean showThumbnails = this.showThumbnails;
        boolean showBookmarks = this.showBookmarks;
        int layoutRes1 = layoutRes;

        ImageView listIcon;
        TextView listContent;
        ImageView bookmarkedIcon;
        TextView listSubhead;
        ImageView continuableIcon;
        ImageView notes;
        if (view == null) {
            view = inflater.inflate(layoutRes1, parent, false);

            listIcon = view.findViewById(R.id.list_icon);
            listContent = view.findViewById(R.id.list_content);
            // The line limit is applied only when a row is inflated, so a recycled row keeps the
            // value read from the config at that time.
            listContent.setMaxLines(configInfo.getEventJson().getPresentationSettings().getNumberOfSessionLines());
            bookmarkedIcon = view.findViewById(R.id.bookmarked);
            listSubhead = view.findViewById(R.id.list_subhead);
            continuableIcon = view.findViewById(R.id.continuable);

            // These GONE settings only cover the disabled features; later binds still set bookmark
            // and thumbnail visibility for each entry.
            if (!showBookmarks) {
                bookmarkedIcon.setVisibility(View.GONE);
            }

            if (!showThumbnails) {
                listIcon.setVisibility(View.GONE);
            }

            // findViewById returns null when the layout has no has_audio_image view, and the audio
            // step below checks for that.
            notes = view.findViewById(R.id.has_audio_image);

            PresentationViewHolder presentationViewHolder = new PresentationViewHolder();
            presentationViewHolder.contentView = listContent;
            presentationViewHolder.listIcon = listIcon;
            presentationViewHolder.bookmarkedIcon = bookmarkedIcon;
            presentationViewHolder.subheadView = listSubhead;
            presentationViewHolder.continuableIcon = continuableIcon;
            presentationViewHolder.audioIcon = notes;

            view.setTag(presentationViewHolder);
        } else {
            PresentationViewHolder pH = (PresentationViewHolder) view.getTag();
            listIcon = pH.listIcon;
            listContent = pH.contentView;
            bookmarkedIcon = pH.bookmarkedIcon;
            listSubhead = pH.subheadView;
            continuableIcon = pH.continuableIcon;
            notes = pH.audioIcon;
        }

        // Clearing both the bitmap and the drawable and cancelling any pending load stops a
        // recycled row from showing, or later receiving, the previous entry's thumbnail.
        listIcon.setImageBitmap(null);
        listIcon.setImageDrawable(null);
        ImageLoaderManager il = imageLoader;
        il.cancelDisplay(listIcon);

        // Entries with an id show one of three drawables, checked in this order: external
        // favorite, then bookmarked, then the default. A new listener is attached on every bind,
        // so a click always acts on the entry now shown.
        if (showBookmarks && you.getId() != null) {
            bookmarkedIcon.setVisibility(View.VISIBLE);
            bookmarkedIcon.setOnClickListener(new BookmarkClickListener(this, you));

            if (you.isExternalFav()) {
                String uri = "drawable://2131230998";

                il.displayImage(bookmarkedIcon, uri);
            } else {
                if (you.isBookmarked()) {
                    String uri = "drawable://2131231005";
                    il.displayImage(bookmarkedIcon, uri);
                } else {
                    String uri = "drawable://2131231004";
                    il.displayImage(bookmarkedIcon, uri);
                }
            }
        } else {
            bookmarkedIcon.setVisibility(View.GONE);
        }

        // The thumbnail is hidden when the entry has no id, a zero slide count, or an invalid
        // thumbnail URL. Otherwise it is made INVISIBLE, which keeps its layout space, before the
        // loader is asked to display the URL with imageOptions.
        if (showThumbnails) {
            if (you.getId() == null) {
                listIcon.setVisibility(View.GONE);
            } else {
                if(you.getSlidesCount(false)== 0){
                    listIcon.setVisibility(View.GONE);
                } else if (URLUtil.isValidUrl(you.getThumbnailURL())) {
                    listIcon.setVisibility(View.INVISIBLE);
                    ImageLoaderManager il2 = imageLoader;
                    il2.displayImageWithOptionsAndListener(
                            listIcon,
                            you.getThumbnailURL(),
                            imageOptions,
                            new DisplayOptions(28));

                } else {
                    listIcon.setVisibility(View.GONE);
                }

            }
        }

        // The text color is set again on every bind, so recycled rows never keep a different
        // color.
        listContent.setTextColor(getContext().getColor(com.velnevio.csievents.R.color.white));

        // Rows without an id pass an empty string and the title to plainTitleFormatter, and other
        // rows pass the session number and the title to titleFormatter; both results are parsed as
        // HTML.
        if (you.getId() == null) {
            String title = you.getTitle();

            listContent.setText(
                    Html.fromHtml(
                            plainTitleFormatter.a(
                                    "",
                                    title)));
        } else {
            String sessionCode = you.getNumber();
            String sessionTitle = you.getTitle();
            listContent.setText(
                    Html.fromHtml(
                            titleFormatter.formatTitle(
                                    sessionCode,
                                    sessionTitle)));
        }

        // For the speaker layout, the subhead is the date, then either the time length (when
        // timeDisplay is true) or the start and end times, then the room if it is not empty.
        // Example: "Mon", "9:00", "10:00", room "B" gives three lines: "Mon", "9:00 - 10:00" and
        // "Room: B". Thumbnail visibility then follows bmpExists, overriding the earlier choice.
        if (layoutRes1 == R.layout.speakers_presentation_list) {
            if (you.timeDisplay()) {
                listSubhead.setText(Html.fromHtml(you.getDisplayDate() + "<br/>" + you.getTimeLength()));
            } else {
                listSubhead.setText(Html.fromHtml(you.getDisplayDate() + "<br/>" + you.getStartTime() + " - " + you.getEndTime()));
            }
            if (StringUtils.isNotEmpty(you.getRoom())) {
                listSubhead.append(Html.fromHtml("<br/>Room: " + you.getRoom()));
            }
            listSubhead.setSingleLine(false);
            listSubhead.setVisibility(View.VISIBLE);
            if (!you.bmpExists()) {
                listIcon.setVisibility(View.GONE);
            } else {
                listIcon.setVisibility(View.VISIBLE);
            }
        } else if (showRoomAndAuthors) {
            // Builds "label: room | label: authors", adding the separator only when both parts are
            // present. Appending the parsed authors HTML to a StringBuilder keeps only its text,
            // without styling. Example: room "101" with no authors gives label 6 followed by ":
            // 101".
            StringBuilder subheadText = new StringBuilder();
            if (StringUtils.isNotEmpty(you.getRoom())) {
                LabelProvider labels = this.labels;
                subheadText.append(labels.getLabel(6)).append(": ")
                        .append(you.getRoom());
            }
            if (StringUtils.isNotEmpty(you.getAuthorsDisplay())) {
                if (StringUtils.isNotEmpty(you.getRoom())) {
                    subheadText.append(" | ");
                }
                LabelProvider labels = this.labels;
                subheadText.append(labels.getLabel(1)).append(": ")
                        .append(Html.fromHtml(you.getAuthorsDisplay()));
            }
            // With room and authors both empty the subhead is hidden, so a recycled row does not
            // keep its previous setting.
            if (subheadText.length() > 0) {
                listSubhead.setText(subheadText);
                listSubhead.setVisibility(View.VISIBLE);
            } else {
                listSubhead.setText("");
                listSubhead.setVisibility(View.GONE);
            }
        } else {
            listSubhead.setVisibility(View.GONE);
        }

        // This step runs after the subhead step, so for entries without an id it forces the
        // subhead to INVISIBLE whatever was set above, and it shows a fixed continuation drawable.
        if ((you.getId() == null)) {
            continuableIcon.setVisibility(View.VISIBLE);
            String uri = "drawable://2131231275";
            imageLoader.displayImage(continuableIcon, uri);

            listSubhead.setVisibility(View.INVISIBLE);

        } else {
            if (continuableIcon != null) {
                continuableIcon.setVisibility(View.GONE);
            }
        }

        if (notes != null) {
            // The audio icon is shown when hasAudio returns true for either flag value with the
            // presentation's data.
            if (you.hasAudio(true, you.getPresentationData()) || you.hasAudio(false, you.getPresentationData())) {
                notes.setVisibility(View.VISIBLE);
            } else {
                notes.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
