/*
 * Adapts a lead entity to the list row contract: wrap makes a new row per entity, getExtra gives
 * the name, and getCode together with isPoster gives the organisation line.
 */
package leads;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.conference.Conference;

import app.listitems.ListItem;
import app.util.StringUtils;

/**
 * A search row for a scanned lead: the lead's name, with the organisation below it.
 */
public final class LeadWrapper extends ListItem {
    public LeadEntity lead;

    public LeadWrapper(int flags, Conference conference) {
        super(flags, conference);
    }

    @Override
    public ListItem wrap(Object obj) {
        // wrap is called on a template instance. The copy shares the template's flags and
        // conference, and the cast throws for anything that is not a LeadEntity.
        LeadWrapper item = new LeadWrapper(flags, conference);
        item.lead = (LeadEntity) obj;
        return item;
    }

    @Override
    public String getExtra() {
        String first = lead.getFn() == null ? "" : lead.getFn();
        String last = lead.getLn() == null ? "" : lead.getLn();
        // A missing part becomes empty and trim drops the spare space, so a null first name gives
        // just the last name, and two nulls give an empty string.
        return (first + " " + last).trim();
    }

    @Override
    public boolean isPoster() {
        return StringUtils.isNotEmpty(lead.getOrg());
    }

    @Override
    public String getCode() {
        return lead.getOrg();
    }
}
