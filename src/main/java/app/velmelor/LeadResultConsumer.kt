/*
 * Logging callbacks for the lead sync streams, kept as shared companion instances for doOnNext and
 * doOnError. Every type, including 8 from the Boolean constructor, calls ErrorLogger.info() and
 * ignores the item. So the type only tells instances apart and does not change behaviour.
 */
package app.velmelor

import io.reactivex.rxjava3.functions.Consumer
import app.log.ErrorLogger

class LeadResultConsumer(val type: Int) : Consumer<Any> {
    companion object {
        @JvmField
        val ON_LEAD_SAVED: LeadResultConsumer = LeadResultConsumer(0)
        @JvmField
        val ON_SAVE_ERROR: LeadResultConsumer = LeadResultConsumer(1)
        @JvmField
        val ON_LEAD_UPLOADED: LeadResultConsumer = LeadResultConsumer(2)
        @JvmField
        val ON_UPLOAD_ERROR: LeadResultConsumer = LeadResultConsumer(3)
        @JvmField
        val ON_SYNC_RESULT: LeadResultConsumer = LeadResultConsumer(4)
        @JvmField
        val ON_SYNC_DONE: LeadResultConsumer = LeadResultConsumer(5)
        @JvmField
        val ON_TAGS_FALLBACK: LeadResultConsumer = LeadResultConsumer(6)
        @JvmField
        val ON_RESPONSE_ERROR: LeadResultConsumer = LeadResultConsumer(7)
    }

    /**
     * The flag is ignored; the instance gets type 8, which falls into the else branch.
     */
    constructor(flag: Boolean) : this(8)

    override fun accept(t: Any) {
        when (type) {
            0 -> {
                ErrorLogger.info()
                return
            }
            1 -> {
                ErrorLogger.info()
                return
            }
            2 -> {
                ErrorLogger.info()
                return
            }
            3 -> {
                ErrorLogger.info()
                return
            }
            4, 5, 6 -> {
                ErrorLogger.info()
                return
            }
            else -> {
                ErrorLogger.info()
                return
            }
        }
    }
}
