/*
 * Item click listener whose onItemClick returns without acting for any position value;
 * FeedAdapterConfig installs it with 0 as the default listener.
 */
package app.feed.ui;

import android.view.View;
import android.widget.AdapterView;

public final class NoopItemClickListener implements AdapterView.OnItemClickListener {
    public final int position;

    public NoopItemClickListener(int i) {
        this.position = i;
    }

    private final void ignoreFirstClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    private final void ignoreSecondClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Cases 0 and 1 return at once and other values fall out of the switch, so no value has an
        // effect.
        switch (this.position) {
            case 0:
            case 1:
                return;
        }
    }
}
