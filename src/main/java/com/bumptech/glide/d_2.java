/*
 * Static helpers for device feature checks through the application's PackageManager, a
 * list-overlap test, a log writer under a fixed tag, and a factory for filter-footer painters
 * chosen by a style number. The feature checks read the static application instance, so they need
 * it to be set before they are called.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.util.Collections;
import java.util.List;

import app.footer.FooterPainter;
import app.footer.NoOpFooterPainter;
import app.footer.RoundedFooterPainter;

/**
 * The app's own device, list and footer helpers (obfuscated name, not a Glide class).
 */
public class d_2 {

	/**
	 * Whether the device has a camera.
	 */
	public static boolean j() {
		// FEATURE_CAMERA_ANY is true for a front, back or external camera.
		return EventScribeApplication.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}

	/**
	 * Whether the device can place calls and send texts.
	 */
	public static boolean l() {
		return EventScribeApplication.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/**
	 * Whether the two lists share at least one entry.
	 */
	public static boolean k(List<String> first, List<String> second) {
		// Collections.disjoint throws when either list is null.
		return !Collections.disjoint(first, second);
	}

	/**
	 * Logs the formatted message, with the error when there is one, at the given android.util.Log
	 * priority.
	 */
	public static void p(int priority, Throwable error, String format, Object... args) {
		// Formatting is skipped when there are no arguments, so a message containing a percent
		// sign is logged as written instead of failing.
		String message = args.length > 0 ? String.format(format, args) : format;
		if (error != null) {
			message = message + "\n" + Log.getStackTraceString(error);
		}
		// All messages share the "ImageLoader" tag whoever calls this.
		Log.println(priority, "ImageLoader", message);
	}

	/**
	 * The painter of a filter footer: the rounded look from home screen version 2 on (checked
	 * buttons filled with the selected colour and labelled in the unselected one, and the other
	 * way round), no custom look before.
	 */
	public static FooterPainter c(int style, Context context, int borderColor, int selectedColor, int unselectedColor) {
		// Style 1 or lower, including 0 and negative values, gets the painter that adds no custom
		// look.
		if (style <= 1) {
			return new NoOpFooterPainter();
		}
		RoundedFooterPainter painter = new RoundedFooterPainter(context);
		painter.selectedColor = selectedColor;
		painter.unselectedColor = unselectedColor;
		painter.footerBackground = new ColorDrawable(borderColor);
		// A ColorStateList uses the first entry whose states match, so the checked entry must come
		// before the unchecked one.
		painter.textColors = new ColorStateList(
				new int[][] {{android.R.attr.state_checked}, {-android.R.attr.state_checked}},
				new int[] {unselectedColor, selectedColor});
		return painter;
	}
}
