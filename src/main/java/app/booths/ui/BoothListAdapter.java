/*
 * Binds a list of BoothData to rows of a given layout, reusing row views through a ViewHolder kept
 * as each view's tag. Each bind chooses how to show logos from the layout and the conference's
 * expo-browse-by-images setting. It sets the bookmark and visited icons from the booth's flags and
 * formats the name, with an optional booth number. It also attaches a fresh BookmarkClickListener
 * and VisitedClickListener, which read this adapter's public imageLoader, callbacks, conference
 * and account fields to save, sync and reload after a toggle.
 */
package app.booths.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.nostra13.universalimageloader.core.c_2;

import app.feed.ui.DisplayOptions;
import app.image2.ImageLoaderManager;

import image.cache.ImageOptions;

import app.util.StringUtils;

import java.util.List;

public class BoothListAdapter extends ArrayAdapter {
    /**
     * Both click listeners call updateRecord(booth) on this after flipping a flag.
     */
    public final BoothKeywordRepo callbacks;
    /**
     * Holds the caller's list reference; getCount and getItem read this list, not ArrayAdapter's
     * own storage.
     */
    public final List booths;
    private static final int BOOTH_NUMBER_LEFT_MODE = 1;
    /**
     * 1 puts the number first using the plain display name, e.g. "(12) Name"; any other value puts
     * it last using getCompanyDisplayName(true), e.g. "Name (12)".
     */
    public final int boothNumberMode;
    /**
     * Also compared with R.layout.sponsor_search_list in getView to pick the simpler logo path and
     * to skip text coloring.
     */
    public final int layoutRes;
    public final boolean showBookmarks;
    public final boolean showBoothNumber;
    /**
     * Built once in the static initializer and passed to every image load in getView, the bookmark
     * icon included.
     */
    public static final ImageOptions imageOptions;
    static {
        c_2 builder = new c_2();
        builder.e = true;
        builder.d = true;
        builder.c = true;
        ImageOptions options = new ImageOptions();
        options.displayOptions = null;
        options.displayOptions = new c_2(builder);
        imageOptions =  options;
    }
    public final ImageLoaderManager imageLoader;
    /**
     * getView reads this conference's config for any layout other than sponsor_search_list, and
     * both listeners read it, so it must be set before rows are bound.
     */
    public Conference conference = null;
    public AccountDetails account = null;
    public final boolean hideLogos;
    public final boolean visitedEnabled = true;

    /**
     * These factories return a new listener tied to one booth; getView calls them on every bind.
     */
    public View.OnClickListener bookmarkClickListener(BoothData booth) { return new BookmarkClickListener(this, booth); }
    public View.OnClickListener visitedClickListener(BoothData booth) { return new VisitedClickListener(this, booth); }

    public BoothListAdapter(FragmentActivity context, int layoutRes, List<BoothData> booths,
                            BoothKeywordRepo callbacks,
                            int boothNumberMode,
                            boolean showBookmarks,
                            ImageLoaderManager imageLoader,
                            boolean showBoothNumber,
                            boolean hideLogos,
                            Conference conf) {
        // No items go to the superclass, so its storage stays empty and the count and item
        // overrides below supply the data.
        super(context, layoutRes);
        this.layoutRes = layoutRes;
        this.booths = booths;
        this.boothNumberMode = boothNumberMode;

        this.imageLoader = imageLoader;
        this.callbacks = callbacks;

        this.showBookmarks = showBookmarks;
        this.showBoothNumber = showBoothNumber;
        this.hideLogos = hideLogos;

        // The account comes from the application, not from conf; only the bookmark listener uses
        // it.
        account = EventScribeApplication.getAccountDetails();
        conference = conf;
    }

    @Override
    public final int getCount() {
        return booths.size();
    }

