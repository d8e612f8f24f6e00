/*
 * Handles child taps in two expandable lists, chosen by the type given at construction: type 0
 * serves a menu held by a NavigationFragment, and any other type treats the target as a
 * UniversalSearchActivity. In the search branch, the section key at the group position supplies a
 * ContentRow type and is also used to look up that section's result list. The tapped entry is then
 * cast to the class for that type and opens the matching detail screen, through Navigator, an
 * ExhibitorRouter intent or a direct Intent with an id extra.
 */
package app.intents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import app.exhibitor.nav.ExhibitorRouter;
import app.nav.ExpandableGroup;
import content.ContentRow;

import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;

import java.util.Objects;

import java.util.HashMap;
import java.util.List;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    /**
     * Indicates which type of listener
     */
    public final int type;

    /**
     * Object on which operation needs to be performed
     */
    public final Object target;

    /**
     * Initializes a new instance of the {@link ChildClickListener} class.
     *
     * @param target Target object which the listener will act upon
     * @param type   What type of {@link ExpandableListView.OnChildClickListener} is being attached
     *               to the target
     */
    public ChildClickListener(Object target, int type) {

        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {

        // The target must match the branch: a non-zero type with a non-search target, or 0 with a
        // target that is not a NavigationFragment, fails with ClassCastException at the first
        // cast.
        switch (this.type) {

            // Navigation menu: the child click is consumed
            case 0:
                // The cast and get still run, so a position outside menuItems, or an item that is
                // not an ExpandableGroup, throws before true is returned.
                ExpandableGroup group =
                        (ExpandableGroup) ((NavigationFragment) this.target).menuItems
                                .get(groupPosition);
                return true;

            // Universal search: opens the clicked result according to its section type
            default:
                UniversalSearchActivity that = (UniversalSearchActivity) this.target;
                // The key object at groupPosition is used twice, once for its type and once to
                // fetch its result list, so both collections must describe the same sections in
                // the same order.
                int sectionType = ((ContentRow) that.getSectionKeys().get(groupPosition)).type;
                Object entry = ((List) that.getSectionResults().get(that.getSectionKeys().get(groupPosition)))
                        .get(childPosition);
                
                // Each case casts entry to one class, so a list whose entries do not match its
                // section type throws ClassCastException. Types 11, 13 and any unknown value fall
                // to the default and open nothing.
                switch (sectionType) {
                    
                    case 1:
                        Navigator.openPresentation(that,
                                                   ((PresentationData) entry).getId());
                        break;
                    
                    case 2:
                        Navigator.openPresenterDetails(that,
                                                       ((PresenterData) entry).getId());
                        break;
                    
                    case 3:
                        // Here the whole poster object is passed rather than an id.
                        Navigator.openPosterDetail(that, (PosterData) entry);
                        break;
                    
                    case 4:
                        // Poster presenters are opened by their harvester id, not by a plain id.
                        Navigator.openPosterSpeakerDetails(that,
                                                           ((PosterPresenterData) entry).getHarvesterId());
                        break;
                    
                    case 5:
                        // Unlike most cases, the booth id travels in a Bundle that ExhibitorRouter
                        // turns into the intent.
                        Bundle bundle = new Bundle();
                        bundle.putString("boothId",
                                         ((BoothData) entry).getBoothID());
                        that.startActivity(ExhibitorRouter.createIntent(that,
                                                                        ActivityType.EXHIBITOR_HUB,
                                                                        bundle));
                        break;
                    
                    case 6:
                        Navigator.openAppUserDetails(that,
                                                     (AppUser) entry);
                        break;
                    
                    case 7:
                        AttendeeData attendeeData = (AttendeeData) entry;
                        Intent attendeeIntent = new Intent(that, AttendeeDetailsActivity.class);
                        // The whole attendee object goes into the extras, so AttendeeData must be
                        // a type that putExtra accepts, such as Parcelable or Serializable.
                        attendeeIntent.putExtra("attendeeData", attendeeData);
                        that.startActivity(attendeeIntent);
                        break;
                    
                    case 8:
                        String whoId = ((WhoData) entry).getWhoID();
                        Intent whoIntent = new Intent(that, WhoDetailsActivity.class);
                        whoIntent.putExtra("whoId", whoId);
                        that.startActivity(whoIntent);
                        break;
                    
                    case 9:
                        String documentId = ((DocumentData) entry).getId();
                        Intent documentIntent = new Intent(that, DocumentDetailsActivity.class);
                        documentIntent.putExtra("documentId", documentId);
                        that.startActivity(documentIntent);
                        break;
                    
                    case 10:
                        String teamMemberId = ((TeamMember) entry).getTeamMemberId();
                        Intent teamMemberIntent = new Intent(that, TeamMemberDetailsActivity.class);
                        teamMemberIntent.putExtra("teamMemberId", teamMemberId);
                        that.startActivity(teamMemberIntent);
                        break;
                    
                    case 12:
                        
                        // The session search is driven by a map of three string keys rather than
                        // by a single id extra.
                        HashMap<String, String> map = new HashMap<>();
                        
                        PresentationData presentationData = (PresentationData) entry;
                        map.put("sessionId",
                                presentationData.getSessionID());
                        map.put("date", presentationData.getDate());
                        map.put("sessionName", presentationData.getTitle());
                        
                        Navigator.openPresentationSearchWithMap(that,
                                                                9,
                                                                map);
                        break;
                    
                    case 14:
                        
                        Bundle staffBundle = new Bundle();
                        
                        // Booth staff ids are ints, so this case uses putInt under "boothstaffid".
                        staffBundle.putInt("boothstaffid",
                                           ((BoothStaffItem) entry).getId());
                        that.startActivity(ExhibitorRouter.createIntent(that, ActivityType.EXHIBITOR_STAFF, staffBundle));
                        break;
                    case 15:
                        Intent i = new Intent(that, LeadProfileActivity.class);
                        // requireNonNull throws NullPointerException for a lead without an account
                        // id, so no screen starts in that case.
                        i.putExtra("LeadAccountID", Objects.requireNonNull(((LeadEntity)entry).getAccountID()));
                        that.startActivity(i);
                        break;
                    default:
                        break;
                }
                
                // Every search tap returns false, even after a screen has been launched, so the
                // list still treats the click as unhandled.
                return false;
        }
    }
}
