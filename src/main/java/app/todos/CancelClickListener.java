/*
 * Forwards clicks on its view to the detail activity's cancelClicked; the ButterKnife debouncing
 * base calls doClick and drops rapid repeat clicks.
 */
package app.todos;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class CancelClickListener extends DebouncingOnClickListener {

    public final TodoDetailActivity activity;

    public CancelClickListener(TodoDetailActivity taskdetailactivity) {
        activity = taskdetailactivity;
    }

    @Override
    public void doClick(View view) {
        activity.cancelClicked();
    }
}
