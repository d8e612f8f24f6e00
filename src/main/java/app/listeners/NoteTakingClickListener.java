/*
 * Click handler that opens either a presentation's slides or the note-taking screen for a booth,
 * depending on which one the owning menu builder holds.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.intents.Navigator;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;

public final class NoteTakingClickListener  implements View.OnClickListener {
	
	public final MenuButtonBuilder owner;
	public NoteTakingClickListener(MenuButtonBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The presentation is checked first and wins when both are set. With neither set, nothing
		// happens.
		if (this.owner.presentation != null) {
            Navigator.openSlides(v.getContext(),
                    this.owner.presentation,
                    1,
                    this.owner.conference, false, 1);
        } else if (this.owner.boothData != null) {
            Context context = v.getContext();
            BoothData boothData = this.owner.boothData;
            Intent intent = new Intent(context, ExhibitorNoteTakingActivity.class);
            // The booth data is passed whole as an extra under "boothExtra", so BoothData must be
            // Parcelable or Serializable for putExtra to accept it.
            intent.putExtra("boothExtra", boothData);
            context.startActivity(intent);
        }
    }

}
