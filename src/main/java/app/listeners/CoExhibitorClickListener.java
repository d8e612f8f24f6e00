/*
 * Checks whether the owner's booth has co-exhibitors on each tap. If it does, it starts
 * CoExhibitorActivity with the BoothData attached; if not, it shows a toast built from the
 * no_co_exhibitors string.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.helpers.DeviceInfo;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;

/**
 * Click listener which launches an activity listing the co-exhibitors.
 */
public final class CoExhibitorClickListener implements View.OnClickListener {

    public final ContactMenuItem owner;

    public CoExhibitorClickListener(ContactMenuItem contactMenuItem) {
        this.owner = contactMenuItem;
    }

    @Override
    public final void onClick(View view) {
        ContactMenuItem contactMenuItem = this.owner;
        if (contactMenuItem.boothData.hasCoExhibitors()) {
            Context context = view.getContext();
            BoothData boothData = contactMenuItem.boothData;
            Intent intent = new Intent(context, CoExhibitorActivity.class);
            // The whole BoothData travels under the "boothDataExtra" key, so the receiving
            // activity must read that key, and BoothData must be storable as an Intent extra.
            intent.putExtra("boothDataExtra", boothData);
            context.startActivity(intent);
        } else {
            DeviceInfo.showToast(view.getContext(), view.getContext().getResources().getString(R.string.no_co_exhibitors));
        }
    }
}
