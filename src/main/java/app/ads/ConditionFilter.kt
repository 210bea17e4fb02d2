/*
 * Decides whether a remotely configured condition holds and emits the boolean result. evaluate
 * reads a rule string for the stripped key from EwConfigSDK and accepts true/1 and false/0
 * directly. Any other rule is parsed as a JSON object whose keys are logical operators or state
 * keys. match walks that tree, matchKey resolves a state key to a value from StatePool or shared
 * preferences and subscribes the shared observer to it, and evaluateOperator applies comparison
 * and bitmask operators, returning true, false or null for not applicable. The observer marks the
 * node active, so a later evaluate runs again once a watched value changes.
 */
package app.ads

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.pool.StatePool
import org.json.JSONArray
import org.json.JSONObject

class ConditionFilter(key: String) : FilterNode<String, Any>() {
    /**
     * The "$ft_" marker is removed wherever it appears, so "$ft_vip" becomes the config key "vip".
     */
    val key = key.replace("\$ft_", "")
    /**
     * One observer instance is shared by every state node this filter subscribes to in matchKey.
     */
    private val observer = TargetObserver()

    /**
     * Each call emits at most once. On an empty or unparsable rule nothing is emitted and flag 2
     * stays unset, so the next call tries again.
     */
    override fun evaluate() {
        // Runs on the first call, while flag 2 is still unset, and afterwards only when the node
        // is marked active, which TargetObserver does when a watched value changes.
        if (!node().hasNoFlag(2) && !node().isActive) return
        val rule = EwConfigSDK.getStringParam(key).trim()
        if (rule.isEmpty()) {
            Logger.log { "条件解析失败[$key]=>[$rule]" }
            return
        }
        val filter = when {
            // The words true and false match in any case, but the numeric forms must be exactly 1
            // or 0, so "TRUE" gives true while "01" falls through to JSON parsing and fails.
            rule.equals("true", true)||rule == "1"->{
                true
            }
            rule.equals("false", true)||rule == "0"->{
                false
            }
            else -> {
                // Only a JSON object is accepted at the top level; an array or any other text
                // fails to parse here and returns without emitting.
                val json = try {
                    JSONObject(rule)
                }catch (e: Exception){
                    Logger.log { "条件解析失败[$key]=>[$rule]" }
                    return
                }
                // The root object is matched with the default $and operator and nullable false, so
                // a state key that has no value fails the condition.
                match(json, observer, false)
            }
        }
        Logger.log { "${if(filter)"" else "不"}满足条件[$key]=>$rule" }
        // Flag 2 is added only after the emit, marking that a result has been published at least
        // once.
        emit(filter, 400)
        node().addFlag(2)
    }

    private inner class TargetObserver : ValueObserver<String, Any> {
        /**
         * Any change to a subscribed value flags this node active, so the gate in evaluate lets
         * the next call recompute.
         */
        override fun onValueChanged(target: ObservableNode<String, Any>, value: Any, preValue: Any?) {
            Logger.log(target.key, "ValueChanged", value)
            node().isActive = true
        }
    }

    /**
     * opt says how target is read: $and and $or combine the children, $not, $nor and $null wrap a
     * nested match, and any other string is treated as a state key whose value is compared against
     * target. nullable is carried down and decides the outcome for keys with no stored value.
     */
    fun match(target: Any?, observer: ValueObserver<String, Any>, nullable: Boolean, opt: String = "\$and"): Boolean {
        // $not negates a whole $and match, so {"$not":{}} is true because an empty object gives
        // false. $null re-runs the same target with nullable true, so missing values pass inside
        // it.
        return when (opt) {
            "\$or" -> when(target) {
                is JSONObject -> {
                    // In an object each entry key becomes the operator for its value, so
                    // {"$or":{"a":1,"b":2}} holds if state a equals 1 or state b equals 2.
                    for (key in target.keys()) {
                        val value = target[key] ?: continue
                        if(match(value, observer, nullable, key)) {
                            return true
                        }
                    }
                    false
                }
                is JSONArray -> {
                    // Array elements are matched with the default $and, so each element can be a
                    // full sub-condition.
                    for (i in 0 until target.length()) {
                        val value = target[i] ?: continue
                        if(match(value, observer, nullable)) {
                            return true
                        }
                    }
                    false
                }
                else -> false
            }
            "\$and" -> when(target) {
                is JSONObject -> {
                    // Starts false, so an empty object or array yields false. The first failing
                    // child returns false at once, skipping the remaining keys and their
                    // subscriptions.
                    var result = false
                    for (key in target.keys()) {
                        val value = target[key] ?: continue
                        val res = match(value, observer, nullable, key)
                        if(res) {
                            result = true
                        }else if(!res) {
                            return false
                        }
                    }
                    result
                }
                is JSONArray -> {
                    var result = false
                    for (i in 0 until target.length()) {
                        val value = target[i] ?: continue
                        val res = match(value, observer, nullable)
                        if(res) {
                            result = true
                        }else if(!res) {
                            return false
                        }
                    }
                    result
                }
                else -> return false
            }
            "\$not" -> !match(target, observer, nullable)
            "\$nor" -> !match(target, observer, nullable, "\$or")
            "\$null" -> match(target, observer, true)
            else -> {
                // Any unrecognised key, including plain state names such as "level", reaches
                // matchKey with the key used as the state name.
                matchKey(opt, target, observer, nullable)
            }
        }
    }

