package d4

/**
 * A marker on a service call. Retrofit skips method annotations it does not know, so the request
 * stays as the other annotations describe it.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class PronounsFocusListener
