/*
 * Turns a JSON object into a PropertyBinding by reading two flags, an optional boolean, a property
 * name and a map of filters to values built from "conditional_Values". fromJson reads the fields
 * in order and hands each condition object to putFilters. Every putFilters call for one binding
 * writes into the same map, so a filter named more than once keeps the last value written.
 */
package app.ads

import androidx.collection.ArrayMap
import org.json.JSONArray
import org.json.JSONObject

class PropertyBinding(
    val changeValue: Boolean?,
    val bindProperty: String?,
    val bindOnlyFirst: Boolean,
    val appendAbTest: Boolean,
    val conditionMap: ArrayMap<String, String>?
) {
    companion object ConditionParser {

        fun putFilters(condition: JSONObject, map: ArrayMap<String, String>) {
            // A condition without "value" or "filters" adds nothing, and the value is stored as
            // its string form, so 3 becomes "3".
            val value = condition.opt("value") ?: return
            val filters = condition.opt("filters") ?: return
            if (filters is JSONArray) {
                for (j in 0 until filters.length()) {
                    val filter = filters.getString(j)
                    if (filter != null) {
                        map[filter] = value.toString()
                    }
                }
            } else if (filters is String) {
                map[filters] = value.toString()
            }
        }

        fun fromJson(jsonObject: JSONObject): PropertyBinding {
            var changeValue: Boolean? = null
            var bindProperty: String? = null
            var bindOnlyFirst = false
            var appendAbTest = false
            var conditionMap: ArrayMap<String, String>? = null
            // A failure stops parsing; values read before it (and a partly filled map) are kept.
            try {
                // isNull is true for an absent key as well as for an explicit null, so both give
                // null here, while a value that is not a boolean reads as false.
                changeValue = if (jsonObject.isNull("change_value")) null else {
                    jsonObject.optBoolean("change_value", false)
                }

                bindProperty = if (jsonObject.isNull("bind_property")) null else {
                    jsonObject.optString("bind_property")
                }

                // Unlike changeValue, these two flags fall back to false rather than null.
                bindOnlyFirst = if (jsonObject.isNull("bind_OnlyFirst")) false else {
                    jsonObject.optBoolean("bind_OnlyFirst")
                }

                appendAbTest = if (jsonObject.isNull("append_AbTest")) false else {
                    jsonObject.optBoolean("append_AbTest")
                }

                when (val conditionalValues = jsonObject.opt("conditional_Values")) {
                    is JSONArray -> {
                        // The capacity is only a starting size, and the map grows past two entries
                        // as needed.
                        val map = ArrayMap<String, String>(2)
                        conditionMap = map
                        for (i in 0 until conditionalValues.length()) {
                            // Array entries that are not JSON objects are skipped.
                            conditionalValues.optJSONObject(i)?.let { putFilters(it, map) }
                        }
                    }
                    is JSONObject -> {
                        val map = ArrayMap<String, String>(1)
                        conditionMap = map
                        putFilters(conditionalValues, map)
                    }
                    else -> conditionMap = null
                }
            } catch (e: Exception) {
            }

            return PropertyBinding(changeValue, bindProperty, bindOnlyFirst, appendAbTest, conditionMap)
        }
    }
}
