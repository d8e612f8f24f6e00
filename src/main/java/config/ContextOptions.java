package config;

/**
 * The optional behaviours an image loading context was built with.
 */
public final class ContextOptions {
}
