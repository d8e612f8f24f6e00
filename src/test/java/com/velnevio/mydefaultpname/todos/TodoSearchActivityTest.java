/*
 * Covers editing, validating and deleting one synced to-do. openTodo signs in, waits until the
 * list shows the to-do, finds its row by title and taps it. It then builds the detail screen from
 * the started intent. Each test changes that to-do, then checks the detail screen and, where it
 * finishes, a newly built list.
 */
package com.velnevio.mydefaultpname.todos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppStart.Host.class)
public class TodoSearchActivityTest {

    /**
     * The title is used both to find the row and to check that it no longer shows after an edit or
     * a delete.
     */
    static final String TODO = "Meet Codebreakers about sponsorship";

    /** The synced to-do list, and the to-do a user taps in it. */
    TodoDetailActivity openTodo() throws Exception {
        SyncedEvent.signIn(24);
        TodoSearchActivity search = Robolectric.buildActivity(TodoSearchActivity.class).setup().get();
        // shown waits for the text, so the row lookup below runs against a list that already holds
        // it.
        assertTrue(SyncedEvent.shown(search, TODO).contains(TODO));
        int row = 0;
        while (!TODO.equals(search.todoList.get(row).getTitle())) {
            row++;
        }
        search.onItemClick(null, null, row, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        TodoDetailActivity detail = Robolectric.buildActivity(TodoDetailActivity.class, next).setup().get();
        assertEquals(TODO, detail.todoTitle.getText().toString());
        return detail;
    }

    @Test
    public void anEditedTodoIsListedUnderItsNewTitle() throws Exception {
        TodoDetailActivity detail = openTodo();
        detail.todoTitle.setText("Meet Codebreakers on Tuesday");
        detail.findViewById(R.id.update).performClick();
        // The update finishes the screen only after the main looper runs, and a new list must show
        // only the new title.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        TodoSearchActivity search = Robolectric.buildActivity(TodoSearchActivity.class).setup().get();
        String shown = SyncedEvent.shown(search, "on Tuesday");
        assertTrue(shown, shown.contains("Meet Codebreakers on Tuesday") && !shown.contains(TODO));
    }

    @Test
    public void aTodoWithoutATitleIsNotSaved() throws Exception {
        TodoDetailActivity detail = openTodo();
        detail.todoTitle.setText("");
        detail.findViewById(R.id.update).performClick();
        // the button takes taps again once the main thread has run (ButterKnife's debounce)
        shadowOf(Looper.getMainLooper()).idle();
        // An empty title keeps the screen open and starts a popup whose extras hold the invalid
        // entry message.
        assertFalse(detail.isFinishing());
        Intent popup = shadowOf(detail).getNextStartedActivity();
        assertTrue(popup.getExtras().toString(), popup.getExtras().toString().contains(detail.getString(R.string.invalid_meeting_entry)));
    }

    @Test
    public void anOpenedTodoCanBeDeleted() throws Exception {
        TodoDetailActivity detail = openTodo();
        assertEquals(View.VISIBLE, detail.delete.getVisibility());
        detail.delete.performClick();
        // Delete asks for confirmation, and only the positive button removes the to-do and
        // finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        TodoSearchActivity search = Robolectric.buildActivity(TodoSearchActivity.class).setup().get();
        // settle runs before the new list is read, so the to-do's absence is checked on the loaded
        // list.
        SyncedEvent.settle();
        String shown = AppStart.describe(search);
        assertFalse(shown, shown.contains(TODO));
    }
}
