/*
 * Binds the search activity's add button, filter footer and radio group to their layout views and
 * loads the open, closed and all labels from resources. Unbind clears the view fields only once,
 * and a second call throws.
 */
package com.velnevio.mydefaultpname.todos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class TodoSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
	public TodoSearchActivity target5;

	public TodoSearchActivity_ViewBinding(TodoSearchActivity target, View source) {
		super(target, source);

		this.target5 = target;

		// findRequiredViewAsType fails at once if the id is missing from the layout or has another
		// view type, and its error names the field.
		target.addTodo = Utils.findRequiredViewAsType(source, R.id.add_todo_tv, "field 'addTodo'", TextView.class);
		target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'",
				RelativeLayout.class);
		target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'",
				RadioGroup.class);

		Context context = source.getContext();
		Resources res = context.getResources();
		target.open = res.getString(R.string.open);
		target.closed = res.getString(R.string.closed);
		target.all = res.getString(R.string.all);
	}

	@Override
	public void unbind() {
		TodoSearchActivity target = this.target5;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling target5 before the fields are cleared makes any repeated unbind fail the check
		// above.
		this.target5 = null;

		target.addTodo = null;
		target.filterFooter = null;
		target.filterRadioGroup = null;

		super.unbind();
	}
}
