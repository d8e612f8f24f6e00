package segments

/**
 * A set of byte prefixes to select from, encoded as the [trie] that the prefix selection walks.
 */
class PrefixOptions(@JvmField val trie: IntArray)
