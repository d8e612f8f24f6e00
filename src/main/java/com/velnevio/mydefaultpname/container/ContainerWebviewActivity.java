/*
 * A web view screen whose menu is a WebViewMenu built from getConference2() and getUrl().
 */
package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.WebviewActivity;

import app.menu.WebViewMenu;

public class ContainerWebviewActivity extends WebviewActivity {

	@Override
	public final void setupViews() {		
		menuHelper = new WebViewMenu(getConference2(), getUrl(), 0);
	}
}
