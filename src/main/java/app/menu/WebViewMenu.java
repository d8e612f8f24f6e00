/*
 * Menu handler for a web view screen. It picks one of three menu resources by variant and opens
 * the stored URL through Navigator when the open_browser item is chosen. Every other item goes to
 * BaseMenuActivity's handling.
 */
package app.menu;

import android.view.MenuItem;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import app.image.uri.BaseMenuActivity;
import app.intents.Navigator;

public final class WebViewMenu extends BaseMenuActivity {
    public final int variant;
    public final String url;

    public WebViewMenu(final Conference conference, final String url, final int variant) {
        super(conference);
        this.variant = variant;
        this.url = url;
    }
    
    @Override
    public int getMenuResId() {
        // Variants 0 and 1 pick the container and lead-engagement menus; any other value gives
        // webview_menu_v2.
        switch (variant) {
            case 0:
                return R.menu.container_webview_menu;
            case 1:
                return R.menu.webview_menu_lead_engagement;
            default:
                return R.menu.webview_menu_v2;
        }
    }
    
    @Override
    public boolean onItemSelected(BaseActivity activity, MenuItem item) {
        // Ids other than open_browser return whatever the base handler returns.
        if (item.getItemId() != R.id.open_browser) {
            return super.onItemSelected(activity, item);
        }
        Navigator.openLink(activity, url);
        // Returning true marks the open_browser selection as handled.
        return true;
    }
    
    /**
     * Reports a toolbar for this screen regardless of variant.
     */
    public boolean hasToolbar() {
        return true;
    }
}