    /**
     * Returns nullable when no value exists anywhere. A JSONObject target is read as an operator
     * object, and any other target as a value the state must equal.
     */
    fun matchKey(key: String, target: Any?, observer: ValueObserver<String, Any>, nullable: Boolean): Boolean {
        // $log_event hands its object to parseEvent, and since that returns null the ?: fallback
        // makes this branch false; a non-object target is false as well.
        if (key == "\$log_event"){
            return (target as? JSONObject)?.let { parseEvent(it) } ?: false
        }
        val node = StatePool.getNode<Any>(key, true)
        // Subscription happens only while this filter lacks flag 4 and the state node lacks flag
        // 8. A state node carrying flag 4 passes that flag to this filter instead of being
        // observed, which stops any further subscriptions on later evaluations.
        if(this.node().hasNoFlag(4) && node.hasNoFlag(8)) {
            if(node.hasFlag(4)) {
                this.node().addFlag(4)
            }else {
                node.addObserver(observer)
            }
        }

        // Lookup falls back in order: the state node, then the default shared preferences under
        // the same key, then a named preferences file for keys of the form file-name.
        var value = node.get()
        if(value == null) {
            value = SpfStore.getSharedPreferences()?.all?.get(key)
            if(value == null && key.contains('-')) {
                // Only a single dash with text on both sides qualifies: "settings-theme" reads key
                // theme from file settings, while "a-b-c" or "-x" are not looked up.
                val splitKey = key.split('-')
                if(splitKey.size == 2 && splitKey[0].isNotEmpty() && splitKey[1].isNotEmpty()) {
                    value = SpfStore.getSharedPreferences(splitKey[0])?.all?.get(splitKey[1])
                }
            }
        }
        Logger.log { "开始匹配[$key:$value]->[$target]" }
        // With nullable false a missing value fails the key; under $null it passes.
        if(value == null) return nullable
        val allCompared = if (target is JSONObject) {
            (evaluateOperator("\$and", value, target) ?: false).also {
                Logger.log { "${if(it) "" else "不"}满足匹配规则[${key}:$value]->[$target]" }
            }
        }else{
            ValueCompare.isEqual(value, target).also {
                Logger.log { "${if(it) "" else "不"}满足匹配规则[${key}:$value]->[$target]" }
            }
        }
        return allCompared
    }

