/*
 * Binds a settings row's toggle switch: it is shown and wired for switchable items and hidden
 * otherwise.
 */
package settings;

import android.view.View;
import android.widget.Switch;

import app.recycler.sections.ViewBinder;

public final class ItemBinder implements ViewBinder {

  @Override
  public void bound(View view) {}

  @Override
  public void bind (View view, Object data, int position) {
    SettingItem item = (SettingItem) data;
    Switch v = (Switch) view;
    if (item.switchable) // set the click listener on the switch widget
    {
      v.setVisibility(View.VISIBLE);
      // Detaches the old listener before setting the checked state, so a recycled view doesn't
      // fire the previous item's listener.
      v.setOnCheckedChangeListener(null);
      v.setChecked(item.checked);
      v.setOnCheckedChangeListener(item.listener);
    } else {
      v.setVisibility(View.GONE);
      v.setOnCheckedChangeListener(null);
      v.setFocusable(false);
    }
  }
}
