package app.ads

/**
 * Flags of the server-time sync; mTimeConnected is null until a sync was tried.
 */
object SyncFlags {
    @JvmField
    val mTimeConnected = Flag()

    class Flag {
        @Volatile
        private var value: Boolean? = null

        fun setValue(value: Boolean) {
            this.value = value
        }

        fun getValue(): Boolean? = value
    }
}
