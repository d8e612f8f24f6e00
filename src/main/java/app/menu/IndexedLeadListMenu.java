/*
 * Lead-list menu configuration that passes a fixed 6 to the superclass and picks its menu resource
 * from its own variant field.
 */
package app.menu;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.conference.Conference;

public final class IndexedLeadListMenu extends LeadListMenuConfig {
    public final int variant;

    public IndexedLeadListMenu(final int variant, Conference conference) {
        super(6, conference);
        this.variant = variant;
    }
    
    @Override
    public int getMenuResId() {
        // Variants 0 to 5 map to specific menus; any other value, negatives included, falls to
        // settings, so variant 9 gives R.menu.settings.
        switch (variant) {
            case 0:
                return R.menu.feed;
            case 1:
                return R.menu.empty;
            case 2:
                return R.menu.home_v2;
            case 3:
                return R.menu.lead_profile;
            case 4:
                return R.menu.moreinfo;
            case 5:
                return R.menu.search;
            default:
                return R.menu.settings;
        }
    }
}
