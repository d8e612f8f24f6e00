package settings;

import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;

import java.util.regex.Pattern;

public final class TextBinder implements ViewBinder {
  public final EventScribeApplication app;

  public TextBinder() {
    app = EventScribeApplication.instance;
  }

  @Override
  public void bound(View view) {}

  @Override
  public void bind(View view, Object data, int position) {
    SettingItem item = (SettingItem) data;      // cast the list item to the data style
    TextView textView = (TextView) view;      // cast the view to a TextView
    textView.setText(item.text);                // and set the text to the data text

    //  Set the colors based on the item type (Email is blue, Logout is red)
    Pattern pattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
        Pattern.CASE_INSENSITIVE);
    String text = item.text;
    boolean email_match = pattern.matcher(text).matches();
    // Label comparisons ignore case. Text that matches nothing keeps the color the view already
    // has.
    if (email_match || app.getString(R.string.licenses).equalsIgnoreCase(text)) {
      textView.setTextColor(app.getColor(R.color.setting_blue_text_color));
    } else if (app.getString(R.string.logout_setting_label).equalsIgnoreCase(text)) {
      textView.setTextColor(app.getColor(R.color.setting_red_text_color));
    }
  }
}
