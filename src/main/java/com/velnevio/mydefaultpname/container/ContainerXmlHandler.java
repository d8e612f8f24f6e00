/*
 * Parses the container XML feed as a SAX handler and stores the result. startDocument prepares the
 * DAOs and empty lists. startElement opens a fresh ContainerInfo, AppInfo or BannerData and sets a
 * flag for its section. endElement routes each child element's text to the open section's object
 * and adds finished app infos and banners to their lists. When the container element ends, it
 * writes everything to the database. The section flags and current objects are shared state, so
 * banners are expected nested inside an appInfo.
 */
package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import app.dao.EventEntityDao;
import xml.BaseXmlHandler;
import app.helpers.DeviceInfo;

public final class ContainerXmlHandler extends BaseXmlHandler {

	/**
	 * Set in startElement and cleared in endElement. endElement checks inContainerInfo before
	 * inAppInfo, and checks inBanner only inside an appInfo.
	 */
	public boolean inAppInfo = false;
	public boolean inContainerInfo = false;
	public boolean inBanner = false;
	
	/**
	 * Starts non-null and is replaced with a fresh object at each containerInfo start, so only the
	 * last containerInfo in a document is saved.
	 */
	public ContainerInfo containerInfo = new ContainerInfo();
	public AppInfo appInfo = null;
	public BannerData banner = null;
	public ArrayList<BannerData> banners = null;	
	public ArrayList<AppInfo> appInfos = null;
	
	/**
	 * Supplied by the caller; ContainerSaveTask stamps it on the container and on every app info
	 * before saving.
	 */
	public final String eventId;
	
	public Dao containerDao = null;
	public Dao appInfoDao = null;
	public EventEntityDao bannerDao = null;
	
	
	public ContainerXmlHandler(EventScribeApplication application, String eventId) {
		super(application);
		this.eventId = eventId;
	}
	
	@Override
	public final void startDocument() {
		super.startDocument();
		
		containerDao = dbHelper.getDao(ContainerInfo.class);
		appInfoDao = dbHelper.getDao(AppInfo.class);
		// The lists are recreated at each document start, so a reused handler carries no items
		// from an earlier parse.
		appInfos = new ArrayList<AppInfo>();
		banners = new ArrayList<BannerData>();
		bannerDao = new EventEntityDao(context, 15);
	}
	
	@Override
	public final void startElement(String nsurl, String localName, String name, Attributes attributes) {
		
		// Nothing is needed when the container element starts; its end triggers the save.
		if (localName.equals("container")) {
		} else if (localName.equals("containerInfo")) {
			inContainerInfo = true;
			containerInfo = new ContainerInfo();
		} else if (localName.equals("appInfo")) {
			inAppInfo = true;
			appInfo = new AppInfo();
		} else if (localName.equals("banner")) {
			inBanner = true;
			banner = new BannerData();
			// A banner copies the client and event IDs of the current appInfo, so it must come
			// after those fields inside an appInfo. Before any appInfo has started, appInfo is
			// null and this throws NullPointerException.
			banner.setAppClientID(appInfo.getClientID());
			banner.setAppEventID(appInfo.getEventID());
		}
	}
	
