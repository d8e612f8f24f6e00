/*
 * An exhibitor map click sends "60" to the holder's navigator when one is set. With no navigator,
 * it starts ExhibitorMapActivity unless the account key is "ExpoHub".
 */
package app.listeners;

import android.view.View;

import app.db.CommonUtils;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

public final class ExhibitorMapClickListener2 implements View.OnClickListener {

    public final ContactMenuItem holder;

    public ExhibitorMapClickListener2(ContactMenuItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.navigator != null) {
            holder.navigator.onMessage("60");
        } else {
            // accountKey must be non-null here, because equals is called on it.
            if (!holder.accountKey.equals("ExpoHub")) {
                CommonUtils.startActivityOf(v.getContext(), ExhibitorMapActivity.class);
            }
        }
    }
}
