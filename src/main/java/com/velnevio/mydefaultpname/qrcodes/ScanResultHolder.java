package com.velnevio.mydefaultpname.qrcodes;

/**
 * Holds the text of a scanned QR code.
 */
public final class ScanResultHolder {
	
	/**
	 * The scanned QR text.
	 */
	public String text;
}
