/*
 * Lead-list menu configuration that passes its variant and conference straight to the superclass
 * and returns the news traversal menu for every variant.
 */
package app.menu;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.conference.Conference;

public final class NewsTraversalLeadList extends LeadListMenuConfig {
    public NewsTraversalLeadList(final int variant, Conference conference) {
        super(variant, conference);
    }
    
    @Override
    public int getMenuResId() {
        return R.menu.news_traversal_menu_v2;
    }
}
