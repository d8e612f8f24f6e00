/*
 * Three shared ProviderSwitch constants with indices 0, 1 and 2, used by AppComponent's providers.
 */
package app.di;

public abstract class Qualifiers {
    public static final ProviderSwitch FIRST_SWITCH = new ProviderSwitch(0);
    public static final ProviderSwitch SECOND_SWITCH = new ProviderSwitch(1);
    public static final ProviderSwitch THIRD_SWITCH = new ProviderSwitch(2);
}
