@file:JvmName("StringChecks")

package util

/**
 * True for text that holds more than whitespace; anything that is not text has none.
 */
fun Any?.hasText(): Boolean = this is CharSequence && this.isNotBlank()
