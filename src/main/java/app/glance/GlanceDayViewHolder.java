/*
 * Holds one day row's label and forwards taps on the row to the owning adapter's click listener,
 * which is read again on every click.
 */
package app.glance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.glance.GlanceItemClickListener;

public final class GlanceDayViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    public TextView dayLabel;
    public GlanceDayAdapter adapter;

    public GlanceDayViewHolder(View view) {
        super(view);
    }

    @Override
    public void onClick(View v) {
        GlanceItemClickListener eventListener = adapter.eventListener;
        if (eventListener != null) {
            int itemPosition = getAdapterPosition();
            long itemId = getItemId();
            // The position is NO_POSITION (-1) if the row was removed before the tap, and the
            // parent argument is passed as null.
            eventListener.onItemClick(null, itemView, itemPosition, itemId);
        }
    }
}
