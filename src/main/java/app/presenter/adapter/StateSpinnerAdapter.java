/*
 * Supplies the drop-down rows of a state spinner in one of two modes, chosen by plainDropDown.
 * That field is unboxed, so it must be set before the drop-down opens. Position 0, and in styled
 * mode position 52, are header rows. The other rows come from the ArrayAdapter superclass.
 */
package app.presenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;

import java.util.List;

/**
 * Spinner adapter for states, with country header rows at positions 0 and 52.
 */
public final class StateSpinnerAdapter extends ArrayAdapter<String> {
    public Boolean plainDropDown;
    public AttendeeProfileActivity activity;

    public StateSpinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        View row;
        // In plain mode, position 0 is a new empty TextView, so the first entry shows no text.
        // Other positions come from the superclass with a null convertView, which makes it build a
        // fresh row.
        if (this.plainDropDown.booleanValue()) {
            View item = new TextView(this.activity);
            if (position == 0) {
                item.setVisibility(View.VISIBLE);
            } else {
                item = super.getDropDownView(position, null, parent);
            }
            return item;
        } else {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.state_spinner_dropdown_item, null);
            } else {
                row = view;
            }
            tv = (TextView) row.findViewById(R.id.state_item);
            // In styled mode, header text goes into the state_item view of the custom row, and the
            // position 52 header gets extra padding. Positions 1–51 and those after 52 drop the
            // custom row and use the superclass's freshly built view instead.
            if (position == 0) {
                tv.setText("UNITED STATES");
                tv.setTextColor(Color.GRAY);
            } else if (position == 52) {
                tv.setText("CANADA");
                tv.setTextColor(Color.GRAY);
                tv.setPadding(20, 40, 0, 20);
            } else {
                row = super.getDropDownView(position, null, parent);
            }
            return row;
        }
    }
}
