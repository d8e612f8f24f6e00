/*
 * Lead-list menu configuration that passes its variant and conference to the superclass and
 * returns the standard menu for every variant.
 */
package app.menu;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.conference.Conference;

public final class StandardLeadList extends LeadListMenuConfig {
    public StandardLeadList(final int variant, Conference conference) {
        super(variant, conference);
    }
    
    @Override
    public int getMenuResId() {
        return R.menu.standard_menu_v2;
    }
}
