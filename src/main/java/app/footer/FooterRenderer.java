/*
 * Renders footer radio buttons into an existing group for a UniversalSearchActivity, much as
 * FilterFooter.populate does. The painter is chosen from footerStyle, and buttons come from the
 * ordered options map, with keys as tags and values as labels. The listener is attached only after
 * setup. Settings are copied from a no-argument instance used as a builder. After rendering, a 350
 * ms timer on the main thread starts a LeadScannerActionRunnable given this renderer and the
 * group.
 */
package app.footer;

import android.content.Context;
import android.support.v4.media.session.g_2;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActionRunnable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class FooterRenderer {

  /**
   * LinkedHashMap keeps insertion order, which fixes which option is first, middle and last.
   */
  public LinkedHashMap options;
  public UniversalSearchActivity listener;
  public int selectedColor, unselectedColor, borderColor;
  public int footerStyle;
  public int itemLayout;
  public UniversalSearchActivity activity;

  public FooterRenderer(FooterRenderer builder) {
    activity = builder.activity;
    this.borderColor = builder.borderColor;
    this.selectedColor = builder.selectedColor;
    this.unselectedColor = builder.unselectedColor;
    this.footerStyle = builder.footerStyle;
    this.itemLayout = builder.itemLayout;
    options = builder.options;
    listener = builder.listener;
  }

  public void render(ViewGroup footer, RadioGroup footerGroup) {

    final FooterPainter painter;

    // When this is -1, the painter receives the selected colour in both of its last two argument
    // places.
    if (unselectedColor == -1) {
      painter = com.bumptech.glide.d_2.c(footerStyle, activity, borderColor, selectedColor, selectedColor);
    } else {
      painter = com.bumptech.glide.d_2.c(footerStyle, activity, borderColor, selectedColor, unselectedColor);
    }
    painter.paintFooter(footer);

    /*
     * Set footer options
     */
    footerGroup.removeAllViews();
    footerGroup.setOnCheckedChangeListener(null);

    Iterator it = options.entrySet().iterator();
    RadioButton button;
    boolean first = true;
    while (it.hasNext()) {
      Map.Entry pairs = (Map.Entry)it.next();
      // An entry with an empty key gets no button.
      if (((String)pairs.getKey()).isEmpty()) {
        continue;
      }

      LayoutInflater mInflater =
          (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      button = (RadioButton)mInflater.inflate(itemLayout, footerGroup, false);
      button.setText((CharSequence)pairs.getValue());
      RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams)button.getLayoutParams();
      // Buttons size to their text in width and fill the group's height, overriding the item
      // layout's values.
      layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      button.setLayoutParams(layoutParams);
      int padding = (int)(g_2.i(10));
      button.setPadding(padding, padding, padding, padding);
      button.setTag(pairs.getKey());
      footerGroup.addView(button);

      if (first) {
        if (!it.hasNext()) {
          painter.paintSingle(button);
          button.setChecked(true);
        } else {
          painter.paintFirst(button);
          // Unlike FilterFooter, there is no initial selection here: the first button is always
          // checked.
          button.setChecked(true);
        }
        first = false;
      } else if (!it.hasNext()) {
        painter.paintLast(button);
      } else {
        painter.paintMiddle(button);
      }
    }
    footerGroup.setOnCheckedChangeListener(listener);

    // Fires on the main thread 350 ms after the buttons are added; the returned subscription is
    // not kept, so it cannot be cancelled from here.
    Completable.timer(350, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe(new LeadScannerActionRunnable(1, this, footerGroup));
  }

  public FooterRenderer() {
  }
}
