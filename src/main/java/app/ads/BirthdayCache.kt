package app.ads

/**
 * The birthday (millis) learnt by the real-name check in this process; null until one is known.
 */
object BirthdayCache {
    @Volatile
    private var birthday: Long? = null

    @JvmStatic
    fun getBirthday(): Long? = birthday

    @JvmStatic
    fun setBirthday(value: Long?) {
        birthday = value
    }
}
