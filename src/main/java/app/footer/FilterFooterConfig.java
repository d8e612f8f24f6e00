/*
 * Collects the settings for a FilterFooter before it is built: parent and anchor views, the
 * options map, the listener, layouts, colours, the initial selection, the line count and the radio
 * style. The colours start from two app colour resources and can be replaced from colour strings.
 */
package app.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.velnevio.csievents.R;

import java.util.Map;

import app.util.StringUtils;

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
        // These defaults are read once here from the app's colour resources.
        selectedColor = context.getResources().getColor(R.color.ios_actionbar_button);
        unselectedColor = context.getResources().getColor(R.color.actionbar_background);
    }

    /**
     * A null or empty string leaves the colour unchanged. Otherwise Color.parseColor reads forms
     * such as "#FF0000", which gives 0xFFFF0000, or "#80FF0000" with alpha.
     */
    public FilterFooterConfig setUnselectedColor(String color) {
        if (StringUtils.isNotEmpty(color)) {
            try {
                this.unselectedColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // invalid color string: keep the current color
            }
        }
        return this;
    }


    /**
     * Uses the same parsing rules as setUnselectedColor, applied to the selected colour.
     */
    public FilterFooterConfig setSelectedColor(String color) {
        if (StringUtils.isNotEmpty(color)) {
            try {
                this.selectedColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // invalid color string: keep the current color
            }
        }
        return this;
    }

    // The setters below return the config, so a caller can chain them.
    public FilterFooterConfig setRadioStyle(int radioStyle) {
        this.radioStyle = radioStyle;
        return this;
    }

    public FilterFooterConfig setRadioSelectChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public FilterFooterConfig setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public FilterFooterConfig setParent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public FilterFooterConfig setOptions(Map options) {
        this.options = options;
        return this;
    }

    /**
     * Matched against both the option values and the option keys when the footer is populated.
     */
    public FilterFooterConfig setInitialFilter(String selectedValue) {
        this.selectedValue = selectedValue;
        return this;
    }
}
