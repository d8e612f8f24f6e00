/*
 * Builds one secondary-menu button view from a MenuButtonState. buildView copies the state into
 * public fields, then lays out either an icon-over-label button with an optional numeric badge or,
 * when no SecondaryMenuButton is mapped, a plain image button. Subclasses supply the icon
 * resource, the content description and the default click listener. isLocked, hasPdfUnlock and
 * isAudioUnlocked compare the conference account's unlock codes and access level with the codes on
 * the button and presentation, and a locked button is dimmed. Every helper reads these fields, so
 * buildView must fill them first.
 */
package app.listeners;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static app.util.StringUtils.isNotEmpty;
import static app.helpers.DeviceInfo.containsAnyToken;
import static app.helpers.DeviceInfo.matchesAccessLevel;
import static app.helpers.DeviceInfo.parseColor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.g_2;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.c_2;

import app.schedule.MenuButtonClickListener;
import app.schedule.MenuVisibility;
import app.schedule.MessageListener;
import app.schedule.SessionAvailability;
import app.work.AnalyticsTracker;
import app.availability.AvailabilityClickListener;
import app.bookmark.Bookmarkable;
import androidx.core.content.ContextCompat;
import contacts.ContactCard;
import app.image2.ImageLoaderManager;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;
import androidx.core.content.res.ResourcesCompat;
import app.view.ViewStyler;
import touch.TouchBlocker;

/**
 * Fields are public and mutable and are overwritten on each buildView call. unlockState is
 * assigned only when conference and presentation are both non-null; otherwise it keeps its
 * previous value, which is null on a new builder.
 */
public abstract class MenuButtonBuilder {
    /**
     * Shared by every icon load in createIconView; both are set once in the constructor.
     */
    public final ImageLoaderManager imageLoader;
    public final ImageOptions displayOptions;
    /**
     * Filled from state.actionHandler; getImageTintValue returns it unless a subclass overrides
     * that method.
     */
    public int badgeCount;
    public Activity activity;
    public MenuVisibility configuration = null;
    public Bookmarkable dataSource = null;
    public Conference conference = null;
    public MenuVisibility unlockInfo = null;
    public Presentation presentation = null;
    public BoothData boothData = null;
    public PosterData posterData = null;
    /**
     * Badge text taken from state.accountDetails. Empty means no badge, "0" creates the badge but
     * hides it, and "3" shows "3".
     */
    public String badgeValue = null;
    public String accountKey = null;
    public MessageListener navigator = null;
    public AccountDetails accountDetails = null;
    public String imageBasePath = null;
    /**
     * Null marks an image-only button: buildView then skips the label, the badge and the styled
     * icon load.
     */
    public SecondaryMenuButton menuButton;
    public SecondaryMenuJson menuJson;
    public ScheduleData schedule;
    public Presenter presenter;
    public ContactCard exhibitor;
    public PosterPresenterData posterPresenter;
    public String name;
    public String tag;
    public String eventKey;
    public AnalyticsTracker actionHandler;
    public SessionAvailability unlockState;
    public ShareableImpl shareable;
    public boolean readOnly;

    /**
     * Sets ImageScaleType.EXACTLY and field d to true on a c_2 builder, then stores a new c_2 made
     * from it in displayOptions. The loader comes from ImageLoaderFactory with argument 0.
     */
    public MenuButtonBuilder() {
        c_2 builder = new c_2();
        builder.f = ImageScaleType.EXACTLY;
        builder.d = true;
        displayOptions = new ImageOptions();
        displayOptions.displayOptions = new c_2(builder);
        imageLoader = ImageLoaderFactory.getFactory(0);
    }

    /**
     * Subclass hooks: the fallback accessibility text, the icon resource id, and the listener used
     * when no availability check applies.
     */
    public abstract CharSequence getContentDescription(Context context);

    public abstract int getIconResource();

    public abstract OnClickListener createDefaultClickListener();

