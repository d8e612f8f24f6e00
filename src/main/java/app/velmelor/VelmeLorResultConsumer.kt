/*
 * Rx consumer used as a logging side-effect hook, selected by an integer id. Thirty shared
 * instances cover ids 0 through 29, so call sites can pass a ready-made sink instead of allocating
 * one. Every id ends in a call to ErrorLogger.error(), and only id 26 touches its argument first.
 */
package app.velmelor

import app.log.ErrorLogger
import io.reactivex.rxjava3.functions.Consumer

class VelmeLorResultConsumer(val id: Int) : Consumer<Any> {

    /**
     * Ids map one to one onto the instance names. VelmeLorMapper passes LOG_SINK_26 to doOnError,
     * and VelmeLorTransformer passes LOG_SINK_29 to doOnNext.
     */
    companion object {
        @JvmField val LOG_SINK_0 = VelmeLorResultConsumer(0)
        @JvmField val LOG_SINK_1 = VelmeLorResultConsumer(1)
        @JvmField val LOG_SINK_2 = VelmeLorResultConsumer(2)
        @JvmField val LOG_SINK_3 = VelmeLorResultConsumer(3)
        @JvmField val LOG_SINK_4 = VelmeLorResultConsumer(4)
        @JvmField val LOG_SINK_5 = VelmeLorResultConsumer(5)
        @JvmField val LOG_SINK_6 = VelmeLorResultConsumer(6)
        @JvmField val LOG_SINK_7 = VelmeLorResultConsumer(7)
        @JvmField val LOG_SINK_8 = VelmeLorResultConsumer(8)
        @JvmField val LOG_SINK_9 = VelmeLorResultConsumer(9)
        @JvmField val LOG_SINK_10 = VelmeLorResultConsumer(10)
        @JvmField val LOG_SINK_11 = VelmeLorResultConsumer(11)
        @JvmField val LOG_SINK_12 = VelmeLorResultConsumer(12)
        @JvmField val LOG_SINK_13 = VelmeLorResultConsumer(13)
        @JvmField val LOG_SINK_14 = VelmeLorResultConsumer(14)
        @JvmField val LOG_SINK_15 = VelmeLorResultConsumer(15)
        @JvmField val LOG_SINK_16 = VelmeLorResultConsumer(16)
        @JvmField val LOG_SINK_17 = VelmeLorResultConsumer(17)
        @JvmField val LOG_SINK_18 = VelmeLorResultConsumer(18)
        @JvmField val LOG_SINK_19 = VelmeLorResultConsumer(19)
        @JvmField val LOG_SINK_20 = VelmeLorResultConsumer(20)
        @JvmField val LOG_SINK_21 = VelmeLorResultConsumer(21)
        @JvmField val LOG_SINK_22 = VelmeLorResultConsumer(22)
        @JvmField val LOG_SINK_23 = VelmeLorResultConsumer(23)
        @JvmField val LOG_SINK_24 = VelmeLorResultConsumer(24)
        @JvmField val LOG_SINK_25 = VelmeLorResultConsumer(25)
        @JvmField val LOG_SINK_26 = VelmeLorResultConsumer(26)
        @JvmField val LOG_SINK_27 = VelmeLorResultConsumer(27)
        @JvmField val LOG_SINK_28 = VelmeLorResultConsumer(28)
        @JvmField val LOG_SINK_29 = VelmeLorResultConsumer(29)
    }

    /**
     * Ids outside 0 to 29 built through the constructor fall through to the default branch, as
     * most shared sinks do.
     */
    override fun accept(t: Any) {
        when (id) {
            29 -> {
                ErrorLogger.error()
            }
            // This sink expects a Throwable, as doOnError supplies; any other value makes the cast
            // throw ClassCastException inside the stream. The message is read but is not passed to
            // the logger.
            26 -> {
                (t as Throwable).message
                ErrorLogger.error()
            }
            else -> {
                ErrorLogger.error()
            }
        }
    }
}
