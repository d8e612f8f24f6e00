/*
 * Serves as the common base for activities that are set up by Dagger injection, bind views with
 * ButterKnife and listen on an EventBus. onCreate injects before the superclass creates the
 * activity, then sets the layout, binds and registers; onDestroy unregisters. It also lazily
 * builds the config and the Conference from application-wide data. Under memory pressure it clears
 * the file cache. It runs runtime permission requests through a ScanOption callback that learns
 * whether every permission was granted.
 */
package com.velnevio.mydefaultpname.base;

import dagger.android.AndroidInjection;
import dagger.android.DispatchingAndroidInjector;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import image.cache.FileCache;
import app.di.AppComponent;
import di.ComponentProvider;
import app.dialog.DialogDismissListener;
import app.image2.ImageLoaderManager;
import app.qrcode.ScanOption;
import app.ui.ConferenceHelper;

import androidx.appcompat.app.AppCompatActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

public abstract class BaseActivity3 extends AppCompatActivity implements ComponentProvider {

	/**
	 * Must already be set when onCreate registers and must be the same instance in onDestroy.
	 */
	public EventBus eventBus;
	public ImageLoaderManager cacheManager;
	public DispatchingAndroidInjector<Object> injector;
	
	public AppComponent daggerComponent;
    public AppInfo appInfo = null;
	public ConfigInfo configInfo = null;
	public SettingsInfo settingsInfo = null;
	public Conference conference = null;
	/**
	 * Replaced by each requestPermissions call; onRequestPermissionsResult compares the result's
	 * request code with its priority.
	 */
	public ScanOption permissionCallback = new ConferenceHelper();
	
	public abstract int getLayoutId();
	
	@Override
	public void onCreate(Bundle bundle){
		// Injection runs before super.onCreate, as AndroidInjection requires, so injected fields
		// are ready for every step below.
		initAndCreate(bundle);
		
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		
		eventBus.register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate so the bus no longer holds this activity.
		eventBus.unregister(this);
	}
	
	@Subscribe
	public void onEvent(SubscriberExceptionEvent event){
		Throwable t = event.throwable;
	}
	
	public final void initAndCreate(Bundle bundle){
		AndroidInjection.inject(this);
		super.onCreate(bundle);
	}
	
	@Override
	public final void onLowMemory(){
		FileCache.clearAll();
		super.onLowMemory();
	}
	
	@Override
	public final void onTrimMemory(int level) {
		// Only these two trim levels clear the file cache; every level still reaches the
		// superclass.
		if(level == 15 || level == 10){
			FileCache.clearAll();
		}
		super.onTrimMemory(level);
	}
	
	public final Conference getConference(){
		// Built once from account details, config, app info and settings, then cached; fields that
		// are already set are reused rather than fetched again.
		if(conference == null){
			AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
			ConfigInfo config = getConfigInfo();
			if(appInfo == null){
				appInfo = EventScribeApplication.getAppInfo();
			}
			if(settingsInfo == null){
				settingsInfo = EventScribeApplication.getSettingsInfo();
			}
			conference = new Conference(accountDetails, config, appInfo, settingsInfo);
		}
		return conference;
	}
	
	public final ConfigInfo getConfigInfo(){
		if(configInfo == null){
			configInfo = EventScribeApplication.getConfigInfo();
		}
		return configInfo;
	}
	
	@Override
	public void onResume() {
		getSupportActionBar();
		super.onResume();
	}
	
	public final void hideKeyboard()
	{
	    InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
	    View v = getCurrentFocus();

	    // Falls back to an unattached View so the call below never dereferences null.
	    if (v == null) {
	    	v = new View(this);
	    }
	    
	    if (inputManager != null) {
	        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0); 
	    }
	    
	}
	
	public final void openPopup(String popupId) {
		startActivity(PopupActivity.createIntent(BaseActivity3.this, null, popupId));
	}
	
	@Override
	public final AppComponent getComponent() {
		return this.daggerComponent;
	}
	
	public final void requestPermissions(String[] permissions, ScanOption permissionCallback) {
		this.permissionCallback = permissionCallback;
		// As soon as one permission is missing, all of them are requested together with the
		// callback's priority as the request code. If none is missing, execute2 runs at once; an
		// empty array counts as all granted.
		for (int ops = 0; ops < permissions.length; ops++) {
			boolean result = (androidx.core.content.ContextCompat.checkSelfPermission(this, permissions[ops]) == PackageManager.PERMISSION_GRANTED);
			if (!result) {
				androidx.core.app.ActivityCompat.requestPermissions(this, permissions, permissionCallback.getPriority());
				return;
			}
		}
		permissionCallback.execute2();
	}
	
	@Override 
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// execute2 runs only when every result is granted. refresh runs when any is denied or the
		// result array is empty, as happens when the request is interrupted.
		if(requestCode == permissionCallback.getPriority()){
	        if (grantResults.length >= 1) {
	            boolean filterWorkedCheck = true;
	            for (int grantResult : grantResults) {
	                if (grantResult != PackageManager.PERMISSION_GRANTED) {
	                	filterWorkedCheck = false;
	                    break;
	                }
	            }
	            if (filterWorkedCheck) {
	                permissionCallback.execute2();
	            } else {
	            	permissionCallback.refresh();
	            }
	        } else {
	        	permissionCallback.refresh();
	        }
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
        
    }
	
	public final void showCameraDisabledDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getString(R.string.camera_disabled_title));
		dialog.setMessage(getString(R.string.camera_disabled_body));
		// The dialog cannot be dismissed by back or by an outside touch; the buttons get
		// DialogDismissListener kinds 5 for yes and 6 for no.
		dialog.setCancelable(false);
		dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.yes), new DialogDismissListener(5));
		dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.no), new DialogDismissListener(6));
		dialog.setIcon(android.R.drawable.ic_menu_camera);
		dialog.show();
	}
}
