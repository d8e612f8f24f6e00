/*
 * Carries one ConfigInfo; the field and getConfigInfo return the same reference, with no copy
 * made.
 */
package events;

import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * Posted with the event config after it has been downloaded again.
 */
public final class ConfigUpdatedEvent {
    public final ConfigInfo config;

    public ConfigUpdatedEvent(ConfigInfo config) {
        this.config = config;
    }

    public ConfigInfo getConfigInfo() {
        return config;
    }
}
