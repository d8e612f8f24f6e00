/*
 * Binds ContainerTileWallActivity's brickwall, fullView and scrollView fields to views found by
 * id, and clears them again on unbind.
 */
package com.velnevio.mydefaultpname.container;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class ContainerTileWallActivity_ViewBinding implements Unbinder {
  public ContainerTileWallActivity target;

  public ContainerTileWallActivity_ViewBinding(ContainerTileWallActivity target, View source) {
    this.target = target;

    // The required-view lookups throw if an id is missing from the source view or, for the typed
    // ones, if the view has another type.
    target.brickwall = Utils.findRequiredViewAsType(source, R.id.brickwall, "field 'brickwall'", TableLayout.class);
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.brickwall_scroller, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public final void unbind() {
    ContainerTileWallActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brickwall = null;
    target.fullView = null;
    target.scrollView = null;
  }
}
