/*
 * Reports each toggle of a compound button, passing the button and its new checked state, to the
 * detail activity's priorityChanged.
 */
package app.todos;

import android.widget.CompoundButton;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class PriorityCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final TodoDetailActivity activity;
    public final int type;

    public PriorityCheckListener(TodoDetailActivity taskdetailactivity, int resourceType)
    {
        type = resourceType;
        activity = taskdetailactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Every type value, including values outside 0 and 1, reaches the same priorityChanged
        // call.
        switch(type) {
            default:
                activity.priorityChanged(compoundbutton, flag);
                break;

            case 0:
                activity.priorityChanged(compoundbutton, flag);
                break;

            case 1:
                activity.priorityChanged(compoundbutton, flag);
                break;
        }
    }
}
