package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

/**
 * Opens the to-do detail screen without a selected to-do.
 */
public final class TodoDetailClickListener implements View.OnClickListener {

    /**
     * Owning menu item; its activity is used as the context that starts the detail screen.
     */
    public final ResourceMenuItem owner;

    public TodoDetailClickListener(ResourceMenuItem resourceMenuItem) {
        this.owner = resourceMenuItem;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.owner.activity;
        Intent intent = new Intent(context, TodoDetailActivity.class);
        intent.putExtra("todo", (String) null);
        context.startActivity(intent);
    }
}
