/*
 * Builds the home-screen view for a countdown widget and picks one of two layouts from viewType.
 * Layout 0 stacks an optional background image, an optional bottom gradient, a horizontal row of
 * countdown cells and an optional HTML heading inside a RelativeLayout, then adds a rounded
 * background with an optional border. Each cell comes from createCountdownView, which posts its
 * own CountdownTicker toward the widget's unix start and registers the shared listener field, so
 * that field must be set before any cell is built. Every other viewType builds a header, body and
 * footer message layout whose body LinearLayout is filled later by a posted LayoutRunnable.
 */
package app.home.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.SearchTextWatcher;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;
import countdown.CountdownTextView;
import countdown.CountdownTicker;
import app.helpers.DeviceInfo;
import format.CountdownUnitFormatter;
import app.ui.ConferenceHelper;
import app.support2.AppHooks;
import runnables.LayoutRunnable;
import timing.CountdownFormatter;
import app.ui.touch.ColorTouchListener;
import app.util.StringUtils;
import app.helpers.DeviceInfo;

/**
 * Relies on the widget, gridOfWidget and owner fields and on the sizing, image and border helpers
 * inherited from WidgetBehavior.
 */
public final class HomeCountdownViewFactory extends WidgetBehavior {
    /**
     * Chooses the layout in createView: 0 builds the countdown, and any other value falls through
     * to the message layout.
     */
    public final int viewType;

    public HomeCountdownViewFactory(HomeScreenGrid homeScreenGrid, HomeScreenWidget homeScreenWidget, Conference conference, int index, ClickListenerProvider clickListenerProvider, int viewType) {
        super(homeScreenGrid, homeScreenWidget, conference, index, clickListenerProvider);
        this.viewType = viewType;
    }

    /**
     * Holds the SearchTextWatcher created in layout 0, which createView casts and adds to every
     * countdown cell as a text-changed listener.
     */
    public Object listener;

