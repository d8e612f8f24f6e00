/*
 * Supplies the options menu for one screen kind, chosen by an integer type fixed at construction:
 * its title, menu resource, whether it shows, how it is prepared and what its items do. Each
 * overridden method switches on the same type, and a type a method doesn't list falls back to the
 * inherited behaviour, so adding a type means checking every switch. prepareMenu looks items up by
 * id, so it works on a menu already holding the resource that getMenuResId names.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.intents.Navigator;
import app.image.uri.BaseMenuActivity;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.twitter.sdk.android.tweetui.l_2;

/**
 * 
 * 按菜单类型提供菜单资源、标题与点击处理
 *
 */

public class LeadListMenuConfig extends BaseMenuActivity {

    /**
     * Selects the branch in every switch below; being final, it never changes, so one instance
     * serves one menu kind for its whole life.
     */
    private final int menuType;

    public LeadListMenuConfig(int type, Conference conference) {
        super(conference);
        this.menuType = type;
    }

    @Override
    public String getTitle() {
        // Types 0, 6 and 10 give an empty title, and 2 and 9 give a localized string. Types 4 and
        // 5 cast the inherited base to String, which throws ClassCastException if base holds
        // anything else. Unlisted types use the parent's title.
        switch (this.menuType) {
            case 0: {
                return "";
            }
            case 2: {
                return EventScribeApplication.instance.getString(R.string.about_es);
            }
            case 4: {
                return (String) this.base;
            }
            case 5: {
                return (String) this.base;
            }
            case 6: {
                return "";
            }
            case 9: {
                return EventScribeApplication.instance.getString(R.string.send_me_information);
            }
            case 10: {
                return "";
            }
            default: {
                return super.getTitle();
            }
        }
    }

    private final void setupMenuItems(Menu menu) { }

    private final void setupMenuVisibility(Menu menu) { }

    @Override
    public int getMenuResId() {
        // Types 1 and 8 share the empty-menu resource. Type 13 and any other unlisted value take
        // the parent's resource; for example, type 13 yields super.getMenuResId().
        switch (this.menuType) {
            case 0: {
                return R.menu.lead_list;
            }
            case 1: {
                return R.menu.null_menu;
            }
            case 2: {
                return R.menu.about_app;
            }
            case 3: {
                return R.menu.booth_display;
            }
            case 4: {
                return R.menu.container_search_menu;
            }
            case 5: {
                return R.menu.container_select_menu;
            }
            case 6: {
                return R.menu.home;
            }
            case 7: {
                return R.menu.news_traversal_menu;
            }
            case 8: {
                return R.menu.null_menu;
            }
            case 9: {
                return R.menu.send_exhibitor_info;
            }
            case 10: {
                return R.menu.send_message;
            }
            case 11: {
                return R.menu.share;
            }
            case 12: {
                return R.menu.standard_menu;
            }
            case 14: {
                return R.menu.traversal_menu;
            }
            case 15: {
                return R.menu.tweet;
            }
            default: {
                return super.getMenuResId();
            }
        }
    }

    @Override
    public final boolean shouldShowMenu() {
        // Only types 8 and 13 hide the menu. Every other value, listed or not, returns true, so
        // cases 0 and 12 give the same answer as the default.
        switch (this.menuType) {
            case 0:
            case 12: {
                return true;
            }
            case 8:
            case 13: {
                return false;
            }
            default: {
                return true;
            }
        }
    }

    @Override
    public void prepareMenu(Menu menu) {
        // Type 3 first runs the parent's preparation, then hides the send-info item when the
        // conference config turns it off. The null check covers a menu without that item, and
        // target must be a Conference or the cast throws. Types 4 and 5 skip the parent step
        // entirely.
        switch (this.menuType) {
            case 3: {
                super.prepareMenu(menu);
                if (!((Conference) this.target).getConfig().showExhibitorSendInfo()) {
                    MenuItem sendInfo = menu.findItem(R.id.sendInfo);
                    if (sendInfo != null) {
                        sendInfo.setVisible(false);
                    }
                }
                break;
            }
            case 4:
            case 5: {
                break;
            }
            default: {
                super.prepareMenu(menu);
            }
        }
    }

    /**
     * A true return means the tap was handled here. Types 4, 5 and 8 answer false for items they
     * don't list instead of asking the parent. The other types pass unlisted items to super.
     */
    @Override
    public boolean onItemSelected(BaseActivity activity, MenuItem item) {
        switch (this.menuType) {
            case 2: {
                switch (item.getItemId()) {
                    case R.id.email: {
                        l_2.d(activity, new String[]{EventScribeApplication.instance.getString(R.string.to_support_email)}, "SampleApp feedback for Android device", null, null);
                        return true;
                    }
                    case R.id.website: {
                        Navigator.openLink(EventScribeApplication.instance, "http://www.sampleapp.example");
                        return true;
                    }
                    default: {
                        return super.onItemSelected(activity, item);
                    }
                }
            }
            case 4: {
                switch (item.getItemId()) {
                    case R.id.settings: {
                        // Types 4 and 5 open settings with argument 1, while type 6 passes 0.
                        Navigator.openSettings(activity, 1);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
            case 5: {
                switch (item.getItemId()) {
                    case R.id.settings: {
                        Navigator.openSettings(activity, 1);
                        return true;
                    }
                    case R.id.manage_content: {
                        // Starts the content management screen directly with an explicit intent
                        // rather than through Navigator.
                        activity.startActivity(new Intent(activity, SearchContentAppsActivity.class));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
            case 6: {
                if (item.getItemId() == R.id.settings) {
                    Navigator.openSettings(activity, 0);
                    return true;
                }
                return super.onItemSelected(activity, item);
            }
            case 7: {
                switch (item.getItemId()) {
                }
                return super.onItemSelected(activity, item);
            }
            // Type 8 handles no item at all, matching its empty menu resource and hidden state.
            case 8: {
                return false;
            }
            case 11: {
                switch (item.getItemId()) {
                }
                return super.onItemSelected(activity, item);
            }
            case 14: {
                switch (item.getItemId()) {
                }
                return super.onItemSelected(activity, item);
            }
            default: {
                return super.onItemSelected(activity, item);
            }
        }
    }
}