    @Override
    public final Object getItem(int position) {
        // The element comes straight from booths at that position.
        return (BoothData) booths.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final int currentPosition = position;
        final ViewHolder holder;
        final View view;
        // New row: inflate it and look up every child once into a ViewHolder stored as the tag.
        // hideLogos and showBookmarks are applied only here, so a recycled row keeps the
        // visibility set when it was inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(layoutRes, parent, false);
            holder.listIcon = view.findViewById(R.id.list_icon);

            if (hideLogos) { holder.listIcon.setVisibility(View.GONE); }
            holder.contentText = view.findViewById(R.id.list_content);
            holder.bookmarked = view.findViewById(R.id.bookmarked);
            holder.visited = view.findViewById(R.id.visited);
            holder.exLogo1 = view.findViewById(R.id.exLogo1);
            holder.exLogo2 = view.findViewById(R.id.exLogo2);
            holder.exLogo3 = view.findViewById(R.id.exLogo3);
            holder.exLogo4 = view.findViewById(R.id.exLogo4);
            holder.badgeHolder = view.findViewById(R.id.badgeHolder);

            if (!showBookmarks) {
                holder.bookmarked.setVisibility(View.GONE);
                holder.visited.setVisibility(View.GONE);
            }
            
            view.setTag(holder);
        } else {
            // Recycled row: reuse the holder stored at inflation instead of repeating
            // findViewById.
            holder = (ViewHolder)convertView.getTag();
            view = convertView;

        }
        // Read by position from booths, so the bound booth matches what getCount reported.
        final BoothData booth = (BoothData)booths.get(currentPosition);

        ImageOptions options = imageOptions;
        ImageLoaderManager loader = imageLoader;

