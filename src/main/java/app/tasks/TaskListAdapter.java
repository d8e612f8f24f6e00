/*
 * Renders tasks as list rows, each with a logo, title, new flag and either a points value or a
 * completed-points line. getView inflates a row once, caches its child views in a TaskRowHolder
 * tag, and then rebinds them from the task at that position. Images load through the shared
 * ImageLoaderManager, and label text comes from LabelProvider indexes 13 and 14.
 */
package app.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;

import app.feed.ui.DisplayOptions;
import app.image2.ImageLoaderManager;
import labels.LabelProvider;
import app.util.StringUtils;

import java.util.List;

public final class TaskListAdapter extends ArrayAdapter {

    public LayoutInflater inflater;
    /**
     * The same list given to the superclass; getCount and getItem read it directly.
     */
    public List tasks;
    public ImageLoaderManager imageLoader;
    public LabelProvider strings;

    @Override
    public final int getCount() {
        return this.tasks.size();
    }

    @Override
    public final Object getItem(int position) {
        return (TaskData)this.tasks.get(position);
    }

    @Override
    public final View getView(int position, View rowView, ViewGroup parent) {
        View convertView = rowView;
        TextView pointsCompleted;
        Group pointsCompletedHolder;
        Group pointsHolder;
        TextView pointsLabel;
        TextView points;
        ImageView completedIcon;
        ImageView newFlag;
        TextView title;
        ImageView icon;

        // A null rowView means no recycled row is available, so the row is inflated and its child
        // views are looked up once; otherwise they come from the holder in the tag.
        if (rowView == null) {
            convertView = this.inflater.inflate(R.layout.task_list_row1, parent, false);
            icon = (ImageView) convertView.findViewById(R.id.task_row_icon);
            title = (TextView) convertView.findViewById(R.id.list_content);
            newFlag = (ImageView) convertView.findViewById(R.id.is_new_flag);
            completedIcon = (ImageView) convertView.findViewById(R.id.completed);
            points = (TextView) convertView.findViewById(R.id.points);
            pointsCompletedHolder = (Group) convertView.findViewById(R.id.points_completed_holder);
            pointsHolder = (Group) convertView.findViewById(R.id.points_holder);
            pointsLabel = (TextView) convertView.findViewById(R.id.points_label);
            pointsCompleted = (TextView) convertView.findViewById(R.id.points_completed);
            TaskRowHolder holder = new TaskRowHolder();
            holder.title = title;
            holder.icon = icon;
            holder.newFlag = newFlag;
            holder.completedIcon = completedIcon;
            holder.points = points;
            holder.pointsLabel = pointsLabel;
            holder.pointsCompletedHolder = pointsCompletedHolder;
            holder.pointsHolder = pointsHolder;
            holder.pointsCompleted = pointsCompleted;

            convertView.setTag(holder);
        } else {
            TaskRowHolder holder = (TaskRowHolder) convertView.getTag();
            icon = holder.icon;
            title = holder.title;
            newFlag = holder.newFlag;
            completedIcon = holder.completedIcon;
            points = holder.points;
            pointsLabel = holder.pointsLabel;
            pointsHolder = holder.pointsHolder;
            pointsCompletedHolder = holder.pointsCompletedHolder;
            pointsCompleted = holder.pointsCompleted;
        }

        TaskData task = (TaskData) this.tasks.get(position);
        String url = task.getLogo();

        // The logo url is loaded on each bind, with a new DisplayOptions(28) receiving the load
        // callbacks.
        this.imageLoader.displayImageWithListener(icon,url,new DisplayOptions(28));

        // Either a task is completed or hasn't been started

        // Check to see if the task is completed
        AchievementData data = task.getAchievement();

        // A task counts as completed only when it has an achievement whose status
        // StringUtils.isTrue accepts; a missing achievement falls to the points branch.
        if(data != null && StringUtils.isTrue(task.getAchievement().getStatus())){
            // If a task is completed set it as completed and show a check mark
            this.imageLoader.displayImage(completedIcon,"drawable://2131231436");
            // For example, 50 points give the text "50 " followed by label 14.
            pointsCompleted.setText(task.getPoints() + " " + this.strings.getLabel(14));
            // Both branches set both groups because rows are recycled; INVISIBLE rather than GONE
            // keeps the hidden group's space in the layout.
            pointsHolder.setVisibility(View.INVISIBLE);
            pointsCompletedHolder.setVisibility(View.VISIBLE);
        } else {
            // If a task IS NOT completed then show the points value
            points.setText(task.getPoints());
            pointsLabel.setText(this.strings.getLabel(13));
            pointsCompletedHolder.setVisibility(View.INVISIBLE);
            pointsHolder.setVisibility(View.VISIBLE);
        }

        // GONE collapses a hidden title, and the other branch restores it with its text, so a
        // recycled row does not keep the previous task's title state.
        if(task.hideTitle()) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(task.getTitle());
        }

        if (StringUtils.isTrue(task.getIsNewFlag())) {
            newFlag.setVisibility(View.VISIBLE);
        } else {
            newFlag.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * This constructor leaves inflater, tasks, imageLoader and strings null; only the
     * five-argument constructor sets them.
     */
    public TaskListAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    public TaskListAdapter(Context context, int resourceId, List tasks, ImageLoaderManager imageLoader, LabelProvider strings) {
        super(context, resourceId, tasks);
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.imageLoader = imageLoader;
        this.strings = strings;
    }
}
