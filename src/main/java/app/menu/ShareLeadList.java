/*
 * Share lead-list menu configuration: the superclass gets a fixed 11, while the variant field
 * chooses among three share menu resources.
 */
package app.menu;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.conference.Conference;

public final class ShareLeadList extends LeadListMenuConfig {
    public final int variant;
    
    public ShareLeadList(final int variant, Conference conference) {
        super(11, conference);
        this.variant = variant;
    }
    
    @Override
    public int getMenuResId() {
        // Only 0 and 1 are matched explicitly; any other variant, such as 2 or -1, yields
        // share_reverse_v2.
        switch (this.variant) {
            case 0:
                return R.menu.share_v2;
            case 1:
                return R.menu.share_reverse;
            default:
                return R.menu.share_reverse_v2;
        }
    }
}
