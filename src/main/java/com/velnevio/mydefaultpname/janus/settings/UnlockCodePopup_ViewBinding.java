/*
 * Butter Knife binding that fills the popup's five view fields from the content view and sets them
 * to null again on unbind.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class UnlockCodePopup_ViewBinding implements Unbinder {
  public UnlockCodePopup target;

  /**
   * Each lookup throws if its id is missing or has the wrong view type, so the dialog layout must
   * provide all four text views and the EditText.
   */
  public UnlockCodePopup_ViewBinding(UnlockCodePopup target, View source) {
    this.target = target;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageView'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel'", TextView.class);
    target.continueTv = Utils.findRequiredViewAsType(source, R.id.continue_tv, "field 'continueTv'", TextView.class);
    target.unlockCode = Utils.findRequiredViewAsType(source, R.id.unlock_code, "field 'unlockCode'", EditText.class);
  }

  /**
   * Clearing this.target first makes any repeated unbind throw instead of clearing the fields
   * twice.
   */
  @Override
  public final void unbind() {
    UnlockCodePopup target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.titleView = null;
    target.messageView = null;
    target.cancel = null;
    target.continueTv = null;
    target.unlockCode = null;
  }
}
