/*
 * Handles a tap on an exhibitor badge: a badge with a URL has it opened, and any other badge has
 * its name posted as a PopupEntry on the default EventBus, colored with the conference's
 * navigation colors.
 */
package app.exhibitor.list;

import android.text.TextUtils;
import android.view.View;

import app.intents.Navigator;
import app.popup.PopupEntry;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import lombok.AllArgsConstructor;
import org.greenrobot.eventbus.EventBus;

@AllArgsConstructor
public final class BadgeClickListener implements View.OnClickListener {
    public final ExhibitorDisplayFragment fragment;
    public final Badge badge;

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and "" as empty, so a badge with no URL at all falls
        // through to the popup.
        if (!TextUtils.isEmpty(this.badge.getBadgeUrl())) {
            Navigator.openUrl(this.fragment.getContext(), this.badge.getBadgeUrl());
        } else {
            ConfigInfo configInfo = this.fragment.getConference().getConfig();
            EventBus.getDefault().post(new PopupEntry(2500L, this.badge.getBadgeName(), configInfo.getNavBgColor(), configInfo.getNavFgColor()));
        }
    }
}
