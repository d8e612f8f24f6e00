/*
 * Extends the base recycler binding with the menu's root layout. The constructor lets the parent
 * bind its views first and then binds rootView. unbind() clears rootView before handing off to the
 * parent, and a second call throws because this class's own target was already cleared.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

/**
 * Binding for activity PosterMenuActivity
 */
public class PosterMenuActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {

    public PosterMenuActivity target;

    public PosterMenuActivity_ViewBinding(PosterMenuActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        PosterMenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;

        super.unbind();
    }
}