    /**
     * Returns null when opt is unknown or target has the wrong shape for opt, so callers can skip
     * inapplicable operators instead of failing on them; the negating operators keep null as null.
     */
    fun evaluateOperator(
        opt: String,
        value: Any,
        target: Any?
    ): Boolean? {
        return when (opt) {
            "\$and" -> {
                // Null results from children are skipped. With value 5, {"$gte":3,"$foo":1} gives
                // true because $foo is unknown, while an object holding only unknown operators
                // stays null.
                var result: Boolean? = null
                when(target) {
                    is JSONObject -> {
                        for (key in target.keys()) {
                            val operand = target[key] ?: continue
                            val v = evaluateOperator(key, value, operand)
                            if (v == true) {
                                result = true
                            } else if (v == false) {
                                return false
                            }
                        }
                    }
                    is JSONArray -> {
                        for (i in 0 until target.length()) {
                            val operand = target[i] ?: continue
                            // Array elements are always evaluated as nested $and objects, so a
                            // bare number in the array gives null and is ignored.
                            val v = evaluateOperator("\$and", value, operand)
                            if (v == true) {
                                result = true
                            } else if (v == false) {
                                return false
                            }
                        }
                    }
                    else -> {}
                }
                result
            }
            "\$or" -> {
                // Mirror of $and: the first true returns true, a false only records false, and if
                // every child is null the whole $or is null.
                var result: Boolean? = null
                when(target) {
                    is JSONObject -> {
                        for (key in target.keys()) {
                            val operand = target[key] ?: continue
                            val v = evaluateOperator(key, value, operand)
                            if (v == false) {
                                result = false
                            } else if (v == true) {
                                return true
                            }
                        }
                    }
                    is JSONArray -> {
                        for (i in 0 until target.length()) {
                            val operand = target[i] ?: continue
                            // As in $and, array elements are nested $and objects, so
                            // [{"$lt":0},{"$gt":10}] matches values outside 0 to 10.
                            val v = evaluateOperator("\$and", value, operand)
                            if (v == false) {
                                result = false
                            } else if (v == true) {
                                return true
                            }
                        }
                    }
                    else -> {}
                }
                result
            }
            "\$nor" -> {
                val v = evaluateOperator("\$or", value, target)
                if(v == null) null else !v
            }
            "\$not" -> {
                val v = evaluateOperator("\$and", value, target)
                if(v == null) null else !v
            }
            "\$eq" -> {
                ValueCompare.isEqual(value, target)
            }
            "\$ne" -> {
                !ValueCompare.isEqual(value, target)
            }
            "\$gt" -> {
                // Ordering comes from the sign of ValueCompare.compare, so these four operators
                // never return null here.
                ValueCompare.compare(value, target) > 0
            }
            "\$gte" -> {
                ValueCompare.compare(value, target) >= 0
            }
            "\$lt" -> {
                ValueCompare.compare(value, target) < 0
            }
            "\$lte" -> {
                ValueCompare.compare(value, target) <= 0
            }
            "\$between" -> {
                if(target is JSONArray) {
                    if (target.length() == 2) {
                        val last = target.opt(0)?:return null
                        val next = target.opt(1)?:return null
                        // Both bounds are exclusive: with [1,10], value 5 is true but 1 and 10 are
                        // false. Any array length other than two, or a non-array target, gives
                        // null.
                        ValueCompare.compare(value, last) > 0 && ValueCompare.compare(value, next) < 0
                    }else null
                }else null
            }
            "\$in" -> {
                // Returns true on the first element equal to value and false when none match,
                // including for an empty array; $nin and $notIn below give the opposite answer the
                // same way.
                if(target is JSONArray) {
                    for (i in 0 until target.length()) {
                        val compare = target.opt(i) ?: continue
                        if (ValueCompare.isEqual(value, compare)) {
                            return true
                        }
                    }
                    false
                }else{
                    null
                }
            }
            "\$nin" -> {
                if(target is JSONArray) {
                    for (i in 0 until target.length()) {
                        val compare = target.opt(i) ?: continue
                        if (ValueCompare.isEqual(value, compare)) {
                            return false
                        }
                    }
                    true
                }else{
                    null
                }
            }
            "\$notIn" -> {
                if(target is JSONArray) {
                    for (i in 0 until target.length()) {
                        val compare = target.opt(i) ?: continue
                        if (ValueCompare.isEqual(value, compare)) {
                            return false
                        }
                    }
                    true
                }else{
                    null
                }
            }
            "\$has" -> {
                // Here target is a bit index into value. Value 5 (binary 101) with $has 2 tests 5
                // and 4, which is true, while $has 1 tests 5 and 2, which is false. Only Int and
                // Long values are checked, with indices below 32 and 64 respectively; other value
                // types give null.
                val targetInt = ValueCompare.asInt(target)
                when(value) {
                    is Int -> {
                        if (targetInt == null) null
                        else if(targetInt < 32) value and (1 shl targetInt) != 0
                        else null
                    }
                    is Long -> {
                        if (targetInt == null) null
                        else if(targetInt < 64) value and (1L shl targetInt) != 0L
                        else null
                    }
                    else -> null
                }
            }
            "\$none" -> {
                val v = evaluateOperator("\$has", value, target)
                if(v == null) null else !v
            }
            "\$any" -> {
                when(target) {
                    is JSONArray -> {
                        // For an array of bit indices, entries that are not numbers become -1
                        // through optInt and are skipped. Value 5 with [1,2] returns true on index
                        // 2, and if no index was usable the result stays null.
                        val valueLong = ValueCompare.asLong(value) ?: return null
                        var result:Boolean? = null
                        for(i in 0 until target.length()) {
                            val targetIndex = target.optInt(i, -1)
                            if (targetIndex >= 0) {
                                if (valueLong and (1L shl targetIndex) != 0L) {
                                    return true
                                }else {
                                    result = false
                                }
                            }
                        }
                        result
                    }
                    else -> {
                        evaluateOperator("\$has", value, target)
                    }
                }
            }
            "\$all" -> {
                when(target) {
                    is JSONArray -> {
                        // Fails on the first index whose bit is clear, so value 5 with [0,2] is
                        // true and with [0,1] is false. A non-array target falls back to a single
                        // $has check.
                        val valueLong = ValueCompare.asLong(value) ?: return null
                        var result:Boolean? = null
                        for(i in 0 until target.length()) {
                            val targetIndex = target.optInt(i, -1)
                            if (targetIndex >= 0) {
                                if (valueLong and (1L shl targetIndex) == 0L) {
                                    return false
                                }else {
                                    result = true
                                }
                            }
                        }
                        result
                    }
                    else -> {
                        evaluateOperator("\$has", value, target)
                    }
                }
            }
            "\$anyNot", "\$notAll" -> {
                val v = evaluateOperator("\$all", value, target)
                if(v == null) null else !v
            }
            "\$allNot", "\$notAny" -> {
                val v = evaluateOperator("\$any", value, target)
                if(v == null) null else !v
            }
            "\$bitsAny" -> {
                when(value) {
                    is Int -> {
                        // Here target is a mask, not a bit index. Value 6 (110) with mask 3 (011)
                        // shares bit 1, so the result is true. The mask is converted to the
                        // value's own type, Int or Long.
                        when (val targetInt = ValueCompare.asInt(target)) {
                            null -> null
                            else -> targetInt and value != 0
                        }
                    }
                    is Long -> {
                        when (val targetLong = ValueCompare.asLong(target)) {
                            null -> null
                            else -> targetLong and value != 0L
                        }
                    }
                    else -> null
                }
            }
            "\$bitsNone", "\$bitsNotAny", "\$bitsAllNot" -> {
                val v = evaluateOperator("\$bitsAny", value, target)
                if(v == null) null else !v
            }
            "\$bitsAll" -> {
                when(value) {
                    is Int -> {
                        // Every mask bit must be set in value. 6 with mask 3 gives 6 and 3 = 2,
                        // which differs from 3, so the result is false; 7 with mask 3 is true.
                        when (val targetInt = ValueCompare.asInt(target)) {
                            null -> null
                            else -> value and targetInt == targetInt
                        }
                    }
                    is Long -> {
                        when (val targetLong = ValueCompare.asLong(target)) {
                            null -> null
                            else -> value and targetLong == targetLong
                        }
                    }
                    else -> null
                }
            }
            "\$bitsAnyNot", "\$bitsNotAll" -> {
                val v = evaluateOperator("\$bitsAll", value, target)
                if(v == null) null else !v
            }
            "\$reg" -> {
                // The whole string must match, not just part of it. Both sides go through
                // toString, so numbers are matched by their text form, and a bad pattern counts
                // as no match.
                try {
                    Regex(target.toString()).matches(value.toString())
                } catch (e: Exception) {
                    false
                }
            }
            else -> null
        }
    }

    // Event parameters are collected, but the result is always null
    fun parseEvent(target: JSONObject): Boolean? {
        // Both $count and $eventName must be present, or the method returns null before reading
        // parameters.
        val count = target.opt("\$count")?:return null
        val name = target.opt("\$eventName")?:return null
        val params = target.opt("\$eventParams")
        val paramList = ArrayList<Pair<CharSequence, CharSequence>>(2)
        // Parameters may be one {name, value} object or an array of them. Entries lacking either
        // string, and array items that are not objects, are left out.
        if(params is JSONObject) {
            val key = params.optString("name")
            val value = params.optString("value")
            if(key.isNotEmpty()&&value.isNotEmpty()) {
                paramList.add(key to value)
            }
        }else if(params is JSONArray) {
            for (i in 0 until params.length()){
                val p = params.optJSONObject(i)?:continue
                val key = p.optString("name")
                val value = p.optString("value")
                if(key.isNotEmpty()&&value.isNotEmpty()) {
                    paramList.add(key to value)
                }
            }
        }
        return null
    }
}
