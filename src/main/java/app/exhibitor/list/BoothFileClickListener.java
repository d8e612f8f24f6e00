/*
 * Opens the booth file link of the fragment's current booth through Navigator, with the fragment's
 * activity as context, whenever the attached view is clicked.
 */
package app.exhibitor.list;

import android.view.View;

import app.intents.Navigator;

public final class BoothFileClickListener implements View.OnClickListener {
    public final ExhibitorDisplayFragment fragment;

    public BoothFileClickListener(final ExhibitorDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {   Navigator.openLink(this.fragment.getActivity(), this.fragment.booth.getBoothFile());  }
}
