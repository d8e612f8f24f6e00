/*
 * Routes each touch event on its view to one of three detail-activity handlers, chosen by type,
 * and returns that handler's result as the listener's answer.
 */
package app.todos;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class TodoDetailTouchListener implements android.view.View.OnTouchListener {

    public final TodoDetailActivity activity;
    public final int type;

    public TodoDetailTouchListener(TodoDetailActivity taskdetailactivity, int resourceType)
    {
        type = resourceType;
        activity = taskdetailactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Returning true consumes the event, so the view's own touch handling is skipped.
        switch(type) {
            default:
                return activity.ownerClicked(motionevent);
            case 0:
                return activity.timeStartClicked(motionevent);
            case 1:
                return activity.dateClicked(motionevent);
        }
    }
}
