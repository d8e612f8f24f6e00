/*
 * Click handler that opens, through Navigator, the hashtag configured on the button of its owning
 * secondary menu entry.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;
import app.util.StringUtils;

public final class HashtagClickListener  implements View.OnClickListener {
	public final SecondaryMenuEntry owner;
	
	public HashtagClickListener(SecondaryMenuEntry owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {
		SecondaryMenuEntry builder = this.owner;
        // Both checks guard the call, so with no button or an empty hashtag the tap does nothing.
        if (builder.menuButton != null &&
                StringUtils.isNotEmpty(builder.menuButton.getHashtag())) {
            Navigator.openHashtag(v.getContext(), builder.menuButton.getHashtag());
        }
    }

}
