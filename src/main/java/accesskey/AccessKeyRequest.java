/*
 * Holds the Android context and the label settings of one access key request; both are fixed at
 * construction and read directly through the public final fields.
 */
package accesskey;

import android.content.Context;

/**
 * A request to send the user an access key; settings give the labels shown once it is sent.
 */
public final class AccessKeyRequest {
    public interface Settings {
        String getValue(int index);
    }

    public final Context context;
    public final Settings settings;

    public AccessKeyRequest(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
    }
}
