/*
 * On click, opens MissionDetailsActivity for the held mission, started from the clicked view's
 * context.
 */
package app.home.countdown;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionDetailsActivity;

public final class MissionClickListener implements View.OnClickListener {
    public final Mission mission;

    public MissionClickListener(Mission mission) {
        this.mission = mission;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        int missionId = mission.getId();
        Intent intent = new Intent(context, MissionDetailsActivity.class);
        // Put as an int extra, so the receiver has to read it with getIntExtra.
        intent.putExtra("missionId", missionId);
        context.startActivity(intent);
    }
}
