/*
 * Opens speaker bios for whichever item the holder carries. A presentation comes first: its id
 * goes into the "presentationId" extra of an intent for PresentationSpeakerBiosActivity. Only when
 * there is no presentation does the poster's presenter id go to Navigator. With neither set, the
 * click does nothing.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

import app.intents.Navigator;

public final class SpeakerBiosClickListener2 implements View.OnClickListener {
    public final MenuButtonBuilder holder;

    public SpeakerBiosClickListener2(MenuButtonBuilder holder) {
        this.holder = holder;
    }

    @java.lang.Override
    public void onClick(View view) {
        if (holder.presentation != null) {
            Context context = view.getContext();
            String presentationId = holder.presentation.getId();

            Intent intent = new Intent(context, PresentationSpeakerBiosActivity.class);
            intent.putExtra("presentationId", presentationId);
            context.startActivity(intent);
        } else if (holder.posterData != null) {
            Navigator.openPosterSpeakerDetails(view.getContext(), holder.posterData.getHarvPresenterID());
        }
    }
}
