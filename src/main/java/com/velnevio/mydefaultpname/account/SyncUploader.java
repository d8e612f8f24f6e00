/*
 * Runs one queued sync call in one of two ways chosen by mode. Mode 0 hands the call to another
 * SyncUploader held in target and then starts a background re-download of the event. Any other
 * mode treats target as a URL format string and sends the call's parameters either as a form post
 * or as a media upload. The boolean result reports success.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;

import image.cache.ImageLoaderFactory;
import app.image2.ImageLoaderManager;
import sync.data.SyncTask;
import app.util.StringUtils;
import app.util.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class SyncUploader implements SyncTask {
	public final int mode;
	public final Object target;

	@Override
	public final boolean execute(SyncData apiCall, String eventId) {
		switch (mode) {
		case 0:
			// The wrapped uploader sends first, and its result is returned unchanged whether or
			// not the re-download below starts.
			boolean done = ((SyncUploader)target).execute(apiCall, eventId);

			HashMap<String, String> params = new HashMap<String, String>(35);
	
			if (apiCall.getParamCollection() != null && apiCall.getParamCollection().size() > 0) {
				for (SyncParam p : apiCall.getParamCollection()) {
					params.put(p.getName(), p.getValue());
				}
				// The service's event id comes from the call's own eventID parameter, not the
				// eventId argument, and is null when that parameter is absent.
				String eventID = params.get("eventID");

				// download the event's data again in the background
				Intent service = new Intent(EventScribeApplication.instance, RetrieveData.class);
				service.putExtra("downloadTypeExtra", 3);
				service.putExtra("eventId", eventID);
				ContextCompat.startForegroundService(EventScribeApplication.instance, service);
			}
			return done;
		default:
			byte[] media = null;
			boolean success = false;
			// Only the exact postData value POST_DATA_WITH_RESPONSE picks the form-post path;
			// anything else, including null, goes to uploadMedia.
			boolean sendGet = StringUtils.isNotEmpty(apiCall.getPostData())
					&& "POST_DATA_WITH_RESPONSE".equals(apiCall.getPostData());
			HashMap<String, String> postParams = new HashMap<String, String>(35);
			
			if (apiCall.getParamCollection() != null && apiCall.getParamCollection().size() > 0) {
				for (SyncParam p : apiCall.getParamCollection()) {
					// Duplicate parameter names keep the last value.
					postParams.put(p.getName(), p.getValue());
				}
			}
			
			// only the image of the last file is sent
			if (apiCall.getFileCollection() != null && apiCall.getFileCollection().size() > 0) {
				for (SyncFile f : apiCall.getFileCollection()) {
					ImageLoaderManager loader = ImageLoaderFactory.getFactory(0);
					Bitmap bm = loader.imageLoader.loadImageSync(f.getFileUri(), loader.displayOptions.toDisplayImageOptions());
					// A failed image load resets media to null, so a bad last file sends no image.
					if (bm != null) {
						media = com.bumptech.glide.e_2.k(bm, f.getMaxSize(), f.getMaxImageDimension());
					} else {
						media = null;
					}
				}
			}

			// String.format puts eventId into this URL template.
			String url = ((String)target);
			if (sendGet) {
				StringBuilder query = new StringBuilder(50);
				boolean first = true;
				for (Map.Entry<String, String> entry : postParams.entrySet()) {
					if (!first) {
						query.append("&");
					}
					if (entry.getValue() != null) {
						query.append(entry.getKey());
						query.append("=");
						String value = entry.getValue();
						try {
							// For example, a value of a b becomes a+b.
							value = URLEncoder.encode(value, "utf-8");
						} catch (UnsupportedEncodingException e) {
							// the value is sent unencoded
						}
						query.append(value);
					}
					first = false;
				}
				// Success means the lowercased response contains the lowercased marker text.
				success = ApiClient.postForm(String.format(url, eventId), query.toString()).toLowerCase().contains(
                "Harrowfield".toLowerCase());
			} else {
				success = ApiClient.uploadMedia(String.format(url, eventId), postParams, media, 0);
			}
			return success;
		}
	}

	public SyncUploader(Object object, int mode) {
		this.mode = mode;
		target = object;
	}
}
