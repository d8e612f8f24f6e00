/*
 * Base for home screen widget renderers: each subclass builds its View in createView, while the
 * shared methods size content from the widget's grid units, the orientation and the R.bool.islarge
 * resource. The constructor stores the grid, widget, conference, column and owner, and prepares
 * display options and an image loader. loadImage uses these to add a rounded, optionally bordered,
 * centre-cropped image to a container. The calculate* methods turn the widget's stored sizes,
 * scales and flags into heights, icon sizes and text sizes.
 */
package app.home.countdown;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.c_2;

import app.security.ChannelConstants;
import app.helpers.DeviceInfo;
import app.image2.ImageLoaderManager;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;
import app.booths.ui.CallbackAdapter;
import app.util.StringUtils;

@SuppressWarnings("deprecation")
public abstract class WidgetBehavior {

    public final ImageOptions displayOptions;
    public ImageLoaderManager imageLoader;
    /**
     * Column value; the divisor in calculateIconSize and the argument passed to the widget's own
     * width calculation.
     */
    public final int index;
    public final CallbackAdapter loadListener = new CallbackAdapter(4);
    public final Conference conference;
    public final ClickListenerProvider owner;
    public HomeScreenGrid gridOfWidget = null;
    public HomeScreenWidget widget = null;

    public WidgetBehavior(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int column, ClickListenerProvider owner) {
        this.imageLoader = ImageLoaderFactory.getFactory(0);
        c_2 b = new c_2();
        b.f = ImageScaleType.EXACTLY;
        ImageOptions options = new ImageOptions();
        options.displayOptions = null;
        options.displayOptions = new c_2(b);
        this.displayOptions = options;
        this.index = column;
        this.widget = widget;
        this.gridOfWidget = grid;
        this.conference = conference;
        this.owner = owner;
    }

