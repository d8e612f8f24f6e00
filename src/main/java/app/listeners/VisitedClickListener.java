/*
 * Flips the owner's configuration on each tap, then refreshes what was tapped. An ImageView gets
 * the green or plain visited icon according to the new visibility, and a LinearLayout has its
 * direct ImageView children tinted.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.csievents.R;

/**
 * Toggles the visited state and updates the icon.
 */
public final class VisitedClickListener implements View.OnClickListener {

    public final ResourceMenuItem owner;

    public VisitedClickListener(ResourceMenuItem resourceMenuItem) {
        this.owner = resourceMenuItem;
    }

    @Override
    public final void onClick(View view) {
        // The toggle runs first, so isVisible() below reports the new state; a false state becomes
        // true and gets the green icon.
        owner.configuration.toggle();
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(this.owner.configuration.isVisible() ? R.drawable.menu2iconvisitedgreen : R.drawable.menu2iconvisited);
        } else {
            if (view instanceof LinearLayout) {
                ViewGroup group = (LinearLayout) view;
                for (int i = 0; i < group.getChildCount(); ++i) {
                    if (group.getChildAt(i) instanceof ImageView) {
                        ImageView child = (ImageView) group.getChildAt(i);
                        // The row tint ignores the visited state: the owner's tint applies when
                        // its override is on, and colour 0 applies otherwise.
                        if (this.owner.shouldUseTintOverride()) {
                            child.setColorFilter(this.owner.getImageTintValue());
                        } else {
                            child.setColorFilter(0);
                        }
                    }
                }
            }

        }
    }
}
