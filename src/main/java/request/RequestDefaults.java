package request;

/**
 * The default options of image requests, built once when first needed.
 */
public final class RequestDefaults {
}
