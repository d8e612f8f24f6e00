package com.velnevio.mydefaultpname.todos;

import app.db.BaseOrmDao;
import app.db.SearchFilter;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.presenter.adapter.AttendeeSpinnerAdapter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import app.util.StringUtils;

import s5.AppInfoDao;

public final class TodoOwnerLoader implements Runnable {
	public final TodoDetailActivity detailActivity;

	public TodoOwnerLoader(TodoDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void run() {
		// Load the team members once, with an empty entry at the top
		if (detailActivity.todoList == null) {
			Context context = detailActivity.getApplicationContext();
			BaseOrmDao dao = new AppInfoDao(context, 4);
			SearchFilter filter = new SearchFilter();
			filter.putCourseField("appEventID", detailActivity.getAppInfo().getEventID());
			filter.date = "lastName, firstName";
			detailActivity.todoList = dao.queryList(filter);
			// The blank entry at index 0 lets the spinner show no owner, and
			// OwnerSelectionListener ignores that position.
			detailActivity.todoList.add(0, new TeamMember());
		}
		ArrayAdapter adapter = new AttendeeSpinnerAdapter(detailActivity, R.layout.attendee_profile_spinner_textview,
				detailActivity.todoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		detailActivity.ownerSpinner.setAdapter(adapter);
		detailActivity.ownerSpinner.setOnItemSelectedListener(detailActivity.listener);

		// Show the member that currently owns the todo
		if (StringUtils.isNotEmpty(detailActivity.todo.getTeamMemberId())) {
			if (detailActivity.todoList != null && !detailActivity.todoList.isEmpty()) {
				for (int i = 0; i < detailActivity.todoList.size(); i++) {
					TeamMember member = (TeamMember) detailActivity.todoList.get(i);
					// The match compares owner ids and returns at the first hit. If no member
					// matches, the owner field keeps whatever text it already had.
					if (detailActivity.todo.getOwnerTeamMemberId() != null && member.getTeamMemberId() != null
							&& detailActivity.todo.getOwnerTeamMemberId().equals(member.getTeamMemberId())) {
						detailActivity.ownerMember = member;
						detailActivity.owner.setText(detailActivity.ownerMember.getFirstName() + " "
								+ detailActivity.ownerMember.getLastName());
						return;
					}
				}
			}
		}
	}
}
