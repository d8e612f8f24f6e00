/*
 * Spinner adapter over a raw list. The constructor that takes only a list lays out every row with
 * the platform's simple_spinner_item, while the other constructor takes the row layout id from the
 * caller.
 */
package app.presenter.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter of the profile and lead editors' pick lists (countries, pronouns, owners); each
 * row shows its item's text.
 */
public final class AttendeeSpinnerAdapter extends ArrayAdapter {

    public AttendeeSpinnerAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    public AttendeeSpinnerAdapter(Context context, List objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
    }
}
