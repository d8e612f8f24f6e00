/*
 * Holds a task row's child views; TaskListAdapter stores it as the row's tag, so a recycled row
 * skips repeating findViewById lookups.
 */
package app.tasks;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

public final class TaskRowHolder {

    public ImageView icon;
    public ImageView completedIcon;

    public TextView pointsCompleted;

    public TextView title;
    public TextView points;
    public TextView pointsLabel;
    public Group pointsHolder;
    public Group pointsCompletedHolder;

    public ImageView newFlag;
}
