package app.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.velnevio.csievents.R;

import java.util.Map;

import app.util.StringUtils;

/**
 * Mutable settings gathered before building a FilterFooter; the colors start from resource values.
 */
public final class FilterFooterConfig {
    public ViewGroup parent;
    public View anchorView;
    public Map options;
    public RadioGroup.OnCheckedChangeListener listener;
    public int groupLayout = R.layout.filter_footer_group;
    public int buttonLayout = R.layout.filter_footer_radio_button;
    public int selectedColor;
    public int unselectedColor;
    public String selectedValue = null;
    public final Context context;
    public int maxLines = 1;
    public int radioStyle;

    public FilterFooterConfig(Context context) {
        this.context = context;
        selectedColor = context.getResources().getColor(R.color.ios_actionbar_button);
        unselectedColor = context.getResources().getColor(R.color.actionbar_background);
    }

    /**
     * An empty or unparsable color string leaves the earlier color in place rather than failing.
     */
    public void setUnselectedColor(String color) {
        if (StringUtils.isNotEmpty(color)) {
            try {
                this.unselectedColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // invalid color string: keep the current color
            }
        }
    }


    /**
     * Same rule as the unselected color: bad input keeps the current value.
     */
    public void setSelectedColor(String color) {
        if (StringUtils.isNotEmpty(color)) {
            try {
                this.selectedColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // invalid color string: keep the current color
            }
        }
    }
}
