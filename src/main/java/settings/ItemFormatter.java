/*
 * Binds a settings row's icon view by setting the image resource id stored on the item.
 */
package settings;

import android.view.View;
import android.widget.ImageView;

import app.recycler.sections.ViewBinder;

public final class ItemFormatter implements ViewBinder {

  @Override
  public void bound(View view) {}

  @Override
  public void bind (View view, Object data, int position) {
    SettingItem item = (SettingItem) data;
    ImageView v = (ImageView) view;
    v.setImageResource(item.imageResId);
  }
}
