/*
 * Click handler that opens either the slides of a presentation or the note-taking screen for a
 * booth, depending on which one the owning menu builder holds.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.intents.Navigator;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;

public final class ExhibitorNotesClickListener  implements View.OnClickListener {
	public final MenuButtonBuilder owner;
	public ExhibitorNotesClickListener(MenuButtonBuilder owner) {
		this.owner = owner;
	}
	@Override
    public void onClick(View v) {
		MenuButtonBuilder builder = this.owner;
        // A presentation takes priority over booth data. With neither set, the tap is ignored.
        if (builder.presentation != null) {
            Navigator.openSlides(v.getContext(), builder.presentation, 1, builder.conference, false, 1);
        } else if (builder.boothData != null) {
            Context context = v.getContext();
            BoothData boothData = builder.boothData;
            Intent intent = new Intent(context, ExhibitorNoteTakingActivity.class);
            // The booth travels as an Intent extra under the key "boothExtra", so BoothData must
            // be Parcelable or Serializable for this putExtra call to compile.
            intent.putExtra("boothExtra", boothData);
            context.startActivity(intent);
        }
    }

}