        // Sponsor search layout: show the booth logo only if the booth has one and logos are not
        // hidden; otherwise clear it and use INVISIBLE so it keeps its space.
        if (layoutRes == R.layout.sponsor_search_list) {
            if (booth.hasLogo() && !hideLogos) {
                loader.displayImageWithOptionsAndListener(holder.listIcon, booth.getBitmapURL(), options, new DisplayOptions(28));
            } else {
                holder.listIcon.setImageBitmap(null);
                holder.listIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            Conference currentConference = conference;

            // Mode "2" shows up to four exhibitor logos beside the name instead of the list icon
            if (holder.badgeHolder != null && "2".equals(currentConference.getConfig().getExpoBrowseByImages())) {
                RelativeLayout.LayoutParams rlp = ((RelativeLayout.LayoutParams) holder.contentText.getLayoutParams());
                // Anchors the name text to the left of the badge holder so it sits beside the logo
                // strip.
                rlp.addRule(RelativeLayout.LEFT_OF, holder.badgeHolder.getId());

                holder.listIcon.setVisibility(View.GONE);

                // Each slot is cleared and its pending display cancelled before new loads, so a
                // recycled row does not keep the previous booth's logos.
                holder.exLogo1.setImageBitmap(null);
                holder.exLogo1.setImageDrawable(null);
                loader.cancelDisplay(holder.exLogo1);
                holder.exLogo2.setImageBitmap(null);
                holder.exLogo2.setImageDrawable(null);
                loader.cancelDisplay(holder.exLogo2);
                holder.exLogo3.setImageBitmap(null);
                holder.exLogo3.setImageDrawable(null);
                loader.cancelDisplay(holder.exLogo3);
                holder.exLogo4.setImageBitmap(null);
                holder.exLogo4.setImageDrawable(null);
                loader.cancelDisplay(holder.exLogo4);

                // The slots are filled independently: a booth with logos 1 and 3 set shows those
                // two and hides slots 2 and 4.
                if (StringUtils.isNotEmpty(booth.getExLogo1())) {
                    loader.displayImageWithOptionsAndListener(holder.exLogo1, booth.getExLogo1(), options, new DisplayOptions(28));
                } else {
                    holder.exLogo1.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmpty(booth.getExLogo2())) {
                    loader.displayImageWithOptionsAndListener(holder.exLogo2, booth.getExLogo2(), options, new DisplayOptions(28));
                } else {
                    holder.exLogo2.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmpty(booth.getExLogo3())) {
                    loader.displayImageWithOptionsAndListener(holder.exLogo3, booth.getExLogo3(), options, new DisplayOptions(28));
                } else {
                  holder.exLogo3.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmpty(booth.getExLogo4())) {
                    loader.displayImageWithOptionsAndListener(holder.exLogo4, booth.getExLogo4(), options, new DisplayOptions(28));
                } else {
                    holder.exLogo4.setVisibility(View.GONE);
                }
            }else if ("0".equals(currentConference.getConfig().getExpoBrowseByImages())) {
                // Mode "0" shows no logo at all.
                holder.listIcon.setVisibility(View.GONE);
            }else {
                // Any other mode shows the single booth logo, after clearing and cancelling
                // whatever the recycled icon held.
                holder.listIcon.setImageBitmap(null);
                holder.listIcon.setImageDrawable(null);
                loader.cancelDisplay(holder.listIcon);
                if (booth.hasLogo() && !hideLogos) {
                    holder.listIcon.setVisibility(View.INVISIBLE);
                    loader.displayImageWithOptionsAndListener(holder.listIcon, booth.getBitmapURL(), options, new DisplayOptions(28));
                } else {
                    holder.listIcon.setImageBitmap(null);
                    holder.listIcon.setVisibility(View.GONE);
                }
            }
        }

        // The bookmark icon follows the flag; BookmarkClickListener switches to the other of these
        // two URIs when it toggles.
        if (StringUtils.isTrue(booth.getBookmarked())) {
            loader.displayImageWithOptions(holder.bookmarked, "drawable://2131231005", options);
        } else {
            loader.displayImageWithOptions(holder.bookmarked, "drawable://2131231004", options);
        }

        if (visitedEnabled) {
            // The listener is replaced on every bind so a recycled row acts on the booth it
            // currently shows.
            holder.visited.setOnClickListener(visitedClickListener(booth));
            if (StringUtils.isTrue(booth.getVisited())) {
                // The visited icon is set here from drawable resources, while VisitedClickListener
                // sets it through the image loader.
                holder.visited.setImageResource(R.drawable.visitedgreen);
            } else {
                holder.visited.setImageResource(R.drawable.visitedgray);
            }
        } else {
            holder.visited.setVisibility(View.GONE);
        }

        // The booth number appears only when bookmarks are shown, showBoothNumber is set and the
        // number is non-empty; every other case uses the plain display name.
        if (showBookmarks) {
            // Without showBookmarks no bookmark listener is attached; the button was already
            // hidden when the row was inflated.
            holder.bookmarked.setOnClickListener(bookmarkClickListener(booth));
            if (showBoothNumber && StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
                if (boothNumberMode == BOOTH_NUMBER_LEFT_MODE) {
                    holder.contentText.setText("(" + booth.getCompanyBoothNumber() + ") " + booth.getCompanyDisplayName(false));
                } else {
                    holder.contentText.setText(booth.getCompanyDisplayName(true) + " (" + booth.getCompanyBoothNumber() + ")");
                }
            } else {
                holder.contentText.setText(booth.getCompanyDisplayName(false));
            }
        } else {
            holder.contentText.setText(booth.getCompanyDisplayName(false));
        }

        // Skipped for sponsor search. A null or "0" order modifier uses the exhibitor_content
        // color resource; any other value, e.g. "3", uses a fixed hex color.
        if (layoutRes != R.layout.sponsor_search_list) {
            String modifier = booth.getBoothOrderModifier();
            if (modifier == null || "0".equals(modifier)) {
                holder.contentText.setTextColor(getContext().getResources().getColor(R.color.exhibitor_content));
            } else {
                holder.contentText.setTextColor(Color.parseColor("#2A63B8"));
            }
        }

        return view;
    }
}