    @Override
    public final View createView(Context context) {
        // The owner supplies the click listener for the widget; both branches ask it for one
        // through getClickListener.
        ClickListenerProvider clickListenerProvider = this.owner;
        switch (viewType) {
            case 0: {
                RelativeLayout create = new RelativeLayout(context);
                if (StringUtils.isNotEmpty(this.widget.getAccessibilityLabel())) {
                    // This description is built once, from the heading and the time left at this
                    // moment, even though the check is on the accessibility label. A null heading
                    // is treated as empty inside buildCountdownText.
                    create.setContentDescription(buildCountdownText());
                }
                // Must be assigned before the createCountdownView calls below, because each cell
                // casts and registers this field when it is created.
                listener = new SearchTextWatcher(2, this, create);
                // A width of 0 with a weight makes the TableRow split its width among widgets in
                // proportion to their weights, while the height stays fixed at the calculated
                // value.
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, (int) this.calculateWidgetHeight(context));
                layoutParams.weight = this.getWidgetWidth(context);
                create.setLayoutParams(layoutParams);
                int calculateIconSize = this.calculateIconSize(context);
                // A background image is loaded only when bgImage is set; on screens where the
                // islarge flag is false, the phone image is used instead if one exists. Both URLs
                // are the grid's image base URL, a slash and the file name.
                if (StringUtils.isNotEmpty(this.widget.getBgImage())) {
                    if (!context.getResources().getBoolean(R.bool.islarge) && StringUtils.isNotEmpty(this.widget.getBackgroundPhoneImage())) {
                        this.loadImage(create, calculateIconSize, this.gridOfWidget.getImageBaseUrl() + "/" + this.widget.getBackgroundPhoneImage(), false);
                    } else {
                        this.loadImage(create, calculateIconSize, this.gridOfWidget.getImageBaseUrl() + "/" + this.widget.getBgImage(), false);
                    }
                }
                // The gradient spans the full width (-1, MATCH_PARENT), wraps its height (-2) and
                // is pinned to the parent's bottom by rule 12, ALIGN_PARENT_BOTTOM.
                if (this.widget.isBgImageGradOn()) {
                    Context context2 = create.getContext();
                    RoundedImageView roundedImageView = new RoundedImageView(context2);
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
                    layoutParams2.addRule(12);
                    roundedImageView.setLayoutParams(layoutParams2);
                    roundedImageView.setImageDrawable(ContextCompat.getDrawable(context2, R.drawable.bottom_gradient));
                    roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // only the bottom corners follow the widget's border radius
                    roundedImageView.setCornerRadius(
                            0.0f,
                            0.0f,
                            (float) this.widget.getBorderRadius(),
                            (float) this.widget.getBorderRadius());
                    if (this.hasBorder()) {
                        int borderWidth = (int) (this.widget.getBorderWidth() * 2.0d);
                        roundedImageView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                    }
                    create.addView(roundedImageView);
                }
                RelativeLayout relativeLayout = create;
                Context context3 = relativeLayout.getContext();
                LinearLayout linearLayout = new LinearLayout(context3);
                // This id lets the heading be anchored above the row with rule 2, ABOVE.
                linearLayout.setId(R.id.countDownHolder);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams3.addRule(12);
                linearLayout.setGravity(1);
                int dimensionPixelSize = relativeLayout.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
                // The bottom margin is twice the border width converted from dp (unit 1) to pixels
                // when there is a border, and triple_spacer otherwise.
                layoutParams3.setMargins(0, 0, 0, this.hasBorder() ? (int) TypedValue.applyDimension(1, (float) (this.widget.getBorderWidth() * 2.0), relativeLayout.getContext().getResources().getDisplayMetrics()) : dimensionPixelSize);
                linearLayout.setLayoutParams(layoutParams3);
                linearLayout.setOrientation(0);
                // i4 starts as 3, Gravity.LEFT, which is kept only for a "left" heading
                // justification; z records whether any unit cell was added.
                int i4 = 3;
                boolean z = false;
                // Cells are added in the fixed order days, hours, minutes, seconds, each with its
                // own formatter, and all of them count toward the same unixStart.
                if (this.widget.isDaysDisplayed()) {
                    linearLayout.addView(this.createCountdownView(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.days), new CountdownUnitFormatter(17), this.widget.getUnixStart()));
                    z = true;
                }
                if (this.widget.isHoursDisplayed()) {
                    linearLayout.addView(this.createCountdownView(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.hours), new ConferenceHelper(), this.widget.getUnixStart()));
                    z = true;
                }
                if (this.widget.isMinsDisplayed()) {
                    linearLayout.addView(this.createCountdownView(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.minutes), new AppHooks(17), this.widget.getUnixStart()));
                    z = true;
                }
                if (this.widget.isSecsDisplayed()) {
                    linearLayout.addView(this.createCountdownView(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.seconds), new CountdownUnitFormatter(18), this.widget.getUnixStart()));
                    z = true;
                }
                // z stays false only when all four display flags are off.
                if (!z) {
                    // invisible placeholder keeps the row's size when no unit is shown
                    CountdownTextView createCountdownView = this.createCountdownView(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.days), new CountdownUnitFormatter(17), this.widget.getUnixStart());
                    createCountdownView.setVisibility(View.INVISIBLE);
                    linearLayout.addView(createCountdownView);
                }
                // The row is hidden from accessibility services, so in this layout only the
                // container's content description speaks the countdown.
                linearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                LinearLayout linearLayout2 = linearLayout;
                // In round mode 1 every cell gets the rounded-bottom shape. In mode 2 only the
                // first cell gets the bottom-left shape and the last gets the bottom-right one, so
                // a single cell ends with the right shape. Other modes keep the flat ColorDrawable
                // set in createCountdownView.
                if (1 == this.widget.getRoundMode()) {
                    for (int i5 = 0; i5 < linearLayout2.getChildCount(); i5++) {
                        View childAt = linearLayout2.getChildAt(i5);
                        GradientDrawable gradientDrawable = (GradientDrawable) linearLayout2.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom);
                        if (gradientDrawable != null) {
                            // -1 is the default ARGB int for opaque white and is used when the
                            // sub-widget background color cannot be parsed.
                            gradientDrawable.setColor(DeviceInfo.parseColorOrDefault(-1, this.widget.getSubWidgetBgColor()));
                            childAt.setBackground(gradientDrawable);
                        }
                    }
                } else if (2 == this.widget.getRoundMode() && linearLayout2.getChildCount() > 0) {
                    View childAt2 = linearLayout2.getChildAt(0);
                    GradientDrawable gradientDrawable2 = (GradientDrawable) linearLayout2.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_left);
                    if (gradientDrawable2 != null) {
                        gradientDrawable2.setColor(DeviceInfo.parseColorOrDefault(-1, this.widget.getSubWidgetBgColor()));
                        childAt2.setBackground(gradientDrawable2);
                    }
                    View childAt3 = linearLayout2.getChildAt(linearLayout2.getChildCount() - 1);
                    GradientDrawable gradientDrawable3 = (GradientDrawable) linearLayout2.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_right);
                    if (gradientDrawable3 != null) {
                        gradientDrawable3.setColor(DeviceInfo.parseColorOrDefault(-1, this.widget.getSubWidgetBgColor()));
                        childAt3.setBackground(gradientDrawable3);
                    }
                }
                relativeLayout.addView(linearLayout2);
                // The heading is anchored above countDownHolder. Its justification maps "left" to
                // 3 (LEFT), "right" to 5 (RIGHT) and anything else, including null, to 1
                // (CENTER_HORIZONTAL).
                if (StringUtils.isNotEmpty(this.widget.getHeading())) {
                    Context context4 = relativeLayout.getContext();
                    TextView textView = new TextView(context4);
                    textView.setTextColor(DeviceInfo.parseColorOrDefault(-16777216, this.widget.getHeadingColor()));
                    RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -1);
                    layoutParams4.addRule(2, R.id.countDownHolder);
                    if (!"left".equals(this.widget.getHeadingJustification())) {
                        i4 = "right".equals(this.widget.getHeadingJustification()) ? 5 : 1;
                    }
                    // "top" or any unrecognised location adds no rule; "bottom" adds
                    // ALIGN_PARENT_BOTTOM (12), and "center" adds CENTER_VERTICAL (15) with -1
                    // meaning true.
                    if (!"top".equals(this.widget.getHeadingLocation())) {
                        if ("bottom".equals(this.widget.getHeadingLocation())) {
                            layoutParams4.addRule(12);
                        } else if ("center".equals(this.widget.getHeadingLocation())) {
                            layoutParams4.addRule(15, -1);
                        }
                    }
                    // A left or right icon justification replaces the params entirely with
                    // wrap-content width. That drops the ABOVE and location rules and places the
                    // text RIGHT_OF (1) or LEFT_OF (0) homeScreenIconId.
                    if ("left".equals(this.widget.getIconJustification())) {
                        layoutParams4 = new RelativeLayout.LayoutParams(-2, -1);
                        layoutParams4.addRule(1, R.id.homeScreenIconId);
                    } else if ("right".equals(this.widget.getIconJustification())) {
                        layoutParams4 = new RelativeLayout.LayoutParams(-2, -1);
                        layoutParams4.addRule(0, R.id.homeScreenIconId);
                    }
                    // The horizontal justification is ORed with 16, CENTER_VERTICAL; with no icon
                    // justification set, "right" gives 5 | 16 = 21.
                    textView.setGravity(i4 | 16);
                    int dimensionPixelSize2 = relativeLayout.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
                    // Side margins are triple_spacer, or the border width converted from dp when
                    // the widget has a border.
                    if (this.hasBorder()) {
                        dimensionPixelSize2 = (int) TypedValue.applyDimension(1, (float) this.widget.getBorderWidth(), relativeLayout.getContext().getResources().getDisplayMetrics());
                    }
                    layoutParams4.setMargins(dimensionPixelSize2, 0, dimensionPixelSize2, 0);
                    textView.setLayoutParams(layoutParams4);
                    String heading = this.widget.getHeading();
                    textView.setId(R.id.homeScreenCaptionId);
                    // The heading always goes through Html.fromHtml, so markup in it is rendered;
                    // bold only wraps it in a b tag.
                    if (this.widget.isBold()) {
                        textView.setText(Html.fromHtml("<b>" + heading + "</b>"));
                    } else {
                        textView.setText(Html.fromHtml(heading));
                    }
                    // The computed size is truncated to an int and applied in sp (unit 2).
                    textView.setTextSize(2, (int) this.calculateFontSize(relativeLayout.getContext(), this.widget.getFontSize()));
                    if (this.widget.isHeadingShadow()) {
                        // A shadow with radius 25, offset 10 px right and 10 px down, drawn in
                        // black.
                        textView.setShadowLayer(25.0f, 10.0f, 10.0f, Color.BLACK);
                    }
                    relativeLayout.addView(textView);
                }
                // The rounded fill uses the widget's border radius, and a stroke at twice the
                // border width is added only when hasBorder is true.
                if (StringUtils.isNotEmpty(this.widget.getBgRGBA())) {
                    String bgRGBA = this.widget.getBgRGBA();
                    GradientDrawable gradientDrawable4 = new GradientDrawable();
                    gradientDrawable4.setCornerRadius((float) this.widget.getBorderRadius());
                    int w = DeviceInfo.parseColor(bgRGBA);
                    gradientDrawable4.setColor(w);
                    if (this.hasBorder()) {
                        gradientDrawable4.setStroke((int) (this.widget.getBorderWidth() * 2.0d), DeviceInfo.parseColor(this.widget.getBorderColor()));
                    }
                    relativeLayout.setBackground(gradientDrawable4);
                    // The touch listener receives the fill as an eight-digit ARGB hex string, so
                    // 0xFF336699 becomes "#FF336699".
                    relativeLayout.setOnTouchListener(new ColorTouchListener(String.format("#%08X", w), 1));
                }
                // Layout 0 installs the click listener whether or not a background color was set.
                relativeLayout.setOnClickListener(clickListenerProvider.getClickListener(this.widget));
                return relativeLayout;
            }
            default: {
                RelativeLayout create2 = new RelativeLayout(context);
                // Here the label itself becomes the description, unlike layout 0, which speaks a
                // generated countdown summary.
                if (StringUtils.isNotEmpty(this.widget.getAccessibilityLabel())) {
                    create2.setContentDescription(this.widget.getAccessibilityLabel());
                }
                int calculateWidgetHeight = (int) this.calculateWidgetHeight(context);
                float widgetWidth = this.getWidgetWidth(context);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, calculateWidgetHeight);
                layoutParams.weight = widgetWidth;
                create2.setLayoutParams(layoutParams);
                if (StringUtils.isNotEmpty(this.widget.getHeading())) {
                    Context context5 = create2.getContext();
                    TextView textView2 = new TextView(context5);
                    // Color.parseColor throws on a string it cannot parse, so this branch needs a
                    // valid heading color, unlike layout 0's parseColorOrDefault.
                    textView2.setTextColor(Color.parseColor(this.widget.getHeadingColor()));
                    RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -2);
                    // These margins are raw pixels, not dp.
                    layoutParams5.setMargins(5, 5, 5, 15);
                    textView2.setGravity("left".equals(this.widget.getHeadingJustification()) ? 3 : "right".equals(this.widget.getHeadingJustification()) ? 5 : 1);
                    textView2.setLayoutParams(layoutParams5);
                    textView2.setId(R.id.homeScreenMessageHeaderId);
                    // Only the bold path interprets HTML; a plain heading is shown as literal
                    // text.
                    if (this.widget.isHeadingIsBold()) {
                        textView2.setText(Html.fromHtml("<b>" + this.widget.getHeading() + "</b>"));
                    } else {
                        textView2.setText(this.widget.getHeading());
                    }
                    // "big" selects standard_text_large, and anything else selects standard_text;
                    // unit 0 is pixels because getDimension already returns pixels.
                    if ("big".equals(this.widget.getHeadingFontSize())) {
                        textView2.setTextSize(0, create2.getContext().getResources().getDimension(R.dimen.standard_text_large));
                    } else {
                        textView2.setTextSize(0, create2.getContext().getResources().getDimension(R.dimen.standard_text));
                    }
                    create2.addView(textView2);
                }
                if (StringUtils.isNotEmpty(this.widget.getFooter())) {
                    Context context6 = create2.getContext();
                    TextView textView3 = new TextView(context6);
                    textView3.setTextColor(Color.parseColor(this.widget.getFooterColor()));
                    // The footer is 80 px tall, sits at the parent's bottom and centres its text
                    // (gravity 17).
                    RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, 80);
                    layoutParams6.setMargins(5, 5, 5, 5);
                    layoutParams6.addRule(12);
                    textView3.setGravity(17);
                    textView3.setLayoutParams(layoutParams6);
                    textView3.setId(R.id.homeScreenMessageFooterId);
                    if (this.widget.isFooterIsBold()) {
                        textView3.setText(Html.fromHtml("<b>" + this.widget.getFooter() + "</b>"));
                    } else {
                        textView3.setText(this.widget.getFooter());
                    }
                    if (StringUtils.isNotEmpty(this.widget.getFooterBgColor())) {
                        int parseColor = Color.parseColor(this.widget.getFooterBgColor());
                        textView3.setBackground(new ColorDrawable(parseColor));
                        textView3.setOnTouchListener(new ColorTouchListener(String.format("#%08X", parseColor), 0));
                    }
                    textView3.setTextSize(0, create2.getContext().getResources().getDimension(R.dimen.standard_text));
                    // The widget's action is set to 8 before the click listener is fetched, and
                    // the container becomes clickable only when a footer exists.
                    this.widget.setAction(8);
                    create2.setOnClickListener(clickListenerProvider.getClickListener(this.widget));
                    create2.addView(textView3);
                }
                // The body fills the space BELOW (3) the header and ABOVE (2) the footer. Each
                // rule is added only when that view was actually added, so no rule points at an id
                // with no view.
                boolean r = StringUtils.isNotEmpty(this.widget.getHeading());
                boolean r2 = StringUtils.isNotEmpty(this.widget.getFooter());
                RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -1);
                if (r) {
                    layoutParams7.addRule(3, R.id.homeScreenMessageHeaderId);
                }
                if (r2) {
                    layoutParams7.addRule(2, R.id.homeScreenMessageFooterId);
                }
                layoutParams7.setMargins(15, 5, 15, 5);
                Context context7 = create2.getContext();
                LinearLayout linearLayout3 = new LinearLayout(context7);
                // Gravity 80 is BOTTOM, so the vertical body content settles at the bottom of its
                // area.
                linearLayout3.setGravity(80);
                linearLayout3.setOrientation(1);
                linearLayout3.setLayoutParams(layoutParams7);
                // The body is filled by the LayoutRunnable when the view's message queue runs it,
                // which is after this method has returned.
                linearLayout3.post(new LayoutRunnable(6, this, linearLayout3));
                create2.addView(linearLayout3);
                // This layout uses a flat color with no corner radius or border stroke.
                if (StringUtils.isNotEmpty(this.widget.getBgRGBA())) {
                    int parseColor2 = DeviceInfo.parseColor(this.widget.getBgRGBA());
                    create2.setBackground(new ColorDrawable(parseColor2));
                    create2.setOnTouchListener(new ColorTouchListener(String.format("#%08X", parseColor2), 0));
                }
                return create2;
            }
        }
    }

    /**
     * Builds the spoken summary from whole seconds left until getUnixStart. Days are the floor of
     * the total; hours are total hours minus days times 24, and minutes are total minutes minus
     * the whole days and hours. Each part is clamped at 0, so a start time in the past gives 0 0
     * 0. For example, 93,784 seconds gives 1 day, 26 − 24 = 2 hours and 1563 − 1440 − 120 = 3
     * minutes. Seconds are left out, and any periods are removed from the heading.
     */
    public String buildCountdownText() {
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        long unixStart = this.widget.getUnixStart() - currentTimeMillis;
        long days = (long) ((int) Math.max(TimeUnit.SECONDS.toDays(unixStart), 0L));
        long hours = (long) ((int) Math.max(TimeUnit.SECONDS.toHours(unixStart) - ((int) TimeUnit.SECONDS.toDays(unixStart)) * 24, 0L));
        long minutes = (long) ((int) Math.max((TimeUnit.SECONDS.toMinutes(unixStart) - TimeUnit.DAYS.toMinutes((int) TimeUnit.SECONDS.toDays(unixStart))) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(unixStart) - TimeUnit.DAYS.toHours((int) TimeUnit.SECONDS.toDays(unixStart))), 0L));
        StringBuilder sb = new StringBuilder(this.widget.getHeading() == null ? "" : this.widget.getHeading().replace(".", ""));
        sb.append(" ");
        sb.append(days + " days");
        sb.append(" ");
        sb.append(hours + " hours");
        sb.append(" ");
        sb.append(minutes + " minutes");
        return sb.toString();
    }

    /**
     * Each cell gets its own no-argument Handler, which binds to the calling thread's Looper, so
     * this must run on a Looper thread such as the main thread. The ticker is posted at once and
     * receives the view, target time, formatter and label. Widths come from
     * countdown_textview_width, the spacer value is used for both horizontal margins and vertical
     * padding, and the colors default to black text on white. The cell also registers
     * this.listener as a text watcher, which is why that field has to be set first.
     */
    public CountdownTextView createCountdownView(
            RelativeLayout relativeLayout,
            String label,
            CountdownFormatter formatter,
            long unixStart) {
        CountdownTextView countdownView = new CountdownTextView(relativeLayout.getContext());
        countdownView.handler = new Handler();
        countdownView.ticker = new CountdownTicker(countdownView, unixStart, formatter, label, 0);
        countdownView.handler.post(countdownView.ticker);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) relativeLayout.getContext().getResources().getDimension(R.dimen.countdown_textview_width), -2);
        int dimension = (int) relativeLayout.getContext().getResources().getDimension(R.dimen.spacer);
        layoutParams.setMargins(dimension, 0, dimension, 0);
        countdownView.setLayoutParams(layoutParams);
        countdownView.setPadding(0, dimension, 0, dimension);
        countdownView.setTextColor(DeviceInfo.parseColorOrDefault(-16777216, this.widget.getSubWidgetFgColor()));
        countdownView.setBackground(new ColorDrawable(DeviceInfo.parseColorOrDefault(-1, this.widget.getSubWidgetBgColor())));
        countdownView.setGravity(1);
        countdownView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        countdownView.addTextChangedListener((SearchTextWatcher) this.listener);
        return countdownView;
    }


}
