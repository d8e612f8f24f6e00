/*
 * The private constructor makes NONE the only instance, so it can be compared by identity.
 */
package transition;

/**
 * Transitions between a placeholder and a loaded image; {@link #NONE} shows the image at once.
 */
public final class TransitionDefaults {

    public static final TransitionDefaults NONE = new TransitionDefaults();

    private TransitionDefaults() {
    }
}
