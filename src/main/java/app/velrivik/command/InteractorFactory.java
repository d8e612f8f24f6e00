/*
 * A javax.inject Provider that builds one of nineteen lead use cases, chosen by index, each around
 * the LeadRepository taken from the RepositoryProvider. Both fields are fixed at construction, so
 * one instance always builds the same use case type.
 */
package app.velrivik.command;

import javax.inject.Provider;
import app.injection.RepositoryProvider;
import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository;

/**
 * One provider type serves many use cases; the index chosen at construction fixes which one each
 * get() builds.
 */
public final class InteractorFactory implements Provider
{
    /**
     * Fixed at construction; for example, 12 makes every get() return a new GetLeadsUseCase.
     */
    public final int index;
    public final RepositoryProvider provider;

    public InteractorFactory(RepositoryProvider repoProvider, int index)
    {
        this.index = index;
        provider = repoProvider;
    }

    @Override
    public final Object get()
    {
        // The repository is fetched on every call, so every get() returns a new use case.
        LeadRepository repo = (LeadRepository) provider.get();

        // Putting default first does not change matching: Java tries every case label before
        // default, so 0 to 18 still reach their own branches.
        switch (index) {
            // Any index outside 0 to 18, negative ones included, falls through to the lead scans
            // use case, so a mistyped index does not fail.
            default:
                return new GetLeadScansUseCase(repo);

            case 0:
                return new GetLeadCountUseCase(repo);

            case 1:
                return new GetLeadNotesUseCase(repo);

            case 2:
                return new GetAnswersUseCase(repo);

            case 3:
                return new GetDeviceLicenseUseCase(repo);

            case 4:
                return new GetEventUseCase(repo);

            case 5:
                return new GetLeadByIdUseCase(repo);

            case 6:
                return new GetSavedLeadsUseCase(repo);

            case 7:
                return new GetLeadQuestionsUseCase(repo);

            case 8:
                return new GetLeadImagesUseCase(repo);

            case 9:
                // Index 9 builds a LicenseLoader, the one entry not named as a use case, from the
                // same repository.
                return new LicenseLoader(repo);

            case 10:
                return new GetLicenseUseCase(repo);

            case 11:
                return new GetDeviceInfoUseCase(repo);

            case 12:
                return new GetLeadsUseCase(repo);

            case 13:
                return new GetLeadDetailsUseCase(repo);

            case 14:
                return new GetFilteredLeadsUseCase(repo);

            case 15:
                return new GetActionTagsUseCase(repo);

            case 16:
                return new GetLeadListUseCase(repo);

            case 17:
                return new GetSyncStatusUseCase(repo);

            case 18:
                return new GetUnsyncedLeadsUseCase(repo);
        }
    }
}
