/*
 * Shows one task that arrives in the launching intent. It picks a layout by task type, fills the
 * banner, logo, title, instructions and question from the task data in the task's colours, and
 * adds one radio button per answer. Cancel and submit get their click listeners. When the task has
 * an exid, a footer of booth buttons is built from the booth row with that id, and the footer is
 * hidden when no such row is found. createBoothButton does the lookup and passes the booth to
 * createButton, which builds a weighted image button.
 */
package com.velnevio.mydefaultpname.tasks;

import app.dao.EventEntityDao;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import labels.LabelProvider;

import app.dialogs.ClickHandler;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.appusers.ui.MultiActionClickListener;

import androidx.core.content.res.ResourcesCompat;

import java.util.Objects;

import java.sql.SQLException;

import app.tasks.CheckIconListener;

import sync.data.DatabaseHelper;
import app.achievements.AchievementDaoHelper;

import app.util.StringUtils;

public class TaskDisplayActivity extends BaseActivity {
	public static final int ZERO = 0;
	public TaskData taskData = null;
	/**
	 * Filled in onCreate with one button per answer, in answer order.
	 */
	public RadioGroup radioGroup = null;

	public EventEntityDao eventDao = null;
	public LabelProvider labelProvider = null;
	public AchievementDaoHelper achievementHelper = null;
	public DatabaseHelper databaseHelper = null;
	public long startTime = 0;
	public boolean completed = false;

	@Override
	public final void setupViews() {

	}

	@Override
	public final void onCreate(Bundle inState) {
		super.onCreate(inState);

		// The launching intent must carry a TaskData under "taskExtra"; every later step in
		// onCreate reads it.
		taskData = (TaskData) this.getIntent().getSerializableExtra("taskExtra");

		// Types "2" and "3" use the type-2 layout; any other value uses the default layout, so the
		// views looked up below must exist in both.
		if (taskData.getTaskType().equals("2") || taskData.getTaskType().equals("3")) {
			this.setContentView(R.layout.task_layout_type2);
		} else {
			this.setContentView(R.layout.task_display_new);
		}

		eventDao = new EventEntityDao((Context) this, 28);
		achievementHelper = new AchievementDaoHelper(this);
		databaseHelper = new DatabaseHelper(this, getConference2());

		ImageView banner = (ImageView) this.findViewById(R.id.banner);
		ImageView logo = (ImageView) this.findViewById(R.id.task_display_logo);
		TextView instructions = (TextView) this.findViewById(R.id.task_instructions);
		TextView question = (TextView) this.findViewById(R.id.question_text);
		TextView title = (TextView) this.findViewById(butterknife.R.id.title);
		NestedScrollView sv = this.findViewById(R.id.sh_scrollView);

		cacheManager.displayImage(logo, this.taskData.getLogo());

		// The banner is shown only when the task has one; GONE also removes its space from the
		// layout.
		if (this.taskData.getBanner() != null) {
			banner.setVisibility(View.VISIBLE);
			cacheManager.displayImage(banner, this.taskData.getBanner());
		} else {
			banner.setVisibility(View.GONE);
		}

		// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
		// any other string.
		int x = Color.parseColor(taskData.getBgColorHex());
		sv.setBackgroundColor(x);

		// The title is shown only when the type string equals the ordinal of Presentation or
		// Poster; if Presentation were the second constant, type "1" would show it.
		if (Objects.equals(taskData.getTaskType(), String.valueOf(TaskType.Presentation.ordinal())) ||
				Objects.equals(taskData.getTaskType(), String.valueOf(TaskType.Poster.ordinal()))) {
			title.setVisibility(View.VISIBLE);
			title.setText(this.taskData.getTitle());
			int y = Color.parseColor(taskData.getTitleColorHex());
			title.setTextColor(y);
		} else {
			title.setVisibility(View.GONE);
		}

		instructions.setText(this.taskData.getInstructions());

		question.setText(this.taskData.getQuestion());
		int z = Color.parseColor(taskData.getQuestionColorHex());
		question.setTextColor(z);

		radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);

