/*
 * Forwards clicks on its view to the detail activity's updateClicked, through the ButterKnife
 * debouncing base, which drops rapid repeat clicks.
 */
package app.todos;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class UpdateClickListener extends DebouncingOnClickListener {

    public final TodoDetailActivity activity;

    public UpdateClickListener(TodoDetailActivity taskdetailactivity) {
        activity = taskdetailactivity;
    }

    @Override
    public void doClick(View view) {
        activity.updateClicked();
    }
}
