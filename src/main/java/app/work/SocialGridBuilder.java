/*
 * build collects {link, icon} pairs from the non-empty fields in the fixed order. It then clears
 * the grid and lays the pairs out row by row. Each badge's listener gets this builder and the
 * badge's link, so activity must be set before build runs.
 */
package app.work;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.ui.MultiActionClickListener;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

/**
 * Fills a profile's social grid: one badge per link that is set, in a fixed order, a given number
 * of badges to a row. A tap opens the badge's link. With no link set the grid is hidden.
 */
public final class SocialGridBuilder {
    public Activity activity;
    public String linkedIn;
    public String twitter;
    public String facebook;
    public String pinterest;
    public String website;
    public String website2;
    public String website3;
    public String blog;
    public String instagram;
    public String youtube;
    public String googlePlus;
    public String otherLink;

    public void build(TableLayout grid, int columns) {
        // Each entry is {link, drawable id}, and the listener later reads index 0 and the image
        // index 1.
        List<Object[]> badges = new ArrayList<>();
        addBadge(badges, linkedIn, R.drawable.social_badge_linkedin);
        addBadge(badges, twitter, R.drawable.social_badge_twitter);
        addBadge(badges, facebook, R.drawable.social_badge_facebook);
        addBadge(badges, pinterest, R.drawable.social_badge_pinterest);
        addBadge(badges, website, R.drawable.social_badge_website);
        // All three website fields and otherLink share the website badge.
        addBadge(badges, website2, R.drawable.social_badge_website);
        addBadge(badges, website3, R.drawable.social_badge_website);
        addBadge(badges, blog, R.drawable.social_badge_blog);
        addBadge(badges, instagram, R.drawable.social_badge_instagram);
        addBadge(badges, youtube, R.drawable.social_badge_youtube);
        addBadge(badges, googlePlus, R.drawable.social_badge_google);
        addBadge(badges, otherLink, R.drawable.social_badge_website);

        // Clearing first means a second build replaces the badges instead of adding to them.
        grid.removeAllViews();
        grid.setVisibility(badges.isEmpty() ? View.GONE : View.VISIBLE);
        TableRow row = null;
        for (int i = 0; i < badges.size(); i++) {
            // Example: 7 badges in 3 columns start rows at i = 0, 3 and 6, giving rows of 3, 3 and
            // 1. A columns value of 0 or less is treated as 1.
            if (row == null || i % Math.max(columns, 1) == 0) {
                row = new TableRow(activity);
                grid.addView(row);
            }
            ImageView badge = new ImageView(activity);
            badge.setImageResource((Integer) badges.get(i)[1]);
            badge.setOnClickListener(new MultiActionClickListener(
                    MultiActionClickListener.ACTION_OPEN_SOCIAL_LINK, this, badges.get(i)[0]));
            row.addView(badge);
        }
    }

    private static void addBadge(List<Object[]> badges, String link, int icon) {
        // A null or empty link adds no badge and leaves no gap.
        if (StringUtils.isNotEmpty(link)) {
            badges.add(new Object[]{link, icon});
        }
    }
}
