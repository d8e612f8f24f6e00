/*
 * Holds one transport event as final fields: transport name, optional code, encoded payload, two
 * timestamps and a string metadata map. Equality and hashing cover all six fields. The metadata
 * getters give defaults for missing keys. toBuilder() copies the fields into an AdBannerBuilder,
 * so a changed copy can be made without touching this instance.
 */
package app.metrics;

import app.crashlytics.AdBannerBuilder;
import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.HashMap;

public final class EventInternal {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    /**
     * The constructor stores the map as given without copying it, so later changes to the caller's
     * map show through here.
     */
    public final HashMap autoMetadata;

    public String getMetadata(String key) {
        String value = (String)this.autoMetadata.get(key);
        // A missing key, or one mapped to null, yields an empty string rather than null.
        return value == null ? "" : value;
    }

    public int getMetadataInt(String key) {
        String value = (String)this.autoMetadata.get(key);
        // A missing key gives 0, and a present value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        return value == null ? 0 : Integer.valueOf(value);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof EventInternal) {
            EventInternal other = (EventInternal)object;
            // code may be null and is compared null-safely; the other five fields are expected to
            // be non-null.
            return this.transportName.equals(other.transportName) && (this.code == null ? other.code == null : this.code.equals(other.code)) && this.encodedPayload.equals(other.encodedPayload) && this.eventMillis == other.eventMillis && this.uptimeMillis == other.uptimeMillis && this.autoMetadata.equals(other.autoMetadata);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int n = this.transportName.hashCode();
        int n2 = this.code == null ? 0 : this.code.hashCode();
        int n3 = this.encodedPayload.hashCode();
        // The long's high 32 bits are folded into its low 32: eventMillis 0x100000002 gives
        // 0x100000002 ^ 0x1 = 0x100000003, which the int cast cuts to 3.
        int n4 = (int)(this.eventMillis ^ this.eventMillis >>> 32);
        int n5 = (int)(this.uptimeMillis ^ this.uptimeMillis >>> 32);
        // Each field is mixed in by XOR and then multiplied by 1000003, starting from
        // transportName; the fields mixed in must stay the same as those compared by equals.
        return (((((n ^ 1000003) * 1000003 ^ n2) * 1000003 ^ n3) * 1000003 ^ n4) * 1000003 ^ n5) * 1000003 ^ this.autoMetadata.hashCode();
    }

    @Override
    public String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }

    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    public AdBannerBuilder toBuilder() {
        AdBannerBuilder adBannerBuilder = new AdBannerBuilder(10);
        if (this.transportName == null) {
            // Only transportName and encodedPayload are checked, so a null code passes through to
            // the builder.
            throw new NullPointerException("Null transportName");
        }
        adBannerBuilder.first = this.transportName;
        adBannerBuilder.second = this.code;
        if (this.encodedPayload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        adBannerBuilder.third = this.encodedPayload;
        adBannerBuilder.fourth = this.eventMillis;
        adBannerBuilder.fifth = this.uptimeMillis;
        // The metadata map is copied, so edits made through the builder do not change this event.
        adBannerBuilder.sixth = new HashMap<>(this.autoMetadata);
        return adBannerBuilder;
    }
}
