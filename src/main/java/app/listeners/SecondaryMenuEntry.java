/*
 * A menu button builder whose behaviour is chosen by one integer type code fixed at construction.
 * Each overridden method switches on that same code. The case number selects the icon, the click
 * listener, the accessibility text and, for a few codes, the lock rule. A code outside 0 to 28
 * falls through to defaults: the home icon, a OneActionClickListener, the people-list string and
 * the superclass lock check. Adding an entry means adding a matching case to each switch so they
 * stay in step.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.dialogs.ClickHandler;
import com.velnevio.csievents.R;
import app.helpers.DeviceInfo;
import app.util.StringUtils;

public final class SecondaryMenuEntry extends MenuButtonBuilder {
	/**
	 * Entry kind, where 0 to 28 are the recognised codes. The field is final, so an entry never
	 * changes kind after construction.
	 */
	public final int type;

	public SecondaryMenuEntry(int type) {
		this.type = type;
	}

	/**
	 * Returns the drawable id for this entry's icon. Two cases return plain numbers rather than
	 * R.drawable ids: grab bag returns 0 and hashtag returns -1. Several kinds share an icon; for
	 * example, leads (8) and lead notes (9) both return ic_leads.
	 */
	@Override
	public final int getIconResource() {
		switch (type) {
		
		//grab Bag
        case 0: {
            return 0;
        }
        
        //handout
        case 1: {
            return R.drawable.menu2iconhandout;
        }

        //hashtag
        case 2: {
            return -1;
        }
        //help
        case 3: {
            return R.drawable.menu2iconhelp;
        }
        
        //home
        case 4: {
            return R.drawable.menu2iconhome;
        }

        //Hyperlink
        case 5: {
            return R.drawable.ic_transparent;
        }

        //itinerary planner
        case 6: {
            return R.drawable.home;
        }
        
        //leadActionPeopleEngagement
        case 7: {
            return R.drawable.my_summary_lead_engagement;
        }

        //leads
        case 8: {
            return R.drawable.ic_leads;
        }

        //leadActionNotes
        case 9: {
            return R.drawable.ic_leads;
        }

        //leadActionProfile
        case 10: {
            return R.drawable.people_lead_profile;
        }

        //leadActionQuestions
        case 11: {
            return R.drawable.request_info_lead_questions;
        }

        //leadActionScanner
        case 12: {
            return R.drawable.scavengerhunt_qr;
        }

        //leadActionVisited
        case 13: {
            return R.drawable.visited_lead_actions;
        }

        //leaderboard
        case 14: {
            return R.drawable.scavengerhunt_leaderboard;
        }

        //LinkedIn
        case 15: {
            return R.drawable.home;
        }

        //liveStreamUrl
        case 16: {
            return R.drawable.menu2iconwebsite;
        }

        //locateMyBooth
        case 17: {
            return R.drawable.menu2iconlocatebooth;
        }

        //maps
        case 18: {
            return R.drawable.menu2iconmaps;
        }

        //materials
        case 19: {
            return R.drawable.menu2iconmaterials;
        }

        //otherUrl
        case 20: {
            return R.drawable.menu2iconwebsite;
        }

        //messages
        case 21: {
        	// The null check is evaluated first, so getLabel and activity are used only when a
        	// menu button exists. A label that differs from the messages string, ignoring case,
        	// falls through to menu2iconmessages.
        	if (super.menuButton != null &&
        			this.getLabel().equalsIgnoreCase(activity.getString(R.string.messages))) {
            	return R.drawable.ic_messages;
            }
            return R.drawable.menu2iconmessages;
        }

        //moreInfo
        case 22: {
            return R.drawable.home;
        }

        //mySchedule
        case 23: {
            return R.drawable.home;
        }

        //mySummary
        case 24: {
            return R.drawable.menu2iconmysummary;
        }

        //newTask
        case 25: {
            return R.drawable.scavengerhunt_new;
        }

        //news
        case 26: {
            return R.drawable.menu2news;
        }

        //ogItinHome
        case 27: {
            return R.drawable.menu2iconhome;
        }

        //oldSlides
        case 28: {
            return R.drawable.menu2iconoldslidesgrey;
        }
        }
        // Reached for any code without a case, meaning a code below 0 or above 28.
        return R.drawable.home;
	}
	/**
	 * Builds the listener used when the entry is tapped. The listeners in this document that take
	 * this entry read its fields, such as menuButton, presentation or conference, at click time
	 * rather than at creation. Handout (1) and materials (19) share HandoutClickListener.
	 */
	@Override
	public final View.OnClickListener createDefaultClickListener() {
		switch (type) {			
			//grab Bag
	        case 0: {
	            return new GrabBagClickListener(this);
	        }
	        
	        //handout
	        case 1: {
	            return new HandoutClickListener(this);
	        }

	        //hashtag
	        case 2: {
	            return new HashtagClickListener(this);
	        }
	        //help
	        case 3: {
	            return new NoOpClickListener();
	        }
	        
	        //home
	        case 4: {
	            return new MapClickListener();
	        }

	        //Hyperlink
	        case 5: {
	            return new MoreInfoClickListener(this);
	        }

	        //itinerary planner
	        case 6: {
	            return new VelriVikClickListener();
	        }
	        
	        //leadActionPeopleEngagement
	        case 7: {
	            // Each lead kind passes its type minus 5 to LeadActionClickListener: type 7 gives
	            // 2, and type 13 gives 8.
	            return new LeadActionClickListener(2);
	        }

	        //leads
	        case 8: {
                return new LeadActionClickListener(3);
            }

	        //leadActionNotes
	        case 9: {
	            return new LeadActionClickListener(4);
	        }

	        //leadActionProfile
	        case 10: {
	            return new LeadActionClickListener(5);
	        }

	        //leadActionQuestions
	        case 11: {
	            return new LeadActionClickListener(6);
	        }

	        //leadActionScanner
	        case 12: {
	            return new LeadActionClickListener(7);
	        }

	        //leadActionVisited
	        case 13: {
	            return new LeadActionClickListener(8);
	        }

	        //leaderboard
	        case 14: {
	            return new TaskSearchClickListener(this);
	        }

	        //LinkedIn
	        case 15: {
	            return new LinkedInClickListener(this);
	        }

	        //liveStreamUrl
	        case 16: {
	            return new ClickHandler(this, 15);
	        }

	        //locateMyBooth
	        case 17: {
	            return new ExhibitMapClickListener(this);
	        }

	        //maps
	        case 18: {
	            return new MapTraverseClickListener();
	        }

	        //materials
	        case 19: {
                return new HandoutClickListener(this);
            }

	        //otherUrl
	        case 20: {
                return new WebsiteClickListener(this);
            }

	        //messages
	        case 21: {
                return new ActionClickListener(this);
            }

	        //moreInfo
	        case 22: {
                return new EventInfoClickListener();
            }

	        //mySchedule
	        case 23: {
                return new MyScheduleSearchClickListener();
            }

	        //mySummary
	        case 24: {
                return new NotesSummaryClickListener(this);
            }

	        //newTask
	        case 25: {
                return new ActionCodeClickListener(this);
            }

	        //news
	        case 26: {
	            return new NewsSearchClickListener();
	        }

	        //ogItinHome
	        case 27: {
                return new ContextActionClickListener();
            }

	        //oldSlides
	        case 28: {
                return new PresenterListClickListener(this);
            }
		default:
		}
		// Every path returns a new listener object, so a caller receives a listener even for an
		// unknown code.
		return new OneActionClickListener();
	}
	/**
	 * Returns the accessibility text for the entry. Grab bag (0) and hyperlink (5) return the menu
	 * button's own accessibility label, so they need menuButton set. The lead kinds 7 to 13 check
	 * context before reading their string resource, while every other case reads a string resource
	 * directly and needs a non-null context.
	 */
	@Override
	public final CharSequence getContentDescription(Context context) {
		switch (type) {
		
		//grab Bag
        case 0: {
        	return super.menuButton.getAccessibilityLabel();
        }
        
        //handout
        case 1: {
        	return context.getResources().getString(R.string.handout);
        }

        //hashtag
        case 2: {
        	return context.getResources().getString(R.string.twitter_timeline);
        }
        //help
        case 3: {
        	return context.getResources().getString(R.string.help);
        }
        
        //home
        case 4: {
        	return context.getResources().getString(R.string.home);
        }

        //Hyperlink
        case 5: {
        	return super.menuButton.getAccessibilityLabel();
        }

        //itinerary planner
        case 6: {
        	return context.getResources().getString(R.string.itinerary_planner);
        }
        
        //leadActionPeopleEngagement
        case 7: {
            // With a null context or resources, this returns String.valueOf((String) null), which
            // is the four-character text "null", not a null reference. The same pattern repeats
            // for lead kinds 8 to 13.
            if(context != null && context.getResources() != null){
                return String.valueOf(context.getResources().getString(R.string.lead_engagement));
            } else {
                return String.valueOf((String) null);
            }
        }

        //leads
        case 8: {
            if(context != null && context.getResources() != null){
                return String.valueOf(context.getResources().getString(R.string.leads));
            } else {
                return String.valueOf((String) null);
            }
        }

        //leadActionNotes
        case 9: {
            if(context != null && context.getResources() != null){
                return String.valueOf(context.getResources().getString(R.string.lead_notes));
            } else {
                return String.valueOf((String) null);
            }
        }

        //leadActionProfile
        case 10: {
            if(context != null && context.getResources() != null){
                return String.valueOf(context.getResources().getString(R.string.lead_profile));
            } else {
                return String.valueOf((String) null);
            }
        }

        //leadActionQuestions
        case 11: {
            if(context != null && context.getResources() != null){
                return String.valueOf(context.getResources().getString(R.string.lead_questions));
            } else {
                return String.valueOf((String) null);
            }
        }

        //leadActionScanner
        case 12: {
            if(context != null && context.getResources() != null){
                return String.valueOf(context.getResources().getString(R.string.scanner));
            } else {
                return String.valueOf((String) null);
            }
        }

        //leadActionVisited
        case 13: {
            if(context != null && context.getResources() != null){
                return String.valueOf(context.getResources().getString(R.string.lead_tags));
            } else {
                return String.valueOf((String) null);
            }
        }

        //leaderboard
        case 14: {
        	return context.getResources().getString(R.string.leaderboard);
        }

        //LinkedIn
        case 15: {
        	return context.getResources().getString(R.string.linked_in);
        }

        //liveStreamUrl
        case 16: {
        	return context.getResources().getString(R.string.liveStreamUrl);
        }

        //locateMyBooth
        case 17: {
        	return context.getResources().getString(R.string.locate_booth);
        }

        //maps
        case 18: {
        	return context.getResources().getString(R.string.maps);
        }

        //materials
        case 19: {
        	return context.getResources().getString(R.string.materials);
        }

        //otherUrl
        case 20: {
        	return context.getResources().getString(R.string.website);
        }

        //messages
        case 21: {
        	return context.getResources().getString(R.string.messages);
        }

        //moreInfo
        case 22: {
        	return context.getResources().getString(R.string.more_info);
        }

        //mySchedule
        case 23: {
        	return context.getResources().getString(R.string.my_schedule);
        }

        //mySummary
        case 24: {
        	return context.getResources().getString(R.string.my_summary);
        }

        //newTask
        case 25: {
        	return context.getResources().getString(R.string.new_tasks);
        }

        //news
        case 26: {
        	return context.getResources().getString(R.string.news);
        }

        //ogItinHome
        case 27: {
        	return context.getResources().getString(R.string.home);
        }

        //oldSlides
        case 28: {
        	return context.getResources().getString(R.string.view_old_slides);
        }
            default:
                // Unknown codes describe themselves with the people_list string.
                return context.getResources().getString(R.string.people_list);
        }
	}
	
	/**
	 * Reports whether the entry is locked. Kinds without a case, including materials (19) even
	 * though it shares the handout listener, use the superclass rule.
	 */
	@Override
	public boolean isLocked() {
		switch (type) {
		// Putting default first changes nothing, because Java matches case labels regardless of
		// their order.
		default:
            return super.isLocked();

        case 1:
            // Handout is locked without PDF access, which requires presentation to be set for this
            // kind.
            return !presentation.hasPdfAccess();
        case 2:
            // Hashtag is locked unless StringUtils reports the inherited tag as non-empty.
            return !StringUtils.isNotEmpty(tag);

        case 28:
            // Old slides are locked when DeviceInfo.isSlideAccessible returns false for the
            // account, config and presentation.
            return !DeviceInfo.isSlideAccessible(conference.getAccount(), conference.getConfig(), presentation);
        case 15:
            // LinkedIn is locked unless eventKey is non-empty.
            return !StringUtils.isNotEmpty(eventKey);
        case 21:
            // Messages are locked only when a navigator exists and the account share flag is not
            // true. With no navigator, the entry stays unlocked whatever the flag says.
            return navigator != null && !StringUtils.isTrue(accountDetails.getAccountShareFlag());
        case 20:
            // Other URL is locked only for account role "7".
            return "7".equals(accountDetails.getRole());
        
        }
	}
}
