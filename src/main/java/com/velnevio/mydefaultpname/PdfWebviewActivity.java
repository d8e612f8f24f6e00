/*
 * Shows a PDF inside a WebView through a bundled HTML viewer page, passing the pdfName extra as
 * the page's pdf query parameter. Each pause clears the WebView cache and each resume reloads the
 * page. setupViews titles the menu with the title extra.
 */
package com.velnevio.mydefaultpname;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ads.AdBannerBuilder;

import androidx.work.x_2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

public class PdfWebviewActivity extends BaseActivity {

	public WebView webView = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_webview);
		
		String pdfName = getIntent().getStringExtra("pdfName");
		
		webView = (WebView) findViewById(R.id.pdf_webview);
		
		WebSettings webviewSettings = webView.getSettings();
		webviewSettings.setJavaScriptEnabled(true);
		webviewSettings.setAllowFileAccessFromFileURLs(true);
		webviewSettings.setAllowUniversalAccessFromFileURLs(false);
		webviewSettings.setBuiltInZoomControls(true);
		webView.setWebChromeClient(new WebChromeClient());
		String url = "file:///android_asset/pdfviewer/index.html?pdf=" + Uri.parse(pdfName);
		webView.loadUrl(url);
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();
		webView.clearCache(true);
	}
		
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// Reloads the viewer page on every resume, including the first one right after onCreate's
		// load.
		webView.loadUrl("javascript:window.location.reload( true )");
	}
	
	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference2());
		menuHelper.setTitle(getIntent().getStringExtra("title"));
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Default"); 		
	}
	

}
