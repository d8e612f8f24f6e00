/*
 * ButterKnife binder for IosToastActivity. The constructor finds the message TextView and the
 * background CardView in source and writes them into the activity's fields. unbind nulls both
 * fields and can succeed only once per binder.
 */
package com.velnevio.mydefaultpname.popups;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class IosToastActivity_ViewBinding implements Unbinder {
    public IosToastActivity target;

    public IosToastActivity_ViewBinding(IosToastActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageView'", TextView.class);
        target.toastBg = Utils.findRequiredViewAsType(source, R.id.toastBackground, "field 'toastBg'", CardView.class);
    }

    @Override
    public final void unbind() {
        IosToastActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageView = null;
        target.toastBg = null;
    }
}
