/*
 * Config of type "empty" that stores nothing: getEntry and getBoolean return null for every key,
 * and put discards each value whatever cacheIt says.
 */
package app.ads

class EmptyConfig : ConfigBase() {
    override fun getType() = "empty"
    override fun getDataName() = "empty_config_data"
    override fun getEntry(key: String
    ): ConfigValue? {
        return null
    }
    override fun getBoolean(key: String
    ): Boolean? {
        return null
    }

    override fun put(key: String, value: ConfigResult, cacheIt: Boolean) {
        // no need to save anything
    }
}
