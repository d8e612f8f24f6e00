/*
 * Gson type token for List<HomeScreenWidget>; subclassing keeps the generic element type available
 * at runtime for deserialization.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token to help convert payload to an object.
 */
class HomeScreenWidgetListTypeToken extends TypeToken<List<HomeScreenWidget>> {
	public HomeScreenWidgetListTypeToken() {
	}
}
