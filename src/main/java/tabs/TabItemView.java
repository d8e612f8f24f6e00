/*
 * A plain LinearLayout with three public view slots that start null; whoever builds the tab must
 * create, add and assign them.
 */
package tabs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a tab strip: a label, an icon and an optional custom view.
 */
public class TabItemView extends LinearLayout {

    public TextView labelView;
    public ImageView iconView;
    public View customView;

    public TabItemView(Context context) {
        super(context);
    }
}
