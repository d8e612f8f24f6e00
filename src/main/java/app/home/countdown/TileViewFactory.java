/*
 * Turns one HomeScreenWidget configuration into an Android view for a home-screen tile. createView
 * picks one of eight builders by tileType. Each builder starts a RelativeLayout and, in most
 * cases, gives it TableRow.LayoutParams with zero width and a weight from getWidgetWidth, so tiles
 * share a row in proportion to their weights. It then layers images, headings and a background on
 * that layout. The inherited widget, gridOfWidget, conference, index and owner supply all input,
 * and most remote images go through imageLoader2 with displayOptions2 at URLs of the form grid
 * image base URL, slash, configured name. Only the five-argument constructor assigns imageLoader2
 * and displayOptions2, so they must hold values before a builder loads an image.
 */
package app.home.countdown;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.BlurBackgroundEvent;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionJson;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import app.helpers.DeviceInfo;
import app.dao.EventEntityDao;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;
import app.image2.ImageLoaderManager;
import app.view.ViewStyler;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.security.ChannelConstants;
import app.util.StringUtils;
import app.ui.touch.ColorTouchListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Every builder reads the same inherited per-tile state and builds a fresh view tree on each call,
 * so createView can run again, for example after an orientation change, without reusing views.
 */
public class TileViewFactory extends WidgetBehavior {

    /**
     * Chooses the builder in createView: 0 HTML, 1 two containers, 2 full container, 3 icon, 4
     * image, 5 mission, 6 profile, and any other value the QR tile. The five-argument constructor
     * fixes it at 4.
     */
    public final int tileType;

    /**
     * Loader behind every displayImage call in this class; it is assigned only in the
     * five-argument constructor.
     */
    public ImageLoaderManager imageLoader2;

    /**
     * Display options passed with most image loads; the five-argument constructor builds them with
     * ImageScaleType.EXACTLY.
     */
    public ImageOptions displayOptions2;

    /**
     * Stores the requested tile type after passing the other arguments to WidgetBehavior. It does
     * not assign imageLoader2 or displayOptions2, so a caller using this constructor must set both
     * public fields before createView reaches any builder that loads an image.
     */
    public TileViewFactory(HomeScreenGrid paramGrid,
            HomeScreenWidget paramWidget,
            Conference paramConference,
            int paramInt, ClickListenerProvider paramProvider,
            int tileType) {
        super(paramGrid, paramWidget, paramConference, paramInt,
                paramProvider);
        this.tileType = tileType;
    }

