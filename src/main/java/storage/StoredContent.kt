package storage

/** The text to store in a file; its string form is written as UTF-8. */
class StoredContent(@JvmField val content: Any)
