/*
 * Click handler that opens a speaker bios screen for either a presentation or a poster, passing
 * the matching id to that screen.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

public final class PresenterBiosClickListener  implements View.OnClickListener {
	public final ContactMenuItem owner;
	
	public PresenterBiosClickListener(ContactMenuItem owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {
        // A presentation takes priority over poster data. With neither set, the tap is ignored.
        if (this.owner.presentation != null) {
            Context context = v.getContext();
            String presentationId = this.owner.presentation.getId();
            Intent intent = new Intent(context, PresentationSpeakerBiosActivity.class);
            // Each branch targets a different bios activity with a different extra key:
            // "presentationId" here, and "harvPresenterID" for posters.
            intent.putExtra("presentationId", presentationId);
            context.startActivity(intent);
        } else if (this.owner.posterData != null) {
            Context context = v.getContext();
            String harvPresenterID = this.owner.posterData.getHarvPresenterID();
            Intent intent = new Intent(context, PosterSpeakerBiosActivity.class);
            intent.putExtra("harvPresenterID", harvPresenterID);
            context.startActivity(intent);
        }
    }

}
