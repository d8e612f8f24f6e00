package provided

/**
 * The type of the value a provider hands out; the provider may not hand out null.
 */
interface ProvidedValue
