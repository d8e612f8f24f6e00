/*
 * Holds one poster record that ORMLite persists through the field annotations; every column is a
 * String except the audio asset list. The record also serves as a presenter, an alphanumeric list
 * item and a sortable element for the UI. Image names, image URLs and the local mp3 path are all
 * built from the harvester PID, so changing that value moves every derived file. toggleBookmark
 * flips the "0"/"1" bookmark flag and, when the poster image is flagged as existing, starts a
 * fetch into the file cache. calculateDownloadedFiles and deleteDownloads then work on the same
 * two local files: the PID-named mp3 and the cached poster image.
 */
package com.velnevio.mydefaultpname.posters;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sort.SortComparator;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.interfaces.IPresenter;
import com.velnevio.mydefaultpname.posters.audio.Assets;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nostra13.universalimageloader.core.c_2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

import app.image2.ImageLoaderManager;

import app.util.StringUtils;

import image.cache.FileCache;
import image.cache.ImageLoaderFactory;

import app.ui3.AlphaNumItem;

/**
 * AlphaNumItem is satisfied by getAlphaNum returning the poster number, and Comparable by
 * compareTo over the numeric poster number.
 */
public class PosterData
  implements IPresenter, AlphaNumItem, Comparable<PosterData>, Serializable
{
  /**
   * These size strings are pasted into image file names by getThumbnailFilename, so a PID of "P7"
   * with "0800" yields "P7-0800px.png". downloadPoster uses the same literal as its fallback
   * quality.
   */
  public static final String NORMAL_QUALITY_POSTER = "0800";
  public static final String HIGH_QUALITY_POSTER = "2400";
  public static final String SUPER_HIGH_QUALITY_POSTER = "3200";

  @DatabaseField(columnName = "posterButtons")
  public String buttons = null;
  @DatabaseField(columnName = "topic")
  public String topic = null;

  /**
   * Primary key of the table. setId and setPosterID both write it, and getId and getPosterID both
   * read it.
   */
  @DatabaseField(columnName = "posterID", id = true)
  private String id = null;
  @DatabaseField(canBeNull = false, columnName = "appEventID")
  private String appEventID = null;
  @DatabaseField(canBeNull = false, columnName = "appClientID")
  private String appClientID = null;
  @DatabaseField(columnName = "posterChangeToken")
  private String changeToken = null;
  @DatabaseField(columnName = "posterExists")
  private String exists = null;
  @DatabaseField(columnName = "posterHarvesterPID")
  private String harvPID = null;
  @DatabaseField(columnName = "track")
  private String track = null;
  @DatabaseField(columnName = "posterNumber")
  private String number = null;
  @DatabaseField(columnName = "posterNumberNumeric")
  private String numberNumeric = null;
  @DatabaseField(columnName = "posterDate")
  private String date = null;
  @DatabaseField(columnName = "posterStartTimeUNIX")
  private String startUNIX = null;
  @DatabaseField(columnName = "endUNIX")
  private String endUNIX = null;
  @DatabaseField(columnName = "posterStartTime")
  private String start = null;
  @DatabaseField(columnName = "posterEndTime")
  private String end = null;
  @DatabaseField(columnName = "posterTitle")
  private String title = null;
  @DatabaseField(columnName = "posterAbstract")
  private String posterAbstract = null;
  @DatabaseField(columnName = "posterKeywords")
  private String keywords = null;
  @DatabaseField(columnName = "posterPresenterName")
  private String name = null;
  @DatabaseField(columnName = "posterPresenterFirstName")
  private String fn = null;
  @DatabaseField(columnName = "posterPresenterLastname")
  private String ln = null;
  @DatabaseField(columnName = "posterPresenterPosition")
  private String position = null;
  @DatabaseField(columnName = "posterPresenterOrganization")
  private String org = null;
  @DatabaseField(columnName = "posterPresenterBiography")
  private String biography = null;
  @DatabaseField(columnName = "posterPresenterPhoto")
  private String photo = null;
  @DatabaseField(columnName = "posterAuthorList")
  private String authorList = null;
  @DatabaseField(columnName = "posterPresenterID")
  private String harvPresenterID = null;
  /**
   * The "0" default applies to the database column only. A freshly constructed object holds null
   * here, and toggleBookmark treats null as "not 0", so the first toggle on such an object clears
   * the flag instead of setting it.
   */
  @DatabaseField(columnName = "bookmarked", defaultValue = "0")
  private String bookmarked = null;
  @DatabaseField(columnName = "notes")
  private String notes = null;
  @DatabaseField(columnName = "posterTitleSorting")
  private String titleSorting = null;
  @DatabaseField(columnName = "session")
  private String session = null;
  @DatabaseField(columnName = "posterHasAudio")
  private String audio = null;
  @DatabaseField(columnName = "posterAudioFile")
  private String audioFile = null;
  @DatabaseField(columnName = "posterPresenterCity")
  private String city = null;
  @DatabaseField(columnName = "posterPresenterState")
  private String state = null;
  @DatabaseField(columnName = "country")
  private String country = null;
  @DatabaseField(columnName = "synchStamp")
  private String synchStamp = null;
  @DatabaseField(columnName = "speakerBookmarked", defaultValue = "0")
  private String speakerBookmarked = null;
  @DatabaseField(columnName = "handout")
  private String handout = null;
  @DatabaseField(columnName = "addedToContacts", defaultValue = "0")
  private String addedToContacts = null;
  @DatabaseField(columnName = "photoUrl")
  private String photoUrl = null;
  @DatabaseField(columnName = "badges")
  private String badges = null;
  @DatabaseField(columnName = "cellPhone")
  private String cellPhone = null;
  @DatabaseField(columnName = "username")
  private String username = null;
  @DatabaseField(columnName = "email")
  private String email = null;
  @DatabaseField(columnName = "twitter")
  private String twitter = null;
  @DatabaseField(columnName = "twitterHand")
  private String twitterHand = null;
  @DatabaseField(columnName = "fb")
  private String fb = null;
  @DatabaseField(columnName = "lin")
  private String lin = null;
  @DatabaseField(columnName = "inst")
  private String inst = null;
  @DatabaseField(columnName = "pint")
  private String pint = null;
  @DatabaseField(columnName = "youTube")
  private String youTube = null;
  @DatabaseField(columnName = "web")
  private String web = null;
  @DatabaseField(columnName = "web2")
  private String web2 = null;
  @DatabaseField(columnName = "room")
  private String room = null;
  @DatabaseField(columnName = "buildCodeFilter")
  private String buildCodeFilter = null;
  @DatabaseField (columnName= "videoLink")
  private String videoLink = null;

  /**
   * The whole list is serialized into a single column, so Assets must be Serializable. Element
   * order matters because getPrimaryAudioFile and getCaptionsFile only ever look at the first
   * element.
   */
  @DatabaseField(columnName = "posters", dataType = DataType.SERIALIZABLE)
  private ArrayList<Assets> posterAudioData = null;

  @DatabaseField(columnName = "blueText")
  private String blueText = null;
  @DatabaseField(columnName = "yellowText")
  private String yellowText = null;
  @DatabaseField(columnName = "redText")
  private String redText = null;
  @DatabaseField(columnName = "course")
  private String course = null;
  @DatabaseField(columnName = "sessionType")
  private String sessionType = null;
  @DatabaseField(columnName = "custom1")
  private String custom1 = null;
  @DatabaseField(columnName = "custom2")
  private String custom2 = null;
  @DatabaseField(columnName = "custom3")
  private String custom3 = null;
  @DatabaseField(columnName = "custom4")
  private String custom4 = null;
  @DatabaseField(columnName = "custom5")
  private String custom5 = null;

  /**
   * Not a database column, so after a load it stays 0 until calculateDownloadedFiles stores the
   * sum of the local file sizes.
   */
  private long filesize = 0L;

  /*
   * Common Methods
   */

  public String getSyncPostData(AccountDetails account)
  {
    // The joined string identifies each value only by its position. The order here (event, client,
    // account, poster, key, bookmark flag, first name, last name, email) must therefore stay fixed
    // for whatever splits it on "@@@".
    ArrayList<String> data = new ArrayList<String>();
    data.add(account.getAppEventID());
    data.add(account.getAppClientID());
    data.add(account.getAccountID());
    data.add(this.getPosterID());
    data.add(account.getAccountKey());
    data.add(getBookmarked());
    data.add(account.getAccountFirstName());
    data.add(account.getAccountLastName());
    data.add(account.getAccountEmail());

    return TextUtils.join("@@@", data);
  }

  public String getSyncPostNotesData(AccountDetails account)
  {
    // Uses the same separator as getSyncPostData but a different order: the account fields come
    // first, then client, event, poster ID and the notes text last.
    ArrayList<String> data = new ArrayList<String>();
    data.add(account.getAccountID());
    data.add(account.getAccountFirstName());
    data.add(account.getAccountLastName());
    data.add(account.getAccountKey());
    data.add(account.getAccountEmail());
    data.add(account.getAppClientID());
    data.add(account.getAppEventID());
    data.add(getPosterID());
    data.add(getNotes());

    return TextUtils.join("@@@", data);
  }

  /*
   * Poster Specific
   */

  // Only the first audio asset is considered.
  public final String getPrimaryAudioFile()
  {
    // Only the first asset decides the result. If its audio flag is 1, its own file name is
    // returned; otherwise the record's audioFile is returned. A null list or an empty list also
    // falls back to audioFile.
    if (getPosterAudio() != null)
    {
      for (Assets item : getPosterAudio())
      {
        if (item.getAudio() == 1)
        {
          return item.getAudioFile();
        } else
        {
          return getAudioFile();
        }
      }
    }

    return getAudioFile();
  }

  public void calculateDownloadedFiles(ConfigInfo configInfo, String downloadSize) {
    // Sums the bytes of the downloaded mp3 and the cached poster image, counting each file only
    // when it actually exists locally, and stores the total through setFilesize.
    long totalSize = 0L;

    if ((hasAudio()) && (isMp3Downloaded())) {
      totalSize += getMp3().length();
    }

    if ((bmpExists()) && (posterDownloaded(configInfo, downloadSize))) {
      // This call goes through the AccountDetails overload with null arguments, so the base URL
      // comes from the application-wide ConfigInfo, not from the configInfo parameter.
      File posterFile = FileCache.getCachedFile(getFilenameURL(null, null, null, downloadSize, false));
      if ((posterFile != null) && (posterFile.exists())) {
        totalSize += posterFile.length();
      }
    }
    setFilesize(totalSize);
  }

  /**
   * Deletes the PID-named mp3 and then the cached poster image. When the poster file exists, its
   * delete outcome is returned; otherwise the method returns the mp3 outcome, which is true when
   * there was no mp3 to delete.
   */
  public boolean deleteDownloads(ConfigInfo configInfo, String downloadSize) {
    boolean result;
    File tmpFile = getMp3();

    if ((tmpFile != null) && (tmpFile.exists())) {
      result = tmpFile.delete();
    } else {
      result = true;
    }

    // This lookup uses the passed configInfo's poster location, so it finds the cached file only
    // if that location matches the one the file was cached under.
    tmpFile = FileCache.getCachedFile(getFilenameURL(configInfo, null, downloadSize, false));
    if ((tmpFile != null) && (tmpFile.exists())) {
      return tmpFile.delete();
    }

    return result;
  }

 
  /**
   * Ensures the poster image for the account's preferred quality is in the file cache. The loader
   * is called only when the cache has no existing file for that URL, so repeated bookmarking does
   * not re-download.
   */
  public void downloadPoster(AccountDetails account)
  {
    ImageLoaderManager imageLoaderManager = ImageLoaderFactory.getFactory(1);
    // The options handed to loadImage are built from this second instance. Its field j receives a
    // Handler bound to the main looper before the copy is made.
    c_2 modDisplayOptionsBuilder = new c_2();
    modDisplayOptionsBuilder.j = new Handler(Looper.getMainLooper());
    modDisplayOptionsBuilder.e = true;
    c_2 modDisplayOptions = new c_2(modDisplayOptionsBuilder);

    // An empty or missing account quality falls back to "0800", which equals
    // NORMAL_QUALITY_POSTER.
    String preferedQuality = StringUtils.defaultIfEmpty(account.getPosterQuality(), "0800");
    String modPosterName = getFilenameURL(account, null, null, preferedQuality, false);
    File modFile = FileCache.getCachedFile(modPosterName);
    if ((modFile == null) || (!modFile.exists()))
    {
      String posterName = getFilenameURL(account, null, null, preferedQuality, false);
      imageLoaderManager.imageLoader.loadImage(posterName, modDisplayOptions.toDisplayImageOptions(), imageLoaderManager.loadingListener);
    }
  }

  /**
   * Gates both the download in toggleBookmark and the image part of calculateDownloadedFiles,
   * according to how StringUtils.isTrue reads the stored exists string.
   */
  public boolean bmpExists() {
    return StringUtils.isTrue(this.getPosterExists());
  }
  
  /**
   * Reports true whenever the cache returns a File object for the URL. calculateDownloadedFiles
   * separately checks exists() before it adds the file's length.
   */
  public boolean posterDownloaded(AccountDetails account, String preferredImageSize) {
    File mod = FileCache.getCachedFile(getFilenameURL(account, null, null, preferredImageSize, false));
    return mod != null;
  }
  
  public boolean posterDownloaded(ConfigInfo configInfo, String preferredImageSize) {
    File mod = FileCache.getCachedFile(getFilenameURL(configInfo, null, preferredImageSize, false));
    return mod != null;
  }
  
  /**
   * The path is the app files directory plus "/" plus the harvester PID plus ".mp3". For example,
   * PID "P7" gives files/P7.mp3. getAudioUri builds the same path when the slide format is not
   * "3".
   */
  public File getMp3() {
    return new File(EventScribeApplication.instance.getFilesDir() + "/" + getPosterHarvesterPID() + ".mp3");
  }
  
  public boolean isMp3Downloaded() {
    return getMp3().exists();
  }
  
  public boolean hasAudio() {
    return StringUtils.isTrue(this.getPosterHasAudio());
  }

  public boolean hasHandout() {
    return StringUtils.isNotEmpty(getHandout());
  }

  /**
   * The URL is the app config's poster location, "/", then the thumbnail name for imageSizeID.
   * With location L, PID "P7" and size "2400", the result is "L/P7-2400px.png".
   */
  public String getFilenameURL(AccountDetails accountData, SettingsInfo settingsInfo, String app_event_id, String imageSizeID, boolean separate_dir)
  {
    return EventScribeApplication.getConfigInfo().getPosterLocationURL() + "/" + getFilename(null, imageSizeID, false);
  }

  /**
   * Unlike the thumbnail names, this name carries no size: PID "P7" gives "P7-MOD.png".
   */
  public String getModFilename(String app_event_id)
  {
    return this.harvPID + "-MOD.png";
  }

  public String getFilename(String app_event_id, String imageSizeID, boolean separate_dir)
  {
    return getThumbnailFilename(imageSizeID);
  }

  public String getThumbnailFilename(String size)
  {
    // All sized image names share this pattern, so getFilename, getThumbnailURL and both
    // getFilenameURL overloads stay consistent with one another.
    return harvPID + "-" + size + "px.png";
  }

  public String getThumbnailURL(String size) {
    return EventScribeApplication.getConfigInfo().getPosterLocationURL() + "/" + getThumbnailFilename(size);
  }

  /**
   * Same pattern as the other overload, but the base location comes from the passed ConfigInfo,
   * which must not be null.
   */
  public String getFilenameURL(ConfigInfo configInfo, String app_event_id, String imageSizeID, boolean separate_dir)
  {
    return configInfo.getPosterLocationURL() + "/" + getFilename(null, imageSizeID, false);
  }

  /**
   * Only the exact string "0" counts as unbookmarked. Any other value, including null or "1",
   * leads to clearing the flag.
   */
  public void toggleBookmark(AccountDetails accountData) {
    if ("0".equals(getBookmarked())) {
      toggleBookmark(accountData, true);
    }
    else {
      toggleBookmark(accountData, false);
    }
  }

  /**
   * Setting the flag also downloads the poster image when bmpExists is true. Clearing the flag
   * does not remove any downloaded files.
   */
  public void toggleBookmark(AccountDetails accountData, boolean setFlag) {
    if (setFlag)
    {
      setBookmarked("1");
      if (bmpExists()) {
        downloadPoster(accountData);
      }
    }
    else {
      setBookmarked("0");
    }
  }

  public String getCustom1()
  {
    return this.custom1;
  }
  public void setCustom1(String custom1) {
    this.custom1 = custom1;
  }

  public String getCustom2()
  {
    return this.custom2;
  }
  public void setCustom2(String custom2) {
    this.custom2 = custom2;
  }

  public String getCustom3()
  {
    return this.custom3;
  }
  public void setCustom3(String custom3) {
    this.custom3 = custom3;
  }

  public String getCustom4()
  {
    return this.custom4;
  }
  public void setCustom4(String custom4) {
    this.custom4 = custom4;
  }

  public String getCustom5()
  {
    return this.custom5;
  }
  public void setCustom5(String custom5) {
    this.custom5 = custom5;
  }

  /*
   * IPresenter @Override Methods
   */

  @Override
  public String getPresenterPhotoFileName()
  {
    return photo;
  }

  public String getPresenterPhotoUri()
  {
    // A non-empty photoUrl is used as the base for the stored file name. Otherwise the method
    // falls back to a fixed photos base URL plus the same file name.
    if (StringUtils.isNotEmpty(photoUrl))
      return photoUrl + "/" + photo;
    else {
      return "http://www.presenters.example/Uploads/photos/" + getPresenterPhotoFileName();
    }
  }

  @Override
  public String getPresenterFullName()
  {
    return getPosterPresenterName();
  }

  @Override
  public String getPresenterPosition()
  {
    return getPosterPresenterPosition();
  }

  @Override
  public String getPresenterOrganization()
  {
    return getPosterPresenterOrganization();
  }

  @Override
  public String getPresenterBiography()
  {
    return getPosterPresenterBiography();
  }

  @Override
  public String getCityState() {
    // Joins whichever parts are non-empty: "Austin" and "TX" give "Austin, TX", only "TX" gives
    // "TX", and neither gives "".
    if ((StringUtils.isNotEmpty(this.city)) && (StringUtils.isNotEmpty(this.state)))
      return this.city + ", " + this.state;
    if (StringUtils.isNotEmpty(this.city))
      return this.city;
    if (StringUtils.isNotEmpty(this.state)) {
      return this.state;
    }
    return "";
  }

  @Override
  public String getCountry()
  {
    return this.country;
  }
  public void setCountry(String country) {
    this.country = country;
  }

  public String getAudioUri(ConfigInfo configInfo)
  {
    File f;
    if (configInfo.getSlideFmt().equals("3"))
    {
      f = new File(EventScribeApplication.instance.getFilesDir() + "/" + getPrimaryAudioFile());
    }
    else
    {
      f = new File(EventScribeApplication.instance.getFilesDir() + "/" + getPosterHarvesterPID() + ".mp3");
    }

    if (f.exists())
    {
      return "file://" + f.getAbsolutePath();
    }

    // With no local copy, the same name is appended to the configured poster location. An empty
    // location falls back to a fixed CDN base URL.
    if (configInfo.getSlideFmt().equals("3"))
    {
      if (!StringUtils.isNotEmpty(configInfo.getPosterLocationURL()))
        return "http://posters-cdn.example/" + getPrimaryAudioFile();
      else {
        return configInfo.getPosterLocationURL() + "/" + getPrimaryAudioFile();
      }
    }

    if (!StringUtils.isNotEmpty(configInfo.getPosterLocationURL())) {
      return "http://posters-cdn.example/" + getPosterHarvesterPID() + ".mp3";
    }

    return configInfo.getPosterLocationURL() + "/" + getPosterHarvesterPID() + ".mp3";
  }

  public boolean hasCaptions()
  {
    // True only when the first audio asset has a non-empty captions value, because getCaptionsFile
    // returns "" in every other case.
    return StringUtils.isNotEmpty(getCaptionsFile());
  }

  /**
   * These accessors are aliases that delegate to the Poster-prefixed getters, so both names always
   * read the same field.
   */
  public String getChangeToken() {
    return getPosterChangeToken();
  }

  @Override
  public String getId() {
    return getPosterID();
  }

  @Override
  public String getAlphaNum() {
    return getPosterNumber();
  }

  public String getDate() {
    return getPosterDate();
  }

  public String getStartTime() {
    return getPosterStartTime();
  }

  public String getEndTime() {
    return getPosterEndTime();
  }

  public String getStartTimeUNIX()
  {
    return getPosterStartTimeUNIX();
  }

  public boolean isOnDemand() {
    // Appending "000" to the stored seconds turns them into milliseconds. For example, "86400"
    // becomes 86400000 ms, which is day 2 of the year in UTC. A null or non-numeric startUNIX
    // makes parseLong throw.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    calendar.setTimeInMillis(Long.parseLong(this.startUNIX + "000"));

    // Calendar field 6 is DAY_OF_YEAR. Because && binds tighter than ||, the result is true on day
    // 1 of the year regardless of the times, or on any day whose start is "1:00 AM" and whose end
    // is "2:00 AM". Start "0" gives day 1, so the result is true without reading start or end.
    return (calendar.get(6) == 1) || (this.start.equalsIgnoreCase("1:00 AM")) && (this.end.equalsIgnoreCase("2:00 AM"));
  }

  /*
   * Comparable<PosterData> @Override
   */

  @Override
  public int compareTo(PosterData poster)
  {
    // Equal numeric strings skip straight to the alphanumeric tie-break. Different strings are
    // compared as integers when both parse: "9" against "10" gives 9 - 10 = -1, so 9 sorts first
    // even though "9" sorts after "10" as text.
    if (getPosterNumberNumeric().compareTo(poster.getPosterNumberNumeric()) != 0)
    {
      int poster1, poster2;
      try
      {
        poster1 = Integer.parseInt(getPosterNumberNumeric());
        poster2 = Integer.parseInt(poster.getPosterNumberNumeric());
      } catch (NumberFormatException e) {
        // If either value is not an integer, for example "A3" against "10", the method falls back
        // to case-insensitive text order.
        return getPosterNumberNumeric().compareToIgnoreCase(poster.getPosterNumberNumeric());
      }

      return poster1 - poster2;
    }

    // Equal numeric strings, such as two posters both numbered "12", are ordered by
    // SortComparator.compareAlphaNum on the two items.
    return SortComparator.compareAlphaNum(this, poster);
  }

  /*
   * Getters and Setters
   */

  public String getAppClientID()
  {
    return this.appClientID;
  }
  public void setAppClientID(String appClientID) {
    this.appClientID = appClientID;
  }

  public String getAppEventID()
  {
    return this.appEventID;
  }
  public void setAppEventID(String appEventID) {
    this.appEventID = appEventID;
  }

  public String getPosterTitleSorting()
  {
    return this.titleSorting;
  }
  public void setPosterTitleSorting(String titleSorting) {
    this.titleSorting = titleSorting;
  }
  public void setTitleSorting(String title) {
    // Unlike setPosterTitleSorting, this setter keeps only ASCII letters, digits and spaces: "Dr.
    // O'Neil: A/B" becomes "Dr ONeil AB". A null title makes replaceAll throw.
    this.titleSorting = title.replaceAll("[^A-Za-z0-9 ]", "");
  }

  public void setSession(String session) {
    this.session = session;
  }

  public String getPosterTrack()
  {
    return this.track;
  }
  public void setPosterTrack(String track) {
    this.track = track;
  }
  public void setTrack(String track) {
    this.track = track;
  }

  public String getPosterHasAudio()
  {
    return this.audio;
  }
  public void setPosterHasAudio(String audio) {
    this.audio = audio;
  }
  public void setAudio(String audio) {
    this.audio = audio;
  }

  public String getAudioFile()
  {
    return this.audioFile;
  }
  public void setAudioFile(String audioFile) {
    this.audioFile = audioFile;
  }

  public ArrayList<Assets> getPosterAudio()
  {
    return this.posterAudioData;
  }
  public void setPosterAudio(ArrayList<Assets> audio) {
    this.posterAudioData = audio;
  }

  public String getHandout()
  {
    return this.handout;
  }
  public void setHandout(String handout) {
    this.handout = handout;
  }

  // Only the first audio asset is checked for captions.
  public String getCaptionsFile()
  {
    if (getPosterAudio() != null)
    {
      Iterator<Assets> iterator = getPosterAudio().iterator();
      // Only the first asset is read. Its captions string is returned when non-empty, and "" is
      // returned otherwise, including when the list is null or empty.
      if (iterator.hasNext())
      {
        Assets item = iterator.next();
        if (item.getCaptions().length() > 0)
        {
          return item.getCaptions();
        }
      }
    }
    return "";
  }
  public long getFilesize() {
    return this.filesize;
  }
  public void setFilesize(long filesize) {
    this.filesize = filesize;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPosterID()
  {
    return this.id;
  }
  public void setPosterID(String id) {
    this.id = id;
  }

  public String getPosterChangeToken()
  {
    return this.changeToken;
  }
  public void setPosterChangeToken(String dateStamp) {
    this.changeToken = dateStamp;
  }
  public void setChangeToken(String changeToken) {
    this.changeToken = changeToken;
  }

  public void setStartUNIX(String time) {
    this.startUNIX = time;
  }

  public String getPosterStartTimeUNIX()
  {
    return this.startUNIX;
  }
  public void setPosterStartTimeUNIX(String time) {
    this.startUNIX = time;
  }

  public String getEndUNIX()
  {
    return this.endUNIX;
  }
  public void setEndUNIX(String time) {
    this.endUNIX = time;
  }

  public String getPosterButtons()
  {
    return this.buttons;
  }
  public void setPosterButtons(String buttons) {
    this.buttons = buttons;
  }
  public void setButtons(String buttons) {
    this.buttons = buttons;
  }

  public String getTopic()
  {
    return this.topic;
  }
  public void setTopic(String topic) {
    this.topic = topic;
  }

  public String getPosterNumber()
  {
    return this.number;
  }
  public void setPosterNumber(String number) {
    this.number = number;
  }

  /**
   * Reads the same field as getPosterNumber and getAlphaNum, so all three always agree.
   */
  public String getNumber()
  {
    return getPosterNumber();
  }
  public void setNumber(String number) {
    this.number = number;
  }

  public String getPosterNumberNumeric()
  {
    return this.numberNumeric;
  }
  public void setPosterNumberNumeric(String numberNumeric) {
    this.numberNumeric = numberNumeric;
  }
  public void setNumberNumeric(String numberNumeric) {
    this.numberNumeric = numberNumeric;
  }

  public String getPosterExists()
  {
    return this.exists;
  }
  public void setPosterExists(String exists) {
    this.exists = exists;
  }
  public void setExists(String exists) {
    this.exists = exists;
  }

  public String getPosterDate()
  {
    return this.date;
  }
  public void setPosterDate(String date) {
    this.date = date;
  }
  public void setDate(String date) {
    this.date = date;
  }

  public String getPosterStartTime()
  {
    return this.start;
  }
  public void setPosterStartTime(String start) {
    this.start = start;
  }
  public void setStart(String start) {
    this.start = start;
  }

  public String getPosterEndTime()
  {
    return this.end;
  }
  public void setPosterEndTime(String end) {
    this.end = end;
  }
  public void setEnd(String end) {
    this.end = end;
  }

  public String getEmail()
  {
    return this.email;
  }
  public void setEmail(String email) {
    this.email = email;
  }

  public String getPosterTitle()
  {
    return this.title;
  }
  public void setPosterTitle(String title) {
    this.title = title;
  }

  public String getTitle()
  {
    return this.title;
  }
  public void setTitle(String title) {
    this.title = title;
  }

  public String getPosterAbstract()
  {
    return this.posterAbstract;
  }
  public void setAbstract(String posterAbstract) {
    this.posterAbstract = posterAbstract;
  }

  public String getPosterKeywords()
  {
    return this.keywords;
  }
  public void setPosterKeywords(String keywords) {
    this.keywords = keywords;
  }
  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public String getUsername() {
    return this.username;
  }
  public void setUsername(String username) {
    this.username = username;
  }

  public String getPosterPresenterName()
  {
    return this.name;
  }
  public void setPosterPresenterName(String name) {
    this.name = name;
  }
  public void setName(String name) {
    this.name = name;
  }

  public String getPosterPresenterFirstName()
  {
    return this.fn;
  }
  public void setPosterPresenterFirstName(String fn) {
    this.fn = fn;
  }
  public void setFn(String fn) {
    this.fn = fn;
  }

  public String getPosterPresenterLastname()
  {
    return this.ln;
  }
  public void setPosterPresenterLastname(String ln) {
    this.ln = ln;
  }
  public void setLn(String ln) {
    this.ln = ln;
  }

  public String getPosterPresenterPosition()
  {
    return this.position;
  }
  public void setPosterPresenterPosition(String position) {
    this.position = position;
  }
  public void setPosition(String position) {
    this.position = position;
  }

  public String getPosterPresenterOrganization()
  {
    return this.org;
  }
  public void setPosterPresenterOrganization(String org) {
    this.org = org;
  }
  public void setOrg(String org) {
    this.org = org;
  }

  public String getPosterPresenterBiography()
  {
    return this.biography;
  }
  public void setPosterPresenterBiography(String biography) {
    this.biography = biography;
  }
  public void setBiography(String biography) {
    this.biography = biography;
  }

  public String getPosterPresenterPhoto()
  {
    return this.photo;
  }
  public void setPosterPresenterPhoto(String photo) {
    this.photo = photo;
  }
  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public String getPosterPresenterCity()
  {
    return this.city;
  }
  public void setPosterPresenterCity(String city) {
    this.city = city;
  }
  public void setCity(String city) {
    this.city = city;
  }

  public String getPosterPresenterState()
  {
    return this.state;
  }
  public void setPosterPresenterState(String state) {
    this.state = state;
  }
  public void setState(String state) {
    this.state = state;
  }

  public String getPosterPresenterID()
  {
    return this.harvPresenterID;
  }
  public void setPosterPresenterID(String presenterID) {
    this.harvPresenterID = presenterID;
  }

  /**
   * getHarvPresenterID and getPosterPresenterID read the same field, and both setters write it.
   */
  public String getHarvPresenterID()
  {
    return this.harvPresenterID;
  }
  public void setHarvPresenterID(String harvPresenterID) {
    this.harvPresenterID = harvPresenterID;
  }

  /**
   * The harvester PID feeds getMp3, getAudioUri, getModFilename and every sized image name.
   * Changing it points all of them at different files.
   */
  public String getPosterHarvesterPID()
  {
    return this.harvPID;
  }
  public void setPosterHarvesterPID(String harvesterPID) {
    this.harvPID = harvesterPID;
  }
  public void setHarvPID(String harvPID) {
    this.harvPID = harvPID;
  }

  public String getPosterAuthorList()
  {
    return this.authorList;
  }
  public void setPosterAuthorList(String authorList) {
    this.authorList = authorList;
  }
  public void setAuthorList(String authorList) {
    this.authorList = authorList;
  }

  /**
   * setSession and setPosterSessionName write this same field.
   */
  public String getPosterSessionName()
  {
    return this.session;
  }
  public void setPosterSessionName(String session) {
    this.session = session;
  }

  public String getBookmarked()
  {
    return this.bookmarked;
  }
  /**
   * toggleBookmark writes only "0" or "1" here. getSyncPostData sends the value as it is stored.
   */
  public void setBookmarked(String bookmarked) {
    this.bookmarked = bookmarked;
  }

  public String getNotes()
  {
    return this.notes;
  }
  public void setNotes(String notes) {
    this.notes = notes;
  }

  public String getSynchStamp()
  {
    return this.synchStamp;
  }
  public void setSynchStamp(String synchStamp) {
    this.synchStamp = synchStamp;
  }

  public String getSpeakerBookmarked()
  {
    return this.speakerBookmarked;
  }
  public void setSpeakerBookmarked(String speakerBookmarked) {
    this.speakerBookmarked = speakerBookmarked;
  }

  public String getAddedToContacts()
  {
    return this.addedToContacts;
  }

  public void setAddedToContacts(String addedToContacts) {
    this.addedToContacts = addedToContacts;
  }

  public String getPhotoUrl()
  {
    return this.photoUrl;
  }
  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public String getBadges()
  {
    return this.badges;
  }
  public void setBadges(String badges) {
    this.badges = badges;
  }

  public String getCellPhone()
  {
    return this.cellPhone;
  }
  public void setCellPhone(String cellPhone) {
    this.cellPhone = cellPhone;
  }

  public String getFB()
  {
    return this.fb;
  }
  public void setFB(String fb) {
    this.fb = fb;
  }
  public String getLin() {
    return this.lin;
  }
  public void setLin(String lin) {
    this.lin = lin;
  }
  public String getInst() {
    return this.inst;
  }
  public void setInst(String inst) {
    this.inst = inst;
  }
  public String getPint() {
    return this.pint;
  }
  public void setPint(String pint) {
    this.pint = pint;
  }
  public String getYouTube() {
    return this.youTube;
  }
  public void setYouTube(String youTube) {
    this.youTube = youTube;
  }
  public String getWeb() {
    return this.web;
  }
  public void setWeb(String web) {
    this.web = web;
  }
  public String getWeb2() {
    return this.web2;
  }
  public void setWeb2(String web2) {
    this.web2 = web2;
  }
  public String getTwitter() {
    return this.twitter;
  }
  public void setTwitter(String twitter) {
    this.twitter = twitter;
  }
  public String getTwitterHand() {
    return this.twitterHand;
  }
  public void setTwitterHand(String twitterHand) {
    this.twitterHand = twitterHand;
  }
  public void setRoom(String room) {
    this.room = room;
  }
  public String getRoom() {
    return this.room;
  }
  public void setBuildCodeFilter(String buildCodeFilter) {
    this.buildCodeFilter = buildCodeFilter;
  }
  public String getBuildCodeFilter() {
    return this.buildCodeFilter;
  }
  public String getVideoLink() {
    return videoLink;
  }
  public void setVideoLink(String videoLink) {
    this.videoLink = videoLink;
  }
  public String getBlueText() {
    return blueText;
  }
  public void setBlueText(String blueText) {
    this.blueText = blueText;
  }
  public String getYellowText() {
    return yellowText;
  }
  public void setYellowText(String yellowText) {
    this.yellowText = yellowText;
  }
  public String getRedText() {
    return redText;
  }
  public void setRedText(String redText) {
    this.redText = redText;
  }
  public String getCourse() {
    return course;
  }
  public void setCourse(String course) {
    this.course = course;
  }
  public String getSessionType() {
    return sessionType;
  }
  public void setSessionType(String sessionType) {
    this.sessionType = sessionType;
  }

  /**
   * Kept fixed so that instances serialized earlier, such as this object inside Java
   * serialization, still deserialize after the class changes.
   */
  private static final long serialVersionUID = -7759352633828511979L;
}
