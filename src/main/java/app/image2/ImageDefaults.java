/*
 * Exposes a single static ProviderSwitch instance constructed with the argument 6.
 */
package app.image2;

import app.di.ProviderSwitch;

public abstract class ImageDefaults {

    public static final ProviderSwitch defaults = new ProviderSwitch(6);

}