    /**
     * Builds one text cell of a subwidget row in the HTML tile. The cell gets zero width and a
     * weight equal to the subwidget's scaleWidth, so cells divide the row by weight: scaleWidth
     * values 0.25 and 0.75 give a quarter and three quarters of the row width.
     */
    public static TextView createSubwidgetText(Context context, Subwidget subwidget) {
        TextView subwidgetTextView = new TextView(context);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
        // heading color must be a form it accepts, such as "#RRGGBB".
        subwidgetTextView.setTextColor(Color.parseColor(subwidget.getHeadingColor()));
        // This plain text is replaced further down by the bold-aware assignment, so only that
        // later call decides what is shown.
        subwidgetTextView.setText(subwidget.getHeading());

        LinearLayout.LayoutParams lllp2 =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lllp2.weight = subwidget.getScaleWidth();

        // Horizontal placement: "left" and "right" map directly, and any other value, including
        // null, centres the text.
        int gravity;
        if ("left".equals(subwidget.getHeadingJustification())) {
            gravity = Gravity.LEFT;
        } else if ("right".equals(subwidget.getHeadingJustification())) {
            gravity = Gravity.RIGHT;
        } else {
            gravity = Gravity.CENTER_HORIZONTAL;
        }

        // Vertical placement is added to the horizontal gravity. "top" adds nothing. "bottom" adds
        // BOTTOM. "center" or a null location adds CENTER_VERTICAL. Any other string adds nothing,
        // so the text keeps the TextView's default vertical placement.
        if (!"top".equals(subwidget.getHeadingLocation())) {
            if ("bottom".equals(subwidget.getHeadingLocation())) {
                gravity = gravity | Gravity.BOTTOM;
            } else if ("center".equals(subwidget.getHeadingLocation())
                    || subwidget.getHeadingLocation() == null) {
                gravity = gravity | Gravity.CENTER_VERTICAL;
            }
        }

        subwidgetTextView.setGravity(gravity);
        subwidgetTextView.setLayoutParams(lllp2);
        // Every subwidget text reuses the caption id. findViewById returns the first match in the
        // tree, so lookups by this id are not unique once several cells exist.
        subwidgetTextView.setId(R.id.homeScreenCaptionId);
        // Only the bold path runs the heading through Html.fromHtml. In the non-bold path, markup
        // in the heading shows as literal characters.
        if (subwidget.isBold()) {
            subwidgetTextView.setText(Html.fromHtml("<b>" + subwidget.getHeading() + "</b>"));
        } else {
            subwidgetTextView.setText(subwidget.getHeading());
        }
        // Sizes are taken in pixels from dimension resources, so they already follow screen
        // density. Only the exact string "big" selects the large size.
        if ("big".equals(subwidget.getFontSize())) {
            subwidgetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.tile_custom_text_size_large));
        } else {
            subwidgetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.tile_custom_text_size));
        }
        return subwidgetTextView;
    }

    @Override
    public View createView(Context context) {
        // Unknown tile types do not fail: the default branch builds the QR tile for any value
        // other than 0 to 6, including negatives.
        switch (tileType) {
            case 0:
                return buildHtmlTile(context);
            case 1:
                return buildTwoContainersTile(context);
            case 2:
                return buildFullContainerTile(context);
            case 3:
                return buildIconTile(context);
            case 4:
                return buildImageTile(context);
            case 5:
                return buildMissionTile(context);
            case 6:
                return buildProfileTile(context);
            default:
                return buildQRCodeTile(context);
        }
    }

    /**
     * Builds a tile that is mostly one image chosen by orientation, with an optional plain colour
     * behind it. A full-screen widget fills both dimensions and spans index columns. Otherwise the
     * tile height comes from calculateWidgetHeight, unless the width equals index, in which case
     * it fills the row height.
     */
    private View buildFullContainerTile(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;
        HomeScreenGrid grid = gridOfWidget;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            layout.setContentDescription(widget.getAccessibilityLabel());
        }

        TableRow.LayoutParams vParams;
        if (widget.isFullScreen()) {
            vParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT);
            // The column span reuses index, the same inherited value that non-full-screen tiles
            // compare their width with.
            vParams.span = index;
        } else {
            int tileheight = (int) calculateWidgetHeight(context);
            float tilewidth = getWidgetWidth(context);

            // Exact float equality with index. For example, with index 4, a width of 4.0 gives a
            // MATCH_PARENT height that follows the row, while 3.5 gives the fixed computed height.
            if (tilewidth == index) {
                vParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
            } else {
                vParams = new TableRow.LayoutParams(0, tileheight);
            }

            // The weight is the tile width itself, so two tiles of widths 1 and 3 in one row get a
            // quarter and three quarters of the row.
            vParams.weight = tilewidth;
        }
        layout.setLayoutParams(vParams);

        // An image view is created when either orientation has an image name, but the name
        // actually loaded is picked from the current orientation alone.
        if (StringUtils.isNotEmpty(widget.getLandImage())
                || StringUtils.isNotEmpty(widget.getPortImage())) {
            CustomRoundedImageView myBitmap = new CustomRoundedImageView(layout.getContext());

            // The same radius is applied to all four corners, so the image is clipped to match the
            // rounded tile outline used elsewhere.
            float cornerRadius = widget.getBorderRadius();
            myBitmap.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

            // A border is drawn only when both a colour string is present and the width is
            // positive. A zero width with a colour, or a colour-less width, draws nothing.
            if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0.0) {
                myBitmap.setBorderWidth((float) widget.getBorderWidth());
                myBitmap.setBorderColor(DeviceInfo.parseColor(widget.getBorderColor()));
            }
            myBitmap.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // ImageView honours setMaxWidth and setMaxHeight only when adjustViewBounds is true,
            // which is set a few steps further down.
            myBitmap.setMaxWidth(calculateIconSize(layout.getContext()));

            // the image may use the screen height minus the header bars and the status bar
            Context imageContext = layout.getContext();
            // deviceHeight and screenSize come from two helper calls whose roles swap with
            // orientation. The two orientation tests here and below use different APIs.
            int deviceHeight = ChannelConstants.isLandscape(imageContext)
                    ? android.support.v4.media.session.g_2.q()
                    : android.support.v4.media.session.g_2.p();
            float screenSize;
            float referenceSize;
            if (imageContext.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                screenSize = android.support.v4.media.session.g_2.p();
                // The reference size is 2048 in landscape and 1536 in portrait, and it scales a
                // fixed band of 180 units to the current screen.
                referenceSize = 2048.0F;
            } else {
                screenSize = android.support.v4.media.session.g_2.q();
                referenceSize = 1536.0F;
            }
            // maxHeight = deviceHeight minus the scaled band (less one) minus the secondary menu
            // height minus the header bar height, truncated to int. For example, with screenSize
            // equal to the reference size, the band is 180 - 1 = 179. Then 2000 - 179 - 100 - 120
            // = 1601 px.
            int maxHeight = (int) ((int) (deviceHeight - ((int) (screenSize / referenceSize * 180.0F) - 1)
                    - imageContext.getResources().getDimension(R.dimen.json_secondary_menu_height))
                    - imageContext.getResources().getDimension(R.dimen.header_bar_height));
            // getIdentifier returns 0 when no such resource exists, so the status bar height is
            // subtracted only when the platform defines it. Otherwise nothing is subtracted.
            int resourceId = imageContext.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            myBitmap.setMaxHeight(maxHeight
                    - (resourceId > 0 ? imageContext.getResources().getDimensionPixelSize(resourceId) : 0));
            // Crop-to-padding keeps the rounded image inside the padding, and adjustViewBounds
            // lets the max width and height above take effect.
            myBitmap.setCropToPadding(true);
            myBitmap.setAdjustViewBounds(true);

            // Both branches map fitMode through the same helper. For modes 2 and 3, the view's own
            // fitMode field is also assigned, ahead of the scale type.
            if (widget.getFitMode() != 3 && widget.getFitMode() != 2) {
                myBitmap.setScaleType(com.bumptech.glide.GlideUtils.scaleTypeFromInt(widget.getFitMode()));
            } else {
                int fitMode = widget.getFitMode();
                ImageView.ScaleType st = com.bumptech.glide.GlideUtils.scaleTypeFromInt(fitMode);
                myBitmap.fitMode = fitMode;
                myBitmap.setScaleType(st);
            }

            String landImage = ChannelConstants.isLandscape(myBitmap.getContext())
                    ? widget.getLandImage()
                    : widget.getPortImage();

            // The URL is the grid's image base URL, a slash and the orientation-specific name. An
            // empty name therefore yields a URL ending in a slash.
            imageLoader2.displayImageWithOptions(
                    myBitmap,
                    grid.getImageBaseUrl() + '/' + landImage,
                    displayOptions2);

            layout.addView(myBitmap);
        }

        // The background here is a flat ColorDrawable with no rounding or stroke, and unlike the
        // other builders no colour touch listener is attached.
        if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int color = DeviceInfo.parseColor(widget.getBgRGBA());
            layout.setBackground(new ColorDrawable(color));
        }
        // The owner decides what a tap does for this widget, and the listener is attached last,
        // after all children exist.
        layout.setOnClickListener(owner.getClickListener(widget));

        return layout;
    }

    /**
     * Builds a tile of fixed height with an optional HTML heading and, when the widget carries
     * rows, a vertical stack of subwidget rows. Each row is a horizontal strip of text or image
     * cells. The rounded background and border belong to the tile, and row backgrounds are rounded
     * only where they touch the tile's top or bottom edge.
     */
    private View buildHtmlTile(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;
        HomeScreenGrid grid = gridOfWidget;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            layout.setContentDescription(widget.getAccessibilityLabel());
        }

        int tileheight = (int) calculateWidgetHeight(context);
        TableRow.LayoutParams vParams = new TableRow.LayoutParams(0, tileheight);
        vParams.weight = getWidgetWidth(context);
        layout.setLayoutParams(vParams);

        // The heading fills the whole tile. Its vertical position comes from RelativeLayout rules,
        // and its gravity sets only the horizontal alignment.
        if (StringUtils.isNotEmpty(widget.getHeading())) {
            TextView headingText = new TextView(layout.getContext());
            if (StringUtils.isNotEmpty(widget.getHeadingColor())) {
                headingText.setTextColor(Color.parseColor(widget.getHeadingColor()));
            }

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            int gravity = "left".equals(widget.getHeadingJustification()) ? Gravity.LEFT
                    : "right".equals(widget.getHeadingJustification()) ? Gravity.RIGHT
                    : Gravity.CENTER_HORIZONTAL;

            // "top" adds no rule, and a RelativeLayout child with no vertical rule sits at the
            // top. "bottom" and "center" add their rules, and any other value behaves like "top".
            if (!"top".equals(widget.getHeadingLocation())) {
                if ("bottom".equals(widget.getHeadingLocation())) {
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else if ("center".equals(widget.getHeadingLocation())) {
                    rllp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
            }

            headingText.setGravity(gravity);
            headingText.setLayoutParams(rllp);
            headingText.setId(R.id.homeScreenCaptionId);
            if (widget.isBold()) {
                headingText.setText(Html.fromHtml("<b>" + widget.getHeading() + "</b>"));
            } else {
                // Unlike createSubwidgetText, this tile parses the heading as HTML in both
                // branches, so tags in a non-bold heading are rendered.
                headingText.setText(Html.fromHtml(widget.getHeading()));
            }
            if ("big".equals(widget.getFontSize())) {
                headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        layout.getContext().getResources()
                                .getDimension(R.dimen.tile_custom_text_size_large));
            } else {
                headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        layout.getContext().getResources()
                                .getDimension(R.dimen.tile_custom_text_size));
            }

            layout.addView(headingText);
        }

        if (StringUtils.isNotEmpty(widget.getIconName())
                && StringUtils.isNotEmpty(widget.getHeading())) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout
                    .findViewById(R.id.homeScreenCaptionId).getLayoutParams();
            lp.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
        }

        // Background and border share one GradientDrawable. The stroke is twice the configured
        // border width, truncated, so 1.5 gives a 3 px stroke.
        if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int color = DeviceInfo.parseColor(widget.getBgRGBA());

            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(widget.getBorderRadius());
            gd.setColor(color);
            if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0.0) {
                gd.setStroke((int) (widget.getBorderWidth() * 2.0),
                        DeviceInfo.parseColor(widget.getBorderColor()));
            }
            layout.setBackground(gd);

            // %08X prints the colour as eight uppercase hex digits in ARGB order. A negative int
            // such as 0xFF336699 is printed as its unsigned pattern "#FF336699", which is the form
            // the touch listener receives.
            String hexColor = String.format("#%08X", Integer.valueOf(color));
            layout.setOnTouchListener(new ColorTouchListener(hexColor, 1));
        }

        layout.setOnClickListener(owner.getClickListener(widget));

        // The row stack is built only when at least one of the two row collections is non-empty.
        // tileRowCollection wins over rows when both are filled.
        if ((widget.getTileRowCollection() != null && widget.getTileRowCollection().size() > 0)
                || (widget.getRows() != null && widget.getRows().size() > 0)) {

            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setWeightSum(1.0F);

            RelativeLayout.LayoutParams crllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            // Padding equals the stroke width computed for the background, so row content starts
            // inside the drawn border instead of over it.
            int tileBorderPadding = (int) (widget.getBorderWidth() * 2.0);
            container.setPadding(tileBorderPadding, tileBorderPadding,
                    tileBorderPadding, tileBorderPadding);
            container.setLayoutParams(crllp);

            Iterator<TileRow> rowIterator;
            if (widget.getTileRowCollection() != null && widget.getTileRowCollection().size() > 0) {
                rowIterator = widget.getTileRowCollection().iterator();
            } else if (widget.getRows() != null && widget.getRows().size() > 0) {
                rowIterator = widget.getRows().iterator();
            } else {
                rowIterator = Collections.emptyIterator();
            }

            // only the very first subwidget gets the top corners rounded
            boolean isFirstRow = true;
            while (rowIterator.hasNext()) {
                TileRow row = rowIterator.next();
                // Reading hasNext ahead of the next row tells this iteration whether it is the
                // last row, which decides the bottom-corner rounding.
                boolean hasMoreRows = rowIterator.hasNext();
                LinearLayout innerContainer = new LinearLayout(context);

                container.setWeightSum(1.0F);
                innerContainer.setOrientation(LinearLayout.HORIZONTAL);

                // Row height is scaleHeight times the tile height, truncated. For example, 0.5 ×
                // 301 gives 150 px. Rows are sized in pixels, not by weight.
                int subwidgetHeight = (int) (row.getScaleHeight() * tileheight);
                innerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, subwidgetHeight));

                // Subwidgets follow the same preference as rows: subwidgetCollection first, then
                // subwidgets, else nothing.
                Iterator<Subwidget> subwidgetIterator;
                if (row.getSubwidgetCollection() != null && row.getSubwidgetCollection().size() > 0) {
                    subwidgetIterator = row.getSubwidgetCollection().iterator();
                } else if (row.getSubwidgets() != null && row.getSubwidgets().size() > 0) {
                    subwidgetIterator = row.getSubwidgets().iterator();
                } else {
                    subwidgetIterator = Collections.emptyIterator();
                }

                while (subwidgetIterator.hasNext()) {
                    Subwidget subwidget = subwidgetIterator.next();

                    // The row background is reassigned for every subwidget that has a colour, so
                    // the last coloured subwidget in the row decides the row's background and
                    // touch colour.
                    if (StringUtils.isNotEmpty(subwidget.getBgRGBA())) {
                        int color = DeviceInfo.parseColor(subwidget.getBgRGBA());
                        GradientDrawable gd = new GradientDrawable();
                        float cornerRadius = widget.getBorderRadius();
                        // GradientDrawable radii run in x/y pairs for top-left, top-right,
                        // bottom-right and bottom-left. A lone row rounds all four corners, a
                        // first row the top two, a last row the bottom two, and a middle row none.
                        float[] radii = new float[] {0, 0, 0, 0, 0, 0, 0, 0};
                        if (isFirstRow && !hasMoreRows) {
                            radii = new float[] {
                                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                    cornerRadius, cornerRadius, cornerRadius, cornerRadius };
                        } else if (isFirstRow) {
                            radii = new float[] {
                                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                    0, 0, 0, 0 };
                        } else if (!hasMoreRows) {
                            radii = new float[] {
                                    0, 0, 0, 0,
                                    cornerRadius, cornerRadius, cornerRadius, cornerRadius };
                        }

                        gd.setCornerRadii(radii);
                        gd.setColor(color);
                        innerContainer.setBackground(gd);

                        String hexColor = String.format("#%08X", Integer.valueOf(color));
                        innerContainer.setOnTouchListener(new ColorTouchListener(hexColor, 1));
                    }

                    View subwidgetView;

                    // Types 0 and 2 both become text cells, and type 1 becomes an image cell. Any
                    // other type produces no view, but still clears isFirstRow below.
                    if (subwidget.getType() == 0) {
                        subwidgetView = createSubwidgetText(context, subwidget);
                    } else if (subwidget.getType() == 1) {
                        CustomRoundedImageView subwidgetImage = new CustomRoundedImageView(context);
                        subwidgetView = subwidgetImage;

                        LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.MATCH_PARENT);
                        lllp2.weight = subwidget.getScaleWidth();
                        subwidgetView.setLayoutParams(lllp2);
                        subwidgetImage.setAdjustViewBounds(true);
                        subwidgetImage.setCropToPadding(true);
                        subwidgetImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Capping the image at the row height keeps a tall image from stretching
                        // its strip past the pixel height given to the row.
                        subwidgetImage.setMaxHeight(subwidgetHeight);

                        float cornerRadius = widget.getBorderRadius();
                        // The same first/last logic as the background: the first two radius
                        // arguments apply to the first row and the last two to the last row.
                        if (isFirstRow && !hasMoreRows) {
                            subwidgetImage.setCornerRadii(cornerRadius, cornerRadius,
                                    cornerRadius, cornerRadius);
                        } else if (isFirstRow) {
                            subwidgetImage.setCornerRadii(cornerRadius, cornerRadius, 0.0F, 0.0F);
                        } else if (!hasMoreRows) {
                            subwidgetImage.setCornerRadii(0.0F, 0.0F, cornerRadius, cornerRadius);
                        }

                        String subwidgetImageUrl =
                                grid.getImageBaseUrl() + '/' + subwidget.getImageName();

                        imageLoader2.displayImageWithOptions(
                                subwidgetImage, subwidgetImageUrl, displayOptions2);
                    } else if (subwidget.getType() == 2) {
                        subwidgetView = createSubwidgetText(context, subwidget);
                    } else {
                        subwidgetView = null;
                    }

                    if (subwidgetView != null) {
                        innerContainer.addView(subwidgetView);
                    }
                    // The flag clears after each subwidget, not after each row. For example, in a
                    // first row with two subwidgets, the second one is already treated as not
                    // first, so only the first subwidget sees first-row rounding.
                    isFirstRow = false;
                }

                container.addView(innerContainer);
            }
            layout.addView(container);
        }

        return layout;
    }

    /**
     * Builds a tile with an optional background image, an optional icon, up to three square hero
     * images in a holder on one side, and an optional heading that is placed beside the holder
     * when hero images exist. Heading location and icon justification together decide how the
     * heading and icon stack.
     */
    private View buildTwoContainersTile(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;
        HomeScreenGrid grid = gridOfWidget;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            layout.setContentDescription(widget.getAccessibilityLabel());
        }

        int tileheight = (int) calculateWidgetHeight(context);
        // The height switches to WRAP_CONTENT, letting the image decide the tile height, only when
        // all of the following hold: a background image exists (on a small screen, the phone image
        // alone is enough), the heading is exactly "", the width equals index, and rescaling to
        // full screen is allowed. A null heading fails the "" test.
        if ((StringUtils.isNotEmpty(widget.getBgImage())
                || !isLargeScreen(context) && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage()))
                && ("".equals(widget.getHeading()) && getWidgetWidth(context) == index
                        && widget.isImageRescaleToFullScreenAllowed())) {
            tileheight = TableRow.LayoutParams.WRAP_CONTENT;
        }

        TableRow.LayoutParams vParams = new TableRow.LayoutParams(0, tileheight);
        vParams.weight = getWidgetWidth(context);
        layout.setLayoutParams(vParams);

        int iconSize = calculateIconSize(context);

        // Loading needs bgImage to be non-empty. The phone image then replaces it on devices where
        // islarge is false.
        if (StringUtils.isNotEmpty(widget.getBgImage())) {
            if (!context.getResources().getBoolean(R.bool.islarge)
                    && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                loadImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getBackgroundPhoneImage(), false);
            } else {
                loadImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getBgImage(), false);
            }
        }

        CustomRoundedImageView myBitmap;
        // The icon fills the tile. On small screens it gets 10 px margins and 30 px padding, and
        // on large ones only thin side and top margins with no padding.
        if (StringUtils.isNotEmpty(widget.getIconName())) {
            myBitmap = new CustomRoundedImageView(layout.getContext());
            ViewGroup.MarginLayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            if (!layout.getContext().getResources().getBoolean(R.bool.islarge)) {
                rllp.setMargins(10, 10, 10, 10);
                myBitmap.setPadding(30, 30, 30, 30);
            } else {
                rllp.setMargins(5, 10, 5, 0);
            }
            myBitmap.setLayoutParams(rllp);
            myBitmap.setMaxWidth(iconSize);
            myBitmap.setAdjustViewBounds(true);
            myBitmap.setCropToPadding(true);

            imageLoader2.displayImageWithOptions(
                    myBitmap,
                    grid.getImageBaseUrl() + '/' + widget.getIconName(),
                    displayOptions2);
            // The icon takes the caption id before any heading exists. The heading created later
            // gets the same id, so rules naming this id may resolve to either view.
            myBitmap.setId(R.id.homeScreenCaptionId);
            layout.addView(myBitmap);
        } else {
            myBitmap = null;
        }

        LinearLayout heroHolder = new LinearLayout(context);
        RelativeLayout.LayoutParams heroHolderParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, tileheight);
        // The holder hugs the left edge only for the exact justification "left". An empty, null or
        // other value puts it on the right.
        heroHolderParams.addRule(StringUtils.isNotEmpty(widget.getImageJustification())
                && widget.getImageJustification().equals("left")
                        ? RelativeLayout.ALIGN_PARENT_LEFT
                        : RelativeLayout.ALIGN_PARENT_RIGHT);
        heroHolder.setLayoutParams(heroHolderParams);
        heroHolder.setOrientation(LinearLayout.HORIZONTAL);
        heroHolder.setId(R.id.heroIconHolderId);

        // Hero images are squares as tall as the tile. createHeroImage receives tileheight as its
        // size.
        if (StringUtils.isNotEmpty(widget.getHeroImage1())) {
            heroHolder.addView(createHeroImage(context, tileheight, widget.getHeroImage1()));
        }
        // phones in portrait only show the first hero image
        if (context.getResources().getBoolean(R.bool.islarge)
                || context.getResources().getConfiguration().orientation
                        != Configuration.ORIENTATION_PORTRAIT) {
            if (StringUtils.isNotEmpty(widget.getHeroImage2())) {
                heroHolder.addView(createHeroImage(context, tileheight, widget.getHeroImage2()));
            }
            if (StringUtils.isNotEmpty(widget.getHeroImage3())) {
                heroHolder.addView(createHeroImage(context, tileheight, widget.getHeroImage3()));
            }
        }

        // Here the text size comes from calculateTextSize in sp, with false as the icon flag,
        // instead of the pixel dimension resources used by the HTML tile.
        if (StringUtils.isNotEmpty(widget.getHeading())) {
            TextView headingText = new TextView(layout.getContext());
            if (StringUtils.isNotEmpty(widget.getHeadingColor())) {
                headingText.setTextColor(Color.parseColor(widget.getHeadingColor()));
            }
            headingText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    calculateTextSize(layout.getContext(), widget, false));

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            int gravity;
            if ("left".equals(widget.getHeadingJustification())) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(widget.getHeadingJustification())) {
                gravity = Gravity.RIGHT;
            } else {
                gravity = Gravity.CENTER_HORIZONTAL;
            }

            if (!"top".equals(widget.getHeadingLocation())) {
                if ("bottom".equals(widget.getHeadingLocation())) {
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else if ("center".equals(widget.getHeadingLocation())) {
                    rllp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
            }

            // Widgets taller than two units get 5 px margins. The height is read for phone layout
            // when the screen is not large.
            if (widget.getHeight(!isLargeScreen(layout.getContext())) > 2.0F) {
                rllp.setMargins(5, 5, 5, 5);
            }

            // A left or right icon justification discards the params built above, together with
            // their location rules and margins. The heading is then placed beside homeScreenIconId
            // with wrap-content width, and CENTER_VERTICAL is added to its gravity.
            if ("left".equals(widget.getIconJustification())) {
                rllp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                rllp.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                gravity = gravity | Gravity.CENTER_VERTICAL;
            } else if ("right".equals(widget.getIconJustification())) {
                rllp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                rllp.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                gravity = gravity | Gravity.CENTER_VERTICAL;
            }

            headingText.setGravity(gravity);

            // With an icon present, a "top" heading pushes the icon below the caption, and a
            // "bottom" heading pushes it above the caption and gives the heading a spacer-sized
            // bottom margin.
            if (myBitmap != null) {
                RelativeLayout.LayoutParams iconLp =
                        (RelativeLayout.LayoutParams) myBitmap.getLayoutParams();
                if ("top".equals(widget.getHeadingLocation())) {
                    iconLp.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
                } else if ("bottom".equals(widget.getHeadingLocation())) {
                    iconLp.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                    rllp.bottomMargin = headingText.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.spacer);
                }
            }

            headingText.setLayoutParams(rllp);
            headingText.setId(R.id.homeScreenCaptionId);
            if (widget.isBold()) {
                headingText.setText(Html.fromHtml("<b>" + widget.getHeading() + "</b>"));
            } else {
                headingText.setText(Html.fromHtml(widget.getHeading()));
            }

            // When any hero image name is set, the heading is placed on the free side of the
            // holder: beside its right edge when the holder is on the left, and beside its left
            // edge otherwise.
            if (StringUtils.isNotEmpty(widget.getHeroImage1())
                    || StringUtils.isNotEmpty(widget.getHeroImage2())
                    || StringUtils.isNotEmpty(widget.getHeroImage3())) {
                ((RelativeLayout.LayoutParams) headingText.getLayoutParams())
                        .addRule(getIconAlignRule(), heroHolder.getId());
            }

            layout.addView(headingText);
        }

        // The holder is added even when it holds no images. The heading's rule may refer to it.
        layout.addView(heroHolder);

        if (StringUtils.isNotEmpty(widget.getIconName())
                && StringUtils.isNotEmpty(widget.getHeading())) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout
                    .findViewById(R.id.homeScreenCaptionId).getLayoutParams();
            lp.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
        }

        // Same rounded background, doubled stroke and touch colour as the HTML tile.
        if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int color = DeviceInfo.parseColor(widget.getBgRGBA());

            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(widget.getBorderRadius());
            gd.setColor(color);
            if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0.0) {
                gd.setStroke((int) (widget.getBorderWidth() * 2.0),
                        DeviceInfo.parseColor(widget.getBorderColor()));
            }
            layout.setBackground(gd);

            String hexColor = String.format("#%08X", Integer.valueOf(color));
            layout.setOnTouchListener(new ColorTouchListener(hexColor, 1));
        }

        layout.setOnClickListener(owner.getClickListener(widget));
        return layout;
    }

    /**
     * Builds a tile that shows one rounded image, with the phone image chosen on small screens. A
     * fixed tile height is used unless the width equals index, in which case the tile takes the
     * row height. The background drawable is always installed and carries the radius and border. A
     * fill colour and touch listener are added only when a colour is set.
     */
    private View buildImageTile(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;
        HomeScreenGrid grid = gridOfWidget;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            layout.setContentDescription(widget.getAccessibilityLabel());
        }

        int tileheight = (int) calculateWidgetHeight(context);
        float tilewidth = getWidgetWidth(context);

        TableRow.LayoutParams vParams;
        if (tilewidth == index) {
            vParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        } else {
            vParams = new TableRow.LayoutParams(0, tileheight);
        }
        vParams.weight = tilewidth;
        layout.setLayoutParams(vParams);

        int iconSize = calculateIconSize(context);

        // The image loads only when imageName is set. phoneImage then replaces it on devices where
        // islarge is false, and a phone image alone is not loaded.
        if (StringUtils.isNotEmpty(widget.getImageName())) {
            if (!context.getResources().getBoolean(R.bool.islarge)
                    && StringUtils.isNotEmpty(widget.getPhoneImage())) {
                addRoundedImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getPhoneImage());
            } else {
                addRoundedImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getImageName());
            }
        }

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(widget.getBorderRadius());
        if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0.0) {
            gd.setStroke((int) (widget.getBorderWidth() * 2.0),
                    DeviceInfo.parseColor(widget.getBorderColor()));
        }
        if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int color = DeviceInfo.parseColor(widget.getBgRGBA());
            gd.setColor(color);
            String hexColor = String.format("#%08X", Integer.valueOf(color));
            layout.setOnTouchListener(new ColorTouchListener(hexColor, 1));
        }
        layout.setBackground(gd);
        layout.setOnClickListener(owner.getClickListener(widget));
        return layout;
    }

    /**
     * Builds a tile holding a square QR code generated from the account's blob, sized to the tile
     * height and aligned left or right. An optional background image, heading and title are placed
     * on the other side of the code. The tile's action is changed before its click listener is
     * fetched.
     */
    private View buildQRCodeTile(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;
        HomeScreenGrid grid = gridOfWidget;
        Conference event = conference;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            layout.setContentDescription(widget.getAccessibilityLabel());
        }

        int tileheight = (int) calculateWidgetHeight(context);
        TableRow.LayoutParams vParams = new TableRow.LayoutParams(0, tileheight);
        vParams.weight = getWidgetWidth(context);
        layout.setLayoutParams(vParams);

        // The action must be set before owner.getClickListener reads the widget. This mutates the
        // shared widget object, so the new action persists for later users of it.
        widget.setAction(13);

        layout.setOnClickListener(owner.getClickListener(widget));

        QRCodeWriter writer = new QRCodeWriter();
        try {
            // The requested size is tileheight by tileheight. If encoding throws WriterException,
            // the catch below leaves the tile without a code, and the later views still anchor to
            // an id that no view then carries.
            BitMatrix bitMatrix = writer.encode(
                    "http://www.eventapp.example/app/appusers/appusersDisplay.asp?appuser="
                            + event.getAccount().getAccountQrCodeBlob(),
                    BarcodeFormat.QR_CODE, tileheight, tileheight);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which is enough for black and white modules. The loop
            // calls setPixel once per pixel, for example 90000 calls for a 300 × 300 matrix.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            ImageView bitmapView = new ImageView(layout.getContext());
            // Width wraps the bitmap, and height is the matrix height, so the code keeps its
            // square shape.
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, height);

            bitmapView.setId(R.id.qrImageId);
            bitmapView.setImageBitmap(bmp);

            // Padding equal to the doubled stroke keeps the code inside the drawn border.
            if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0.0) {
                int tileBorder = (int) (widget.getBorderWidth() * 2.0);
                bitmapView.setPadding(tileBorder, tileBorder, tileBorder, tileBorder);
            }

            // The code hugs the left edge only for the exact value "left". getIconAlignRule
            // mirrors this choice for the views placed beside it.
            rllp.addRule(StringUtils.isNotEmpty(widget.getImageJustification())
                    && widget.getImageJustification().equals("left")
                            ? RelativeLayout.ALIGN_PARENT_LEFT
                            : RelativeLayout.ALIGN_PARENT_RIGHT);
            bitmapView.setLayoutParams(rllp);

            layout.addView(bitmapView);
        } catch (WriterException e) {
            // the tile is shown without a code
        }

        // The background image is placed beside the QR code, not behind it. addBackgroundImage
        // anchors it to the code's id.
        if (StringUtils.isNotEmpty(widget.getBgImage())) {
            if (!context.getResources().getBoolean(R.bool.islarge)
                    && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                addBackgroundImage(layout,
                        grid.getImageBaseUrl() + '/' + widget.getBackgroundPhoneImage());
            } else {
                addBackgroundImage(layout,
                        grid.getImageBaseUrl() + '/' + widget.getBgImage());
            }
        }

        if (StringUtils.isNotEmpty(widget.getHeading())) {
            TextView headingText = new TextView(layout.getContext());
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.addRule(getIconAlignRule(), R.id.qrImageId);

            // Horizontal margins by justification: "left" gives 45 left and 15 right, "right"
            // gives 15 left and 5 right, and anything else gives 15 on both sides.
            int gravity;
            int marginLeft;
            int marginRight;
            if ("left".equals(widget.getHeadingJustification())) {
                marginLeft = 45;
                marginRight = 15;
                gravity = Gravity.LEFT;
            } else if ("right".equals(widget.getHeadingJustification())) {
                marginRight = 5;
                marginLeft = 15;
                gravity = Gravity.RIGHT;
            } else {
                marginRight = 15;
                marginLeft = 15;
                gravity = Gravity.CENTER_HORIZONTAL;
            }

            // Vertical margins: "top" gives 30 top and 15 bottom. "bottom" aligns to the parent
            // bottom with 15 top and 30 bottom. "center" and any other value get 15 and 15, and
            // only "center" adds vertical centring.
            int marginTop = 30;
            int marginBottom;
            if ("top".equals(widget.getHeadingLocation())) {
                marginBottom = 15;
            } else {
                if ("bottom".equals(widget.getHeadingLocation())) {
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    marginBottom = 30;
                    gravity = gravity | Gravity.BOTTOM;
                } else {
                    if ("center".equals(widget.getHeadingLocation())) {
                        gravity = gravity | Gravity.CENTER_VERTICAL;
                        rllp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    }
                    marginBottom = 15;
                }
                marginTop = 15;
            }
            headingText.setGravity(gravity);

            rllp.setMargins(marginLeft, marginTop, marginRight, marginBottom);

            headingText.setLayoutParams(rllp);
            if (widget.isBold()) {
                headingText.setText(Html.fromHtml("<b>" + widget.getHeading() + "</b>"));
            } else {
                headingText.setText(widget.getHeading());
            }

            // On large screens the base pixel size is multiplied by fontScale. On phones it is
            // multiplied by phoneFontScale unless that equals the -1 sentinel, in which case
            // fontScale is used. For example, a 40 px base with phoneFontScale 1.2 gives 48 px.
            float multiplier;
            if (layout.getContext().getResources().getBoolean(R.bool.islarge)) {
                if ("big".equals(widget.getFontSize())) {
                    multiplier = layout.getContext().getResources()
                            .getDimension(R.dimen.nav_icon_text_large) * widget.getFontScale();
                } else {
                    multiplier = layout.getContext().getResources()
                            .getDimension(R.dimen.nav_icon_text) * widget.getFontScale();
                }
            } else {
                if ("big".equals(widget.getFontSize())) {
                    multiplier = layout.getContext().getResources()
                            .getDimension(R.dimen.nav_icon_text_large);
                } else {
                    multiplier = layout.getContext().getResources()
                            .getDimension(R.dimen.nav_icon_text);
                }

                if (widget.getPhoneFontScale() != -1F) {
                    multiplier = multiplier * widget.getPhoneFontScale();
                } else {
                    multiplier = multiplier * widget.getFontScale();
                }
            }
            headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, multiplier);
            // The heading colour is parsed without a fallback, so an unparseable string throws
            // here.
            headingText.setTextColor(Color.parseColor(widget.getHeadingColor()));
            layout.addView(headingText);
        }

        // The title shares the heading's anchor beside the QR code, with fixed 15 px margins and
        // centring. It sizes itself from the title font fields, using the same large-screen and
        // phone sentinel rules, but takes its colour from the heading colour.
        if (StringUtils.isNotEmpty(widget.getTitle())) {
            TextView headingText = new TextView(layout.getContext());
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.setMargins(15, 15, 15, 15);
            rllp.addRule(getIconAlignRule(), R.id.qrImageId);

            headingText.setGravity(Gravity.CENTER_HORIZONTAL);

            headingText.setLayoutParams(rllp);

            if (widget.isTitleBold()) {
                headingText.setText(Html.fromHtml("<b>" + widget.getTitle() + "</b>"));
            } else {
                headingText.setText(widget.getTitle());
            }

            float multiplier;
            if (layout.getContext().getResources().getBoolean(R.bool.islarge)) {
                if ("big".equals(widget.getTitleFontSize())) {
                    multiplier = layout.getContext().getResources()
                            .getDimension(R.dimen.nav_icon_text_large) * widget.getTitleFontScale();
                } else {
                    multiplier = layout.getContext().getResources()
                            .getDimension(R.dimen.nav_icon_text) * widget.getTitleFontScale();
                }
            } else {
                if ("big".equals(widget.getTitleFontSize())) {
                    multiplier = layout.getContext().getResources()
                            .getDimension(R.dimen.nav_icon_text_large);
                } else {
                    multiplier = layout.getContext().getResources()
                            .getDimension(R.dimen.nav_icon_text);
                }

                if (widget.getPhoneTitleFontScale() != -1F) {
                    multiplier = multiplier * widget.getPhoneTitleFontScale();
                } else {
                    multiplier = multiplier * widget.getTitleFontScale();
                }
            }
            headingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, multiplier);
            // The title colour is read from the heading colour, so a tile with a title needs a
            // valid heading colour even when it has no heading.
            headingText.setTextColor(Color.parseColor(widget.getHeadingColor()));
            layout.addView(headingText);
        }

        // The background is installed even without a fill colour, so the radius and stroke still
        // apply.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(widget.getBorderRadius());

        if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0.0) {
            gd.setStroke((int) (widget.getBorderWidth() * 2.0),
                    DeviceInfo.parseColor(widget.getBorderColor()));
        }

        if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int color = DeviceInfo.parseColor(widget.getBgRGBA());
            gd.setColor(color);

            String hexColor = String.format("#%08X", Integer.valueOf(color));
            layout.setOnTouchListener(new ColorTouchListener(hexColor, 1));
        }

        layout.setBackground(gd);

        return layout;
    }

    // alignment rule that places a view beside the QR or hero image
    public int getIconAlignRule() {
        // Returns RIGHT_OF when the image is justified "left" and LEFT_OF otherwise, which is the
        // opposite side from the image's ALIGN_PARENT rule, so text never overlaps the image.
        HomeScreenWidget widget = this.widget;
        return StringUtils.isNotEmpty(widget.getImageJustification())
                && widget.getImageJustification().equals("left")
                        ? RelativeLayout.RIGHT_OF
                        : RelativeLayout.LEFT_OF;
    }

    /**
     * Builds a tile listing the conference missions as vertical rows. Each row shows an icon, a
     * bold short title and, under it, the full title, and opens its own MissionClickListener when
     * tapped. No tile-level click listener is attached here.
     */
    private View buildMissionTile(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            layout.setContentDescription(widget.getAccessibilityLabel());
        }

        int tileheight = (int) calculateWidgetHeight(context);
        float tilewidth = getWidgetWidth(context);

        TableRow.LayoutParams vParams = new TableRow.LayoutParams(0, tileheight);
        vParams.weight = tilewidth;
        layout.setLayoutParams(vParams);

        int iconSize = calculateIconSize(context);

        // A background image takes precedence: the colour is used only when no bgImage is set, so
        // a tile with both shows the image and has no colour touch listener.
        if (StringUtils.isNotEmpty(widget.getBgImage())) {
            HomeScreenGrid grid = gridOfWidget;
            if (!context.getResources().getBoolean(R.bool.islarge)
                    && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                loadImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getBackgroundPhoneImage(), false);
            } else {
                loadImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getBgImage(), false);
            }
        } else if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int color = DeviceInfo.parseColor(widget.getBgRGBA());
            layout.setBackground(new ColorDrawable(color));

            String hexColor = String.format("#%08X", Integer.valueOf(color));
            layout.setOnTouchListener(new ColorTouchListener(hexColor, 0));
        }

        // Missions come from the conference config. A null config or an empty list leaves the
        // inner layout empty, but it is still added to the tile.
        MissionJson mj = conference.getConfig().getMissions();

        ViewGroup.MarginLayoutParams innerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        innerLayoutParams.setMargins(15, 5, 15, 5);

        LinearLayout innerLayout = new LinearLayout(layout.getContext());
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setLayoutParams(innerLayoutParams);
        // The weight sum of 1 pairs with the per-row weight of 1/rowCount, so each row takes a
        // fixed fraction of the height regardless of content.
        innerLayout.setWeightSum(1.0F);

        Resources resources = layout.getResources();
        int padding = resources.getDimensionPixelSize(R.dimen.spacer);

        int black = resources.getColor(R.color.black);

        float mission_tile_short_text = resources.getDimension(R.dimen.mission_tile_short_text);
        float mission_tile_text = resources.getDimension(R.dimen.mission_tile_text);

        if (mj != null && mj.getMissionList() != null && mj.getMissionList().size() > 0) {
            for (Mission m : (List<Mission>) mj.getMissionList()) {
                if (m == null) {
                    continue;
                }

                RelativeLayout missionLayout = new RelativeLayout(innerLayout.getContext());
                Context rowContext = innerLayout.getContext();
                // phones in landscape show one row less
                float rowCount = !isLargeScreen(rowContext) && ChannelConstants.isLandscape(rowContext)
                        ? widget.getMaxRows() - 1
                        : widget.getMaxRows();
                missionLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F / rowCount));
                // Vertical padding is twice the horizontal spacer, which spaces the rows apart
                // without margins.
                missionLayout.setPadding(padding, padding * 2, padding, padding * 2);

                ImageView icon = new ImageView(innerLayout.getContext());
                // Generated ids are unique, so the RIGHT_OF and BELOW rules in each row point at
                // that row's own icon, even though every row is built the same way.
                icon.setId(View.generateViewId());
                icon.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                icon.setAdjustViewBounds(true);
                icon.setCropToPadding(true);

                // Mission icons use the missions JSON base URL, not the grid base URL used by the
                // other tiles.
                String iconUrl = mj.getImageBaseUrl() + '/' + m.getIcon();

                imageLoader2.displayImageWithOptions(icon, iconUrl, displayOptions2);

                missionLayout.addView(icon);

                // The full title is added only inside this block, so a mission with a title but no
                // short title shows only its icon.
                if (StringUtils.isNotEmpty(m.getShortTitle())) {
                    TextView shortTitle = new TextView(layout.getContext());
                    shortTitle.setText(Html.fromHtml("<b>" + m.getShortTitle() + "</b>"));
                    shortTitle.setId(View.generateViewId());
                    RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
                    shortTitle.setPadding(padding, 0, 0, 0);
                    shortTitle.setLayoutParams(textLayoutParams);

                    if (StringUtils.isNotEmpty(widget.getShortTitleTextColor())) {
                        // A colour string that cannot be parsed falls back to black instead of
                        // throwing.
                        shortTitle.setTextColor(DeviceInfo.parseColorOrDefault(black, widget.getShortTitleTextColor()));
                    }
                    shortTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mission_tile_short_text);
                    missionLayout.addView(shortTitle);

                    if (StringUtils.isNotEmpty(m.getTitle())) {
                        TextView title = new TextView(layout.getContext());
                        title.setText(m.getTitle());
                        RelativeLayout.LayoutParams justifiedLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        justifiedLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
                        justifiedLayoutParams.addRule(RelativeLayout.BELOW, shortTitle.getId());
                        title.setPadding(padding, 0, 0, 0);
                        if (StringUtils.isNotEmpty(widget.getTitleTextColor())) {
                            title.setTextColor(DeviceInfo.parseColorOrDefault(black, widget.getTitleTextColor()));
                        }
                        title.setLayoutParams(justifiedLayoutParams);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mission_tile_text);
                        missionLayout.addView(title);
                    }
                }
                missionLayout.setOnClickListener(new MissionClickListener(m));

                innerLayout.addView(missionLayout);
            }
        }
        layout.addView(innerLayout);

        return layout;
    }

    /**
     * Builds a profile tile: a chosen background, a centred circular avatar with an optional
     * gradient ring, the account holder's bold name, and for profile formats 1 and 2 a pill
     * showing points earned from completed tasks. A BlurBackgroundEvent is posted before any view
     * is built whenever usesBlurBackground is true.
     */
    private View buildProfileTile(Context context) {
        if (usesBlurBackground()) {
            // Posted on the default EventBus on every build of a blur tile, so subscribers see one
            // event per createView call.
            EventBus.getDefault().post(new BlurBackgroundEvent());
        }

        RelativeLayout layout = new RelativeLayout(context);

        HomeScreenWidget widget = this.widget;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            layout.setContentDescription(widget.getAccessibilityLabel());
        }

        int tileheight = (int) calculateWidgetHeight(context);
        float tilewidth = getWidgetWidth(context);

        TableRow.LayoutParams vParams;
        // The tile takes the row height only when its width equals index, it does not show a
        // blurred account photo, and it does not use the blur background. Otherwise it keeps the
        // computed fixed height.
        if (tilewidth == index
                && (!hasAccountPhoto() || widget.getBackgroundImageBlurMode() != 1)
                && !usesBlurBackground()) {
            vParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        } else {
            vParams = new TableRow.LayoutParams(0, tileheight);
        }

        vParams.weight = tilewidth;
        layout.setLayoutParams(vParams);

        int iconSize = calculateIconSize(context);
        HomeScreenGrid grid = gridOfWidget;
        Conference conference = this.conference;

        // Background priority: with blur mode 1 and an account photo, the photo itself is blurred.
        // Next comes the blur background, meaning mode 2, or any non-zero mode without a photo.
        // Last comes the configured image. Traced through, mode 1 without a photo lands in the
        // second branch, so in the third branch isBlur is true only for mode 3 with a photo.
        if (hasAccountPhoto() && widget.getBackgroundImageBlurMode() == 1) {
            loadImage(layout, iconSize, conference.getAccount().getAccountSharePhoto(), true);
        } else if (usesBlurBackground()) {
            AppInfo app = conference.getApp();
            EventEntityDao bannerDao = new EventEntityDao(context, 15);
            Banner banner = new androidx.room.l_2(app, bannerDao).g("Home");
            // The banner URIs are passed as complete URLs, with no grid base URL in front.
            if (ChannelConstants.isLandscape(context)) {
                loadImage(layout, iconSize, banner.getLandscapeBannerUri(), true);
            } else {
                loadImage(layout, iconSize, banner.getPortraitBannerUri(), true);
            }
        } else if (StringUtils.isNotEmpty(widget.getBgImage())) {
            boolean isBlur = widget.getBackgroundImageBlurMode() == 1 && !hasAccountPhoto()
                    || widget.getBackgroundImageBlurMode() == 3;

            if (!context.getResources().getBoolean(R.bool.islarge)
                    && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                loadImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getBackgroundPhoneImage(), isBlur);
            } else {
                loadImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getBgImage(), isBlur);
            }
        }

        // This holder is centred in the tile and wraps its content. The avatar, name and points
        // are positioned relative to one another inside it.
        RelativeLayout circleProfileRelativeLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams circleProfileRelativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        circleProfileRelativeLayout.setGravity(Gravity.CENTER);
        circleProfileRelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        circleProfileRelativeLayout.setLayoutParams(circleProfileRelativeLayoutParams);

        CircleImageView userProfileImage = new CircleImageView(circleProfileRelativeLayout.getContext());
        userProfileImage.setId(View.generateViewId());

        // The avatar border needs both a colour and a positive width. An unparseable colour
        // becomes transparent, which hides the border while keeping its width.
        if (StringUtils.isNotEmpty(widget.getImageBorderColorHex()) && widget.getImageBorderWidth() > 0) {
            userProfileImage.setBorderWidth(widget.getImageBorderWidth());
            userProfileImage.setBorderColor(DeviceInfo.parseColorOrDefault(
                    circleProfileRelativeLayout.getContext().getResources().getColor(R.color.transparent),
                    widget.getImageBorderColorHex()));
        }

        int dimensionInPx = userProfileImage.getResources()
                .getDimensionPixelSize(R.dimen.attendee_profile_icon_size);
        int dimensionInPx2 = userProfileImage.getResources()
                .getDimensionPixelSize(R.dimen.attendee_profile_icon_size);

        RelativeLayout.LayoutParams userProfileImagellp =
                new RelativeLayout.LayoutParams(dimensionInPx, dimensionInPx2);

        userProfileImage.setMaxWidth(userProfileImage.getResources()
                .getDimensionPixelSize(R.dimen.attendee_profile_icon_size));
        userProfileImage.setLayoutParams(userProfileImagellp);

        // The avatar has its own ActionClickListener, so tapping the picture does not reach the
        // tile's owner listener.
        userProfileImage.setOnClickListener(new ActionClickListener());

        // The account photo string is used as a complete URL. Without a photo, a bundled drawable
        // resource URI is loaded instead.
        if (hasAccountPhoto()) {
            imageLoader2.displayImageWithOptions(userProfileImage,
                    conference.getAccount().getAccountSharePhoto(), displayOptions2);
        } else {
            imageLoader2.displayImage(userProfileImage, "drawable://2131230825");
        }

        CircleImageView gradientImg;
        // The ring is sized at the avatar size plus triple_spacer. For example, 96 + 24 = 120 px.
        // It is also aligned to all four edges of the avatar.
        if (StringUtils.isNotEmpty(widget.getGradientImageName())) {
            int imgId = userProfileImage.getId();
            int resourceId = circleProfileRelativeLayout.getResources()
                    .getDimensionPixelSize(R.dimen.triple_spacer);

            int gradientImgSize = circleProfileRelativeLayout.getResources()
                    .getDimensionPixelSize(R.dimen.attendee_profile_icon_size) + resourceId;

            gradientImg = new CircleImageView(circleProfileRelativeLayout.getContext());

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(gradientImgSize, gradientImgSize);
            params.addRule(RelativeLayout.ALIGN_LEFT, imgId);
            params.addRule(RelativeLayout.ALIGN_RIGHT, imgId);
            params.addRule(RelativeLayout.ALIGN_TOP, imgId);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, imgId);

            gradientImg.setLayoutParams(params);

            imageLoader2.displayImage(gradientImg,
                    grid.getImageBaseUrl() + '/' + widget.getGradientImageName());
        } else {
            gradientImg = null;
        }

        // the gradient ring sits behind the profile image, which is inset by half the spacer
        if (gradientImg != null) {
            int halfSpacer = context.getResources().getDimensionPixelSize(R.dimen.triple_spacer) / 2;
            userProfileImage.setPadding(halfSpacer, halfSpacer, halfSpacer, halfSpacer);
            // The ring is added before the avatar, and later children draw on top, so the ring
            // stays underneath. The half-spacer padding makes the avatar smaller so the ring shows
            // around it.
            circleProfileRelativeLayout.addView(gradientImg);
        }

        circleProfileRelativeLayout.addView(userProfileImage);

        int imgId = userProfileImage.getId();
        TextView userTextName2 = new TextView(context);
        userTextName2.setId(View.generateViewId());
        // The name colour falls back to black when the heading colour cannot be parsed.
        userTextName2.setTextColor(DeviceInfo.parseColorOrDefault(Color.BLACK, widget.getHeadingColor()));

        RelativeLayout.LayoutParams userTextName2Params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Format 2 puts the name to the right of the avatar, offset by 2 spacers left and 5
        // spacers down. Every other format puts it centred below the avatar.
        if (widget.getProfileFormat() == 2) {
            userTextName2Params.addRule(RelativeLayout.RIGHT_OF, imgId);
            int resourceId = context.getResources().getDimensionPixelSize(R.dimen.spacer);
            userTextName2Params.setMargins(resourceId * 2, resourceId * 5, 0, 0);
        } else {
            userTextName2Params.addRule(RelativeLayout.BELOW, imgId);
            userTextName2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        userTextName2.setLayoutParams(userTextName2Params);
        // The name is first name, a space and last name, wrapped in <b> and parsed as HTML, so
        // markup in either name is rendered.
        userTextName2.setText(Html.fromHtml("<b>"
                + conference.getAccount().getAccountShareFirstName()
                + " "
                + conference.getAccount().getAccountShareLastName()
                + "</b>"));

        userTextName2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // the shadow radius comes from the configured shadow opacity
        userTextName2.setShadowLayer(widget.getNameShadowOpacity(), 10.0F, 10.0F,
                androidx.core.content.ContextCompat.getColor(context, R.color.translucent_grey));

        circleProfileRelativeLayout.addView(userTextName2);

        // Points appear only for formats 1 and 2. Other formats show just the avatar and name.
        if (1 == widget.getProfileFormat() || 2 == widget.getProfileFormat()) {
            TextView pointsText = new TextView(context);

            pointsText.setTextColor(DeviceInfo.parseColorOrDefault(Color.BLACK, widget.getPointsTextColorHex()));

            RelativeLayout.LayoutParams pointsTextParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            int resourceId = context.getResources().getDimensionPixelSize(R.dimen.spacer);

            int leftMargin;
            // In format 2 the points sit right of the avatar and below the name, 2 spacers in. In
            // format 1 they sit under the name with no left margin. Both also request horizontal
            // centring.
            if (widget.getProfileFormat() == 2) {
                pointsTextParams.addRule(RelativeLayout.RIGHT_OF, userProfileImage.getId());
                pointsTextParams.addRule(RelativeLayout.BELOW, userTextName2.getId());
                leftMargin = resourceId * 2;
            } else {
                pointsTextParams.addRule(RelativeLayout.BELOW, userTextName2.getId());
                leftMargin = 0;
            }

            pointsTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            pointsTextParams.setMargins(leftMargin, resourceId, 0, resourceId);
            int horizontalPadding = resourceId * 3;
            // Horizontal padding of three spacers and vertical padding of one give the text room
            // inside the rounded pill drawn below.
            pointsText.setPadding(horizontalPadding, resourceId, horizontalPadding, resourceId);

            pointsText.setLayoutParams(pointsTextParams);
            pointsText.setGravity(Gravity.CENTER_HORIZONTAL);

            // The points label is the fourteenth "@@@"-separated entry of the tasks text. A text
            // with fewer entries leaves the label empty, because the lookup below catches the
            // exception.
            String[] services = conference.getConfig().getTasksText().split("@@@");

            BaseOrmDao taskDao = new EventEntityDao(context, 28);

            SearchFilter searchFilter = new SearchFilter();
            // Tasks are queried for this conference's event id only.
            searchFilter.putCourseField("appEventID", conference.getEventId());

            int currentTotalPoints = 0;

            // Only tasks whose achievement status is exactly "1" count, and points that do not
            // parse are skipped. For example, counted points "10" and "x" add up to 10.
            for (TaskData data : (List<TaskData>) taskDao.queryList(searchFilter)) {
                if (data.getAchievement() != null
                        && "1".equals(data.getAchievement().getStatus())) {
                    try {
                        currentTotalPoints += Integer.parseInt(data.getPoints());
                    } catch (Exception ignore) {
                    }
                }
            }

            String pointsTxt = "";
            try {
                pointsTxt = services[13].trim();
            } catch (Exception ignore) {
            }

            // The text is the total, a space and the label, for example "10 pts". With an empty
            // label it ends in a space.
            pointsText.setText(currentTotalPoints + " " + pointsTxt);

            if (StringUtils.isNotEmpty(widget.getPointsBackgroundColorRGB())) {
                GradientDrawable roundedDrawable = new GradientDrawable();

                // an "r, g, b" value gets full opacity added
                String rgbData = widget.getPointsBackgroundColorRGB();
                // Four parts are used as given, and any other count, such as "255,0" or a hex
                // string, falls back to opaque white.
                String[] parts = rgbData.split(",");
                roundedDrawable.setColor(parts.length == 3
                        ? DeviceInfo.parseColor(rgbData.concat(", 1"))
                        : parts.length == 4
                                ? DeviceInfo.parseColor(rgbData)
                                : DeviceInfo.parseColor("255, 255, 255, 1"));
                // A radius of five spacers against a height of text plus two spacers rounds the
                // ends into a pill.
                roundedDrawable.setCornerRadius(resourceId * 5);
                pointsText.setBackground(roundedDrawable);
            }

            circleProfileRelativeLayout.addView(pointsText);
        }

        layout.addView(circleProfileRelativeLayout);

        // The gradient overlay reuses gradientImageName, the same image as the avatar ring,
        // stretched across the bottom. Its padding is the undoubled border width.
        if (widget.isBgImageGradOn()) {
            CustomRoundedImageView myBitmap = new CustomRoundedImageView(layout.getContext());

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            myBitmap.setLayoutParams(rllp);
            myBitmap.setMaxWidth(iconSize);
            myBitmap.setAdjustViewBounds(true);
            myBitmap.setCropToPadding(true);
            myBitmap.setScaleType(ImageView.ScaleType.FIT_XY);

            int tileBorder = (int) widget.getBorderWidth();
            myBitmap.setPadding(tileBorder, tileBorder, tileBorder, tileBorder);

            String imageURL = grid.getImageBaseUrl() + '/' + widget.getGradientImageName();

            imageLoader2.displayImageWithOptions(myBitmap, imageURL, displayOptions2);

            layout.addView(myBitmap);
        }

        // The final background always carries the radius. The stroke and fill apply only when
        // configured, as in the other builders.
        GradientDrawable gd = new GradientDrawable();

        gd.setCornerRadius(widget.getBorderRadius());

        if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0.0) {
            gd.setStroke(android.support.v4.media.session.g_2.i((float) widget.getBorderWidth()),
                    DeviceInfo.parseColor(widget.getBorderColor()));
        }

        if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int colorBg = DeviceInfo.parseColor(widget.getBgRGBA());
            gd.setColor(colorBg);
            String hexColor = String.format("#%08X", Integer.valueOf(colorBg));
            layout.setOnTouchListener(new ColorTouchListener(hexColor, 1));
        }

        layout.setBackground(gd);

        layout.setOnClickListener(owner.getClickListener(widget));
        return layout;
    }

    /**
     * Builds a tile with an optional background image, an optional bottom gradient, an icon placed
     * by iconJustification, and a heading placed by headingLocation. When both exist, the icon and
     * heading are linked through the two fixed ids homeScreenIconId and homeScreenCaptionId.
     */
    private View buildIconTile(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        HomeScreenWidget widget = this.widget;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            layout.setContentDescription(widget.getAccessibilityLabel());
        }

        int tileheight = (int) calculateWidgetHeight(context);
        TableRow.LayoutParams vParams = new TableRow.LayoutParams(0, tileheight);
        vParams.weight = getWidgetWidth(context);
        layout.setLayoutParams(vParams);

        int iconSize = calculateIconSize(context);
        HomeScreenGrid grid = gridOfWidget;

        if (StringUtils.isNotEmpty(widget.getBgImage())) {
            if (!context.getResources().getBoolean(R.bool.islarge)
                    && StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                loadImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getBackgroundPhoneImage(), false);
            } else {
                loadImage(layout, iconSize,
                        grid.getImageBaseUrl() + '/' + widget.getBgImage(), false);
            }
        }

        // The gradient here is the local bottom_gradient drawable with the tile's corner radius.
        // It is added before the icon and heading so it sits under them.
        if (widget.isBgImageGradOn()) {
            CustomRoundedImageView gradientImage = new CustomRoundedImageView(layout.getContext());

            float cornerRadius = widget.getBorderRadius();
            gradientImage.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gradientImage.setLayoutParams(rllp);
            gradientImage.setImageDrawable(layout.getContext().getResources()
                    .getDrawable(R.drawable.bottom_gradient));
            gradientImage.setScaleType(ImageView.ScaleType.FIT_XY);
            int tileBorder = (int) widget.getBorderWidth();
            gradientImage.setPadding(tileBorder, tileBorder, tileBorder, tileBorder);
            layout.addView(gradientImage);
        }

        CustomRoundedImageView myBitmap;
        if (StringUtils.isNotEmpty(widget.getIconName())) {
            myBitmap = new CustomRoundedImageView(layout.getContext());
            RelativeLayout.LayoutParams rllp;

            // "left" and "right" pin a wrap-width icon to that edge, and any other value lets it
            // fill the tile. Every case also requests centring in the parent.
            if ("left".equals(widget.getIconJustification())) {
                rllp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if ("right".equals(widget.getIconJustification())) {
                rllp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                rllp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
            }

            rllp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            int resourceId = layout.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.minispacer);

            // Full-width tiles of exactly 6.0 units get four times the minispacer as top and
            // bottom margin.
            if (widget.getWidth() == 6.0) {
                resourceId = resourceId * 4;
            }

            rllp.setMargins(0, resourceId, 0, resourceId);
            myBitmap.setLayoutParams(rllp);
            // Icon width: without a heading it uses the full iconSize. With rounded corners on a
            // tile narrower than 3 units it uses 140 px. Otherwise it uses iconSize/2.5, for
            // example 200 → 80 px, plus vertical padding.
            if (widget.getHeading().isEmpty()) {
                myBitmap.getLayoutParams().width = iconSize;
            } else if (widget.getBorderRadius() != 0 && !(widget.getWidth() >= 3.0)) {
                // rounded icons on narrow tiles use a fixed width
                myBitmap.getLayoutParams().width = 140;
            } else {
                myBitmap.getLayoutParams().width = (int) (iconSize / 2.5);
                myBitmap.setPadding(0, resourceId, 0, resourceId);
            }
            myBitmap.setAdjustViewBounds(true);
            myBitmap.setCropToPadding(true);

            // A tinted icon is loaded with a ViewStyler listener carrying the tint colour.
            // Otherwise it is loaded plainly, with the same URL and options.
            if (widget.hasIconTint()) {
                String iconUrl = grid.getImageBaseUrl() + '/' + widget.getIconName();
                int tintColor = widget.getIconTint();
                imageLoader2.displayImageWithOptionsAndListener(
                        myBitmap, iconUrl, displayOptions2, new ViewStyler(tintColor, 9));
            } else {
                imageLoader2.displayImageWithOptions(
                        myBitmap,
                        grid.getImageBaseUrl() + '/' + widget.getIconName(),
                        displayOptions2);
            }
            // This id is the anchor for the heading's RIGHT_OF and LEFT_OF rules further down.
            myBitmap.setId(R.id.homeScreenIconId);
            layout.addView(myBitmap);
        } else {
            myBitmap = null;
        }

        if (StringUtils.isNotEmpty(widget.getHeading())) {
            TextView headingText = new TextView(layout.getContext());
            headingText.setTextColor(DeviceInfo.parseColorOrDefault(Color.BLACK, widget.getHeadingColor()));

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Without a left or right justification, the text also sinks to the bottom of its box,
            // unlike the other builders, which centre horizontally only.
            int gravity;
            if ("left".equals(widget.getHeadingJustification())) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(widget.getHeadingJustification())) {
                gravity = Gravity.RIGHT;
            } else {
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }

            if (!"top".equals(widget.getHeadingLocation())) {
                if ("bottom".equals(widget.getHeadingLocation())) {
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else if ("center".equals(widget.getHeadingLocation())) {
                    rllp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
            }
            rllp.setMargins(8, 5, 8, 3);

            if (myBitmap != null) {
                // A left icon replaces the heading params and sets gravity to CENTER_VERTICAL
                // alone, dropping any horizontal gravity. A right icon keeps the horizontal
                // gravity and adds vertical centring. Both drop the 8/5/8/3 margins set above.
                if ("left".equals(widget.getIconJustification())) {
                    rllp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    rllp.addRule(RelativeLayout.RIGHT_OF, R.id.homeScreenIconId);
                    gravity = Gravity.CENTER_VERTICAL;
                } else if ("right".equals(widget.getIconJustification())) {
                    rllp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    rllp.addRule(RelativeLayout.LEFT_OF, R.id.homeScreenIconId);
                    gravity = Gravity.CENTER_VERTICAL | gravity;
                }

                RelativeLayout.LayoutParams iconLp =
                        (RelativeLayout.LayoutParams) myBitmap.getLayoutParams();
                // A "top" heading pushes the icon below the caption. A "bottom" heading pushes it
                // above the caption and gives the heading a minispacer bottom margin.
                if ("top".equals(widget.getHeadingLocation())) {
                    iconLp.addRule(RelativeLayout.BELOW, R.id.homeScreenCaptionId);
                } else if ("bottom".equals(widget.getHeadingLocation())) {
                    iconLp.addRule(RelativeLayout.ABOVE, R.id.homeScreenCaptionId);
                    rllp.bottomMargin = headingText.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.minispacer);
                }
            }

            // The icon flag passed to calculateTextSize depends on whether an icon view was
            // actually created.
            headingText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    calculateTextSize(layout.getContext(), widget, myBitmap != null));
            headingText.setGravity(gravity);
            headingText.setLayoutParams(rllp);
            headingText.setId(R.id.homeScreenCaptionId);
            headingText.setSingleLine(false);
            // "<br/>" becomes a real line break, but no other HTML is parsed, and bold is applied
            // through the typeface instead of markup.
            headingText.setText(widget.getHeading().replace("<br/>", "\n"));
            if (widget.isBold()) {
                headingText.setTypeface(headingText.getTypeface(), Typeface.BOLD);
            }

            layout.addView(headingText);
        }

        if (StringUtils.isNotEmpty(widget.getBgRGBA())) {
            int color = DeviceInfo.parseColor(widget.getBgRGBA());

            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(widget.getBorderRadius());
            gd.setColor(color);
            if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0.0) {
                gd.setStroke((int) (widget.getBorderWidth() * 2.0),
                        DeviceInfo.parseColor(widget.getBorderColor()));
                // The 10 px padding is applied only when a stroke is drawn, so children stay clear
                // of the border.
                layout.setPadding(10, 10, 10, 10);
            }

            layout.setBackground(gd);

            String hexColor = String.format("#%08X", Integer.valueOf(color));
            layout.setOnTouchListener(new ColorTouchListener(hexColor, 1));
        }

        layout.setOnClickListener(owner.getClickListener(widget));

        return layout;
    }

    /**
     * Adds a rounded image that fills the layout. Its second argument is the maximum width, and
     * the widget's fit mode chooses the scale type, with modes 2 and 3 also stored on the view.
     * The border follows the same colour-and-positive-width rule as the full-container tile.
     */
    public void addRoundedImage(RelativeLayout layout, int resourceId, String ImageURL) {
        CustomRoundedImageView cImage = new CustomRoundedImageView(layout.getContext());
        HomeScreenWidget widget = this.widget;

        float cornerRadius = widget.getBorderRadius();
        cImage.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

        if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0.0) {
            cImage.setBorderWidth((float) widget.getBorderWidth());
            cImage.setBorderColor(DeviceInfo.parseColor(widget.getBorderColor()));
        }

        cImage.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        cImage.setMaxWidth(resourceId);
        cImage.setCropToPadding(true);
        cImage.setAdjustViewBounds(true);
        if (widget.getFitMode() != 3 && widget.getFitMode() != 2) {
            cImage.setScaleType(com.bumptech.glide.GlideUtils.scaleTypeFromInt(widget.getFitMode()));
        } else {
            int fitMode = widget.getFitMode();
            ImageView.ScaleType st = com.bumptech.glide.GlideUtils.scaleTypeFromInt(fitMode);
            cImage.fitMode = fitMode;
            cImage.setScaleType(st);
        }

        imageLoader2.displayImageWithOptions(cImage, ImageURL, displayOptions2);

        layout.addView(cImage);
    }

    /**
     * Wraps the image in an inner layout with 30 px margins, placed beside the QR code through
     * getIconAlignRule. The image is centre-cropped to fill that area, and the optional
     * bottom_gradient is layered over its lower edge.
     */
    public void addBackgroundImage(RelativeLayout layout, String ImageURL) {
        RelativeLayout layoutInner = new RelativeLayout(layout.getContext());
        ImageView myBitmap = new ImageView(layout.getContext());
        myBitmap.setMaxWidth(calculateIconSize(layout.getContext()));
        RelativeLayout.LayoutParams rllpLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rllpLayout.setMargins(30, 30, 30, 30);
        rllpLayout.addRule(getIconAlignRule(), R.id.qrImageId);

        layoutInner.setLayoutParams(rllpLayout);

        myBitmap.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        myBitmap.setAdjustViewBounds(true);
        myBitmap.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader2.displayImageWithOptions(myBitmap, ImageURL, displayOptions2);

        layoutInner.addView(myBitmap);

        HomeScreenWidget widget = this.widget;
        if (widget.isBgImageGradOn()) {
            CustomRoundedImageView backgroundImage = new CustomRoundedImageView(layoutInner.getContext());
            float cornerRadius = widget.getBorderRadius();
            backgroundImage.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            RelativeLayout.LayoutParams rllpBG = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllpBG.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            backgroundImage.setLayoutParams(rllpBG);
            backgroundImage.setImageDrawable(layoutInner.getContext().getResources()
                    .getDrawable(R.drawable.bottom_gradient));
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            int tileBorder = (int) widget.getBorderWidth();
            backgroundImage.setPadding(tileBorder, tileBorder, tileBorder, tileBorder);
            layoutInner.addView(backgroundImage);
        }
        layout.addView(layoutInner);
    }

    /**
     * Returns a square image view of iconSize on each side, centre-cropped and loaded from the
     * grid's image base URL. The caller adds it to its holder.
     */
    public CustomRoundedImageView createHeroImage(Context context, int iconSize, String imageName) {
        CustomRoundedImageView heroImage = new CustomRoundedImageView(context);

        heroImage.setLayoutParams(new RelativeLayout.LayoutParams(iconSize, iconSize));
        heroImage.setMaxWidth(iconSize);
        heroImage.setAdjustViewBounds(true);
        heroImage.setCropToPadding(true);
        heroImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String imageUrl = gridOfWidget.getImageBaseUrl() + '/' + imageName;
        imageLoader2.displayImageWithOptions(heroImage, imageUrl, displayOptions2);

        return heroImage;
    }

    /**
     * True when the account's share photo string is non-empty.
     */
    public boolean hasAccountPhoto() {
        return StringUtils.isNotEmpty(conference.getAccount().getAccountSharePhoto());
    }

    /**
     * Mode 2 always blurs. Modes 1, 3 or any other non-zero value blur only when there is no
     * account photo, and mode 0 never does. For example, mode 3 with a photo returns false, and
     * mode 3 without a photo returns true.
     */
    public boolean usesBlurBackground() {
        int bgBlur = widget.getBackgroundImageBlurMode();
        return bgBlur == 2 || (bgBlur != 0 && !hasAccountPhoto());
    }

    /**
     * Fixes the tile type at 4, so createView builds the image tile. This is also where the image
     * loader and display options are created, which the other constructor does not do.
     */
    public TileViewFactory(HomeScreenGrid paramGrid,
            HomeScreenWidget paramWidget,
            Conference paramConference,
            int paramInt, ClickListenerProvider paramProvider) {
        super(paramGrid, paramWidget, paramConference, paramInt,
                paramProvider);
        this.tileType = 4;
        imageLoader2 = ImageLoaderFactory.getFactory(0);
        com.nostra13.universalimageloader.core.c_2 builder =
                new com.nostra13.universalimageloader.core.c_2();
        builder.f = ImageScaleType.EXACTLY;
        builder.e = true;
        // The options wrapper holds display options copied from a builder configured with
        // ImageScaleType.EXACTLY. Every builder except the profile ring loads with these options.
        ImageOptions options = new ImageOptions();
        options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
        displayOptions2 = options;
    }
}
