package app.listeners;

import android.view.View;

import app.intents.Navigator;
import app.helpers.DeviceInfo;
import app.util.StringUtils;

import com.velnevio.csievents.R;

/**
 * Opens the configured Twitter URL, or shows a toast when the item has no Twitter tag.
 */
public final class TwitterClickListener implements View.OnClickListener {

    /**
     * Owning menu item; its tag and conference are read on click.
     */
    public final ResourceMenuItem owner;

    public TwitterClickListener(ResourceMenuItem resourceMenuItem) {
        this.owner = resourceMenuItem;
    }

    @Override
    public final void onClick(View view) {
        // Only the presence of text in the tag is tested; the URL opened comes from the conference
        // config, not from the tag.
        if (StringUtils.isNotEmpty(this.owner.tag)) {
            Navigator.openUrl(view.getContext(), this.owner.conference.getConfig().getTwitterURL());
        } else {
            // An empty or missing tag gives a toast and no navigation.
            DeviceInfo.showToast(view.getContext(), view.getContext().getString(R.string.no_twitter_for_person));
        }
    }
}
