package strings

/** True when the text is null or empty. */
fun CharSequence?.hasNoText(): Boolean = isNullOrEmpty()
