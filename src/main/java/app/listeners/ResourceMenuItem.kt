/*
 * Describes one resource menu button, with its description, icon, tint, lock state and click
 * listener chosen by the constructor's type code, one of the companion constants 0 to 10. WEBSITE
 * is named only in isLocked. Elsewhere it reaches the else branches, like any unknown code, which
 * give the website description and icon and ClickHandler with code 19. VISITED reads
 * configuration.isVisible for its description, icon and tint. Other branches read presentation,
 * presenter, exhibitor, boothData and posterData inherited from MenuButtonBuilder.
 */
package app.listeners

import android.content.Context
import android.view.View
import app.helpers.DeviceInfo
import app.dialogs.ClickHandler
import app.util.StringUtils
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication

class ResourceMenuItem(buttonVersion: Int) : MenuButtonBuilder() {
    val type = buttonVersion

    override fun getContentDescription(context: Context) = when (type) {
        TEXTCELL -> context.resources.getString(R.string.text_cell)
        TIME -> context.getString(R.string.time)
        TODOS -> context.resources.getString(R.string.to_dos)
        TWEET -> context.resources.getString(R.string.tweet)
        PLACEHOLDER -> context.resources.getString(R.string.universal_search)
        VIDEOWEBSITE -> context.resources.getString(R.string.video_website)
        VIEWPOSTER -> context.resources.getString(R.string.view_poster)
        VIEWSLIDES -> context.resources.getString(R.string.view_slides)
        VIEWUPDATEDSLIDES -> context.resources.getString(R.string.view_updated_slides)
        VISITED -> if(configuration.isVisible) context.resources.getString(R.string.toggle_visited_off) else context.resources.getString(R.string.toggle_visited_on)
        else -> context.resources.getString(R.string.website)
    }

    override fun getIconResource() = when (type) {
        TEXTCELL -> R.drawable.menu2iconspeakers
        TIME -> R.drawable.menu2icontime
        TODOS -> -1
        TWEET -> R.drawable.menu2icontwitter
        // With a menuButton whose label equals the search string ignoring case, the search action
        // icon replaces the universal-search icon; with no menuButton, the universal-search icon
        // is used.
        PLACEHOLDER -> when (menuButton) {
                null -> R.drawable.menu2iconuniversalsearch
                else -> when {
                    getLabel().equals(activity.getString(R.string.search), ignoreCase = true) -> R.drawable.ic_action_search
                    else -> R.drawable.menu2iconuniversalsearch
                }
            }
        VIDEOWEBSITE -> R.drawable.menu2iconvideo
        VIEWPOSTER -> R.drawable.menu2iconviewposter
        // Slides with audio get the slides-with-audio icon; hasAudio is called with false and the
        // presentation's own presentationData.
        VIEWSLIDES -> when (presentation.hasAudio(false, presentation.presentationData)) {
            true -> R.drawable.menu2iconslidesaudio
            else -> R.drawable.menu2icongetslides
        }
        // Updated slides share the audio icon when hasMp3Segments(true) returns true.
        VIEWUPDATEDSLIDES -> when (presentation.hasMp3Segments(true)) {
                true -> R.drawable.menu2iconslidesaudio
                else -> R.drawable.menu2iconupdatedslides
            }

        // Uses the same isVisible flag as the description and tint override, so text, icon and
        // tint stay in step, with the green icon shown while visible.
        VISITED -> when (configuration.isVisible) {
            true -> R.drawable.menu2iconvisitedgreen
            else -> R.drawable.menu2iconvisited
        }

        else -> when (menuButton) {
                null -> R.drawable.menu2iconwebsite
                else -> when {
                    // A menuButton whose label equals the faq string ignoring case gets the
                    // request-info icon; any other label keeps the website icon.
                    getLabel().equals(activity.getString(R.string.faq), ignoreCase = true) -> R.drawable.menu2iconrequestinfo
                    else -> R.drawable.menu2iconwebsite
                }
            }
    }

    /**
     * Only VISITED uses the fixed visited_tint colour; whether that colour is applied is decided
     * by shouldUseTintOverride.
     */
    override fun getImageTintValue(): Int {
        when(type) {
            VISITED -> return EventScribeApplication.instance.resources.getColor(R.color.visited_tint)
        }

        return super.getImageTintValue()
    }

