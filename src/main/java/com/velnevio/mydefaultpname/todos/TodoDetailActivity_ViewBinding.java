package com.velnevio.mydefaultpname.todos;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.todos.CancelClickListener;
import app.todos.DeleteClickListener;
import app.todos.UpdateClickListener;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class TodoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public TodoDetailActivity target;

  /**
   * Each View field here holds a view that carries a listener, so unbind can detach it; views
   * bound only to a field are not kept.
   */
  public View dueTimeView;

  public View dueDateView;

  public View deleteView;

  public View ownerView;

  public View lowPriorityView;

  public View mediumPriorityView;

  public View highPriorityView;

  public View updateView;

  public View cancelView;

  @SuppressLint("ClickableViewAccessibility")
  public TodoDetailActivity_ViewBinding(final TodoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so the layout must provide every bound view.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.todoIconsHolder = Utils.findRequiredViewAsType(source, R.id.todo_icons_holder, "field 'todoIconsHolder'", RelativeLayout.class);
    target.detailsHolder = Utils.findRequiredViewAsType(source, R.id.todo_details_holder, "field 'detailsHolder'", RelativeLayout.class);
    target.timeDetailsHolder = Utils.findRequiredViewAsType(source, R.id.time_details_holder, "field 'timeDetailsHolder'", RelativeLayout.class);
    target.todoDetailsIcon = Utils.findRequiredViewAsType(source, R.id.todo_details_iv, "field 'todoDetailsIcon'", ImageView.class);
    target.todoDetails = Utils.findRequiredViewAsType(source, R.id.todo_details_txt, "field 'todoDetails'", TextView.class);
    target.timeDetailsIcon = Utils.findRequiredViewAsType(source, R.id.time_details_iv, "field 'timeDetailsIcon'", ImageView.class);
    target.timeDetailsText = Utils.findRequiredViewAsType(source, R.id.time_details_txt, "field 'timeDetailsText'", TextView.class);
    // A view with both a field and a handler is looked up once, cast for the field, and reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.due_time_et, "field 'dueTime' and method 'timeStartClicked'");
    target.dueTime = Utils.castView(view, R.id.due_time_et, "field 'dueTime'", EditText.class);
    dueTimeView = view;
    // The touch is passed on with the activity's return value, which is false, so the EditText
    // still receives it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.timeStartClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.due_date_et, "field 'dueDate' and method 'dateClicked'");
    target.dueDate = Utils.castView(view, R.id.due_date_et, "field 'dueDate'", EditText.class);
    dueDateView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.dateClicked(p1);
      }
    });
    // Looked up under butterknife.R.id.title rather than the app's R, matching the activity's
    // annotation.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.todo_notes_et, "field 'notes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'deleteClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    // Clicks go to a DeleteClickListener built around the target rather than to an inline class.
    view.setOnClickListener(new DeleteClickListener(target));
    target.todoTitle = Utils.findRequiredViewAsType(source, R.id.todo_title_et, "field 'todoTitle'", EditText.class);
    target.ownerSpinner = Utils.findRequiredViewAsType(source, R.id.owner_spinner, "field 'ownerSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.owner_et, "field 'owner' and method 'ownerClicked'");
    target.owner = Utils.castView(view, R.id.owner_et, "field 'owner'", EditText.class);
    ownerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ownerClicked(p1);
      }
    });
    target.priorityGroup = Utils.findRequiredViewAsType(source, R.id.priority_group, "field 'priorityGroup'", RadioGroup.class);
    // The priority buttons have no field; they are looked up only to attach the handler, and each
    // must be a CompoundButton for the cast below.
    view = Utils.findRequiredView(source, R.id.low_priority, "method 'priorityChanged'");
    lowPriorityView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All three buttons share priorityChanged, which tells them apart by id.
        target.priorityChanged((CompoundButton) p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.medium_priority, "method 'priorityChanged'");
    mediumPriorityView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.priorityChanged((CompoundButton) p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.high_priority, "method 'priorityChanged'");
    highPriorityView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.priorityChanged((CompoundButton) p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'updateClicked'");
    updateView = view;
    view.setOnClickListener(new UpdateClickListener(target));
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(target));
  }

  @Override
  public final void unbind() {
    TodoDetailActivity target = this.target;
    // The target is cleared first, so a later call finds null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.header = null;
    target.todoIconsHolder = null;
    target.detailsHolder = null;
    target.timeDetailsHolder = null;
    target.todoDetailsIcon = null;
    target.todoDetails = null;
    target.timeDetailsIcon = null;
    target.timeDetailsText = null;
    target.dueTime = null;
    target.dueDate = null;
    target.title = null;
    target.notes = null;
    target.delete = null;
    target.todoTitle = null;
    target.ownerSpinner = null;
    target.owner = null;
    target.priorityGroup = null;

    // Listeners are detached before the kept views are dropped, so those views no longer call back
    // into the activity.
    dueTimeView.setOnTouchListener(null);
    dueTimeView = null;
    dueDateView.setOnTouchListener(null);
    dueDateView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    ownerView.setOnTouchListener(null);
    ownerView = null;
    ((CompoundButton) lowPriorityView).setOnCheckedChangeListener(null);
    lowPriorityView = null;
    ((CompoundButton) mediumPriorityView).setOnCheckedChangeListener(null);
    mediumPriorityView = null;
    ((CompoundButton) highPriorityView).setOnCheckedChangeListener(null);
    highPriorityView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
