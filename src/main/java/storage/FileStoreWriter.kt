package storage

import android.content.Context

/**
 * Names the app-private file that a write goes to; writers lock on [fileStore] so that two writes
 * to the same file do not interleave.
 */
class FileStoreWriter(@JvmField val fileStore: FileStore) {

    /** An app-private file: the context that opens it and its name. */
    class FileStore(@JvmField val context: Context, @JvmField val fileName: String)
}
