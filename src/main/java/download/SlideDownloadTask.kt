package download

/**
 * A slide download started by its owner, the screen that shows the download's outcome.
 */
class SlideDownloadTask(@JvmField val owner: Any)
