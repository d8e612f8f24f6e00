package com.bumptech.glide;

import android.content.pm.PackageManager;
import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.util.Collections;
import java.util.List;

/**
 * The app's own device and list helpers (obfuscated name, not a Glide class).
 */
public class d_2 {

	/**
	 * Whether the device has a camera.
	 */
	public static boolean j() {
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
		return !Collections.disjoint(first, second);
	}

	/**
	 * Logs the formatted message, with the error when there is one, at the given android.util.Log
	 * priority.
	 */
	public static void p(int priority, Throwable error, String format, Object... args) {
		String message = args.length > 0 ? String.format(format, args) : format;
		if (error != null) {
			message = message + "\n" + Log.getStackTraceString(error);
		}
		Log.println(priority, "ImageLoader", message);
	}
}
