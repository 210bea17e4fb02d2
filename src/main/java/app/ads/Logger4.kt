/*
 * Forwards log calls to the settable delegate; ifEnabled returns itself only when the delegate has
 * a sink.
 */
package app.ads

object Logger4 {

    var delegate: LogConfig? = null

    fun ifEnabled(): Logger4? {
        return if (delegate?.sink != null) this else null
    }

    fun log(msg: String, vararg outs: Any?) {
        this.delegate?.log(msg, *outs)
    }
}
