/*
 * Turns a screen's menu JSON into button views. build() parses menuJson and prepares one
 * MenuButtonState that every button shares. It sets the bar image or a plain colour behind the
 * row, then clears menuLayout and adds a view for each enabled button. createButton picks the
 * button class from the action code. The returned SecondaryMenuView carries the filled row and
 * selectedPosition. build() reads activity, imageLoaderHelper, menuJson, menuBackground and
 * menuLayout, while menuButtonState and messageListener may be null.
 */
package app.schedule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;

import java.util.List;

import app.dialogs.ClickHandler;
import app.image2.ImageLoaderManager;
import app.listeners.ContactMenuItem;
import app.listeners.MenuButtonBuilder;
import app.listeners.MenuButtonState;
import app.listeners.NoOpClickListener;
import app.listeners.ResourceMenuItem;
import app.listeners.SecondaryMenuEntry;
import app.listeners.StatsMenuItem;
import app.listeners.WifiMenuItem;
import app.security.FileNameUtils;
import app.util.StringUtils;

/**
 * Builds a screen's secondary (or tertiary) menu from its menu JSON: one button view per menu
 * button, added in menu order to menuLayout, over a bar image in menuBackground.
 */
public final class SecondaryMenuBuilder {
    /** Where the menu button and bar images are stored; the image prefetcher caches the same path. */
    public static final String IMAGE_BASE_PATH = "https://www.event-app.example/uploads/imageLibrary/menuimagesfilled";

    public Activity activity;
    public ImageLoaderManager imageLoaderHelper;
    public Conference conference;
    public JanusJson janus;
    public String menuJson;
    public ImageView menuBackground;
    public ViewGroup container;
    public ViewGroup menuLayout;
    public MenuButtonState menuButtonState;
    /** Receives the action codes of the plain buttons; else the state's own listener does. */
    public MessageListener messageListener;
    /** Action codes (as text) of the buttons to show; null shows every button. */
    public List<String> enabledItems;
    public boolean hasDefaultBg;
    public boolean dataLoaded;
    /** Background colour of the selected button; -1 marks none. */
    public int selectedPosition = -1;
    public int menuLevel;

    public SecondaryMenuView build() {
        SecondaryMenuJson json = FileNameUtils.parseSecondaryMenu(menuJson);
        // A state passed in is reused and keeps its own conference; a missing conference is filled
        // in from this builder.
        MenuButtonState state = menuButtonState != null ? menuButtonState : new MenuButtonState(activity);
        if (state.conference == null) {
            state.conference = conference;
        }
        // Only a non-null listener replaces the state's menuJsonHolder, so otherwise a reused
        // state keeps its earlier one.
        if (messageListener != null) {
            state.menuJsonHolder = messageListener;
        }
        state.configuration = json;
        state.subtitle = IMAGE_BASE_PATH;

        // A bar image takes precedence over the default colour. With neither, menuBackground is
        // left untouched.
        if (json != null && StringUtils.isNotEmpty(json.getBarImage())) {
            imageLoaderHelper.displayImage(menuBackground, IMAGE_BASE_PATH + "/" + json.getBarImage());
        } else if (hasDefaultBg && conference != null) {
            menuBackground.setBackgroundColor(conference.getConfig().getNavigationBackgroundColor());
        }

        // Cleared first, so that building again does not append a second set of buttons.
        menuLayout.removeAllViews();
        if (json != null && json.getHsMenuBtns() != null) {
            for (SecondaryMenuButton button : json.getHsMenuBtns()) {
                // The filter compares the action code as text. For example, with enabledItems
                // ["19", "74"], a button with action 76 is skipped.
                if (enabledItems != null && !enabledItems.contains(String.valueOf(button.getAction()))) {
                    continue;
                }
                // One state object serves every button, so its mapping is set to the current
                // button right before that button's view is built.
                state.mapping = button;
                menuLayout.addView(createButton(button).buildView(state));
            }
        }

        SecondaryMenuView view = new SecondaryMenuView();
        view.menuLayout = menuLayout;
        view.selectedPosition = selectedPosition;
        return view;
    }

    /**
     * The button class and type that each action code belongs to (the codes that their listeners
     * hand to the screen, or act on themselves); any other code is a plain button: its icon comes
     * from the button image, and a click hands the action code to the screen's message listener
     * (ClickHandler mode 18), or does nothing on a screen that set none.
     */
    private static MenuButtonBuilder createButton(final SecondaryMenuButton button) {
        // Each case builds a fixed class with a fixed constructor number, so the same action
        // always yields the same kind of button.
        switch (button.getAction()) {
            case 19:
                return new SecondaryMenuEntry(21);
            case 74:
                return new SecondaryMenuEntry(14);
            case 76:
                return new SecondaryMenuEntry(25);
            case 39:
                return new ContactMenuItem(1);
            case 75:
                return new ContactMenuItem(3);
            case 80:
                return new ContactMenuItem(7);
            case 1000:
                return new ContactMenuItem(9);
            case 62:
                return new ContactMenuItem(11);
            case 72:
                return new ContactMenuItem(12);
            case 77:
                return new ContactMenuItem(14);
            case 108:
                return new ContactMenuItem(15);
            case 36:
                return new ContactMenuItem(17);
            case 58:
                return new ContactMenuItem(20);
            case 56:
                return new ContactMenuItem(21);
            case 60:
                return new ContactMenuItem(24);
            case 37:
                return new ContactMenuItem(28);
            case 1002:
                return new ResourceMenuItem(1);
            case 1001:
                return new WifiMenuItem();
            case 121:
                return new StatsMenuItem();
            // These five codes share one class and differ only in statsUrl, which holds the code
            // as text; action 105 gives "105".
            case 100:
            case 101:
            case 104:
            case 105:
            case 127:
                StatsMenuItem item = new StatsMenuItem(0);
                item.statsUrl = String.valueOf(button.getAction());
                return item;
            // Code 102 takes the other StatsMenuItem variant, with its code also stored in
            // statsUrl.
            case 102:
                StatsMenuItem myApps = new StatsMenuItem(1);
                myApps.statsUrl = "102";
                return myApps;
            // Unlisted codes leave the switch and get the plain button below.
            default:
        }
        return new MenuButtonBuilder() {
            @Override
            public CharSequence getContentDescription(Context context) {
                // The button's heading serves as the view's content description.
                return button.getHeading();
            }

            @Override
            public int getIconResource() {
                // A transparent resource, so the button shows no built-in icon of its own.
                return R.drawable.ic_transparent;
            }

            @Override
            public OnClickListener createDefaultClickListener() {
                // navigator comes from MenuButtonBuilder, since the enclosing method is static. It
                // is read when the listener is created, not on each click.
                return navigator != null ? new ClickHandler(this, 18) : new NoOpClickListener();
            }
        };
    }
}
