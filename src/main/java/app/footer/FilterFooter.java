/*
 * Builds a row of radio buttons from an options map, keys as view tags and values as labels, and
 * colours them through a FooterPainter chosen from radioStyle. A FilterFooterConfig or another
 * FilterFooter supplies the settings through the copying constructors. attach() inflates the group
 * layout, adds it to parent and places anchorView above it. Both attach methods end in populate,
 * which clears the group, adds the buttons, chooses the checked one and sets the listener again
 * only at the end.
 */
package app.footer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.csievents.R;

import java.util.Iterator;
import java.util.Map;

/**
 * Footer pinned to the bottom of a RelativeLayout parent, with one radio button per option entry.
 * Made with no arguments it is a builder whose fields are set one by one and then handed to
 * FilterFooter(FilterFooter), which fills a footer already in the layout (attach(footer, group)).
 */
public final class FilterFooter {

    public final ViewGroup parent;
    public final View anchorView;
    public Map options;
    public RadioGroup.OnCheckedChangeListener listener;
    public final int groupLayout;
    public final int buttonLayout;
    public int selectedColor;
    public final int unselectedColor;
    /**
     * Value or key of the option to check at first; when null, the first button is checked
     * instead.
     */
    public final String selectedValue;
    public Context context;
    /**
     * Line count each button is fixed to.
     */
    public final int maxLines;
    public final int radioStyle;

    public ViewGroup footerGroup;

    /** Colour of the checked button's fill; the config form uses the unselected colour. */
    public int textColor;
    public int layoutId;
    public int backgroundColor;
    public int mode;

    public FilterFooter() {
        this.parent = null;
        this.anchorView = null;
        this.groupLayout = R.layout.filter_footer_group;
        this.buttonLayout = R.layout.filter_footer_radio_button;
        this.unselectedColor = 0;
        this.selectedValue = null;
        this.maxLines = 1;
        this.radioStyle = 0;
    }

    /**
     * Copies a no-argument builder: its backgroundColor becomes the unselected colour, mode the
     * radio style and layoutId the button layout. parent, anchorView and selectedValue end up
     * null, so only attach(footer, group) suits the result.
     */
    public FilterFooter(FilterFooter builder) {
        this.context = builder.context;
        this.selectedColor = builder.selectedColor;
        this.textColor = builder.textColor;
        this.unselectedColor = builder.backgroundColor;
        this.radioStyle = builder.mode;
        this.groupLayout = builder.groupLayout;
        this.buttonLayout = builder.layoutId;
        this.parent = null;
        this.anchorView = null;
        this.options = builder.options;
        this.listener = builder.listener;
        this.selectedValue = null;
        this.maxLines = 1;
    }

    /**
     * Unlike the other copy, this one keeps parent, anchorView, selectedValue and maxLines, and
     * also uses the unselected colour as textColor.
     */
    public FilterFooter(FilterFooterConfig builder) {
        this.context = builder.context;
        this.selectedColor = builder.selectedColor;
        this.unselectedColor = builder.unselectedColor;
        this.radioStyle = builder.radioStyle;
        this.groupLayout = builder.groupLayout;
        this.buttonLayout = builder.buttonLayout;
        this.parent = builder.parent;
        this.anchorView = builder.anchorView;
        this.options = builder.options;
        this.listener = builder.listener;
        this.selectedValue = builder.selectedValue;
        this.maxLines = builder.maxLines;
        this.textColor = builder.unselectedColor;
    }

    /** Fills the footer that the layout already holds, and its radio group. */
    public void attach(ViewGroup footer, RadioGroup group) {
        populate(footer, group);
    }

    public void attach() {
        // Needs both context and parent; of the constructors, only the FilterFooterConfig one sets
        // parent.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so the layout params are supplied below when the group is added
        // to parent.
        footerGroup = (ViewGroup) mInflater.inflate(groupLayout, null);

        RadioGroup group = footerGroup.findViewById(R.id.footer_filter_group);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(footerGroup, layoutParams);

        if (anchorView != null) {
            // The cast requires anchorView to be a child laid out by a RelativeLayout.
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) anchorView.getLayoutParams();
            // Keeps anchorView from being drawn under the footer; this relies on the group layout
            // giving its root view an id.
            params.addRule(RelativeLayout.ABOVE, footerGroup.getId());
            anchorView.setLayoutParams(params);
        }

        populate(footerGroup, group);
    }

    public void populate(ViewGroup footer, RadioGroup footerGroup) {
        LayoutInflater mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final FooterPainter painter = com.bumptech.glide.d_2.c(
                radioStyle,
                context,
                selectedColor,
                textColor,
                unselectedColor
        );
        painter.paintFooter(footer);

        /*
         * Set footer options
         */
        RadioButton button;
        // Removing the old buttons and the listener first lets populate run again on the same
        // group without duplicating buttons, and the setChecked calls below do not reach the
        // listener.
        footerGroup.removeAllViews();
        footerGroup.setOnCheckedChangeListener(null);
        Iterator it = options.entrySet().iterator();
        boolean first = true;
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            // An entry with an empty key gets no button.
            if (((String)pairs.getKey()).isEmpty()) {
                continue;
            }
            button = (RadioButton) mInflater.inflate(buttonLayout, footerGroup, false);
            button.setText((CharSequence)pairs.getValue());
            button.setLines(maxLines);
            // Width scales with label length. With a footer_txt_width of 90 px, "Map" (3 chars)
            // gives 90 × 0.67 = 60.3, cast to 60; "Speakers & Staff" (16 chars) gives 130.5, cast
            // to 130. Lengths from 7 to 11 keep 90, unless the label is "Activity" in any case.
            float bWidth = context.getResources().getDimension(R.dimen.footer_txt_width);
            if (((String)pairs.getValue()).length() < 7) {
                bWidth *= 0.67;
            } else if (((String)pairs.getValue()).length() > 11 || ((String)pairs.getValue()).equalsIgnoreCase("Activity")) {
                bWidth *= 1.45;
            }
            button.setWidth((int) bWidth);
            // The key, not the label, is stored as the tag.
            button.setTag(pairs.getKey());
            footerGroup.addView(button);

            // The first button is checked by default only when no selectedValue is given; a lone
            // button is checked in every case.
            if (first) {
                if (!it.hasNext()) {
                    painter.paintSingle(button);
                    button.setChecked(true);
                } else {
                    painter.paintFirst(button);
                    if (selectedValue == null) {
                        button.setChecked(true);
                    }
                }
                first = false;
            } else if (!it.hasNext()) {
                painter.paintLast(button);
            } else {
                painter.paintMiddle(button);
            }

            /*check if this is the selected value*/
            if (selectedValue != null && selectedValue.equals(pairs.getValue())) {
                // selectedValue may name either an option's label or its key; a match checks that
                // button after any default check made above.
                button.setChecked(true);
            } else if (selectedValue != null && selectedValue.equals(pairs.getKey())) {
                button.setChecked(true);
            }
        }
        // Set only after every button is in place, so the listener sees later changes rather than
        // the setup.
        footerGroup.setOnCheckedChangeListener(listener);
    }

}
