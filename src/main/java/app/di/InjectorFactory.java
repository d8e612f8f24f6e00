/*
 * Checks that a target object has the type tied to this factory's index and is not null, then
 * returns the injector that will fill that object's fields. Even indexes map to
 * MembersInjector(component, index / 2) and odd ones to SecondaryMembersInjector(component, index
 * / 2), so the 29 cases are split between the two injector classes. The target is only checked
 * here, not stored: the caller must still pass the same object to the returned injector's
 * injectMembers.
 */
package app.di;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.WebviewActivityWithSearch;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.LeadActionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;

import java.util.Objects;

import app.janus.JanusAppSearchFragment;

import inject.TargetInjector;
import inject.TargetInjectorFactory;

/**
 * Creates the injector for the target type selected by index, after checking the target's type and that it is not null.
 */
public final class InjectorFactory implements TargetInjectorFactory {
    /**
     * Handed unchanged to every injector built here.
     */
    public final AppComponent component;
    /**
     * Chooses the target type; it is fixed at construction, so one factory always demands the same
     * type.
     */
    public final int index;

    public InjectorFactory(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    /**
     * The cast throws ClassCastException when o is of another type and requireNonNull throws
     * NullPointerException when o is null, so a wrong or missing target fails before any injector
     * exists. Example: index 7 accepts only a JanusLoadActivity and returns
     * SecondaryMembersInjector(component, 3); index 14 accepts a LeadNotesSyncWorker and returns
     * MembersInjector(component, 7).
     */
    @Override
    public final TargetInjector create(Object o) {
        switch (index) {
            case 0:
                Objects.requireNonNull((BrickWallActivity) o);
                // MembersInjector case 0 also casts to BrickWallActivity, so the two tables agree;
                // a change to either index here must be matched there.
                return new MembersInjector(component, 0);
            case 1:
                Objects.requireNonNull((FeedImageActivity) o);
                return new SecondaryMembersInjector(component, 0);
            // FeedNewCommentActivity is paired with MembersInjector 1, which sets injector,
            // cacheManager and eventBus the same way as the GdprActivity case.
            case 2:
                Objects.requireNonNull((FeedNewCommentActivity) o);
                return new MembersInjector(component, 1);
            case 3:
                Objects.requireNonNull((FeedNewFeedActivity) o);
                return new SecondaryMembersInjector(component, 1);
            case 4:
                Objects.requireNonNull((GdprActivity) o);
                return new MembersInjector(component, 2);
            case 5:
                Objects.requireNonNull((JanusAppSearchFragment) o);
                return new SecondaryMembersInjector(component, 2);
            case 6:
                Objects.requireNonNull((JanusFindEventsFragment) o);
                return new MembersInjector(component, 3);
            case 7:
                Objects.requireNonNull((JanusLoadActivity) o);
                return new SecondaryMembersInjector(component, 3);
            case 8:
                Objects.requireNonNull((JanusMyAppsSearchFragment) o);
                return new MembersInjector(component, 4);
            case 9:
                Objects.requireNonNull((JanusQrScannerActivity) o);
                return new SecondaryMembersInjector(component, 4);
            case 10:
                Objects.requireNonNull((MilaVelFragment) o);
                return new MembersInjector(component, 5);
            case 11:
                Objects.requireNonNull((LeadActionsActivity) o);
                return new SecondaryMembersInjector(component, 5);
            case 12:
                Objects.requireNonNull((LeadEditActivity) o);
                return new MembersInjector(component, 6);
            case 13:
                Objects.requireNonNull((LeadListActivity) o);
                return new SecondaryMembersInjector(component, 6);
            // The sync workers at indexes 14, 16, 18 and 20 land on MembersInjector 7 to 10, the
            // cases that set remoteApi and leadRepository.
            case 14:
                Objects.requireNonNull((LeadNotesSyncWorker) o);
                return new MembersInjector(component, 7);
            case 15:
                Objects.requireNonNull((LeadProfileActivity) o);
                return new SecondaryMembersInjector(component, 7);
            case 16:
                Objects.requireNonNull((LeadProfileSyncWorker) o);
                return new MembersInjector(component, 8);
            case 17:
                Objects.requireNonNull((LeadQuestionsActivity) o);
                return new SecondaryMembersInjector(component, 8);
            case 18:
                Objects.requireNonNull((LeadQuestionsSyncWorker) o);
                return new MembersInjector(component, 9);
            case 19:
                Objects.requireNonNull((LeadRatingSyncWorker) o);
                return new SecondaryMembersInjector(component, 9);
            case 20:
                Objects.requireNonNull((LeadScannedSyncWorker) o);
                return new MembersInjector(component, 10);
            case 21:
                Objects.requireNonNull((LeadScannerActivity) o);
                return new SecondaryMembersInjector(component, 10);
            case 22:
                Objects.requireNonNull((LeadSettingsActivity) o);
                return new MembersInjector(component, 11);
            case 23:
                Objects.requireNonNull((LeadTagsSyncWorker) o);
                return new SecondaryMembersInjector(component, 11);
            case 24:
                Objects.requireNonNull((LmsHomeActivity) o);
                return new MembersInjector(component, 12);
            case 25:
                Objects.requireNonNull((RetrieveEventInfoRxWorkService) o);
                return new SecondaryMembersInjector(component, 12);
            case 26:
                Objects.requireNonNull((UserListActivity) o);
                return new MembersInjector(component, 13);
            // WebviewActivity and WebviewActivityWithSearch are separate cases here; passing one
            // where the other is expected fails the cast.
            case 27:
                Objects.requireNonNull((WebviewActivity) o);
                return new SecondaryMembersInjector(component, 13);
            // Covers index 28 and any value outside 0 to 27, so an out-of-range index demands a
            // WebviewActivityWithSearch rather than failing on the index itself.
            default:
                Objects.requireNonNull((WebviewActivityWithSearch) o);
                return new MembersInjector(component, 14);
        }
    }
}