    /**
     * Reads R.bool.islarge, which Android resolves per device configuration through resource
     * qualifiers.
     */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getBoolean(R.bool.islarge);
    }

    public abstract View createView(Context context);

    /**
     * n caps the image view width; listener decides whether loadListener receives the load
     * callbacks. The border is drawn only when hasBorder()'s test holds, and a positive radius is
     * applied equally to all four corners.
     */
    public final void loadImage(RelativeLayout container, int n, String location, boolean listener) {
        Context context = container.getContext();
        CustomRoundedImageView imageView = new CustomRoundedImageView(context);
        if (StringUtils.isNotEmpty(this.widget.getBorderColor()) && this.widget.getBorderWidth() > 0.0D) {
            imageView.setBorderWidth((float) this.widget.getBorderWidth());
            imageView.setBorderColor(DeviceInfo.parseColor(this.widget.getBorderColor()));
        }
        if (widget.getBorderRadius() > 0) {
            imageView.setCornerRadius(widget.getBorderRadius(), widget.getBorderRadius(), widget.getBorderRadius(), widget.getBorderRadius());
        }
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        imageView.setMaxWidth(n);
        imageView.setAdjustViewBounds(true);
        imageView.setCropToPadding(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (listener) {
            imageLoader.displayImageWithOptionsAndListener(imageView, location, displayOptions, loadListener);
        } else {
            imageLoader.displayImageWithOptions(imageView, location, displayOptions);
        }
        container.addView(imageView);
    }

    /**
     * Height is built from a column unit: the orientation-dependent base from g_2 minus (n + 1)
     * cell spacings, divided by n. Example with 12 columns, base 1000 and spacing 4: (1000 − 52) /
     * 12 = 79. A widget 6 wide and 2 high gets 2 × 79 = 158, and then 158 × 0.85 = 134.3 when not
     * in landscape rescale.
     */
    public final float calculateWidgetHeight(Context context) {
        // Phone portrait mode: small screen, not landscape, enabled on the grid and not suppressed by the widget
        boolean phonePortMode = (!isLargeScreen(context) && !ChannelConstants.isLandscape((Context) context)) && (context.getResources().getBoolean(R.bool.islarge) ? false : (this.gridOfWidget.isPhonePortModeOn() ? !(this.widget.isSuppressPhonePortMode()) : false));
        // Phone portrait mode halves the grid to 6 columns, so each unit is roughly twice as wide.
        int n = phonePortMode ? 6 : 12;
        
        
        // Large devices always get the landscape reduction; phones only when the widget allows it.
        boolean landscapeRescale = context.getResources().getBoolean(R.bool.islarge) ? true : this.widget.isPhoneLandscapeRescaleAllowed();
        float f = (ChannelConstants.isLandscape(context) ? (float) android.support.v4.media.session.g_2.p() : (float) android.support.v4.media.session.g_2.q()) - (this.gridOfWidget.getCellSpacing() * (float) (n + 1));
        float width = (f * (1.0F / (float) n));
        // Phone-specific width and height replace the generic ones only on non-large devices and
        // only when they are positive.
        float someWidth = (context.getResources().getBoolean(R.bool.islarge) || this.widget.getPhoneWidth() <= 0.0F) ? this.widget
                .getWidth() : this.widget.getPhoneWidth();
        float somHeight = (context.getResources().getBoolean(R.bool.islarge) || this.widget.getPhoneHeight() <= 0.0F) ? this.widget
                .getHeight() : this.widget.getPhoneHeight();
        // Height is stretched by width / n only for widgets wider than the grid, or at least 3.96
        // units wide in 6-column mode. It also needs the widget's phone rescale flag and is never
        // done for qrView, grabBag or countDown widgets or a GrabBag grid. Example: width 24 on 12
        // columns doubles the height.
        boolean resoleAllow =
                (someWidth > (float) n || (phonePortMode && someWidth >= (0.66D * (double) n))) && (("qrView".equals(this.widget.getType())
                        || "grabBag".equals(this.widget.getType()) || "countDown".equals(this.widget.getType())
                        || ("GrabBag".equals(this.widget.getHomeScreenGrid() == null ? null :
                        this.widget.getHomeScreenGrid().getGridType()))) ? false : this.widget.isPhoneRescaleAllowed());
        float f4 = (resoleAllow ? someWidth / (float) n : 1.0F);
        float calcWidth = (f4 * somHeight) * width;
        // The text scale multiplies the result for every type except iconView; a value that does
        // not parse as a float is ignored.
        if (StringUtils.isNotEmpty(this.widget.getHeightScale()) && !"iconView".equals(this.widget.getType())) {
            try {
                calcWidth *= Float.valueOf(this.widget.getHeightScale()).floatValue();
            } catch (NumberFormatException ignored) {
            }
        }

        // In landscape with rescale the height is multiplied by 0.6, or by 0.8 for a countDown
        // widget on a non-large device; otherwise it is multiplied by 0.85.
        return ChannelConstants.isLandscape(context) && landscapeRescale ? ((float) (calcWidth
                * (context.getResources().getBoolean(R.bool.islarge) || !("countDown".equals(this.widget.getType())) ? 0.6F : 0.8F)))
                : (float) (calcWidth * 0.85D);
    }

    /**
     * Computes (widget width / index) × the orientation-dependent base, truncated to int; for
     * example width 3, index 12 and base 1000 give 250.
     */
    public final int calculateIconSize(Context context) {
        int n1 = ChannelConstants.isLandscape(context) ? android.support.v4.media.session.g_2.p() : android.support.v4.media.session.g_2.q();
        float widgetWidth = this.getWidgetWidth(context);
        return (int) (widgetWidth / (float) index * n1);
    }

    /**
     * The dimension comes back in pixels, is scaled by the widget's phone font scale and is
     * divided by scaledDensity, giving a value in sp.
     */
    public final float calculateFontSize(Context context, String fontSize) {
        float f = context.getResources().getDimension(R.dimen.nav_icon_text);
        if ("big".equals(fontSize)) {
            f = context.getResources().getDimension(R.dimen.nav_icon_text_large);
        }

        f = widget.getPhoneFontScale() * f / context.getResources().getDisplayMetrics().scaledDensity;
        return f;
    }

    /**
     * Boosts are capped at 20. Without a background image, centre-justified widgets at least 3
     * wide get ×1.25, so a base of 16 returns exactly 20. With an image, a gradient gives ×1.4,
     * and otherwise this.widget wider than 3 gives ×1.4. For example, 15 × 1.4 = 21, which is
     * capped to 20.
     */
    public final float calculateTextSize(Context context, HomeScreenWidget w, boolean withoutBackgroundImage) {
        float fontSize = this.calculateFontSize(context, w.getFontSize());

        if (withoutBackgroundImage) {
            if (w.isCenterJustified() && w.getWidth() >= 3) {
                fontSize = 1.25f * fontSize;

                if (fontSize < 20f) {
                    return fontSize;
                } else {
                    return 20f;
                }
            }
        } else {
            if (w.isBgImageGradOn()) {
                fontSize = (float) (fontSize * 1.4);

                if (fontSize < 20f) {
                    return fontSize;
                } else {
                    return 20f;
                }
            }

            if (this.widget.getWidth() > 3) {
                fontSize = (float) (fontSize * 1.4);

                if (fontSize < 20f) {
                    return fontSize;
                } else {
                    return 20f;
                }
            }
        }

        return fontSize;
    }

    /**
     * Delegates to the widget's own width calculation, passing the column index and whether the
     * device is not large.
     */
    @SuppressWarnings("WeakerAccess")
    public final float getWidgetWidth(Context context) {
        int index = this.index;

        return this.widget.calculateWidgetWidth(index, !isLargeScreen(context));
    }

    /**
     * Same test loadImage uses before applying a border: a non-empty colour and a positive width.
     */
    public final boolean hasBorder() {
        return StringUtils.isNotEmpty(this.widget.getBorderColor()) && this.widget.getBorderWidth() > 0.0D;
    }
}
