package app.todos;

import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;

import com.velnevio.mydefaultpname.todos.TodoData;

public final class TodoTitleBinder implements ViewBinder {

    @Override
    public void bind(View v, Object obj, int i) {
        TodoData todo = (TodoData) obj;
        TextView textView = (TextView)v;
        textView.setText(todo.getTitle());
    }

    @Override
    public void bound(View v) {
        TextView textView = (TextView)v;
    }
}
