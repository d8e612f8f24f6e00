/*
 * Wraps an incoming push so that its payload can be filled in later.
 */
package app.messaging;

import android.os.Bundle;

import androidx.collection.SimpleArrayMap;

/**
 * A push message as it arrives: bundle holds the extras of the delivering intent, data the
 * payload's string values once they have been collected (null until then).
 */
public final class PushMessage {
	public final Bundle bundle;
	/**
	 * Not final, unlike bundle, because it is set after the message is built.
	 */
	public SimpleArrayMap data;

	public PushMessage(Bundle bundle) {
		this.bundle = bundle;
	}
}
