/*
 * ButterKnife binder for PopupActivity. The constructor finds the title, message and OK TextViews
 * in source and assigns them to the activity's fields. unbind clears all three and throws if it is
 * called again.
 */
package com.velnevio.mydefaultpname.popups;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class PopupActivity_ViewBinding implements Unbinder {
    public PopupActivity target;

    public PopupActivity_ViewBinding(PopupActivity target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing from source or is not a TextView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageView'", TextView.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'ok'", TextView.class);
    }

    @Override
    public final void unbind() {
        PopupActivity target = this.target;
        // The null target marks bindings as already cleared, so only the first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.messageView = null;
        target.ok = null;
    }
}
