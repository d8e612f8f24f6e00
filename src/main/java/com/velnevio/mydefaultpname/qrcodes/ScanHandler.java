/*
 * Contract for acting on scanned QR text within a given conference.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

public interface ScanHandler {
	void handle(Context activity, String text, Conference conference);
}