    /**
     * Returns the subclass's default listener unchanged when the account details or the button
     * mapping is missing. Otherwise that default becomes the delegate of an
     * AvailabilityClickListener, which gets unlock and access results computed now, at build time.
     */
    public final OnClickListener createClickListener() {
        if (accountDetails == null || menuButton == null) {
            return createDefaultClickListener();
        }
        // Arguments in order: the action as text, the two error messages, the presentation-level
        // audio and PDF unlocks, whether the account's MP3 and PDF codes share a token with the
        // button's audio and visual codes, the access-level match, the delegate, unlockState and
        // the button's activity value.
        return new AvailabilityClickListener(
                String.valueOf(menuButton.getAction()),
                menuButton.getAccessLevelErrorMessage(),
                menuButton.getUnlockCodeErrMsg(),
                isAudioUnlocked(),
                hasPdfUnlock(),
                conference != null && conference.getAccount() != null &&
                        containsAnyToken(conference.getAccount().getAccountUCodesMp3(),
                                menuButton.getAudioUnlockCodes()),
                conference != null && conference.getAccount() != null &&
                        containsAnyToken(conference.getAccount().getAccountUCodesPDF(),
                                menuButton.getVisualUnlockCodes()),
                matchesAccessLevel(menuButton.getAccessLevel(),
                        accountDetails.getAccountAccessLevel()),
                createDefaultClickListener(),
                unlockState,
                menuButton.getActivity());
    }

    /**
     * Creates the icon view and has imageLoader load imageBasePath + "/" + the button's image name
     * into it. menuButton must be non-null, because every branch reads its image name; buildView
     * calls this only when a mapping exists.
     */
    public final ImageView createIconView(Activity activity, RelativeLayout.LayoutParams layoutParams) {
        ImageView iconView = new ImageView(activity);
        // This fixed id lets the badge view align its right edge with the icon through
        // ALIGN_RIGHT.
        iconView.setId(R.id.badgedIconId);
        iconView.setPadding(15, 0, 15, 5);
        iconView.setScaleType(ScaleType.FIT_CENTER);
        iconView.setAdjustViewBounds(true);

        if (layoutParams == null) {
            // Zero height with weight 2 gives the icon two thirds of the button's height.
            // buildView sets weightSum 3 and gives the label weight 1.
            LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 2.0f);
            iconParam.gravity = Gravity.CENTER_HORIZONTAL;
            iconView.setLayoutParams(iconParam);
        } else {
            iconView.setLayoutParams(layoutParams);
        }

