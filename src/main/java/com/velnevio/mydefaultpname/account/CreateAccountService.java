/*
 * Handles one account-creation request in the background. It reads the user's details from the
 * intent extras, validates them, builds a GET URL on the conference's server and parses the XML
 * reply with SyncXmlHandler. Every outcome is posted on the default EventBus. Errors go out as a
 * StringPair2 of title and message, and success as an AccountHolder wrapping the parsed
 * AccountDetails. A failed validation check posts its message and sends nothing to the server.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.db.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import app.util3.NameFormatter;
import app.util.StringBuilderUtils;
import app.util.StringUtils;

import java.net.URLDecoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CreateAccountService extends BaseIntentService {

	public CreateAccountService() {
		super("CreateAccountService");
	}

	@Override
	public final void onHandleIntent(Intent intent) {
	   startForegroundNotification();

		String eventID = intent.getStringExtra("eventId");
		String clientID = intent.getStringExtra("clientId");
		String firstName = intent.getStringExtra("firstName");
		String lastName = intent.getStringExtra("lastName");
		String email = intent.getStringExtra("email");
		String createPassword = intent.getStringExtra("createPassword");
		String confirmPassword = intent.getStringExtra("confirmPassword");
		boolean isPasswordRequired = intent.getBooleanExtra("passwordRequired", false);

		// Turns a URL-encoded '@' back into a literal one so the pattern check sees a plain
		// address; a missing email extra makes this call throw NullPointerException.
		email = email.replace("%40", "@");
		
		// Checks run in order and only the first failure is posted: first name, last name, email
		// presence, then email format via Patterns.EMAIL_ADDRESS.
		if (!StringUtils.isNotEmpty(firstName)) {
			EventBus.getDefault().post(
					new StringPair2(getString(R.string.data_entry_error), getString(R.string.create_account_fname_req)));

		} else if (!StringUtils.isNotEmpty(lastName)) {
			EventBus.getDefault().post(
					new StringPair2(getString(R.string.data_entry_error), getString(R.string.create_account_lname_req)));

		} else if (!StringUtils.isNotEmpty(email)) {
			EventBus.getDefault().post(
					new StringPair2(getString(R.string.data_entry_error), getString(R.string.create_account_email_req)));

		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			EventBus.getDefault().post(
					new StringPair2(getString(R.string.data_entry_error), getString(R.string.create_account_bad_email)));

		} else {
			// Password rules apply only when passwordRequired is true: both fields present and
			// equal, at least 8 characters, then an uppercase letter, a digit, a lowercase letter
			// and one of !@#$%^*. For example, "Abcdefg1" passes the length, case and digit checks
			// but fails on the special character.
			if (isPasswordRequired) {
				if (TextUtils.isEmpty(createPassword) || TextUtils.isEmpty(confirmPassword)) {
					EventBus.getDefault().post(
							new StringPair2(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing)));
					return;
				}

				if (!createPassword.equals(confirmPassword)) {
					EventBus.getDefault().post(
							new StringPair2(getString(R.string.data_entry_error), getString(R.string.create_account_password_dont_match)));
					return;
				}

				// Only the length check uses the decoded form, so an encoded "%21" counts as one
				// character there while the later checks see the raw extra.
				String createPasswordDecoded = URLDecoder.decode(createPassword);
				
				if (createPasswordDecoded.length() < 8) {
					EventBus.getDefault().post(
							new StringPair2(getString(R.string.data_entry_error),
									getString(R.string.create_account_password_too_short)));
					return;
				}

				// A string equal to its lowercase form contains no uppercase letters.
				if (createPassword.equals(createPassword.toLowerCase())) {
					EventBus.getDefault().post(
							new StringPair2(getString(R.string.data_entry_error),
									getString(R.string.create_account_password_missing_uppercase)));
					return;
				}
				
				if (!createPassword.matches(".*\\d.*")) {
					EventBus.getDefault().post(
							new StringPair2(getString(R.string.data_entry_error),
									getString(R.string.create_account_password_missing_number)));
					return;
				}
				
				// Likewise, a string equal to its uppercase form contains no lowercase letters.
				if (createPassword.equals(createPassword.toUpperCase())) {
					EventBus.getDefault().post(
							new StringPair2(getString(R.string.data_entry_error),
									getString(R.string.create_account_password_missing_lowercase)));
					return;
				}
				
				if (createPassword.equals(createPassword.toLowerCase())) {
					EventBus.getDefault().post(
							new StringPair2(getString(R.string.data_entry_error),
									getString(R.string.create_account_password_missing_uppercase)));
					return;
				}
				
				if (!createPassword.matches(".*[!@#$%^*].*")) {
					EventBus.getDefault().post(
							new StringPair2(getString(R.string.data_entry_error),
									getString(R.string.create_account_password_missing_special)));
					return;
				}
			}

			if (!NameFormatter.isOnline(this.getApplicationContext())) {
				EventBus.getDefault().post(
						new StringPair2(getString(R.string.system_error), getString(R.string.internet_is_down)));
			}

			String options = "&Option=";
			String accountCreateLink;
			StringBuilder accountCreateLinkBuilder;
			Conference conf;
			conf = Conference.getConference(eventID);

			// The password is sent Base64-encoded as the value of the Option parameter.
			if (createPassword != null) {
				createPassword = Base64.encodeToString(createPassword.getBytes(), Base64.DEFAULT);
			}

				// The full-account URL is always built first. When the app has a non-empty event
				// code, it is replaced by the limited-account URL, which adds an EventCode
				// parameter. Parameter values are appended as given, with no further encoding.
				accountCreateLinkBuilder = CommonUtils.concatFiveStrings(conf.getApp().getServerUrl(),
						"/app/accounts/AccountCreate2019-02.asp?FirstName=",
						firstName, "&LastName=", lastName);

				StringBuilderUtils.appendAll(accountCreateLinkBuilder, "&Email=", email, "&ClientID=", clientID);
				accountCreateLinkBuilder.append("&EventID=").append(eventID).append(options).append(createPassword);
				accountCreateLink = accountCreateLinkBuilder.toString();

			if (StringUtils.isNotEmpty(conf.getApp().getEventCode())) {
				accountCreateLinkBuilder = CommonUtils.concatFiveStrings(conf.getApp().getServerUrl(),
						"/app/accounts/AccountCreateLimited2019-02.asp?FirstName=",
						firstName, "&LastName=", lastName);
				StringBuilderUtils.appendAll(accountCreateLinkBuilder, "&Email=", email, "&ClientID=", clientID);
				StringBuilderUtils.appendAll(accountCreateLinkBuilder, "&EventID=", eventID, "&EventCode=", conf.getApp().getEventCode());
				accountCreateLink = StringBuilderUtils.appendAndBuild(accountCreateLinkBuilder, options, createPassword);
			}

			// The handler outlives the parse so that its accountDetails and result can be read
			// after the request.
			SyncXmlHandler accountCreationHandler = new SyncXmlHandler(this.getApplicationContext(), conf);				
			getApplicationContext();

			// Any exception during the request or the parse is reported as the internet-down error
			// and ends the request; a non-success status skips parsing without posting anything
			// here.
			try {
				OkHttpClient client = EventScribeApplication.httpClient;
				Request.Builder request = new Request.Builder();
				request.url(accountCreateLink);
				Response response = FirebasePerfOkHttpClient.execute(client.newCall(request.build()));
				if (response.isSuccessful()) {
					SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// External general and parameter entities are switched off, so the parser does
					// not resolve outside content referenced in the reply.
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					xr.setContentHandler(accountCreationHandler);
					xr.parse(new InputSource(response.body().byteStream()));
				}
			} catch (Exception e) {
				EventBus.getDefault().post(new StringPair2(getString(R.string.system_error), getString(R.string.internet_is_down)));
				return;
			}

			// Privacy consent is set to "0" on the parsed details whatever the outcome. Success
			// needs an empty decoded result and an all-digit account ID such as "12345"; otherwise
			// the decoded server text is posted as the error message.
			AccountDetails acctDetails = (AccountDetails) accountCreationHandler.accountDetails;
			acctDetails.setPrivacyConsent("0");
			String serverReply = accountCreationHandler.decodeResult();

			if (StringUtils.isEmpty(serverReply) && acctDetails.getAccountID().matches("^[0-9]+$")) {
				EventBus.getDefault().post(new AccountHolder(acctDetails));
			} else {
				EventBus.getDefault().post(
						new StringPair2(getString(R.string.system_error), serverReply));
			}

		}

	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}

}