    override fun shouldUseTintOverride(): Boolean {
        when(type) {
            VISITED -> {
                // A null configuration turns the override off; otherwise the tint is applied only
                // while isVisible is true.
                configuration?.let {
                    return configuration.isVisible
                }
                return false
            }
        }

        return super.shouldUseTintOverride()
    }

    override fun isLocked(): Boolean {
        when(type) {
            //Don't show if we have no twitter option
            TWEET -> return when {
                !StringUtils.isNotEmpty(tag) -> true
                else -> false
            }
            // Locked unless the d_2.l() call returns true and a cell number is found. The
            // presenter is checked first, through getCellPhone with the account role and the boost
            // speaker phone roles, then exhibitor.cellPhone; with neither contact set, it stays
            // locked.
            TEXTCELL -> return when {
                com.bumptech.glide.d_2.l() -> when {
                    presenter != null -> !StringUtils.isNotEmpty(presenter.getCellPhone(accountDetails.role, conference.config.eventJson.boostSettings.boostSpeakerPhoneRoles))
                    exhibitor != null -> !StringUtils.isNotEmpty(exhibitor.cellPhone)
                    else -> true
                }
                else -> true
            }

            // Locked when DeviceInfo.isSlideAccessible returns false for this account, config and
            // presentation.
            VIEWUPDATEDSLIDES -> return when {
                else -> !DeviceInfo.isSlideAccessible(accountDetails, conference.config, presentation)
            }
            VIEWSLIDES -> return false
            // Checked in the order presenter, boothData, menuButton, posterPresenter; the first
            // non-null one decides, and with none the button is unlocked. Example: a menuButton
            // with a webLink, accessLevel "Gold,Staff" and an account level of "staff" stays
            // unlocked, since "gold,staff" contains "staff".
            WEBSITE -> return when {
                presenter != null -> !StringUtils.isNotEmpty(presenter.socialWebsite)
                boothData != null -> !StringUtils.isNotEmpty(boothData.companyWebsite)
                // A menu button locks only with account details present; the access-level
                // comparison is a case-insensitive substring match on the account's level, made
                // only when the account has a level.
                menuButton != null -> accountDetails != null
                        && (!StringUtils.isNotEmpty(menuButton.webLink)
                        || StringUtils.isNotEmpty(menuButton.accessLevel) && accountDetails.accountAccessLevel != null && !menuButton.accessLevel.toLowerCase().contains(accountDetails.accountAccessLevel.toLowerCase()))
                // A poster presenter locks the button if either web or web2 is empty, so both
                // links must be present to unlock it.
                posterPresenter != null -> !StringUtils.isNotEmpty(posterPresenter.web) || !StringUtils.isNotEmpty(posterPresenter.web2)
                else -> false
            }

            // Locked whenever posterData.bmpExists() returns false.
            VIEWPOSTER -> return when (posterData.bmpExists()) {
                true -> false
                else -> true
            }
            TODOS -> return false
        }
        return super.isLocked()
    }


    /**
     * Always returns a non-null listener. TIME goes to NavigationClickListener(10), and WEBSITE
     * and unknown codes fall to ClickHandler with code 19.
     */
    override fun createDefaultClickListener(): View.OnClickListener = when (type) {
        TEXTCELL -> TextMessageClickListener(this)

        TIME -> NavigationClickListener(10)
        TODOS -> TodoDetailClickListener(this)

        TWEET -> TwitterClickListener(this)
        PLACEHOLDER -> UniversalSearchClickListener()

        VIDEOWEBSITE -> VideoClickListener(this)
        VIEWPOSTER -> ExhibitorShareClickListener(this)
        VIEWSLIDES -> SlideViewClickListener(this)

        VIEWUPDATEDSLIDES -> PresentationSlidesClickListener(this)
        VISITED -> VisitedClickListener(this)
        else -> ClickHandler(this, 19)
    }

    /**
     * PLACEHOLDER is 4, filling the gap between TWEET and VIDEOWEBSITE, so the codes cover 0 to 10
     * with no duplicates.
     */
    companion object {
        internal val PLACEHOLDER = 4

        internal val TEXTCELL = 0
        internal val TIME = 1
        internal val TODOS = 2
        internal val TWEET = 3
        internal val VIDEOWEBSITE = 5
        internal val VIEWPOSTER = 6
        internal val VIEWSLIDES = 7
        internal val VIEWUPDATEDSLIDES = 8
        internal val VISITED = 9
        internal val WEBSITE = 10
    }
}
