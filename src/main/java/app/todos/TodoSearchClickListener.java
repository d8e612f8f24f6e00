package app.todos;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;

public final class TodoSearchClickListener implements android.view.View.OnClickListener {
    public final TodoSearchActivity searchActivity;

    public TodoSearchClickListener(TodoSearchActivity todosearchactivity) {
        searchActivity = todosearchactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(searchActivity, TodoDetailActivity.class);
        intent.putExtra("todo", (String)null);
        searchActivity.startActivity(intent);
    }
}
