/*
 * Reacts to an owner spinner pick by taking that team member from the detail activity's shared
 * list, storing it as the owner and showing the member's first and last name.
 */
package com.velnevio.mydefaultpname.todos;

import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.team_members.TeamMember;

public final class OwnerSelectionListener implements AdapterView.OnItemSelectedListener {
	public final TodoDetailActivity detailActivity;

	public OwnerSelectionListener(TodoDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
			detailActivity.ownerMember = (TeamMember) detailActivity.todoList.get(position);
			detailActivity.owner.setText(detailActivity.ownerMember.getFirstName() + " "
					+ detailActivity.ownerMember.getLastName());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing
	}
}
