/*
 * Runs one toolbar action chosen by the code fixed at construction, acting on the slide show
 * activity's views, tool state and fragments. Code 0 opens the colour row and code 2 opens the
 * tools popup, both of which SlideModeClickListener later closes. Code 1 enters notes mode, 3
 * opens the navigation fragment, 4 and 5 pick the thin or thick pen, and any other code picks the
 * highlighter. The thickPen value set here decides which colour code SlideModeClickListener
 * applies.
 */
package app.ui2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.intents.NavigationFragment;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final SlideShowActivity activity;
    public final int action;

    public ToolbarClickListener(SlideShowActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.selectedColorView.setVisibility(View.GONE);
                activity.colorRow.setVisibility(View.VISIBLE);
                return;
            case 1:
                activity.showNotesMode();
                activity.highlightToolButton(activity.eraserButton2, R.drawable.ic_eraser);
                return;
            case 2:
                // The popup is created once with the tools layout and reused on later taps.
                if (activity.popupWindow2 == null) {
                    activity.popupWindow2 = new PopupWindow(activity.toolsLayout);
                    activity.popupWindow2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    activity.popupWindow2.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The dismisser view is shown and raised above its siblings before the popup
                // appears.
                activity.dismisser.setVisibility(View.VISIBLE);
                activity.dismisser.bringToFront();
                // The popup is anchored at the bottom and lifted by the colour picker's height.
                activity.popupWindow2.showAtLocation(activity.colorPickerView, Gravity.BOTTOM, 0, activity.colorPickerView.getHeight());
                return;
            case 3:
                // Requires the tapped view's context to be a BaseActivity.
                FragmentManager fragmentManager = ((BaseActivity) v.getContext()).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                String eventId = activity.getConference2().getEventId();
                NavigationFragment navFrag = new NavigationFragment();
                Bundle bundle = new Bundle();
                bundle.putString("eventIdExtra", eventId);
                navFrag.setArguments(bundle);
                transaction.add(R.id.navContainerId, navFrag, FragmentType.NAVIGATION_FRAG.getName());
                // Adding to the back stack lets the back button remove the fragment again; the
                // event id travels under "eventIdExtra".
                transaction.addToBackStack(FragmentType.NAVIGATION_FRAG.getName());
                transaction.commit();
                return;
            case 4:
                activity.thickPen = false;
                activity.showDrawMode();
                activity.highlightToolButton(activity.penButton2, R.drawable.ic_pen);
                return;
            case 5:
                activity.thickPen = true;
                activity.showDrawMode();
                activity.highlightToolButton(activity.pencilButton2, R.drawable.ic_pencil);
                return;
            default:
                // The highlighter resets thickPen to false, so a later colour tap uses code 3.
                activity.thickPen = false;
                activity.showHighlightMode();
                activity.highlightToolButton(activity.markerButton, R.drawable.ic_highlighter);
                return;
        }
    }
}