        // Select the proper drawable to use for the menu
        if (shouldUseTintOverride()) {
            // Styling priority, where the first match wins: the subclass tint override, then the
            // locked look, then the button's own tint color, then the menu-wide tint, then the
            // default styler.
            imageLoader.displayImageWithOptionsAndListener(iconView, imageBasePath + "/" + menuButton.getImageName(),
                    displayOptions, new ViewStyler(getImageTintValue(), 9));
        } else if (isLocked()) {
            // The locked branch builds the same ViewStyler(8) with the getIconResource value
            // passed to setColor as the default branch. A locked button therefore ignores any
            // configured tint colors.
            String imagePath = imageBasePath + "/" + menuButton.getImageName();
            getImageTintValue();
            Integer iconResource = getIconResource();
            ViewStyler lockedOptions = new ViewStyler(8);
            lockedOptions.setColor(iconResource);
            imageLoader.displayImageWithOptionsAndListener(iconView, imagePath,
                    displayOptions, lockedOptions);
        } else if (isNotEmpty(menuButton.getBtnImageTintColorRGBA())) {
            imageLoader.displayImageWithOptionsAndListener(iconView, imageBasePath + "/" + menuButton.getImageName(),
                    displayOptions, new ViewStyler(parseColor(menuButton.getBtnImageTintColorRGBA()), 9));
        } else if (isNotEmpty(menuJson.getBtnImageTintColorRGBA())) {
            // Reached only when the button has no tint color of its own; menuJson must be non-null
            // here.
            imageLoader.displayImageWithOptionsAndListener(iconView, imageBasePath + "/" + menuButton.getImageName(),
                    displayOptions, new ViewStyler(parseColor(menuJson.getBtnImageTintColorRGBA()), 9));
        } else {
            String imagePath = imageBasePath + "/" + menuButton.getImageName();
            int iconResource = getIconResource();
            ViewStyler styler = new ViewStyler(8);
            styler.setColor(iconResource);
            imageLoader.displayImageWithOptionsAndListener(iconView, imagePath, displayOptions, styler);
        }
        return iconView;
    }

    /**
     * Returns false in the base class; a subclass returning true gets a tinted load using
     * getImageTintValue, ahead of the lock check.
     */
    public boolean shouldUseTintOverride() {
        return false;
    }

    // Decides from the action, the unlock codes and the access level whether the button is locked
    public boolean isLocked() {
        // With no mapping nothing is locked, so the base class leaves image-only buttons at full
        // opacity.
        if (menuButton == null) {
            return false;
        }
        // The action is converted to text so the switch can match it against string codes.
        String action = String.valueOf(menuButton.getAction());
        switch (action) {
            // Actions "53" and "80" need the PDF unlock, then account details, then a matching
            // access level when both levels are set. For example, PDF unlocked, account present
            // and button level null gives unlocked.
            case "53":
            case "80":
                if (!hasPdfUnlock()) {
                    return true;
                }
                if (accountDetails == null) {
                    return true;
                }
                if (accountDetails.getAccountAccessLevel() != null && menuButton.getAccessLevel() != null) {
                    return !matchesAccessLevel(menuButton.getAccessLevel(), accountDetails.getAccountAccessLevel());
                }
                return false;
            // Action "54" needs both the PDF and audio unlocks. For example, PDF unlocked but
            // audio not returns true (locked) before the account is checked.
            case "54":
                if (hasPdfUnlock() && isAudioUnlocked()) {
                    if (accountDetails == null) {
                        return true;
                    }
                    if (accountDetails.getAccountAccessLevel() != null && menuButton.getAccessLevel() != null) {
                        return !matchesAccessLevel(menuButton.getAccessLevel(), accountDetails.getAccountAccessLevel());
                    }
                    return false;
                }
                return true;
            default:
                // Any other action is unlocked only when the account's MP3 codes share a token
                // with the button's audio codes and its PDF codes share one with the button's
                // visual codes, then the same account and access-level checks apply. A missing
                // conference or account locks it.
                if (conference != null && conference.getAccount() != null
                        && containsAnyToken(conference.getAccount().getAccountUCodesMp3(),
                        menuButton.getAudioUnlockCodes())) {
                    if (conference != null && conference.getAccount() != null
                            && containsAnyToken(conference.getAccount().getAccountUCodesPDF(),
                            menuButton.getVisualUnlockCodes())) {
                        if (accountDetails == null) {
                            return true;
                        }
                        if (menuButton.getAccessLevel() != null && accountDetails.getAccountAccessLevel() != null) {
                            return !matchesAccessLevel(menuButton.getAccessLevel(), accountDetails.getAccountAccessLevel());
                        }
                        return false;
                    }
                }
                return true;
        }
    }

    /**
     * Uses the phone heading only when it is non-empty and the islarge resource flag is false;
     * otherwise falls back to getHeading. Needs activity and menuButton set.
     */
    public final String getLabel() {
        if (isNotEmpty(menuButton.getPhoneHeading()) && !activity.getResources().getBoolean(R.bool.islarge)) {
            return menuButton.getPhoneHeading();
        } else {
            return menuButton.getHeading();
        }
    }

    /**
     * Used as the tint value only when shouldUseTintOverride returns true.
     */
    public int getImageTintValue() {
        return badgeCount;
    }


    /**
     * state.activity must be non-null, since every layout step uses it as the context and resource
     * source.
     */
    public final View buildView(MenuButtonState state) {
        // Copies all 26 state fields into this builder, several under another name. For example,
        // state.mapping becomes menuButton, state.badgeValue becomes presentation,
        // state.accountDetails becomes badgeValue and state.posterData becomes accountDetails.
        this.configuration = state.contentHolder;
        this.shareable = state.shareable;
        this.dataSource = state.presentation;
        this.conference = state.conference;
        this.unlockInfo = state.unlockInfo;
        this.presentation = state.badgeValue;
        this.boothData = state.accountKey;
        this.posterData = state.navigator;
        this.badgeValue = state.accountDetails;
        this.accountKey = state.eventKey;
        this.navigator = state.menuJsonHolder;
        this.accountDetails = state.posterData;
        this.imageBasePath = state.subtitle;
        this.menuButton = state.mapping;
        this.menuJson = state.configuration;
        this.schedule = state.menuButton;
        this.presenter = state.presenter;
        this.posterPresenter = state.posterPresenter;
        this.name = state.name;
        this.tag = state.imageBasePath;
        this.eventKey = state.tag;
        this.actionHandler = state.dataSourceHandler;
        this.exhibitor = state.displayOptions;
        this.badgeCount = state.actionHandler;
        this.readOnly = state.readOnly;
        this.activity = state.activity;

        View button;
        //If there is a valid mapping for the button
        if (menuButton != null) {
            // unlockState is created only for session buttons, meaning conference and presentation
            // are both set. The availability check below reads it under the same condition.
            if (conference != null && presentation != null) {
                unlockState =
                        new SessionAvailability(conference, presentation, menuButton);
            }

            LinearLayout buttonLayout = new LinearLayout(activity);
            button = buttonLayout;
            ((LinearLayout) button).setOrientation(LinearLayout.VERTICAL);

            ((LinearLayout) button).setWeightSum(3);
            // Fixed width from json_secondary_menu_txt_width plus weight 1, so buttons sharing a
            // horizontal row also split any leftover space.
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_txt_width),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1F));
            button.setPadding(0, g_2.i(5.0F), 0, g_2.i(5.0F));

            TextView buttonLabel = new TextView(activity);
            // Label weight 1 of the weightSum 3 leaves two thirds of the height for the icon.
            LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(
                    activity.getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_txt_width),
                    0,
                    1.0f);
            labelParam.gravity = Gravity.CENTER;
            labelParam.setMargins(20, 0, 20, 0);
            buttonLabel.setLayoutParams(labelParam);
            buttonLabel.setSingleLine(true);
            buttonLabel.setMaxLines(1);
            buttonLabel.setTextSize(COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.secondary_menu_text_size));
            buttonLabel.setGravity(Gravity.CENTER);
            buttonLabel.setText(getLabel());

            // Text color priority: the button's RGBA, then the menu-wide RGBA, then white.
            if (isNotEmpty(menuButton.getBtnTextColorRGBA())) {
                buttonLabel.setTextColor(parseColor(menuButton.getBtnTextColorRGBA()));
            } else if (isNotEmpty(menuJson.getBtnTextColorRGBA())) {
                buttonLabel.setTextColor(parseColor(menuJson.getBtnTextColorRGBA()));
            } else {
                buttonLabel.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }

            //If there is a badge for this button
            View mainIcon;
            // A non-empty badgeValue is passed to Integer.parseInt further down. It must be a
            // decimal integer string, or NumberFormatException escapes buildView.
            if (isNotEmpty(badgeValue)) {
                RelativeLayout badgeLayout = new RelativeLayout(activity);
                mainIcon = badgeLayout;
                LinearLayout.LayoutParams badgeParam =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2.0f);
                badgeParam.gravity = Gravity.CENTER_HORIZONTAL;
                mainIcon.setLayoutParams(badgeParam);

                RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                iconParam.addRule(RelativeLayout.CENTER_IN_PARENT);

                ImageView iconView = createIconView(activity, iconParam);

                ((RelativeLayout) mainIcon).addView(iconView);

                // Create a badge view with the appropriate properties to display the badge value

                TextView badgeView = new TextView(activity);

                // Square badge sized by secondary_menu_badge_tv_size, pinned to the parent's right
                // and then to the icon's right edge by id.
                RelativeLayout.LayoutParams badgeParam2 =
                        new RelativeLayout.LayoutParams(
                                activity.getResources().getDimensionPixelSize(R.dimen.secondary_menu_badge_tv_size),
                                activity.getResources().getDimensionPixelSize(R.dimen.secondary_menu_badge_tv_size));
                badgeView.setGravity(Gravity.CENTER);
                badgeParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                badgeView.setLayoutParams(badgeParam2);

                badgeView.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.circle_alert, null));
                badgeView.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
                badgeView.setTextSize(COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.secondary_menu_badge_text));
                // If the badge value is zero, don't show the badge
                if (Integer.parseInt(badgeValue) == 0) {
                    badgeView.setVisibility(View.GONE);
                } else {
                    // Set the text of the badge to the badge value
                    badgeView.setText(badgeValue);
                }
                ((RelativeLayout.LayoutParams) badgeView.getLayoutParams())
                        .addRule(RelativeLayout.ALIGN_RIGHT, iconView.getId());
                badgeLayout.addView(badgeView);
                // Disabling clipping lets the badge draw outside its own bounds.
                badgeLayout.setClipChildren(false);
            } else {
                mainIcon = createIconView(activity, null);
            }
            // Icon first and label second, so the vertical layout places the label below the icon.
            buttonLayout.addView(mainIcon);
            buttonLayout.addView(buttonLabel);

            // With a tracker, wrap the click listener so the click is recorded first
            if (actionHandler != null) {
                button.setOnClickListener(new MenuButtonClickListener(menuButton,
                        actionHandler, createClickListener()));
            } else {
                button.setOnClickListener(createClickListener());
            }

            // If this is a session button, its availability depends on the session as well
            if (conference != null && presentation != null) {
                // A session button is dimmed whenever unlockState reports it unavailable, whatever
                // isLocked says; an available session falls back to the button's own lock.
                if (unlockState.isAvailable()) {
                    //if the session is available, toggle the lock based on the button
                    if (!isLocked()) {
                        // Unlocked buttons get a TouchBlocker(1) touch listener; locked ones get
                        // no touch listener and are drawn at alpha 0.5.
                        button.setOnTouchListener(new TouchBlocker(1));
                    } else {
                        button.setAlpha(0.5f);
                    }
                } else {
                    // If the session is not available, dim the button
                    button.setAlpha(0.5f);
                }
            } else {
                //if we're not dealing with a session button, toggle the lock based on the
                //button itself
                if (!isLocked()) {
                    button.setOnTouchListener(new TouchBlocker(1));
                } else {
                    button.setAlpha(0.5f);
                }
            }


            //If there is a configured AccessibilityLabel, use that; otherwise use the default
            if (isNotEmpty(menuButton.getAccessibilityLabel())) {
                button.setContentDescription(menuButton.getAccessibilityLabel());
            } else {
                //Set a suitable content description to make this button more accessible
                button.setContentDescription(getContentDescription(activity));
            }

            //if there is no mapping for this button, it's an image only button
        } else {
            // With no mapping, a plain ImageButton fills the slot with weight 1 over the
            // image_button_selection background.
            ImageButton imageButton = new ImageButton(activity);
            button = imageButton;
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1F));
            button.setPadding(5, g_2.i(5.0F), 5, g_2.i(5.0F));
            imageButton.setScaleType(ScaleType.FIT_CENTER);
            imageButton.setAdjustViewBounds(true);
            button.setClickable(true);
            button.setBackground(ResourcesCompat.getDrawable(activity.getResources(),
                    // Set the background of the button to the selector
                    R.drawable.image_button_selection, null));
            // With menuButton null, createClickListener returns the subclass's default listener.
            button.setOnClickListener(createClickListener());
            Resources resources = activity.getResources();
            // The image comes from the subclass's resource id, not from imageBasePath as in
            // createIconView.
            int resId = getIconResource();
            // Set the image of the image button
            Drawable drawable = ResourcesCompat.getDrawable(resources, resId, null);
            Drawable buttonDrawable;

            if (isLocked()) {
                if (drawable != null) {
                    // mutate gives this view its own drawable state, so alpha 70 of 255 (about 27%
                    // opacity) does not dim other users of the same resource.
                    buttonDrawable = drawable.mutate();
                    buttonDrawable.setAlpha(70);
                } else {
                    buttonDrawable = null;
                }
            } else {
                buttonDrawable = drawable;
            }
            imageButton.setImageDrawable(buttonDrawable);

            //an image only button gets the default content description
            button.setContentDescription(getContentDescription(activity));
        }

        return button;
    }

    /**
     * True when the conference has an account and either there is no presentation or the account's
     * MP3 codes share a token with the presentation's audio unlock codes. A missing conference or
     * account gives false.
     */
    public final boolean isAudioUnlocked() {
        return conference != null && conference.getAccount() != null &&
                (
                        presentation == null ||
                                containsAnyToken(conference.getAccount().getAccountUCodesMp3(),
                                        presentation.getPresentationData().getAudioUnlockCodes()));
    }

    /**
     * Applies the same rule to the account's PDF codes and the presentation's PDF unlock codes.
     * For example, presentation null with an account present gives true.
     */
    public final boolean hasPdfUnlock() {
        return conference != null && conference.getAccount() != null &&
                (presentation == null ||
                        containsAnyToken(conference.getAccount().getAccountUCodesPDF(),
                                presentation.getPresentationData().getPdfUnlockCodes()));
    }
}
