/*
 * Wires FeedImageActivity's views and click handlers from a root view, and later undoes that
 * wiring. The constructor looks up each required view by id, assigns it to the activity's field,
 * and attaches click listeners for save, email and text. The three clickable views are also kept
 * here so unbind can detach their listeners. unbind clears the activity's fields and those
 * listeners, and it may run only once.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class FeedImageActivity_ViewBinding implements Unbinder {
  public FeedImageActivity target;

  public View view2131362857;

  public View view2131362172;

  public View view2131363078;

  /**
   * findRequiredView and its typed variants fail when an id is missing, so the layout must contain
   * all eight ids looked up here.
   */
  public FeedImageActivity_ViewBinding(final FeedImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'saveClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131362857 = view;
    view.setOnClickListener(new FeedImageSaveClickListener(target));
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'emailClicked'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", TextView.class);
    view2131362172 = view;
    view.setOnClickListener(new FeedImageEmailClickListener(target));
    view = Utils.findRequiredView(source, butterknife.R.id.text, "field 'text' and method 'textClicked'");
    target.text = Utils.castView(view, butterknife.R.id.text, "field 'text'", TextView.class);
    view2131363078 = view;
    view.setOnClickListener(new FeedImageTextClickListener(target));
    target.image = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.shareButtons = Utils.findRequiredViewAsType(source, R.id.share_buttons, "field 'shareButtons'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    FeedImageActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save = null;
    target.email = null;
    target.text = null;
    target.image = null;
    target.progressBar = null;
    target.rootView = null;
    target.shareButtons = null;
    target.toolbar = null;

    // Listeners are removed through the views stored here, since the activity's own fields were
    // set to null just above.
    view2131362857.setOnClickListener(null);
    view2131362857 = null;
    view2131362172.setOnClickListener(null);
    view2131362172 = null;
    view2131363078.setOnClickListener(null);
    view2131363078 = null;
  }
}
