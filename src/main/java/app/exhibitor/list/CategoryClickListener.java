/*
 * Posts a CategorySelectEvent holding its fixed category string on the default EventBus whenever
 * the view it is bound to is tapped.
 */
package app.exhibitor.list;

import android.view.View;

import lombok.AllArgsConstructor;
import org.greenrobot.eventbus.EventBus;

@AllArgsConstructor
public final class CategoryClickListener implements View.OnClickListener {
    public final String category;

    @Override
    public void onClick(View v) {
        EventBus bus = EventBus.getDefault();
        CategorySelectEvent e = new CategorySelectEvent();
        e.category = this.category;
        bus.post(e);
    }
}
