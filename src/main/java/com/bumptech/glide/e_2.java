/*
 * Static helpers for tinting images, shrinking bitmaps into JPEG within byte and size limits,
 * keying a work spec, and filtering presentation lists by build code. Both filters return new
 * lists and leave the input unchanged. g keeps only the listed codes. h drops presentations with a
 * private code unless the account shares one of the event's private build codes.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.work.impl.model.WorkSpec;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import app.work.WorkGenerationalId;

/**
 * The app's own image and presentation list helpers (obfuscated name, not a Glide class).
 */
public final class e_2 {

	private e_2() {
	}

	/**
	 * Tints the image view's picture with the colour.
	 */
	public static void D(ImageView imageView, int color) {
		// SRC_ATOP keeps the picture's alpha, so transparent areas stay transparent while opaque
		// ones take the colour.
		imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * The bitmap as JPEG bytes for upload: scaled down so neither side exceeds maxDimension, then
	 * compressed at lower qualities until it fits in maxBytes (the lowest quality is kept if none
	 * fits).
	 */
	public static byte[] k(Bitmap bitmap, int maxBytes, int maxDimension) {
		Bitmap scaled = bitmap;
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// One factor, taken from the longer side, keeps the aspect ratio: 4000×3000 with
		// maxDimension 1000 gives a factor of 0.25 and 1000×750.
		if (longest > maxDimension) {
			float factor = (float) maxDimension / longest;
			scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
					Math.round(bitmap.getHeight() * factor), true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality steps 90, 80 and so on down to 10, and the loop returns at 10 even if the result
		// is still over maxBytes, so it always ends.
		for (int quality = 90; ; quality -= 10) {
			// Clearing the stream means size measures only this attempt's bytes.
			out.reset();
			scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
			if (out.size() <= maxBytes || quality <= 10) {
				return out.toByteArray();
			}
		}
	}

	/**
	 * The generation of the work spec that constraint tracking keys it by; this WorkManager
	 * version has one generation per spec.
	 */
	public static WorkGenerationalId i(WorkSpec workSpec) {
		// The generation is always 0 here.
		return new WorkGenerationalId(workSpec.id, 0);
	}

	/**
	 * The presentations whose build code (scheduleCodeApp) is one of codes.
	 */
	public static ArrayList g(List list, List<String> codes) {
		ArrayList kept = new ArrayList();
		for (Object item : list) {
			// Every item must be a PresentationData, or the cast throws ClassCastException.
			if (codes.contains(((PresentationData) item).getScheduleCodeApp())) {
				kept.add(item);
			}
		}
		return kept;
	}

	/**
	 * The presentations less those with one of the event's private build codes, unless the
	 * account holds one of those codes (the same rule as for posters).
	 */
	public static ArrayList h(List list, ConfigInfo config, AccountDetails account) {
		List<String> configBuildCodes = Arrays.asList(config.getPrivateBuildCode());
		// When the account and the event share any private build code, nothing is removed.
		boolean unlocked = d_2.k(Arrays.asList(account.getPrivateBuildCodes()), configBuildCodes);
		ArrayList kept = new ArrayList();
		for (Object item : list) {
			String code = ((PresentationData) item).getScheduleCodeApp();
			// A presentation with no code, or with a code outside the private list, is always
			// kept.
			if (code == null || unlocked || !configBuildCodes.contains(code)) {
				kept.add(item);
			}
		}
		return kept;
	}
}
