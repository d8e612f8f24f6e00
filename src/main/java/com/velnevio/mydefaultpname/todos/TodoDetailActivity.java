package com.velnevio.mydefaultpname.todos;

import app.dialog.DialogDismissListener;
import app.util.ColorTheme;
import listeners.ActivityClickListener;
import app.util.StringUtils;
import s5.AppInfoDao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class TodoDetailActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    public static final int DEFAULT_PRIORITY = 0;
    /**
     * 172,800,000 ms, used to widen the date picker's range by two days on each side of the event.
     */
    public static final long TWO_DAYS_MILLIS = TimeUnit.DAYS.toMillis(2L);

    @BindView(R.id.header) RelativeLayout header;
    @BindView(R.id.todo_icons_holder) RelativeLayout todoIconsHolder;
    @BindView(R.id.todo_details_holder) RelativeLayout detailsHolder;
    @BindView(R.id.time_details_holder) RelativeLayout timeDetailsHolder;

    @BindView(R.id.todo_details_iv) ImageView todoDetailsIcon;
    @BindView(R.id.todo_details_txt) TextView todoDetails;
    @BindView(R.id.time_details_iv) ImageView timeDetailsIcon;
    @BindView(R.id.time_details_txt) TextView timeDetailsText;
    @BindView(R.id.due_time_et) EditText dueTime;
    @BindView(R.id.due_date_et) EditText dueDate;
    @BindView(butterknife.R.id.title) TextView title;
    @BindView(R.id.todo_notes_et) EditText notes;
    @BindView(R.id.delete) TextView delete;
    @BindView(R.id.todo_title_et) EditText todoTitle;
    @BindView(R.id.owner_spinner) Spinner ownerSpinner;
    @BindView(R.id.owner_et) EditText owner;
    @BindView(R.id.priority_group) RadioGroup priorityGroup;

    /**
     * Opened in onCreate; findById loads the record in edit mode, and updateClicked writes it
     * back.
     */
    public AppInfoDao todoStore;
    public TodoData todo;

    /**
     * True only when onCreate loaded an existing record; it decides between updateRecord and
     * createRecord.
     */
    public boolean editing = false;

    /**
     * 0 low, 1 medium, 2 high; set by priorityChanged and saved as the importance string.
     */
    public int priority;
    /**
     * Due date and time, starting at the current moment; onCreate, onDateSet and saved state
     * change it, and updateClicked turns it into epoch seconds.
     */
    public final Calendar startCalendar = Calendar.getInstance();

    /**
     * Kept so onPause can dismiss the confirmation if it is still showing.
     */
    public AlertDialog deleteDialog = null;
    public TeamMember ownerMember = null;
    public List todoList;
    public final OwnerSelectionListener listener = new OwnerSelectionListener(this);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.todo);

        todoStore = new AppInfoDao(getApplicationContext(), 9);

        String todo = getIntent().getStringExtra("todo");
        if (todo == null) {
            this.todo = new TodoData();
            this.title.setText(getString(R.string.add_todo_title));
            this.delete.setVisibility(View.GONE);
        } else {
            this.todo = (TodoData) this.todoStore.findById(todo);
            editing = true;
            this.title.setText(getString(R.string.edit_todo));
            // The delete button is shown only when editing an existing todo.
            this.delete.setVisibility(View.VISIBLE);
        }

        // Text color comes from the navigation foreground and background color from the navigation
        // background; activeColor is reused below as the checked fill.
        ColorTheme theme = new ColorTheme(
                getConfigInfo2().getNavigationForegroundColor(),
                getConfigInfo2().getNavigationBackgroundColor()
        );
        int activeColor = theme.textColor;
        theme.applyColors(header);
        theme.applyColors(todoIconsHolder);
        theme.applyBackgroundColorToChildren(detailsHolder);
        theme.applyBackgroundColorToChildren(timeDetailsHolder);
        delete.setTextColor(activeColor);

        theme.styleBackground(priorityGroup);
        // Each child is cast to RadioButton, so the group must hold only radio buttons.
        for (int index = 0; index < priorityGroup.getChildCount(); index++) {
            RadioButton button = (RadioButton) priorityGroup.getChildAt(index);

            // Checked buttons fill with the text color and unchecked ones with the background
            // color, so the chosen priority shows as an inverted block.
            StateListDrawable sld = new StateListDrawable();
            sld.addState(
                    new int[]{android.R.attr.state_checked},
                    new ColorDrawable(activeColor)
            );
            sld.addState(
                    new int[]{-android.R.attr.state_checked},
                    new ColorDrawable(theme.backgroundColor)
            );

            button.setBackground(sld);
            button.setTextColor(theme.checkedColorStates);
        }

        // Fields are filled from the record only on a fresh start; after recreation the calendar,
        // which no view holds, is taken from the bundle instead.
        boolean needsInitialization = (savedInstanceState == null);
        if (needsInitialization) {
            todoTitle.setText(this.todo.getTitle());
            notes.setText(this.todo.getNotes());
            dueDate.setText(this.todo.getDate());
            dueTime.setText(this.todo.getTime());

            // Stored importance maps to a button: "1" medium, "2" high, and "0", any other value
            // or null low.
            String importance = this.todo.getImportance();
            if (importance != null) {
                switch (importance) {
                    case "1":
                        ((RadioButton) priorityGroup.findViewById(R.id.medium_priority)).setChecked(true);
                        break;
                    case "2":
                        ((RadioButton) priorityGroup.findViewById(R.id.high_priority)).setChecked(true);
                        break;
                    default:
                        ((RadioButton) priorityGroup.findViewById(R.id.low_priority)).setChecked(true);
                        break;
                }
            } else {
                ((RadioButton) priorityGroup.findViewById(R.id.low_priority)).setChecked(true);
            }

            // Load the stored M/d/yyyy date and "h:mm AM/PM" time into the calendar
            if (StringUtils.isNotEmpty(this.todo.getDate())) {
                // The month is 1-based in the text and 0-based in Calendar, so "3" becomes 2; a
                // value without exactly three parts leaves the date at today, and a non-numeric
                // part throws NumberFormatException.
                String[] dateParts = this.todo.getDate().split("/");
                if (dateParts.length == 3) {
                    int month = Integer.parseInt(dateParts[0]) - 1;
                    int day = Integer.parseInt(dateParts[1]);
                    int year = Integer.parseInt(dateParts[2]);
                    startCalendar.set(Calendar.MONTH, month);
                    startCalendar.set(Calendar.DAY_OF_MONTH, day);
                    startCalendar.set(Calendar.YEAR, year);
                }

                // The time is parsed only when a date is also present; otherwise the calendar
                // keeps the current time of day.
                if (StringUtils.isNotEmpty(this.todo.getTime())) {
                    String time = this.todo.getTime();
                    // For "3:05 PM", hour becomes 3 + 12 = 15 and minutes 5. "12:30 PM" becomes 12
                    // and "12:30 AM" becomes 0, because 12 is first taken as 0. A time with no
                    // space makes indexOf return -1 and substring throw.
                    int hour = Integer.parseInt(time.substring(0, time.indexOf(":"))) % 12;
                    int minutes = Integer.parseInt(time.substring(time.indexOf(":") + 1, time.indexOf(" ")));
                    String meridiem = time.substring(time.indexOf(" ") + 1);
                    if ("PM".equals(meridiem)) {
                        hour += 12;
                    }

                    // HOUR_OF_DAY takes the 24-hour value computed above; seconds and milliseconds
                    // keep their current values.
                    startCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    startCalendar.set(Calendar.MINUTE, minutes);
                }
            }
        } else {
            // Restore the date the user picked
            this.startCalendar.setTimeInMillis(savedInstanceState.getLong("startCalendarTime"));
        }

        // onCreate runs on the UI thread, so runOnUiThread runs the loader at once rather than
        // queueing it.
        runOnUiThread(new TodoOwnerLoader(this));
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Dismissing here keeps the dialog from outliving the window it was shown in.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Same key as onSaveInstanceState; onCreate has already restored it, so this sets the same
        // value again.
        long timestamp = savedInstanceState.getLong("startCalendarTime");
        this.startCalendar.setTimeInMillis(timestamp);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("startCalendarTime", this.startCalendar.getTimeInMillis());
    }

    @OnCheckedChanged({R.id.low_priority, R.id.medium_priority, R.id.high_priority})
    public void priorityChanged(CompoundButton button, boolean toggled) {
        // Only the newly checked button acts; the callback for the button being unchecked is
        // ignored, so priority follows the one checked button.
        if (toggled) {
            switch (button.getId()) {
                case R.id.low_priority:
                    priority = 0;
                    break;
                case R.id.medium_priority:
                    priority = 1;
                    break;
                case R.id.high_priority:
                    priority = 2;
                    break;
            }
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the field handles it as usual.
     */
    @OnTouch({R.id.owner_et})
    public boolean ownerClicked(MotionEvent event) {
        return false;
    }

    @OnTouch({R.id.due_time_et})
    public boolean timeStartClicked(MotionEvent e) {
        // 0 is MotionEvent.ACTION_DOWN, so the picker opens once per touch and not again on moves
        // or release.
        if (e.getAction() == 0) {
            Calendar calendar = Calendar.getInstance();
            TimePickerDialog dialog = TimePickerDialog.newInstance(new TodoTimePickerListener(this), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            // Without a configured navigation background color the picker keeps its default
            // accent.
            if (getConfigInfo2() != null && StringUtils.isNotEmpty(getConfigInfo2().getNavBgColor())) {
                dialog.setAccentColor(Color.parseColor(getConfigInfo2().getNavBgColor()));
            }
            dialog.show(this.getSupportFragmentManager(), "TimeStartDialog");
        }
        return false;
    }

    @OnTouch({R.id.due_date_et})
    public boolean dateClicked(MotionEvent e) {
        int touchAction = e.getAction();
        if (touchAction == 0) {
            Calendar today = Calendar.getInstance();
            // The same M/d/yyyy form that onDateSet writes and onCreate parses.
            SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy");
            Calendar min = Calendar.getInstance();
            try {
                // If the event start date fails to parse, min stays at about now, so the picker
                // opens on today.
                min.setTime(sdf.parse(getAppInfo().getEventStartDate()));
                min.setTimeInMillis(min.getTimeInMillis() - TWO_DAYS_MILLIS);
            } catch (ParseException ignored) {
            }
            DatePickerDialog dialog;
            // Opens on the later of today and two days before the event. An event starting in five
            // days gives a minimum three days ahead; one starting tomorrow gives today.
            if (min.getTimeInMillis() > today.getTimeInMillis()) {
                dialog = DatePickerDialog.newInstance(this, min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));
                dialog.setMinDate(min);
            } else {
                dialog = DatePickerDialog.newInstance(this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                dialog.setMinDate(today);
            }

            if (getConfigInfo2() != null && StringUtils.isNotEmpty(getConfigInfo2().getNavBgColor())) {
                int thisColor = Color.parseColor(getConfigInfo2().getNavBgColor());
                // Alpha is forced to 255, so a translucent configured color still gives an opaque
                // accent.
                dialog.setAccentColor(Color.argb(255, Color.red(thisColor), Color.green(thisColor), Color.blue(thisColor)));
            }

            try {
                Calendar max = Calendar.getInstance();
                max.setTime(sdf.parse(getAppInfo().getEventEndDate()));
                max.setTimeInMillis(max.getTimeInMillis() + TWO_DAYS_MILLIS);
                // If the event ended more than two days ago, no maximum is set and any date from
                // the minimum on can be picked.
                if (today.getTimeInMillis() < max.getTimeInMillis()) {
                    // Limit the picker to two days after the event ends
                    Calendar maxDate = (Calendar) max.clone();
                    com.wdullaer.materialdatetimepicker.Utils.trimToMidnight(maxDate);
                    // The day view, once built, is refreshed with the new limit.
                    dialog.setMaxDate(maxDate);
                }
            } catch (ParseException ignored) {
            }

            dialog.show(this.getSupportFragmentManager(), "DateDialog");
        }

        return false;
    }

    @OnClick(R.id.update)
    public void updateClicked() {
        boolean hasError = false;
        // Each empty required field gets a red hint, and all three are checked before the popup,
        // so every missing field is marked at once.
        if (!StringUtils.isNotEmpty(todoTitle.getText().toString())) {
            hasError = true;
            todoTitle.setHintTextColor(getColor(R.color.red));
        }

        if (!StringUtils.isNotEmpty(dueDate.getText().toString())) {
            hasError = true;
            dueDate.setHintTextColor(getColor(R.color.red));
        }

        if (!StringUtils.isNotEmpty(dueTime.getText().toString())) {
            hasError = true;
            dueTime.setHintTextColor(getColor(R.color.red));
        }

        if (hasError) {
            showPopup(getString(R.string.invalid_meeting_entry));
        } else {
            // Event and account ids come from the current conference; the attendee, booth,
            // speaker, status and team member fields are always written as "0".
            todo.setAppEventID(getConference2().getEventId());
            todo.setAppUserId(getConference2().getAccount().getAppClientID());
            todo.setAttendeeId("0");
            todo.setBoothId("0");
            // priority stays 0 unless a priority button was checked.
            todo.setImportance(String.valueOf(priority));
            todo.setOriginatorAccountId(getConference2().getAccount().getAccountID());
            todo.setSpeakerId("0");
            todo.setStatus("0");
            todo.setTeamMemberId("0");
            todo.setTitle(todoTitle.getText().toString());
            todo.setDate(dueDate.getText().toString());
            todo.setTime(dueTime.getText().toString());
            todo.setNotes(notes.getText().toString());

            // Due date and time in seconds since the epoch
            String unixTime = "" + (startCalendar.getTimeInMillis() / 1000L);
            // For example, 1,700,000,000,123 ms becomes "1700000000"; integer division drops the
            // milliseconds.
            todo.setTimeUnix(unixTime);

            if (editing) {
                todoStore.updateRecord(todo);
            } else {
                // A random guid is assigned only on creation; an edited record keeps the guid it
                // was loaded with.
                todo.setGuid(UUID.randomUUID().toString());
                todoStore.createRecord(todo);
            }

            // The form closes only after a save; on a validation error it stays open.
            finish();
        }
    }

    @OnClick(R.id.cancel)
    public void cancelClicked() {
        finish();
    }

    @OnClick(R.id.delete)
    public void deleteClicked() {
        deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setTitle(getString(R.string.delete_verification));
        deleteDialog.setMessage(String.format(getString(R.string.meeting_delete_verification), todo.getTitle()));
        deleteDialog.setCancelable(true);
        deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new ActivityClickListener(this, 5));
        deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogDismissListener(19));
        deleteDialog.show();
    }

    /**
     * The picker's month is 0-based, so month 2, day 7 shows as "3/7/" followed by the year; only
     * the date parts of startCalendar change, and its hour and minute stay as they were.
     */
    @Override
    public final void onDateSet(DatePickerDialog view, int year, int month, int day) {
        String text = "" + (month + 1) + "/" + day + "/" + year;
        dueDate.setText(text);
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, month);
        startCalendar.set(Calendar.DAY_OF_MONTH, day);
    }
}
