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
import app.listeners.MenuButtonBuilder;
import app.listeners.MenuButtonState;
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
        MenuButtonState state = menuButtonState != null ? menuButtonState : new MenuButtonState(activity);
        if (state.conference == null) {
            state.conference = conference;
        }
        if (messageListener != null) {
            state.menuJsonHolder = messageListener;
        }
        state.configuration = json;
        state.subtitle = IMAGE_BASE_PATH;

        if (json != null && StringUtils.isNotEmpty(json.getBarImage())) {
            imageLoaderHelper.displayImage(menuBackground, IMAGE_BASE_PATH + "/" + json.getBarImage());
        } else if (hasDefaultBg && conference != null) {
            menuBackground.setBackgroundColor(conference.getConfig().getNavigationBackgroundColor());
        }

        menuLayout.removeAllViews();
        if (json != null && json.getHsMenuBtns() != null) {
            for (SecondaryMenuButton button : json.getHsMenuBtns()) {
                if (enabledItems != null && !enabledItems.contains(String.valueOf(button.getAction()))) {
                    continue;
                }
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
     * No button class maps the menu JSON's action codes, so every button is a plain one: its icon
     * comes from the button image, and a click hands the action code to the screen's message
     * listener (ClickHandler mode 18).
     */
    private static MenuButtonBuilder createButton(final SecondaryMenuButton button) {
        return new MenuButtonBuilder() {
            @Override
            public CharSequence getContentDescription(Context context) {
                return button.getHeading();
            }

            @Override
            public int getIconResource() {
                return R.drawable.ic_transparent;
            }

            @Override
            public OnClickListener createDefaultClickListener() {
                return new ClickHandler(this, 18);
            }
        };
    }
}