	@Override
	public final void endElement(String nsurl, String localName, String name) {
		try
		{
			// The buffer holds text gathered since it was last cleared. Resetting it at every end
			// tag keeps one element's text from running into the next.
			String raw = buffer.toString();
			buffer.setLength(0);
	
			if (localName.equals("container")) {
				// The container record and the app infos are saved in batch tasks through
				// ContainerSaveTask, mode 0 first and then mode 1.
				containerDao.callBatchTasks(new ContainerSaveTask(this, 0));
				appInfoDao.callBatchTasks(new ContainerSaveTask(this, 1));
				// All stored banners are deleted before the parsed list is inserted, so the table
				// holds only this feed's banners afterwards.
				bannerDao.dao.deleteBuilder().delete();
				((Dao) bannerDao.dao).create(banners);
			} else if (localName.equals("containerInfo")) {
				inContainerInfo = false;
				// the container is saved when the container element ends
			} else if (localName.equals("appInfo")) {
				inAppInfo = false;
				// Adding at the end tag means each list entry already has all its fields set.
				appInfos.add(appInfo);				
			} else if (localName.equals("banner")) {
				inBanner = false;
				banners.add(banner);
			} else {
				// Matched field values go through DeviceInfo.decodeBase64. Unmatched element names
				// go to setProperty with the raw text instead.
				String str = DeviceInfo.decodeBase64(raw);
				// A field element inside neither section is decoded and then dropped.
				if (inContainerInfo) {
					if (localName.equals("title")) {
						containerInfo.setTitle(str);
					} else if (localName.equals("filters")) {
						containerInfo.setFilters(str);
					} else if (localName.equals("appID")) {
						containerInfo.setAppID(str);
					} else if (localName.equals("appVersion")) {
						containerInfo.setAppVersion(str);
					} else if (localName.equals("portBanner")) {
						containerInfo.setPortBanner(str);
					} else if (localName.equals("landBanner")) {
						containerInfo.setLandBanner(str);
					} else if (localName.equals("isContainerOverridden")) {
						containerInfo.setIsContainerOverridden(str);
					} else if (localName.equals("containers")) {
						containerInfo.setContainers(str);
					} else if (localName.equals("json")) {
						containerInfo.setJson(str);
					} else if (localName.equals("jsonTesting")) {
						containerInfo.setJsonTesting(str);
					} else if (localName.equals("refreshTime")) {
						containerInfo.setRefreshTime(str);
					} else {
						setProperty(containerInfo, localName, raw);
					}
				} else if (inAppInfo) {
					// Inside a banner, every field goes to the banner, so names shared with
					// appInfo, such as portBanner, do not reach the app info.
					if (!inBanner) {
						if (localName.equals("eventID")) {
							appInfo.setEventID(str);
						} else if (localName.equals("clientID")) {
							appInfo.setClientID(str);
						} else if (localName.equals("eventName")) {
							appInfo.setEventName(str);
						} else if (localName.equals("eventCity")) {
							appInfo.setEventCity(str);
						} else if (localName.equals("eventState")) {
							appInfo.setEventState(str);
						} else if (localName.equals("eventWebsite")) {
							appInfo.setEventWebsite(str);
						} else if (localName.equals("eventDate")) {
							appInfo.setEventDate(str);
						} else if (localName.equals("eventStartDate")) {
							appInfo.setEventStartDate(str);
						} else if (localName.equals("eventEndDate")) {
							appInfo.setEventEndDate(str);
						} else if (localName.equals("startUnixTimeStamp")) {
							appInfo.setStartUnixTimeStamp(str);
						} else if (localName.equals("endUnixTimeStamp")) {
							appInfo.setEndUnixTimeStamp(str);
						} else if (localName.equals("eventAlbumCover")) {
							appInfo.setEventAlbumCover(str);
						} else if (localName.equals("eventDescription")) {
							appInfo.setEventDescription(str);
						} else if (localName.equals("eventLoginStyle")) {
							appInfo.setEventLoginStyle(str);
						} else if (localName.equals("eventAudience")) {
							appInfo.setEventAudience(str);
						} else if (localName.equals("eventTopic")) {
							appInfo.setEventTopic(str);
						} else if (localName.equals("portBanner")) {
							appInfo.setPortBanner(str);
						} else if (localName.equals("landBanner")) {
							appInfo.setLandBanner(str);
						} else if (localName.equals("portSplash")) {
							appInfo.setPortSplash(str);
						} else if (localName.equals("landSplash")) {
							appInfo.setLandSplash(str);
						} else if (localName.equals("portMenu")) {
							appInfo.setPortMenu(str);
						} else if (localName.equals("landMenu")) {
							appInfo.setLandMenu(str);
						} else if (localName.equals("portSponsorSplash")) {
							appInfo.setPortSponsorSplash(str);
						} else if (localName.equals("landSponsorSplash")) {
							appInfo.setLandSponsorSplash(str);
						} else if (localName.equals("timers")) {
							appInfo.setTimers(str);
						} else if (localName.equals("loginLabels")) {
							appInfo.setLoginLabels(str);
						} else if (localName.equals("eventCode")) {
							appInfo.setEventCode(str);
						} else if (localName.equals("order")) {
							appInfo.setOrder(str);
						} else if (localName.equals("eventCreateAccStyle")) {
							appInfo.setEventCreateAccStyle(str);
						} else if (localName.equals("loginPWcase")) {
							appInfo.setLoginPWcase(str);
						} else if (localName.equals("loginPWhide")) {
							appInfo.setLoginPWhide(str);
						} else if (localName.equals("eventBucket")) {
							appInfo.setEventBucket(str);
						} else if (localName.equals("loginBtnColor")) {
							appInfo.setLoginBtnColor(str);
						} else if (localName.equals("navBgColor")) {
							appInfo.setNavBgColor(str);
						} else if (localName.equals("navFgColor")) {
							appInfo.setNavFgColor(str);
						} else if (localName.equals("loginQr")) {
							appInfo.setLoginQr(str);
						} else if (localName.equals("bannerJson")) {
							appInfo.setBannerJson(str);
						} else if (localName.equals("loginTurbo")) {
							// From here on, some element names differ from the setter they feed,
							// for example loginTurbo, forgotPassword, eventSkip and loginFile.
							appInfo.setTurboLogin(str);
						} else if (localName.equals("forgotPassword")) {
							appInfo.setShowForgotPassword(str);
						} else if (localName.equals("eventSkip")) {
							appInfo.setSkipEvent(str);
						} else if (localName.equals("loginFile")) {
							appInfo.setLoginUrl(str);
						} else if (localName.equals("serverUrl")) {
							appInfo.setServerUrl(str);
						} else if (localName.equals("forgotPasswordUrl")) {
							appInfo.setForgotPasswordUrl(str);
						} else if (localName.equals("openingImageTint")) {
							appInfo.setOpeningImageTint(str);
						} else if (localName.equals("wifiPassword")) {
							appInfo.setWifiPassword(str);
						} else if (localName.equals("createAccountUrl")) {
							appInfo.setCreateAccountUrl(str);
						} else if (localName.equals("eventFilterCode")) {
							appInfo.setEventFilterCode(str);
						} else if (localName.equals("altLoginURL")) {
							appInfo.setAltLogInUrl(str);
						} else if (localName.equals("createAccountPW")) {
							appInfo.setCreateAccountPW(str);
						} else {
							// Any other appInfo element is set by name through setProperty, using
							// the undecoded text.
							setProperty(appInfo, localName, raw);
						}
					} else {
						if (localName.equals("bType")) {
							banner.setBType(str);
						} else if (localName.equals("portURL")) {
							banner.setPortURL(str);
						} else if (localName.equals("landURL")) {
							banner.setLandURL(str);
						} else {
							setProperty(banner, localName, raw);
						}
					}
				}
			}
		} catch (Exception e) {
			// Exceptions from any element, including the database writes at the container end, are
			// printed and not rethrown, so the parser keeps going.
			e.printStackTrace();
		}
	}
}
