/*
 * Feeds a RecyclerView with day labels, building one clickable holder per row and filling it with
 * the string at that position. Each holder keeps a reference back to this adapter, so a tap reads
 * eventListener at the moment of the click, while textColor is applied only once, when a holder is
 * built.
 */
package app.glance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.glance.GlanceItemClickListener;

import java.util.ArrayList;

public final class GlanceDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds String entries despite the raw type, and must be set before layout, or getItemCount
     * throws on null.
     */
    public ArrayList days;
    public GlanceItemClickListener eventListener;
    public int textColor;

    // Number of day entries
    @Override
    public final int getItemCount() {
        return days.size();
    }

    // Shows the day at the given position in the holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GlanceDayViewHolder dayHolder = (GlanceDayViewHolder) holder;
        String day = (String) days.get(position);
        dayHolder.dayLabel.setText(day);
    }

    // Inflates a clickable day item
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.glance_day_item, parent, false);

        GlanceDayViewHolder dayHolder = new GlanceDayViewHolder(view);
        view.setOnClickListener(dayHolder);
        dayHolder.adapter = this;

        dayHolder.dayLabel = (TextView) view.findViewById(R.id.glance_day);
        // Only holders built after textColor changes get the new color; recycled holders keep the
        // color they were built with.
        dayHolder.dayLabel.setTextColor(textColor);
        return dayHolder;
    }
}
