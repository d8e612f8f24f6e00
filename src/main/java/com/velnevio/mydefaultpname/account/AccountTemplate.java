/*
 * Keeps one mutable string, template, which the methods use in different ways. The account
 * constructors fill @@@@NAME@@@@ tokens in it with URL-encoded values. The logging helpers use it
 * as a message prefix under the PlayCore tag. handle uses it as a presenter ID when it starts a
 * login service. Static helpers build request headers and report parameters from AppInfo2, and
 * parseSettingsResponse turns a successful HTTP response into JSON.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.hermes.HermesLoginService;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;
import com.nostra13.universalimageloader.core.e_2;
import settings.AppInfo2;
import network.HttpResponse;
import logging.Logger;
import app.util.StringUtils;
import app.util.StringBuilderUtils;
import contacts.ContactCard;
import events.StatusEvent;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;

import org.json.JSONObject;

public class AccountTemplate implements ScanHandler {

  public String template;

  /**
   * Leaves template null, so a value must be assigned before replacePlaceholder or
   * fillPlaceholders calls template.replace.
   */
  public AccountTemplate() {
  }

  public AccountTemplate(AccountDetails accountDetails, String template) {
    this.template = template;
    // Only this constructor tolerates a null accountDetails, leaving the account tokens in place;
    // the others dereference it directly.
    if (accountDetails != null) {
      fillPlaceholders(accountDetails);
    }
  }

  public AccountTemplate(AccountDetails accountDetails, String template, Presenter speaker) {
    this.template = template;
    // Runs before fillPlaceholders so the speaker's values take these shared tokens first; a blank
    // value still consumes its token as an empty string.
    replacePlaceholder("@@@@HARVESTERID@@@@", speaker.getHarvestId());
    replacePlaceholder("@@@@USERNAME@@@@", speaker.getUsername());
    fillPlaceholders(accountDetails);
  }

  public AccountTemplate(AccountDetails accountDetails, Presentation pres, String template) {
    this.template = template;
    replacePlaceholder("@@@@PRESENTATIONID@@@@", pres.getId());
    replacePlaceholder("@@@@HARVESTERID@@@@", pres.getHarvesterId());
    fillPlaceholders(accountDetails);
  }

  public AccountTemplate(AccountDetails accountDetails, String template, ContactCard contact) {
    this.template = template;
    // The contact's ID wins because ACCOUNTID is gone before fillPlaceholders runs, but
    // ACCOUNTID64 is still filled from accountDetails.
    replacePlaceholder("@@@@ACCOUNTID@@@@", contact.accountId);
    replacePlaceholder("@@@@USERNAME@@@@", contact.username);
    replacePlaceholder("@@@@HARVESTERID@@@@", contact.harvesterId);
    fillPlaceholders(accountDetails);
  }

  public void replacePlaceholder(String placeholder, String replacement) {
    // Blank or null replacements clear the token rather than leaving it in the template.
    if (StringUtils.isNotBlank(replacement)) {
      try {
        // Encodes as form-style UTF-8, turns + into %20, and strips encoded '=' and newline. For
        // Base64 values this removes padding and the trailing newline that Base64.DEFAULT adds:
        // "ab" becomes "YWI=\n", then "YWI%3D%0A", then "YWI".
        String encodedValue = URLEncoder.encode(replacement, "UTF-8")
            .replaceAll("\\+", "%20")
            .replaceAll("%3D", "")
            .replaceAll("%0A", "");
        // String.replace substitutes every occurrence, so a repeated token gets the same value
        // each time.
        template = template.replace(placeholder, encodedValue);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    } else {
      template = template.replace(placeholder, "");
    }
  }

  /**
   * Returns the parsed body for status 200 to 203, or null for any other status or for a body that
   * is not valid JSON; template only labels the log lines.
   */
  public JSONObject parseSettingsResponse(HttpResponse response) {
    final int code = response.code;

    Logger.INSTANCE.debug("Settings response code was: " + code);

    JSONObject settingsJson = null;
    String requestSource = this.template;

    boolean requestSuccessful = code == HttpURLConnection.HTTP_OK
        || code == HttpURLConnection.HTTP_CREATED
        || code == HttpURLConnection.HTTP_ACCEPTED
        || code == HttpURLConnection.HTTP_NOT_AUTHORITATIVE;
    if (requestSuccessful) {
      // The body must be a String, because this cast sits outside the try and any other type would
      // propagate a ClassCastException.
      final String text = (String) response.body;
      try {
        settingsJson = new JSONObject(text);
      } catch (Exception e) {
        Logger.INSTANCE.error("Failed to parse settings JSON from " + requestSource, e);
        Logger.INSTANCE.error("Settings response " + text, null);
      }
    } else {
      String message = "Settings request failed; (status: " + code + ") from " + requestSource;
      // Failed statuses are written to Logcat only when Logger allows the ERROR level.
      if (Logger.INSTANCE.canLog(Log.ERROR)) {
        Log.e("FirebaseCrashlytics", message, null);
      }
    }
    return settingsJson;
  }

  /**
   * The Base64 email and account-ID tokens are filled only when their source is non-blank, so
   * otherwise they stay in the template, while MEMBERID64 is always cleared.
   */
  public void fillPlaceholders(AccountDetails accountDetails) {
    replacePlaceholder("@@@@FIRSTNAME@@@@", accountDetails.getAccountFirstName());
    replacePlaceholder("@@@@LASTNAME@@@@", accountDetails.getAccountLastName());
    replacePlaceholder("@@@@EMAIL@@@@", accountDetails.getAccountEmail());
    if (StringUtils.isNotBlank(accountDetails.getAccountEmail())) {
      replacePlaceholder("@@@@EMAIL64@@@@",
          Base64.encodeToString(accountDetails.getAccountEmail().getBytes(), Base64.DEFAULT));
    }
    replacePlaceholder("@@@@KEY@@@@", accountDetails.getAccountKey());
    replacePlaceholder("@@@@ACCOUNTID@@@@", accountDetails.getAccountID());
    if (StringUtils.isNotBlank(accountDetails.getAccountID())) {
      replacePlaceholder("@@@@ACCOUNTID64@@@@",
          Base64.encodeToString(accountDetails.getAccountID().getBytes(), Base64.DEFAULT));
    }
    replacePlaceholder("@@@@LEVEL@@@@", accountDetails.getAccountAccessLevel());

    replacePlaceholder("@@@@CUSTOM1@@@@", accountDetails.getAccountCustom1());
    replacePlaceholder("@@@@CUSTOM2@@@@", accountDetails.getAccountCustom2());
    replacePlaceholder("@@@@CUSTOM3@@@@", accountDetails.getAccountCustom3());
    replacePlaceholder("@@@@CUSTOM4@@@@", accountDetails.getAccountCustom4());
    replacePlaceholder("@@@@CUSTOM5@@@@", accountDetails.getAccountCustom5());
    replacePlaceholder("@@@@CUSTOM6@@@@", accountDetails.getAccountCustom6());
    replacePlaceholder("@@@@CUSTOM7@@@@", accountDetails.getAccountCustom7());
    replacePlaceholder("@@@@CUSTOM8@@@@", accountDetails.getAccountCustom8());
    replacePlaceholder("@@@@CUSTOM9@@@@", accountDetails.getAccountCustom9());
    replacePlaceholder("@@@@CUSTOM10@@@@", accountDetails.getAccountCustom10());

    replacePlaceholder("@@@@ACCOUNTASSOCID@@@@", accountDetails.getAccountAssocID());
    replacePlaceholder("@@@@ACCOUNTREGID@@@@", accountDetails.getAccountRegID());
    replacePlaceholder("@@@@PROFILEEMAIL@@@@", accountDetails.getAccountEmail());
    replacePlaceholder("@@@@EVENTID@@@@", accountDetails.getAccountEventID());
    replacePlaceholder("@@@@MEMBERID@@@@", accountDetails.getAccountAssocID());
    if (StringUtils.isNotBlank(accountDetails.getAccountAssocID())) {
      replacePlaceholder("@@@@MEMBERID64@@@@",
          Base64.encodeToString(accountDetails.getAccountAssocID().getBytes(), Base64.DEFAULT));
    } else {
      replacePlaceholder("@@@@MEMBERID64@@@@", "");
    }
    replacePlaceholder("@@@@POSITION@@@@", accountDetails.getAccountPosition());
    replacePlaceholder("@@@@ORGANIZATION@@@@", accountDetails.getAccountOrganization());
  }

  /**
   * Each header goes through putHeaderIfNotNull, so a null app ID, device field or installation ID
   * simply omits that header.
   */
  public static void addCrashlyticsHeaders(e_2 httpRequest, AppInfo2 appInfo) {
    putHeaderIfNotNull(httpRequest, "X-CRASHLYTICS-GOOGLE-APP-ID", appInfo.googleAppId);
    putHeaderIfNotNull(httpRequest, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
    putHeaderIfNotNull(httpRequest, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.4.1");
    putHeaderIfNotNull(httpRequest, "Accept", "application/json");
    putHeaderIfNotNull(httpRequest, "X-CRASHLYTICS-DEVICE-MODEL", appInfo.deviceModel);
    putHeaderIfNotNull(httpRequest, "X-CRASHLYTICS-OS-BUILD-VERSION", appInfo.osBuildVersion);
    putHeaderIfNotNull(httpRequest, "X-CRASHLYTICS-OS-DISPLAY-VERSION",
        appInfo.osDisplayVersion);
    putHeaderIfNotNull(httpRequest, "X-CRASHLYTICS-INSTALLATION-ID",
        appInfo.installIdProvider.getInstallIds().crashlyticsInstallId);
  }

  /**
   * Casts the request's f_2 field to a raw HashMap and stores the pair, skipping null values.
   */
  public static void putHeaderIfNotNull(e_2 httpRequest, String key, String value) {
    if (value != null) {
      ((HashMap) httpRequest.f_2).put(key, value);
    }
  }

  /**
   * build_version and display_version are put even when null, instance only when non-empty, and
   * source as decimal text, e.g. 4 becomes "4".
   */
  public static HashMap buildReportParams(AppInfo2 appinfo) {
    HashMap map = new HashMap();
    map.put("build_version", appinfo.buildVersion);
    map.put("display_version", appinfo.displayVersion);
    map.put("source", Integer.toString(appinfo.source));
    String instance = appinfo.instanceId;
    if (!TextUtils.isEmpty(instance)) {
      map.put("instance", instance);
    }

    return map;
  }

  public AccountTemplate(String message, int mode) {
    // Mode 3 keeps the message unchanged; any other mode prefixes the process IDs, e.g. uid 10123,
    // pid 4567 and "x" give "UID: [10123]  PID: [4567] x".
    switch (mode) {
      case 3:
        template = message;
        break;

      default:
        int uid = android.os.Process.myUid();
        int pid = android.os.Process.myPid();
        message = "UID: [" + uid + "]  PID: [" + pid + "] ".concat(message);
        template = message;
        break;
    }
  }

  public static String formatLogMessage(String tag, String message, Object... args) {
    String formattedMessage;
    // With no arguments the message is used verbatim, so a literal % is never treated as a format
    // specifier.
    if (args.length > 0) {
      try {
        formattedMessage =
            String.format(Locale.US, message, args);
      } catch (IllegalFormatException e) {
        // If the message isn't formattable, log it with the arguments appended.
        Log.e("PlayCore", "Unable to format ".concat(message), e);
        // For example, "count %d" with args ["x"] fails the conversion and yields "count %d [x]".
        message = StringBuilderUtils.concat(message, " [", TextUtils.join(", ", args), "]");
        formattedMessage = message;
      }
    } else {
      formattedMessage = message;
    }
    return StringBuilderUtils.concat(tag, " : ", formattedMessage);
  }

  /**
   * The parameter template is the format pattern and shadows the field, and this.template supplies
   * the prefix; isLoggable skips formatting when the level is off.
   */
  public void logInfo(String template, Object... args) {
    boolean shouldLog = Log.isLoggable("PlayCore", Log.INFO);
    if (shouldLog) {
      Log.i("PlayCore", formatLogMessage(this.template, template, args));
    }
  }

  public void logDebug(String template, Object... args) {
    boolean shouldLog = Log.isLoggable("PlayCore", Log.DEBUG);
    if (shouldLog) {
      Log.d("PlayCore", formatLogMessage(this.template, template, args));
    }
  }

  public void logError(RemoteException e, String template, Object... args) {
    boolean shouldLog = Log.isLoggable("PlayCore", Log.ERROR);
    if (shouldLog) {
      Log.e("PlayCore", formatLogMessage(this.template, template, args), e);
    }
  }

  @Override
  public void handle(Context context, String urlWithCode, Conference appEventInfo) {
    // Takes the text after the last "hermes=" (7 characters): "...?hermes=ABC" gives "ABC". With
    // no marker, lastIndexOf returns -1 and the substring starts at index 6.
    String hermesCode = urlWithCode.substring(urlWithCode.lastIndexOf("hermes=") + 7);
    String whoParam = "PresenterID=" + this.template;

    String eventId = appEventInfo.getEventId();

    Intent intent = new Intent(context, HermesLoginService.class);
    intent.putExtra("hermesQrCode", hermesCode);
    intent.putExtra("whoParam", whoParam);
    intent.putExtra("eventId", eventId);
    // Starts the service in the foreground and then posts a contacting-server status event on the
    // default EventBus.
    ContextCompat.startForegroundService(context, intent);
    EventBus.getDefault().post(new StatusEvent(context.getResources().getString(R.string.contacting_server)));
  }
}
