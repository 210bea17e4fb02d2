package app.ads

import com.ixtafen.lib.log.IxtafenLog

/**
 * The ad loaders' log lines (tag, message and the values logged with it), written through the
 * SDK's log. [LOG] and [AdLog] are the two ways the loaders reach it.
 */
object AdLogger {
    private fun line(msg: String, args: Array<out Any?>) =
        if (args.isEmpty()) msg else args.joinToString(" ", prefix = "$msg ")

    fun info(tag: String, msg: String, vararg args: Any?) {
        IxtafenLog.logLibInfo(tag, line(msg, args))
    }

    fun error(tag: String, msg: String, vararg args: Any?) {
        IxtafenLog.logLibError(tag, line(msg, args))
    }

    fun logInfo(tag: String, msg: String, vararg args: Any?) = info(tag, msg, *args)

    fun logError(tag: String, msg: String, vararg args: Any?) = error(tag, msg, *args)
}

object LOG {
    val logger: AdLogger? = AdLogger
}

class AdLog private constructor() {
    fun getLogger(): AdLogger? = AdLogger

    companion object {
        @JvmStatic
        val instance = AdLog()
    }
}
