package app.ads

import com.ixtafen.lib.log.IxtafenLog

/** The config log (condition rules): written through IxtafenLog's library log. */
object Logger {
    private const val TAG = "EwConfigLog"

    fun log(message: () -> String) {
        IxtafenLog.logLibInfo(TAG, message())
    }

    fun log(vararg parts: Any?) {
        IxtafenLog.logLibInfo(TAG, parts.joinToString(" "))
    }
}

/** Compares state values with rule operands: numbers by value, anything else by its text. */
object ValueCompare {
    fun asLong(value: Any?): Long? = when (value) {
        is Number -> value.toLong()
        is Boolean -> if (value) 1L else 0L
        is String -> value.trim().toLongOrNull()
        else -> null
    }

    fun asInt(value: Any?): Int? = asLong(value)?.toInt()

    private fun asDouble(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.trim().toDoubleOrNull()
        else -> null
    }

    fun isEqual(value: Any?, target: Any?): Boolean {
        if (value == null || target == null) return value == target
        if (value is Boolean || target is Boolean) {
            return value.toString().equals(target.toString(), true)
        }
        val a = asDouble(value)
        val b = asDouble(target)
        if (a != null && b != null) return a == b
        return value.toString() == target.toString()
    }

    /** Negative, zero or positive as value is below, equal to or above target. */
    fun compare(value: Any?, target: Any?): Int {
        val a = asDouble(value)
        val b = asDouble(target)
        if (a != null && b != null) return a.compareTo(b)
        return value.toString().compareTo(target.toString())
    }
}
