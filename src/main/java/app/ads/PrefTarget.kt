package app.ads

/**
 * A preference value that [SharedPrefItem] shows and edits: held in memory, or stored under [key] in
 * the preferences file [spfName] (the default file when null).
 */
interface PrefTarget<T> {
    val title: String?
    val key: String
    val isInMemory: Boolean
    val spfName: String?
    val defaultValue: T
    var value: T?
}
