/*
 * Scanner screen that turns a scanned QR code into a login, a switch between scanning modes, or a
 * badge print request. handleResult picks a path by the text's prefix: login codes set loginParams
 * and start an account task, a badge-station code toggles the camera and badge mode, and in badge
 * mode any other code is sent to a print endpoint. The lifecycle methods start and stop the camera
 * around each visit, with scanMode choosing the camera, and event-bus handlers close the screen on
 * login success or react to errors.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import agenda.AccountAsyncTask;

import ads.AdBannerBuilder;

import app.ui.callbacks.DelegatingCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskRest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import app.events.ErrorEvent;
import events.LoginSuccessEvent;

import java.util.Arrays;

import app.log.ErrorLogger;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.intents.IntentFactory;

import app.di.NetworkClients;

import retrofit2.Call;


import app.helpers.DeviceInfo;

public class LoginScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

	/**
	 * Bound in onCreate; onResume and onPause rely on it being set.
	 */
	public ZXingScannerView scannerView;
	public static final int INITIAL_SCAN_MODE = 0;
    
    public ProgressDialog progressDialog = null;       
    public AccountAsyncTask loginTask = null;
	/**
	 * Set by handleResult just before each startLogin; the appuser branch sets only loginParams,
	 * so usernameParam keeps whatever it held before.
	 */
	public String loginParams, usernameParam = "";
    /**
     * Either 0 or 1; handleResult flips it on each badge-station code, and onResume uses it to
     * choose between startCamera(1) and the default camera.
     */
    public int scanMode = 0;
    public Boolean badgeMode = false;
    /**
     * "-1" means no station; badge data is only sent when badgeMode is on and this holds another
     * value.
     */
    public String badgeStation = "-1";
    /**
     * Cleared when the login text carries "&np=1" and set otherwise.
     */
    public boolean nonPresenterMode = true;
    
    public int savedOrientation;
    
    @Override
    public final void setupViews() {
    	bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Home");
    }
    
    /**
     * A new task is created for each login, and the field keeps it so onStop can cancel it.
     */
    public final void startLogin() {
    	loginTask = new AccountAsyncTask(this, 3);
    	loginTask.execute();
    }
    
    @Override
    public final void handleResult(Result result) {
    	String text = result.getText();
    	ErrorLogger.info();
    	ErrorLogger.info();
        // lastIndexOf plus 6, the length of the prefix, takes everything after its last
        // occurrence; that tail is base64-decoded and compared with fixed values.
        if (text.startsWith("iddqd=")) {
        	String dataString = text.substring(text.lastIndexOf("iddqd=")+6);
        	dataString = DeviceInfo.decodeBase64(dataString);
            // Only an exact match of the decoded text selects a login; any other value shows an
            // error and closes the screen.
            if ("ETSC|51|PATGC|12|1".equals(dataString)) {
                loginParams = "password=PASSWORD_PLACEHOLDER_1";
                usernameParam = "Username=demo.one@mail.example";
                startLogin();
            } else if ("ETSC|50|PATGC|12|1".equals(dataString)) {
                loginParams = "password=PASSWORD_PLACEHOLDER_2";
                usernameParam = "Username=demo.two@mail.example";
                startLogin();
            } else if ("ETSC|52|PATGC|12|1".equals(dataString)) {
                loginParams = "password=PASSWORD_PLACEHOLDER_3";
                usernameParam = "Username=demo.three@mail.example";
                startLogin();
            }else {
                DeviceInfo.showToast(this, getString(R.string.unrecognized_login_qr));
                finish();
            }
        } else if (text.startsWith("cadBadgeScanner") && text.contains("badgeStation=")) {
        	// 13 is the length of "badgeStation="; the station is whatever follows its last
        	// occurrence, and an empty tail keeps "-1". For example, text ending in
        	// "badgeStation=7" gives "7".
        	if(text.contains("badgeStation=") && text.lastIndexOf("badgeStation=") + 13 < text.length()) {
        		badgeStation = text.substring(text.lastIndexOf("badgeStation=") + 13);
        	} else {
        		badgeStation = "-1";
        	}
        	// Each badge-station scan toggles the mode: from 0 it switches to camera 1 and turns
        	// badge mode on, and from 1 it goes back to camera 0 and clears the station.
        	if(scanMode == 0) {
        		scannerView.stopCamera();
            	scannerView.setResultHandler(this);
                scannerView.startCamera(1);
            	scanMode = 1;
            	badgeMode = true;
            } else if(scanMode == 1) {
            	scannerView.stopCamera();
            	scannerView.setResultHandler(this);
                scannerView.startCamera(0);
                scanMode = 0;
                badgeMode = false;
                badgeStation = "-1";
            }
        } else {
        	// With a station set, the whole scanned text is base64-encoded and sent as badge data;
        	// flag 0 is Base64.DEFAULT, which wraps lines, so the newlines are stripped.
        	if(badgeMode && !badgeStation.equals("-1")) {
        		String badgeData = Base64.encodeToString(text.getBytes(), 0).replaceAll("\n", "");
        		String badgeStationID = String.valueOf(badgeStation);
        		String appClientID = EventScribeApplication.getAppInfo().getClientID();
        		String appEventID = EventScribeApplication.getAppInfo().getEventID();
        		KioskRest kr = NetworkClients.createRetrofit("https://api.service.example").create(KioskRest.class);
        		Call call = kr.getKioskBadgingPrint(appEventID, appClientID, badgeStationID, badgeData);
        		// The request runs asynchronously with its result going to DelegatingCallback,
        		// while the camera is restarted on camera 1 at once so scanning continues.
        		call.enqueue(new DelegatingCallback(this, 16));
        		scannerView.stopCamera();
            	scannerView.setResultHandler(this);
                scannerView.startCamera(1);
        	} else {
                String dataString;
                // Text without "appuser=" is rejected and the screen closes.
                if (!text.contains("appuser=")) {
                    DeviceInfo.showToast(this, getString(R.string.unrecognized_login_qr));
                    finish();
                    return;
                }
                // With "&np=1" the payload lies between "appuser=" and that marker, so
                // "...appuser=XYZ&np=1" yields "XYZ"; without the marker the payload runs to the
                // end of the text.
                if (text.contains("&np=1")) {
                    dataString = text.substring(text.lastIndexOf("appuser=") + 8, text.lastIndexOf("&np=1"));
                    nonPresenterMode = false;
                } else {
                    dataString = text.substring(text.lastIndexOf("appuser=") + 8);
                    nonPresenterMode = true;
                }

                dataString = DeviceInfo.decodeBase64(dataString);
                // The decoded payload must split on "|" into exactly six fields with the last
                // equal to "1"; the first field becomes the aid login parameter.
                String[] dataArray = dataString.split("\\|");
                if (dataArray.length == 6 && dataArray[5].equals("1")) {
                    loginParams = "aid=" + dataArray[0];
                    startLogin();
                } else {
                    DeviceInfo.showToast(this, getString(R.string.unrecognized_login_qr));
                    finish();
                }
            }
        }
    }
    
    @Override
    public final void onStop() { 
    	super.onStop();
        // Cancels a login that is still running once the screen is no longer visible.
        if (loginTask != null) {
            loginTask.cancel(true);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    	// Re-attached here because onPause clears it; scanMode 1 reopens camera 1, and any other
    	// value opens the default camera.
    	scannerView.setResultHandler(this);
    	if(scanMode == 1) {
    		this.scannerView.startCamera(1);
    	} else {
    		this.scannerView.startCamera();
    	}
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrscan);
        
        scannerView = ((ZXingScannerView)findViewById(R.id.scanner_view));
        // Restricts decoding to QR codes, so other barcode formats are ignored.
        scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));
        
        // An optional caption from the launching intent replaces the status text only when it is
        // present.
        String status = getIntent().getStringExtra("titleExtra");
        if (status != null) {
        	((TextView)findViewById(R.id.status_view)).setText(status);
        }
                
        // Prepared once per instance and made non-cancellable; the success handler dismisses it if
        // it is showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);            
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
    }
    
    @Override
    public final void onPause() {
    	super.onPause();
    	// Releases the camera and detaches the handler so no result arrives while paused; onResume
    	// restores both.
    	scannerView.stopCamera();
        scannerView.setResultHandler(null);
    }
    
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
    	// The event is sticky, so it is removed first to stop it being delivered again to a later
    	// subscriber.
    	EventBus.getDefault().removeStickyEvent(event);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Restores the orientation saved in savedOrientation before leaving this screen.
        setRequestedOrientation(savedOrientation);
        
    	// Opens the next screen and closes this one, so back does not return to the scanner.
    	startActivity(IntentFactory.getInstance().createBannerIntent(this));                                
		finish();
		} 
    
    @Subscribe
    public void onEvent(ErrorEvent event) {
    	// With default delivery the handler runs on the posting thread, so the work is moved to
    	// the UI thread.
    	runOnUiThread(new androidx.activity.b_2(this,9));
    }
}
