/*
 * Ties an okio AsyncTimeout to a socket. When the watchdog fires, timedOut closes the socket,
 * which ends any read or write blocked on it. An IOException from close is logged as a warning and
 * does not propagate out of the callback.
 */
package net

import okio.AsyncTimeout
import java.io.IOException
import java.net.Socket
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Closes the socket when its timeout runs out, which fails the blocked read or write.
 */
class SocketTimeout(private val socket: Socket) : AsyncTimeout() {

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: IOException) {
            Logger.getLogger("net.SocketTimeout").log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }
}
