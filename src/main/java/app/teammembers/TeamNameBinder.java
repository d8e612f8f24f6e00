/*
 * Fills a TextView with a TeamMember's name in "last, first" form.
 */
package app.teammembers;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.team_members.TeamMember;
import app.recycler.sections.ViewBinder;

/**
 * ViewBinder for populating the team member's last, first name to TextViews
 */
public final class TeamNameBinder implements ViewBinder {
    @Override
    public final void bind(final View view, final Object item, final int position) {
        final TeamMember member = (TeamMember) item;
        final TextView name = (TextView) view;

        // Concatenation turns a missing part into the text null; last name Smith with no first
        // name shows "Smith, null".
        final String memberName = member.getLastName() + ", " + member.getFirstName();
        name.setText(memberName);
    }

    @Override
    public void bound(final View view) {
        final TextView name = (TextView) view;
    }
}