		String answers = this.taskData.getAnswers();
		String[] answerArray = null;
		// With no answers string, no buttons are added and the group stays empty.
		if (answers != null) {
			// answers arrive as one string separated by "@@@"
			answerArray = answers.split("@@@");
			// One LayoutParams object is shared by every button, each with a 20 px bottom margin.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = 20;
			for (int i = 0; i < answerArray.length; i++) {
				RadioButton radioButton = new RadioButton(this);
				radioButton.setText(answerArray[i]);
				radioButton.setPadding(g_2.i(5.0f), 0, g_2.i(5.0f), 0);
				// getDimensionPixelSize already returns pixels, so the unit must be PX or the size
				// would be scaled a second time.
				radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.standard_text_small));
				radioButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
				radioButton.setLayoutParams(layoutParams);
				radioButton.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.task_filter_selector));
				// Removing the radio circle leaves the selector background as the only sign of the
				// checked answer.
				radioButton.setButtonDrawable(null);
				radioButton.setOnCheckedChangeListener(new CheckIconListener());
				// Inserting at index i keeps the buttons in the same order as the answers string.
				radioGroup.addView(radioButton, i);
			}
		}

		labelProvider = new LabelProvider(getConfigInfo2().getTasksText());

		Button cancelTask = (Button) findViewById(R.id.sc_cancel_btn);
		cancelTask.setOnClickListener(new ClickHandler(this, 21));
		Button submitTask = (Button) findViewById(R.id.sc_submit_btn);
		submitTask.setOnClickListener(new MultiActionClickListener(5, this, submitTask));

		LinearLayout footer = (LinearLayout) findViewById(R.id.task_icons);

		// The footer is shown only for a non-empty exid.
		if (StringUtils.isNotEmpty(this.taskData.getExid())) {
			findViewById(R.id.task_footer).setVisibility(View.VISIBLE);

			// Each call queries the same booth id and returns a separate button, or null when the
			// booth is not found.
			ImageButton exhibitors = createBoothButton(this.taskData.getExid());
			ImageButton directory = createBoothButton(this.taskData.getExid());
			ImageButton _home = createBoothButton(this.taskData.getExid());
			ImageButton map = createBoothButton(this.taskData.getExid());
			ImageButton schedule = createBoothButton(this.taskData.getExid());

			// Whether the footer is shown depends only on the first lookup.
			if (exhibitors == null) {
				findViewById(R.id.task_footer).setVisibility(View.GONE);
			} else {
				// only the middle button is visible; the others keep it centered
				exhibitors.setVisibility(View.INVISIBLE);
				directory.setVisibility(View.INVISIBLE);
				map.setVisibility(View.INVISIBLE);
				schedule.setVisibility(View.INVISIBLE);

				footer.addView(exhibitors);
				footer.addView(directory);
				// The home button is added only when its lookup found the booth.
				if (_home != null) {
					footer.addView(_home);
				}
				footer.addView(map);
				footer.addView(schedule);
			}
		} else {
			findViewById(R.id.task_footer).setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the booth by primary key exid and returns null when there is no row. On
	 * SQLException it calls runOnMainThread and also returns null.
	 */
	public final ImageButton createBoothButton(String exid) {
		try {
			BoothData boothData = (BoothData) ((com.j256.ormlite.dao.Dao) dataHelper.getDao(BoothData.class)).queryForId(exid);
			if (boothData == null) {
				return null;
			} else {
				return createButton(new MultiActionClickListener(6, this, boothData));
			}
		} catch (SQLException e) {
			runOnMainThread();
		}
		return null;
	}

	/**
	 * The 1.0 weight makes every button in the footer take an equal share of its width. FIT_CENTER
	 * with adjustViewBounds keeps the icon's aspect ratio.
	 */
	public final ImageButton createButton(MultiActionClickListener btnClickListener) {
		ImageButton abs = new ImageButton(this);

		abs.setImageResource(R.drawable.menu2exhibitors);
		abs.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		abs.setPadding(5, 0, 5, 0);
		abs.setClickable(true);
		abs.setOnClickListener(btnClickListener);
		abs.setScaleType(ScaleType.FIT_CENTER);
		abs.setAdjustViewBounds(true);
		abs.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_button_selection, null));

		return abs;
	}
}
