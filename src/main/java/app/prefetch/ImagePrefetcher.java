/*
 * Prefetches the images for one category of conference content, and queues work for some document
 * files, so the data is on the device before screens ask for it. The constructor fixes the
 * category as an integer kind, plus the conference. run first delegates to an optional chained
 * DownloadStatus, then calls prefetchForKind. That method queries the records of that category for
 * the conference's event ID and hands each image URL to cacheImage or cacheImageWithOptions. Both
 * skip empty or already cached URLs and share one loader; they differ only in the display options
 * passed. PDF and MP3 files instead go to tasks queued on PooledExecutor, each aimed at the public
 * Downloads directory.
 */
package app.prefetch;

import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.dao.EventEntityDao;
import app.booths.ui.BoothKeywordRepo;
import app.documents.DocumentAssetDao;
import app.executor.PooledExecutor;
import app.security.FileNameUtils;
import app.image2.ImageLoaderManager;
import image.cache.FileCache;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;
import tasks.DownloadStatus;
import app.qrcode.PermissionChecker;
import s5.AppInfoDao;
import app.util.StringUtils;
import app.util.StringBuilderUtils;
import h9.SearchSuggestionHelper;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.g_2;

import androidx.work.k_2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDataManager;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.booths.CoExhibitors;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.FaqDownloadTask;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.home.BrickWallDeferredTask;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridLoader;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionJson;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.c_2;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class ImagePrefetcher implements DownloadStatus {
    /**
     * Chained status consulted by run before this prefetch; null when the two-argument constructor
     * is used.
     */
    public DownloadStatus next;
    /**
     * Supplies the event ID used in every query filter, and the client ID, config and account
     * tiles some branches read.
     */
    public final Conference conference;
    /**
     * Selects the branch of prefetchForKind: 0 to 19 each pick one category, and every other
     * value, negatives included, falls to the poster branch.
     */
    public final int kind;
    /**
     * Shared loader from ImageLoaderFactory.getFactory(0); its imageLoader and loadingListener
     * serve both cache methods, and its displayOptions serve cacheImage only.
     */
    public final ImageLoaderManager loader;

    /**
     * Display options read only by cacheImageWithOptions.
     */
    public final ImageOptions options;

    /**
     * Builds an unchained prefetcher, so run only prefetches this kind.
     */
    public ImagePrefetcher(int kind, Conference conference) {
        this.next = null;
        this.loader = ImageLoaderFactory.getFactory(0);
        // display options cached in memory and on disk, delivered on the main thread
        c_2 builder = new c_2();
        builder.d = true;
        builder.e = true;
        builder.j = new Handler(Looper.getMainLooper());
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.displayOptions = new c_2(builder);
        this.options = imageOptions;
        this.next = null;
        this.conference = conference;
        this.kind = kind;
    }

    /**
     * Builds a prefetcher chained after next; the argument order (next, conference, kind) differs
     * from the other constructor, so callers must not swap kind and conference.
     */
    public ImagePrefetcher(DownloadStatus next, Conference conference, int kind) {
        this.next = null;
        this.loader = ImageLoaderFactory.getFactory(0);
        // display options cached in memory and on disk, delivered on the main thread
        c_2 builder = new c_2();
        builder.d = true;
        builder.e = true;
        builder.j = new Handler(Looper.getMainLooper());
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.displayOptions = new c_2(builder);
        this.options = imageOptions;
        // next is set last, after the same option setup the unchained constructor does.
        this.next = next;
        this.conference = conference;
        this.kind = kind;
    }

    @Override
    public final boolean run() {
        boolean continueLoader = true;
        // A chain that reports not ready is skipped entirely, not retried.
        if (this.next != null && this.next.isReady()) {
            continueLoader = this.next.run();
        }
        this.prefetchForKind();
        return continueLoader;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    ///CHECKSTYLE:OFF
    public final void prefetchForKind() {
        switch(this.kind) {
            // Map records, filtered to this event, each contribute their URL.
            case 0:
                BaseOrmDao mapDao = new EventEntityDao(EventScribeApplication.instance, 1);
                SearchFilter mapFilter = new SearchFilter();
                mapFilter.putCourseField("appEventID", this.conference.getEventId());

                for (MapData map : (List<MapData>) mapDao.queryList(mapFilter)) {
                    this.cacheImage(map.getUrl());
                }

                return;
            // App user photos for this event; cacheImage drops users with no photo.
            case 1:
                AppUserDataManager appUserDataManager = new AppUserDataManager(EventScribeApplication.instance);
                SearchFilter appUserFilter = new SearchFilter();
                appUserFilter.putCourseField("appEventID", this.conference.getEventId());

                for (AppUser appUser : (List<AppUser>) appUserDataManager.queryList(appUserFilter)) {
                    this.cacheImage(appUser.getPhoto());
                }

                return;
            // Tutorial sponsor screens from the first config record of the event; nothing happens
            // when there is no record, no event JSON or no tutorial.
            case 2:
                BaseOrmDao configInfoDao = new EventEntityDao((Context) EventScribeApplication.instance, 5);
                SearchFilter configInfoFilter = new SearchFilter();
                configInfoFilter.putCourseField("appEventID", this.conference.getEventId());
                ConfigInfo configInfoTutorial = (ConfigInfo)configInfoDao.findFirst(configInfoFilter);
                if (configInfoTutorial != null) {
                    EventJson eventJson = configInfoTutorial.getEventJson();
                    if (eventJson != null && eventJson.hasTutorial()) {
                        String tutorialBaseUrl = eventJson.getTutorialSettings().getImageBaseUrl();
                        // Guarantees exactly one separator: a base of "img" becomes "img/", so
                        // "img/" + "p.png" gives "img/p.png" in both concatenations below.
                        if (!tutorialBaseUrl.endsWith("/")) {
                            tutorialBaseUrl = tutorialBaseUrl.concat("/");
                        }

                        Iterator widgetIterator = eventJson.getTutorialSettings().getSponsorScreenWidgets().iterator();

                        // The outer loop body runs once: the inner loop drains every widget and
                        // the return follows, so this acts as a plain loop plus return.
                        while(true) {
                            while(widgetIterator.hasNext()) {
                                SponsorScreenWidget sponsorScreenWidget = (SponsorScreenWidget)widgetIterator.next();
                                // Each widget maps keys to image sets, and only the values are
                                // used; every set yields a portrait and a landscape request.
                                Iterator imageSetIterator = sponsorScreenWidget.getImages().values().iterator();

                                while(imageSetIterator.hasNext()) {
                                    SponsorScreenImageSet imageSet = (SponsorScreenImageSet)imageSetIterator.next();
                                    // Both lines form base plus file name the same way, one
                                    // through the builder helper and one through concatenation.
                                    this.cacheImageWithOptions(StringBuilderUtils.newBuilder(tutorialBaseUrl).append(imageSet.getPortImage()).toString());
                                    this.cacheImageWithOptions(tutorialBaseUrl + imageSet.getLandImage());
                                }
                            }

                            return;
                        }
                    }
                }

                return;
            case 3:
                // Without a config the sponsor settings are not read and nothing is fetched.
                Conference conference = this.conference;
                if (conference.getConfig() != null) {
                    // Each sponsor setting is a comma separated list. Only the third field, at
                    // index 2, is used as the logo file name, so "a,b,logo.png" fetches
                    // "logo.png". Settings with fewer than three fields, or none, fetch nothing.
                    if (StringUtils.isNotBlank(conference.getConfig().getSponsor1())) this.prefetchSponsorLogos(conference.getConfig().getSponsor1().split(","));
                    if (StringUtils.isNotBlank(conference.getConfig().getSponsor2())) this.prefetchSponsorLogos(conference.getConfig().getSponsor2().split(","));
                    if (StringUtils.isNotBlank(conference.getConfig().getSponsor3())) this.prefetchSponsorLogos(conference.getConfig().getSponsor3().split(","));
                }

                return;
            case 4:
                // Runs only when the wifi-only setting is off, or otherwise when g_2.H returns
                // true for the application.
                if (!EventScribeApplication.getSettingsInfo().isWifiOnly() || g_2.H(EventScribeApplication.instance)) {
                    // Without the permissions in PermissionChecker.REQUIRED_PERMISSIONS no asset
                    // is queried or queued.
                    if (PermissionChecker.hasPermissions(EventScribeApplication.instance, PermissionChecker.REQUIRED_PERMISSIONS)) {
                        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        SearchFilter documentAssetFilter = new SearchFilter();
                        documentAssetFilter.putCourseField("appEventID", this.conference.getEventId());
                        // Unlike the other branches, assets are also filtered by the conference's
                        // client ID.
                        documentAssetFilter.putCourseField("appClientID", this.conference.getClientId());
                        DocumentAssetDao documentAssetsDao = new DocumentAssetDao(EventScribeApplication.instance);
                        List<DocumentAssetData> assets = documentAssetsDao.queryList(documentAssetFilter);

                        for (DocumentAssetData asset : assets) {
                            // Only PDF and MP3 assets are considered; other asset types are
                            // ignored here.
                            if (asset.isPdf() || asset.isMp3()) {
                                // The target file name is derived by g_2.r from the asset URL,
                                // inside the public Downloads directory.
                                File file = new File(downloadsDirectory, g_2.r(asset.getUrl()));
                                // Files already present are skipped, so repeated runs queue no
                                // task for them.
                                if (!file.exists()) {
                                    k_2 task = new k_2(5, asset, file);

                                    // With the wifi-only setting on, the task is wrapped in a
                                    // second k_2 that also receives the application before it is
                                    // queued.
                                    if (EventScribeApplication.getSettingsInfo().isWifiOnly()) {
                                        task = new k_2(25, EventScribeApplication.instance, task);
                                    }

                                    PooledExecutor.instance.execute(task);
                                }
                            }
                        }
                    }
                }

                return;
            case 5:
                // Every home screen grid of the event; all images here go through
                // cacheImageWithOptions via prefetchWidget, except none bypass it.
                BaseOrmDao gridBaseOrmDao = new HomeScreenGridLoader(EventScribeApplication.instance);
                SearchFilter gridGridBaseOrmFilter = new SearchFilter();
                gridGridBaseOrmFilter.putCourseField("appEventID", this.conference.getEventId());
                List<HomeScreenGrid> grids = gridBaseOrmDao.queryList(gridGridBaseOrmFilter);

                for (HomeScreenGrid grid : grids) {
                    // Only Brickwall grids also pull in the account's role tiles, handled exactly
                    // like the grid's own widgets.
                    if ("Brickwall".equals(grid.getGridType())) {
                        List<HomeScreenWidget> tiles = this.conference.getAccount().getRoleTiles();

                        for (HomeScreenWidget tile : tiles) {
                            this.prefetchWidget(grid, tile);
                        }
                    }

                    for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
                        this.prefetchWidget(grid, widget);
                    }

                    // Sticky banners are optional; both null checks are needed before iterating,
                    // and each banner yields a portrait and a landscape request.
                    if (grid.getStickyBanners() != null && grid.getStickyBanners().getBannerCollection() != null) {
                        for (StickyBanner banner : grid.getStickyBanners().getBannerCollection()) {
                            this.cacheImageWithOptions(grid.getImageBaseUrl() + banner.getPortImage());
                            this.cacheImageWithOptions(grid.getImageBaseUrl() + banner.getLandImage());
                        }
                    }
                }

                return;
            case 6:
                // Each presentation record is wrapped with the conference to get its thumbnail and
                // badge data.
                conference = this.conference;
                BaseOrmDao presentationLoader = new PresentationRepository(EventScribeApplication.instance, conference);
                SearchFilter presentationFilter = new SearchFilter();
                presentationFilter.putCourseField("appEventID", conference.getEventId());
                List<PresentationData> presentationDataList = presentationLoader.queryList(presentationFilter);

                for (PresentationData presentationData : presentationDataList) {
                    Presentation presentation = new Presentation(presentationData, conference);
                    // The thumbnail is requested only when bmpExists reports one; badge URLs are
                    // requested for every badge.
                    if (presentation.bmpExists()) {
                        this.cacheImage(presentation.getThumbnailURL());
                    }

                    if (presentation.hasBadges()) {
                        List<Badge> badges = presentation.getBadges();

                        for (int i = 0; i < badges.size(); ++i) {
                            this.cacheImage(badges.get(i).getBadgeUrl());
                        }
                    }
                }

                return;
            case 7:
                conference = this.conference;
                // Presenter icons, requested only for presenters whose hasIcon is true.
                BaseOrmDao speakerDao = new PresenterLoader(EventScribeApplication.instance, conference);
                SearchFilter speakerFilter = new SearchFilter();
                speakerFilter.putCourseField("appEventID", conference.getEventId());
                List<PresenterData> speakers = speakerDao.queryList(speakerFilter);

                for (PresenterData pd : speakers) {
                    Presenter presenter = new Presenter(pd, conference);
                    if (presenter.hasIcon()) {
                        this.cacheImage(presenter.getIconURL());
                    }
                }

                return;
            case 8:
                conference = this.conference;
                // Menu images come from JSON strings in the config; with no config nothing is
                // fetched.
                if (conference.getConfig() != null) {
                    ConfigInfo config = conference.getConfig();
                    // Each of the fourteen strings is parsed on its own, so one malformed menu
                    // does not stop the rest; all of them end in prefetchMenuImages.
                    this.prefetchMenuJson(config.getMenusJson());
                    this.prefetchMenuJson(config.getSpeakerJson());
                    this.prefetchMenuJson(config.getPresenterJson());
                    this.prefetchMenuJson(config.getAppUserJson());
                    this.prefetchMenuJson(config.getBoothJson());
                    this.prefetchMenuJson(config.getExpoHubJson());
                    this.prefetchMenuJson(config.getPresentationJson());
                    this.prefetchMenuJson(config.getPosterJson());
                    this.prefetchSecondaryMenu(config.getVelriVikMenu());
                    this.prefetchSecondaryMenu(config.getLeadProfileMenu());
                    this.prefetchSecondaryMenu(config.getMeetingPlannerAppUserSecondaryMenuJson());
                    this.prefetchSecondaryMenu(config.getMeetingPlannerPresentationSecondaryMenuJson());
                    this.prefetchSecondaryMenu(config.getMeetingPlannerSpeakerSecondaryMenuJson());
                    this.prefetchSecondaryMenu(config.getMeetingPlannerTeamMemberSecondaryMenuJson());
                }

                return;
            case 9:
                conference = this.conference;
                // Who-is-who entries for the event, loaded through SearchSuggestionHelper with the
                // conference.
                BaseOrmDao personDao = new SearchSuggestionHelper(EventScribeApplication.instance, conference);
                SearchFilter personFilter = new SearchFilter();
                personFilter.putCourseField("appEventID", conference.getEventId());
                List<WhoData> people = personDao.queryList(personFilter);

                for (WhoData whoData : people) {
                    // Only non-empty photo names are appended to the fixed upload path; an empty
                    // one would otherwise request the bare folder path, which passes cacheImage's
                    // check.
                    if (StringUtils.isNotEmpty(whoData.getWhoPhoto())) {
                        this.cacheImage("http://www.speaker-media.example/Uploads/media/photos/" + whoData.getWhoPhoto());
                    }
                }

                return;
            case 10:
                conference = this.conference;
                if (conference.getConfig() != null) {
                    MissionJson missionJson = conference.getConfig().getMissions();
                    // The main mission image is requested only when at least one mission exists.
                    if (missionJson != null && missionJson.getMissions() != null && missionJson.getMissions().size() > 0) {
                        // Base and file name are joined with "/", so the base URL is expected
                        // without a trailing slash.
                        this.cacheImageWithOptions(missionJson.getImageBaseUrl() + "/" + missionJson.getMainImage());
                        List<Mission> missions = missionJson.getMissions();
                        for (Mission mission : missions) {
                            // Null entries in the mission list are skipped instead of throwing on
                            // getIcon.
                            if (mission == null) {
                                continue;
                            }
                            this.cacheImageWithOptions(missionJson.getImageBaseUrl() + "/" + mission.getIcon());
                        }
                    }
                }

                return;
            case 11:
                // Sponsor records, each contributing its sponsor URL as is.
                BaseOrmDao sponsorLoader = new EventEntityDao((Context) EventScribeApplication.instance, 18);
                SearchFilter sponsorFilter = new SearchFilter();
                sponsorFilter.putCourseField("appEventID", this.conference.getEventId());

                for (SponsorData sponsor : (List<SponsorData>) sponsorLoader.queryList(sponsorFilter)) {
                    this.cacheImage(sponsor.getSpURL());
                }

                return;
            case 12:
                // Only GrabBag grids, selected in the query itself; every image here goes through
                // cacheImage with the loader's own options, unlike the Brickwall path.
                BaseOrmDao homeGrabBagLoader = new HomeScreenGridLoader(EventScribeApplication.instance);
                SearchFilter homeGrabBagFilter = new SearchFilter();
                homeGrabBagFilter.putCourseField("appEventID", this.conference.getEventId());
                homeGrabBagFilter.putCourseField("gridType", "GrabBag");
                List<HomeScreenGrid> homeScreenGrids = homeGrabBagLoader.queryList(homeGrabBagFilter);

                for (HomeScreenGrid grid : homeScreenGrids) {
                    for (HomeScreenWidget widget : grid.getWidgetsCollection()) {
                        // iconView and imageView are exclusive: a widget contributes its icon name
                        // or its image name, never both.
                        if ("iconView".equals(widget.getType()) && StringUtils.isNotEmpty(widget.getIconName())) {
                            this.cacheImage(grid.getImageBaseUrl() + widget.getIconName());
                        } else if ("imageView".equals(widget.getType()) && StringUtils.isNotEmpty(widget.getImageName())) {
                            this.cacheImage(grid.getImageBaseUrl() + widget.getImageName());
                        }

                        if (StringUtils.isNotEmpty(widget.getBgImage())) {
                            this.cacheImage(grid.getImageBaseUrl() + widget.getBgImage());
                        }

                        if (StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
                            this.cacheImage(grid.getImageBaseUrl() + widget.getBackgroundPhoneImage());
                        }

                        if (StringUtils.isNotEmpty(widget.getPhoneImage())) {
                            this.cacheImage(grid.getImageBaseUrl() + widget.getPhoneImage());
                        }

                        if (widget.getIconCollection() != null) {
                            for (HomeScreenIcon icon : widget.getIconCollection()) {
                                if (StringUtils.isNotEmpty(icon.getIconName())) {
                                    this.cacheImage(grid.getImageBaseUrl() + icon.getIconName());
                                }
                            }
                        }

                        if (StringUtils.isNotEmpty(widget.getHeroImage1())) {
                            this.cacheImage(grid.getImageBaseUrl() + widget.getHeroImage1());
                        }

                        if (StringUtils.isNotEmpty(widget.getHeroImage2())) {
                            this.cacheImage(grid.getImageBaseUrl() + widget.getHeroImage2());
                        }

                        if (StringUtils.isNotEmpty(widget.getHeroImage3())) {
                            this.cacheImage(grid.getImageBaseUrl() + widget.getHeroImage3());
                        }

                        // Hero widgets also contribute landscape and portrait images, appended
                        // without an emptiness check on the file name.
                        if ("heroImage".equals(widget.getType())) {
                            this.cacheImage(grid.getImageBaseUrl() + widget.getLandImage());
                            this.cacheImage(grid.getImageBaseUrl() + widget.getPortImage());
                        }

                        if ("adView".equals(widget.getType())) {
                            // For adView widgets each ad with a non-empty image name is requested.
                            for (AdView adView : widget.getAdViewCollection()) {
                                if (StringUtils.isNotEmpty(adView.getImageName())) {
                                    this.cacheImage(grid.getImageBaseUrl() + adView.getImageName());
                                }
                            }
                        }

                        // The web link itself is requested as an image only when g_2.z returns
                        // true for it.
                        if (StringUtils.isNotEmpty(widget.getWebLink()) && g_2.z(widget.getWebLink())) {
                            this.cacheImage(widget.getWebLink());
                        }

                        if (widget.getTileRowCollection() != null) {
                            for (TileRow tileRow : widget.getTileRowCollection()) {
                                if (tileRow.getSubwidgetCollection() != null) {
                                    Iterator subwidgetIterator = tileRow.getSubwidgetCollection().iterator();

                                    while(subwidgetIterator.hasNext()) {
                                        Subwidget subwidget = (Subwidget)subwidgetIterator.next();
                                        // Only subwidgets of type 1 contribute an image, joined to
                                        // the grid base with an extra "/".
                                        if (subwidget.getType() == 1) {
                                            this.cacheImage(grid.getImageBaseUrl() + "/" + subwidget.getImageName());
                                        }
                                    }
                                }
                            }
                        }

                        // A web link to a PDF is queued as a FaqDownloadTask with code 1, named by
                        // its lowercase path segment inside Downloads, unless that file already
                        // exists.
                        if (StringUtils.isNotEmpty(widget.getWebLink()) && FileNameUtils.isPdfFile(widget.getWebLink())) {
                            File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            String downloadUrl = widget.getWebLink();
                            File file = new File(downloadsDirectory, FileNameUtils.getLowercasePathSegment(downloadUrl));
                            if (!file.exists()) {
                                PooledExecutor.instance.execute(new FaqDownloadTask(downloadUrl, file, 1));
                            }
                        }
                    }
                }

                return;
            case 13:
                // Booths of the event; the main logo needs hasLogo, while the four extra logos are
                // passed straight on and cacheImage drops empty ones.
                BaseOrmDao boothDao = new BoothKeywordRepo(EventScribeApplication.instance);
                SearchFilter boothFilter = new SearchFilter();
                boothFilter.putCourseField("appEventID", this.conference.getEventId());

                for (BoothData booth : (List<BoothData>) boothDao.queryList(boothFilter)) {
                    if (booth.hasLogo()) {
                        this.cacheImage(booth.getBitmapURL());
                    }

                    this.cacheImage(booth.getExLogo1());
                    this.cacheImage(booth.getExLogo2());
                    this.cacheImage(booth.getExLogo3());
                    this.cacheImage(booth.getExLogo4());
                    // Co-exhibitor logos are read only when the booth reports co-exhibitors and
                    // both the wrapper and its list are non-null.
                    if (booth.hasCoExhibitors()) {
                        CoExhibitors ce = booth.getCoExhibitors();
                        if (ce != null && ce.getCoExhibitors() != null) {
                            for (int i = 0; i < ce.getCoExhibitors().size(); ++i) {
                                CoExhibitor coExhibitor = (CoExhibitor) ce.getCoExhibitors().get(i);
                                if (coExhibitor.hasLogo()) {
                                    this.cacheImage(coExhibitor.getLogoUrl());
                                }
                            }
                        }
                    }
                }

                return;
            case 14:
                // A single exhibitor map image from the config, if there is a config.
                if (this.conference.getConfig() != null) {
                    this.cacheImage(this.conference.getConfig().getExMapImage());
                }
                return;
            case 15:
                // News records whose icon field lists file names separated by "@@@".
                BaseOrmDao newsLoader = new EventEntityDao((Context) EventScribeApplication.instance, 22);
                SearchFilter newsFilter = new SearchFilter();
                newsFilter.putCourseField("appEventID", this.conference.getEventId());

                for (NewsData news : (List<NewsData>) newsLoader.queryList(newsFilter)) {
                    if (news.getIcons() == null) {
                        continue;
                    }

                    // For example "a.png@@@b.png" yields two requests, image URL + "a.png" and
                    // image URL + "b.png"; records with null icons are skipped above.
                    String[] icons = news.getIcons().split("@@@");
                    for (String icon : icons) {
                        this.cacheImage(news.getImageUrl() + icon);
                    }
                }

                return;
            case 16:
                // Pages whose info field is a PDF link are queued for download rather than image
                // caching.
                BaseOrmDao pageLoader = new EventEntityDao(EventScribeApplication.instance, 24);
                SearchFilter pageFilter = new SearchFilter();
                pageFilter.putCourseField("appEventID", this.conference.getEventId());
                List<PageData> pages = pageLoader.queryList(pageFilter);

                for (PageData page : pages) {
                    String url = page.getInfo();
                    if (FileNameUtils.isPdfFile(url)) {
                        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        File file = new File(downloadsDirectory, FileNameUtils.getLowercasePathSegment(url));
                        // Existing files are skipped before permissions are checked; without the
                        // required permissions nothing is queued.
                        if (!file.exists() && PermissionChecker.hasPermissions(EventScribeApplication.instance, PermissionChecker.REQUIRED_PERMISSIONS)) {
                            // Queued as a FaqDownloadTask with code 2, into the Downloads file
                            // named by the URL's lowercase path segment.
                            PooledExecutor.instance.execute(new FaqDownloadTask(url, file, 2));
                        }
                    }
                }

                return;
            case 17:
                conference = this.conference;
                BaseOrmDao taskLoader = new EventEntityDao((Context) EventScribeApplication.instance, 28);
                SearchFilter taskFilter = new SearchFilter();
                taskFilter.putCourseField("appEventID", conference.getEventId());

                // Each task record's logo, then the event-wide task logo from the config's event
                // JSON.
                for (TaskData task : (List<TaskData>) taskLoader.queryList(taskFilter)) {
                    this.cacheImage(task.getLogo());
                }

                // Falls back to null when there is no config, so the event-wide logo is skipped.
                EventJson eventJson = conference.getConfig() != null ? conference.getConfig().getEventJson() : null;
                if (eventJson != null) {
                    String taskUrl = eventJson.getTaskLogoUri();
                    if (StringUtils.isNotEmpty(taskUrl)) {
                        this.cacheImageWithOptions(taskUrl);
                    }
                }

                return;
            case 18:
                // Player photos, loaded through AppInfoDao with selector 2.
                BaseOrmDao playerDao = new AppInfoDao(EventScribeApplication.instance, 2);
                SearchFilter playerFilter = new SearchFilter();
                playerFilter.putCourseField("appEventID", this.conference.getEventId());

                for (PlayerData player : (List<PlayerData>) playerDao.queryList(playerFilter)) {
                    this.cacheImage(player.getPhotoUri());
                }

                return;
            case 19:
                // Team member photos; empty photo values are filtered before cacheImage.
                BaseOrmDao teamMemberDao = new AppInfoDao(EventScribeApplication.instance, 4);
                SearchFilter teamMemberFilter = new SearchFilter();
                teamMemberFilter.putCourseField("appEventID", this.conference.getEventId());

                for (TeamMember member : (List<TeamMember>) teamMemberDao.queryList(teamMemberFilter)) {
                    if (StringUtils.isNotEmpty(member.getPhoto())) {
                        this.cacheImage(member.getPhoto());
                    }
                }

                return;
            default:
                // Posters of the event, loaded through AppInfoDao with selector 6.
                BaseOrmDao posterDao = new AppInfoDao(EventScribeApplication.instance, 6);
                SearchFilter posterFilter = new SearchFilter();
                posterFilter.putCourseField("appEventID", this.conference.getEventId());

                for (PosterData poster : (List<PosterData>) posterDao.queryList(posterFilter)) {
                    if (poster.bmpExists()) {
                        // The thumbnail size comes from the thumbnail_poster_size string resource
                        // and is passed to getThumbnailURL.
                        this.cacheImage(poster.getThumbnailURL(EventScribeApplication.instance.getResources().getString(R.string.thumbnail_poster_size)));
                    }

                    if (StringUtils.isNotEmpty(poster.getPresenterPhotoFileName())) {
                        String url;
                        // The presenter photo is joined to the poster's own photo URL with "/"
                        // when one is set, and to the fixed upload path otherwise.
                        if (StringUtils.isNotEmpty(poster.getPhotoUrl())) {
                            url = poster.getPhotoUrl() + "/" + poster.getPresenterPhotoFileName();
                        } else {
                            url = "http://www.speaker-media.example/Uploads/media/photos/" + poster.getPresenterPhotoFileName();
                        }

                        this.cacheImage(url);
                    }

                    if (StringUtils.isNotEmpty(poster.getBadges())) {
                        // Badges are stored as JSON text; a malformed string throws
                        // JsonSyntaxException out of prefetchForKind, since it is not caught here
                        // as it is in the menu helpers.
                        Badges posterBadges = (new Gson()).fromJson(poster.getBadges(), Badges.class);
                        List<Badge> badges = posterBadges.getBadges();

                        for (int i = 0; i < badges.size(); ++i) {
                            this.cacheImage(badges.get(i).getBadgeUrl());
                        }
                    }
                }
        }
    }
    ///CHECKSTYLE:ON

    public final void cacheImage(String imageUrl) {
        if (StringUtils.isNotEmpty(imageUrl) && FileCache.getCachedFile(imageUrl) == null) {
            this.loader.imageLoader.loadImage(imageUrl, this.loader.displayOptions.toDisplayImageOptions(), this.loader.loadingListener);
        }
    }

    /**
     * Same checks as cacheImage, but the display options come from the options built in the
     * constructor.
     */
    public final void cacheImageWithOptions(String imageUrl) {
        if (StringUtils.isNotEmpty(imageUrl) && FileCache.getCachedFile(imageUrl) == null) {
            this.loader.imageLoader.loadImage(imageUrl, this.options.getConfiguration().toDisplayImageOptions(), this.loader.loadingListener);
        }
    }

    /**
     * Requests every image a Brickwall widget can show, always through cacheImageWithOptions, and
     * queues its PDF link if it has one. Case 5 calls it for each role tile and each grid widget.
     */
    public void prefetchWidget(HomeScreenGrid grid, HomeScreenWidget widget) {
        if (StringUtils.isNotEmpty(widget.getIconName())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getIconName());
        }

        if (StringUtils.isNotEmpty(widget.getImageName())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getImageName());
        }

        if (StringUtils.isNotEmpty(widget.getGradientImageName())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getGradientImageName());
        }

        if (StringUtils.isNotEmpty(widget.getBgImage())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getBgImage());
        }

        if (StringUtils.isNotEmpty(widget.getBackgroundPhoneImage())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getBackgroundPhoneImage());
        }

        if (StringUtils.isNotEmpty(widget.getPhoneImage())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getPhoneImage());
        }

        if (widget.getIconCollection() != null) {
            for (HomeScreenIcon icon : widget.getIconCollection()) {
                if (StringUtils.isNotEmpty(icon.getIconName())) {
                    this.cacheImageWithOptions(grid.getImageBaseUrl() + icon.getIconName());
                }
            }
        }

        if (StringUtils.isNotEmpty(widget.getHeroImage1())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getHeroImage1());
        }

        if (StringUtils.isNotEmpty(widget.getHeroImage2())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getHeroImage2());
        }

        if (StringUtils.isNotEmpty(widget.getHeroImage3())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getHeroImage3());
        }

        // Hero widgets add landscape and portrait images without an emptiness check;
        // cacheImageWithOptions still drops nulls or empties only if the whole concatenation is
        // empty.
        if ("heroImage".equals(widget.getType())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getLandImage());
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getPortImage());
        }

        if ("adView".equals(widget.getType())) {
            for (AdView adView : widget.getAdViewCollection()) {
                if (StringUtils.isNotEmpty(adView.getImageName())) {
                    this.cacheImageWithOptions(grid.getImageBaseUrl() + adView.getImageName());
                }
            }
        }

        String screenBaseUrl = null;
        // A widget may carry a sponsor screen whose image sets each give a portrait and a
        // landscape request under the screen's image URL.
        if (widget.getScreen() != null) {
            SponsorScreen screen = widget.getScreen();
            Iterator widgetIterator = screen.getWidgetsCollection().iterator();

            while(widgetIterator.hasNext()) {
                SponsorScreenWidget sponsorScreenWidget = (SponsorScreenWidget)widgetIterator.next();
                Iterator imageSetIterator = sponsorScreenWidget.getImageSet().iterator();

                while(imageSetIterator.hasNext()) {
                    SponsorScreenImageSet mSponsorScreenImageSet = (SponsorScreenImageSet)imageSetIterator.next();
                    // The base is rebuilt for every image set but always equals the screen image
                    // URL plus "/".
                    screenBaseUrl = screen.getImageUrl() + "/";
                    this.cacheImageWithOptions(screenBaseUrl + mSponsorScreenImageSet.getPortImage());
                    this.cacheImageWithOptions(screenBaseUrl + mSponsorScreenImageSet.getLandImage());
                }
            }
        }

        if (StringUtils.isNotEmpty(widget.getGradientImageName())) {
            this.cacheImageWithOptions(grid.getImageBaseUrl() + widget.getGradientImageName());
        }

        if (widget.getTileRowCollection() != null) {
            for (TileRow tileRow : widget.getTileRowCollection()) {
                if (tileRow.getSubwidgetCollection() != null) {
                    Iterator subwidgetIterator = tileRow.getSubwidgetCollection().iterator();

                    while(subwidgetIterator.hasNext()) {
                        Subwidget subwidget = (Subwidget)subwidgetIterator.next();
                        // Only type 1 subwidgets carry an image, joined to the grid base with an
                        // extra "/".
                        if (subwidget.getType() == 1) {
                            this.cacheImageWithOptions(grid.getImageBaseUrl() + "/" + subwidget.getImageName());
                        }
                    }
                }
            }
        }

        // A PDF web link is queued as a BrickWallDeferredTask with its target file in Downloads,
        // named by the URL's lowercase path segment, unless the file exists.
        if (StringUtils.isNotEmpty(widget.getWebLink()) && FileNameUtils.isPdfFile(widget.getWebLink())) {
            File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String downloadUrl = widget.getWebLink();
            File file = new File(downloadsDirectory, FileNameUtils.getLowercasePathSegment(downloadUrl));
            if (!file.exists()) {
                PooledExecutor.instance.execute(new BrickWallDeferredTask(file, downloadUrl));
            }
        }

    }

    /**
     * Expects a setting already split on commas; the length check guards the read at index 2, so
     * shorter arrays return without a request.
     */
    public void prefetchSponsorLogos(String[] logosAndNames) {
        if (logosAndNames.length >= 3) {
            this.cacheImage("http://www.event-app.example/upload/app/sponsors/" + logosAndNames[2]);
        }

    }

    /**
     * Parses the JSON through FileNameUtils.parseSecondaryMenu and passes a non-null result to
     * prefetchMenuImages. Empty input does nothing, and a JsonSyntaxException is swallowed so case
     * 8 continues with the next menu.
     */
    public void prefetchSecondaryMenu(String configJson) {
        if (StringUtils.isNotEmpty(configJson)) {
            try {
                SecondaryMenuJson secondaryMenu = FileNameUtils.parseSecondaryMenu(configJson);
                if (secondaryMenu != null) {
                    this.prefetchMenuImages(secondaryMenu);
                }
            } catch (JsonSyntaxException e) {
            }
        }
    }

    /**
     * Appends the bar image and each button image name to the fixed menu image library path. A
     * null button list, null buttons and empty names are skipped.
     */
    public void prefetchMenuImages(SecondaryMenuJson menu) {
        if (StringUtils.isNotEmpty(menu.getBarImage())) {
            this.cacheImageWithOptions("https://www.event-app.example/uploads/imageLibrary/menuimagesfilled/" + menu.getBarImage());
        }

        if (menu.getHsMenuBtns() != null) {
            Iterator buttonIterator = menu.getHsMenuBtns().iterator();

            while(buttonIterator.hasNext()) {
                SecondaryMenuButton secondaryMenuButton = (SecondaryMenuButton)buttonIterator.next();
                if (secondaryMenuButton != null && StringUtils.isNotEmpty(secondaryMenuButton.getImageName())) {
                    this.cacheImageWithOptions("https://www.event-app.example/uploads/imageLibrary/menuimagesfilled/" + secondaryMenuButton.getImageName());
                }
            }
        }

    }

    /**
     * Takes the same steps as prefetchSecondaryMenu: empty input is ignored, parse errors are
     * swallowed and a null parse result is skipped. Case 8 uses it for the eight main menu
     * configs.
     */
    public void prefetchMenuJson(String configJson) {
        if (StringUtils.isNotEmpty(configJson)) {
            try {
                SecondaryMenuJson secondaryMenu = FileNameUtils.parseSecondaryMenu(configJson);
                if (secondaryMenu != null) {
                    this.prefetchMenuImages(secondaryMenu);
                }
            } catch (JsonSyntaxException e) {
            }
        }
    }
}
