/*
 * Forwards clicks on its view to the detail activity's deleteClicked, through the ButterKnife
 * debouncing base, which calls doClick and drops rapid repeat clicks.
 */
package app.todos;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class DeleteClickListener extends DebouncingOnClickListener {

    public final TodoDetailActivity activity;

    public DeleteClickListener(TodoDetailActivity taskdetailactivity)
    {
        activity = taskdetailactivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.deleteClicked();
    }
}
