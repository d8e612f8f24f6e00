/*
 * Applies the current pen colour to one page when a colour swatch is tapped, then swaps the colour
 * row back for the selected-colour view.
 */
package app.ui2;

import android.view.View;

import com.velnevio.mydefaultpname.SlideShowActivity;

public final class SlideModeClickListener implements View.OnClickListener {
    public final String pageId;
    public final SlideShowActivity activity;
    public final int mode;

    public SlideModeClickListener(SlideShowActivity activity, String pageId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.pageId = pageId;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // thickPen, which ToolbarClickListener sets, picks code 1 when true and code 3
                // otherwise, with the same pageId in both cases.
                if (activity.thickPen) {
                    activity.applyPenColor(1, pageId);
                } else {
                    activity.applyPenColor(3, pageId);
                }
                activity.selectedColorView.setVisibility(View.VISIBLE);
                activity.colorRow.setVisibility(View.GONE);
                // Mode 0 also closes popupWindow2, the tools popup opened by ToolbarClickListener
                // action 2; any other mode leaves it open.
                activity.popupWindow2.dismiss();
                break;
            case 1:
            default:
                if (activity.thickPen) {
                    activity.applyPenColor(1, pageId);
                } else {
                    activity.applyPenColor(3, pageId);
                }
                activity.selectedColorView.setVisibility(View.VISIBLE);
                activity.colorRow.setVisibility(View.GONE);
        }
    }
}
