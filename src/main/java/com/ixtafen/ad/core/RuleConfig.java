/*
 * Evaluates a JSON rule config against facts about the device and picks a value for each
 * parameter. init restores saved A/B enrolments, fills the variables map with built-in facts and
 * random integers, and evaluates each named filter once into the filters map through
 * matchesConditions. It then resolves every parameter through chooseValue, which returns the first
 * conditional value whose listed filters all passed. A condition object maps variable names to a
 * scalar (equality), an array ($in) or an operator object, and may nest $and, $or and $not. All
 * state lives in static maps that are shared across calls, added to and never cleared.
 */
package com.ixtafen.ad.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.ad.core.info.ValueInfo;
import com.ixtafen.lib.log.IxtafenLog;

import app.ads.AppInfo;
import app.ads.PrefsHelper;
import app.ads.SdkUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuleConfig {

    /**
     * Read once when the class loads; it supplies the version names and the first install date
     * used by the built-in variables.
     */
    public static final AppInfo appInfo = SdkUtils.getAppInfo();

    /**
     * Maps a variable name to its value and type. matchesConditions compares condition keys found
     * here against these values and treats all other keys as logical operators.
     */
    public static final Map<String, VariableInfo> variables = new HashMap<>();

    /**
     * Maps a filter name to the result of its condition, computed once by loadFilters. chooseValue
     * reads these stored results instead of evaluating conditions again.
     */
    public static final Map<String, Boolean> filters = new HashMap<>();

    /**
     * Maps a parameter name to the value loadParameters chose for it; getParameter reads it back.
     */
    public static final Map<String, ValueInfo> parameters = new HashMap<>();

    /**
     * Maps a parameter name to the A/B plan the device is enrolled in. It is restored from
     * preferences and saved again whenever chooseValue enrols the device in a new plan.
     */
    public static final Map<String, ABTestInfo> abTests = new HashMap<>();

    /**
     * One A/B enrolment. plan is the experiment and variant joined by an underscore; chooseValue
     * compares it to decide which later entry belongs to the same enrolment.
     */
    @Keep
    public static class ABTestInfo {
        public String name;
        public String plan;
        public String filter;

        private ABTestInfo() {}
    }

    /**
     * Selects the cast and comparison that compareValues and checkSetOperator apply. Date values
     * are epoch milliseconds held as Long.
     */
    public enum VariableType {
        String,
        Integer,
        Date,
        Float,
        Boolean
    }

    /**
     * value must already have the Java type its type implies: String, Integer, Long millis for
     * Date, Float or Boolean. compareValues casts by type.
     */
    @Keep
    public static class VariableInfo {
        public Object value;
        public VariableType type;

        public VariableInfo(Object value, VariableType type) {
            this.value = value;
            this.type = type;
        }
    }

    /**
     * The built-in variables are set first, so a config entry with the same key replaces them. A
     * config entry without a two-element "$random" array is ignored.
     */
    public static void initVariables(JSONObject obj, boolean isTest) {
        variables.put("version", new VariableInfo(appInfo.getVersionName(), VariableType.String));
        variables.put("platform", new VariableInfo("android", VariableType.String));
        variables.put("channel", new VariableInfo(SdkUtils.getChannel(), VariableType.String));
        // Today's date is parsed back to local midnight, so "date" compares by whole day against
        // yyyy-MM-dd values in conditions.
        variables.put("date", new VariableInfo(parseDateMillis(getToday()), VariableType.Date));
        variables.put("region", new VariableInfo(getRegion(), VariableType.String));
        // Whole days since first install. An install 259,200,000 ms ago gives 259200000 / 1000 /
        // 3600 / 24 = 3.
        variables.put("days", new VariableInfo(daysSince(parseDateMillis(appInfo.getFirstInstallDate())), VariableType.Integer));
        variables.put("first_version", new VariableInfo(appInfo.getFirstVersionName(), VariableType.String));
        // matchesConditions checks this first, so a rule without its own isTest only matches when
        // this is false.
        variables.put("isTest", new VariableInfo(isTest, VariableType.Boolean));

        // A malformed entry throws and ends the loop, so later entries stay unset; logVariables
        // still runs.
        try {
            if (obj.has("variables")) {
                JSONObject variablesObj = obj.getJSONObject("variables");
                Iterator<String> keys = variablesObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject valueObj = variablesObj.getJSONObject(key);
                    if (valueObj.has("$random")) {
                        JSONArray array = valueObj.getJSONArray("$random");
                        if (array.length() == 2) {
                            int min = array.getInt(0);
                            int max = array.getInt(1);

                            // Random integer between min (inclusive) and max
                            double v = min + Math.random() * (max - min);

                            variables.put(key, new VariableInfo((int) v, VariableType.Integer));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logVariables();
    }

    /**
     * matchesConditions uses this to decide whether a key is a variable comparison or a logical
     * operator.
     */
    public static boolean containsVariable(String key) {
        return variables.containsKey(key);
    }

    /**
     * Output needs debug mode here, and the log callers below also check the SdkUtils log switch.
     */
    public static void logDebug(String msg) {
        if (IxtafenAdConfig.isDebug()) {
            IxtafenLog.logLibInfo("IxtafenAd", msg);
        }
    }

    /**
     * Writes one line per filter result under a fixed header and skips null entries.
     */
    public static void logFilters() {
        if (SdkUtils.isLogEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("【内推广告条件】\n");
            for (String key : filters.keySet()) {
                Boolean b = filters.get(key);
                if (b != null) {
                    builder.append("【条件】").append(key).append("=").append(b).append("\n");
                }
            }
            logDebug(builder.toString());
        }
    }

    /**
     * Each line shows the parameter's title, key and string form.
     */
    public static void logParameters() {
        if (SdkUtils.isLogEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("【内推广告参数】\n");
            for (String key : parameters.keySet()) {
                ValueInfo parameter = parameters.get(key);
                if (parameter != null) {
                    builder.append("【参数】").append("【").append(parameter.valueTitle).append("】").append(key).append("=").append(parameter.getString()).append("\n");
                }
            }
            logDebug(builder.toString());
        }
    }

    public static void logVariables() {
        if (SdkUtils.isLogEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("【内推广告变量】\n");
            for (String key : variables.keySet()) {
                VariableInfo variable = variables.get(key);
                if (variable != null) {
                    builder.append("【变量】").append(key).append("=").append(variable.value).append("\n");
                }
            }
            logDebug(builder.toString());
        }
    }

    /**
     * Backs "$not": the whole nested object must fail.
     */
    public static boolean doesNotMatch(@NonNull JSONObject options) {
        return !matchesConditions(options);
    }

    /**
     * Backs "$or": each key except isTest is tested on its own, and the first pass returns true.
     * An empty or all-failing object returns false.
     */
    public static boolean matchesAny(@NonNull JSONObject options) {
        Iterator<String> keys = options.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if ("isTest".equals(key)) {
                continue;
            }
            try {
                JSONObject single = new JSONObject();
                // isTest is copied into each one-key object, so the isTest gate in
                // matchesConditions applies to every piece as it would to the whole.
                single.put(key, options.get(key));
                if (options.has("isTest")) {
                    single.put("isTest", options.get("isTest"));
                }
                if (matchesConditions(single)) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Rewrites every enrolment as one JSON object under a fixed preferences key, in the shape
     * loadAbTestHistory reads. Nothing is written when there are no enrolments.
     */
    public static void saveAbTestHistory() {
        if (!abTests.isEmpty()) {
            JSONObject object = new JSONObject();
            for (String key : abTests.keySet()) {
                ABTestInfo info = abTests.get(key);
                if (info != null) {
                    try {
                        JSONObject item = new JSONObject();
                        item.put("name", info.name);
                        item.put("plan", info.plan);
                        item.put("filter", info.filter);

                        object.put(key, item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            PrefsHelper.putString("ixtafen_ad_ab_test_history", object.toString());
        }
    }

    /**
     * Each parameter needs valueType, defaultValue and conditionalValues; remark is optional. A
     * missing required field throws, which ends the loop, keeps the parameters already stored and
     * skips logParameters.
     */
    public static void loadParameters(JSONObject obj) {
        if (obj.has("parameters")) {
            try {
                JSONObject parametersObj = obj.getJSONObject("parameters");
                Iterator<String> keys = parametersObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject paramObj = parametersObj.getJSONObject(key);
                    String remark = paramObj.optString("remark");
                    String valueType = paramObj.getString("valueType");
                    Object defaultValue = paramObj.get("defaultValue");
                    JSONArray conditionalValueJArr = paramObj.getJSONArray("conditionalValues");

                    // chooseValue never returns null, so the fields below can be set even when no
                    // conditional value matched.
                    ValueInfo value = chooseValue(key, conditionalValueJArr);
                    value.remark = remark;
                    value.valueType = valueType;
                    value.defaultValue = defaultValue;

                    parameters.put(key, value);
                }
                logParameters();
            } catch (JSONException e) {
                e.printStackTrace();
                IxtafenLog.e("解析在线参数", e);
            }
        }
    }

    /**
     * Backs "$and": every key of the nested object must match.
     */
    public static boolean matchesAll(@NonNull JSONObject options) {
        return matchesConditions(options);
    }

    /**
     * $in and $notIn test membership by equals on the JSON element objects. $between takes the
     * first and last elements, and min/max make their order irrelevant: [10, 3] with the Integer 5
     * gives min 3, max 10 and returns true. Any other operator, or $between on String or Boolean,
     * returns false.
     */
    public static <T> boolean checkSetOperator(T value, Set<T> valueSet, String operator, VariableType type) {
        switch (operator) {
            case "$in": {
                return valueSet.contains(value);
            }
            case "$notIn": {
                return !valueSet.contains(value);
            }
            case "$between": {
                Object[] values = valueSet.toArray();
                Object o1 = values[0];
                Object o2 = values[values.length - 1];
                if (type == VariableType.Integer) {
                    int min = Integer.parseInt(String.valueOf(o1));
                    int max = Integer.parseInt(String.valueOf(o2));
                    int v = Integer.parseInt(String.valueOf(value));
                    return v >= Math.min(min, max) && v <= Math.max(min, max);
                } else if (type == VariableType.Date) {
                    // Date bounds may be yyyy-MM-dd strings or millisecond numbers; the tested
                    // value is always millis.
                    long min = o1 instanceof String ? parseDateMillis((String) o1) : Long.parseLong(String.valueOf(o1));
                    long max = o2 instanceof String ? parseDateMillis((String) o2) : Long.parseLong(String.valueOf(o2));
                    long v = Long.parseLong(String.valueOf(value));
                    return v >= Math.min(min, max) && v <= Math.max(min, max);
                } else if (type == VariableType.Float) {
                    float min = Float.parseFloat(String.valueOf(o1));
                    float max = Float.parseFloat(String.valueOf(o2));
                    float v = Float.parseFloat(String.valueOf(value));
                    return v >= Math.min(min, max) && v <= Math.max(min, max);
                }
                break;
            }
        }
        return false;
    }

    /**
     * An unknown key returns false. Before initVariables runs, isTest is absent, so every
     * condition fails at the gate.
     */
    public static boolean checkVariable(String key, Object requiredValue) {
        if (variables.containsKey(key)) {
            VariableInfo info = variables.get(key);
            if (info != null) {
                return checkValue(info.value, requiredValue, info.type);
            }
        }
        return false;
    }

    /**
     * Every operator must hold. With {"$gte":3,"$lt":10}, days 5 passes and days 10 fails on $lt.
     * Array values go through the set operators and scalars through compareValues; a key that
     * can't be read is skipped and counts as a pass.
     */
    public static boolean checkOperators(Object value, JSONObject rules, VariableType type) {
        Iterator<String> keys = rules.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object requiredValue = rules.get(key);
                if (requiredValue instanceof JSONArray) {
                    if (!checkArrayOperator(value, (JSONArray) requiredValue, key, type)) {
                        return false;
                    }
                } else {
                    if (!compareValues(value, requiredValue, key, type)) {
                        return false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                IxtafenLog.e("checkOperator", e);
            }
        }
        return true;
    }

    /**
     * Collects the array elements into a set. An empty array makes $in fail and $notIn pass.
     */
    public static boolean checkArrayOperator(Object value, JSONArray rules, String operator, VariableType type) {
        int length = rules.length();
        try {
            Set<Object> valueSet = new HashSet<>();
            for (int i = 0; i < length; i++) {
                valueSet.add(rules.get(i));
            }
            return checkSetOperator(value, valueSet, operator, type);
        } catch (JSONException e) {
            e.printStackTrace();
            IxtafenLog.e("checkOperatorArray", e);
        }
        return false;
    }

    /**
     * Shorthand forms: an array means $in and a scalar means $eq.
     */
    public static boolean checkValue(Object value, Object requiredValue, VariableType type) {
        if (requiredValue instanceof JSONArray) {
            return checkArrayOperator(value, (JSONArray) requiredValue, "$in", type);
        } else {
            return compareValues(value, requiredValue, "$eq", type);
        }
    }

    /**
     * The variable value a must already be of type's Java class. For Date, b may be a yyyy-MM-dd
     * string or a number of millis.
     */
    public static boolean compareValues(Object a, Object b, String operator, VariableType type) {
        switch (type) {
            case String: {
                return compareString((String) a, (String) b, operator);
            }
            case Date: {
                long bMillis = b instanceof String ? parseDateMillis((String) b) : ((Number) b).longValue();
                return compareLong((Long) a, bMillis, operator);
            }
            case Integer: {
                return compareInt((Integer) a, (Integer) b, operator);
            }
            case Float: {
                return compareFloat((Float) a, (Float) b, operator);
            }
            case Boolean: {
                return a == b;
            }
        }
        return true;
    }

    /**
     * Strings support only $eq and $ne; ordering operators return false.
     */
    public static boolean compareString(String a, String b, String operator) {
        switch (operator) {
            case "$eq": {
                return a.equals(b);
            }
            case "$ne": {
                return !a.equals(b);
            }
        }
        return false;
    }

    /**
     * compareLong, compareInt and compareFloat share one operator set, and any unknown operator
     * returns false.
     */
    public static boolean compareLong(long a, long b, String operator) {
        switch (operator) {
            case "$gt": {
                return a > b;
            }
            case "$gte": {
                return a >= b;
            }
            case "$lt": {
                return a < b;
            }
            case "$lte": {
                return a <= b;
            }
            case "$eq": {
                return a == b;
            }
            case "$ne": {
                return a != b;
            }
        }
        return false;
    }

    public static boolean compareInt(int a, int b, String operator) {
        switch (operator) {
            case "$gt": {
                return a > b;
            }
            case "$gte": {
                return a >= b;
            }
            case "$lt": {
                return a < b;
            }
            case "$lte": {
                return a <= b;
            }
            case "$eq": {
                return a == b;
            }
            case "$ne": {
                return a != b;
            }
        }
        return false;
    }

    public static boolean compareFloat(float a, float b, String operator) {
        switch (operator) {
            case "$gt": {
                return a > b;
            }
            case "$gte": {
                return a >= b;
            }
            case "$lt": {
                return a < b;
            }
            case "$lte": {
                return a <= b;
            }
            case "$eq": {
                return a == b;
            }
            case "$ne": {
                return a != b;
            }
        }
        return false;
    }

    public static boolean matchesConditions(@NonNull JSONObject options) {
        // The rule's isTest defaults to false and must equal the isTest variable before any other
        // key is checked.
        Object isTest = false;
        if (options.has("isTest")) {
            try {
                isTest = options.get("isTest");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!checkVariable("isTest", isTest)) {
            return false;
        }

        // Variable keys must all match, and a $and must pass while a $not must fail. An object
        // with only the gate passes.
        Iterator<String> keys = options.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (containsVariable(key)) {
                try {
                    Object requiredValue = options.get(key);
                    if (requiredValue instanceof JSONObject) {
                        if (!checkVariableObject(key, (JSONObject) requiredValue)) {
                            return false;
                        }
                    } else {
                        if (!checkVariable(key, requiredValue)) {
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Keys that are neither variables nor $and, $or or $not are ignored.
                try {
                    switch (key) {
                        case "$and": {
                            if (!matchesAll(options.getJSONObject(key))) {
                                return false;
                            }
                            break;
                        }
                        // A passing $or ends the check with true, so keys after it are not
                        // checked. A failing $or does not reject by itself.
                        case "$or": {
                            if (matchesAny(options.getJSONObject(key))) {
                                return true;
                            }
                            break;
                        }
                        case "$not": {
                            if (!doesNotMatch(options.getJSONObject(key))) {
                                return false;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Same as checkVariable, but for operator objects such as {"$gte": 3}.
     */
    public static boolean checkVariableObject(String key, JSONObject requiredValue) {
        if (variables.containsKey(key)) {
            VariableInfo info = variables.get(key);
            if (info != null) {
                return checkOperators(info.value, requiredValue, info.type);
            }
        }
        return false;
    }

    /**
     * Every name in the entry's "filters" array must have evaluated to true in loadFilters, and
     * unknown names fail. Without a "filters" array, getJSONArray throws and the method returns
     * true, so such an entry always passes, as does one with an empty array.
     */
    public static boolean filtersPass(JSONObject filtersObj) {
        try {
            JSONArray requiredFilters = filtersObj.getJSONArray("filters");
            for (int i = 0; i < requiredFilters.length(); i++) {
                String key = requiredFilters.getString(i);
                if (!(filters.containsKey(key) && Boolean.TRUE.equals(filters.get(key)))) {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Walks conditionalValues in order and returns the first usable entry. A plain entry is usable
     * when filtersPass holds. For an A/B entry with no enrolment yet, the first one whose filters
     * pass enrols the device, saves the enrolment and is returned. Once enrolled, only the entry
     * whose plan equals the stored plan is returned, without checking its filters.
     */
    public static ValueInfo chooseValue(String parameterKey, JSONArray valuesJArr) {
        try {
            for (int i = 0, l = valuesJArr.length(); i < l; i++) {
                JSONObject valueObj = valuesJArr.getJSONObject(i);
                String title = getStringOrNull(valueObj, "title");
                Object value = valueObj.get("value");
                boolean isABTest = false;
                if (valueObj.has("abtest")) {
                    isABTest = valueObj.getBoolean("abtest");
                }
                if (isABTest) {
                    String exp = valueObj.getString("exp");
                    String variant = valueObj.getString("variant");
                    // Experiment "x" with variant "b" gives plan "x_b", the key compared against
                    // stored enrolments.
                    String planName = exp + "_" + variant;

                    ABTestInfo abTestHistory = getAbTest(parameterKey);
                    if (abTestHistory == null) {
                        if (filtersPass(valueObj)) {
                            logDebug("条件检查通过，参与ABTest:" + planName);

                            abTestHistory = new ABTestInfo();
                            abTestHistory.plan = planName;
                            abTestHistory.name = parameterKey;
                            abTests.put(parameterKey, abTestHistory);

                            saveAbTestHistory();

                            ValueInfo valueInfo = new ValueInfo();
                            valueInfo.valueTitle = title;
                            valueInfo.exp = exp;
                            valueInfo.variant = variant;
                            valueInfo.isABTest = true;
                            valueInfo.abTestName = planName;
                            valueInfo.value = value;
                            return valueInfo;
                        } else {
                            logDebug("条件检查不通过，继续判断下个ABTest:" + planName);
                        }
                    } else if (abTestHistory.plan.equals(planName)) {
                        logDebug("已参与的ABTest:" + planName);
                        ValueInfo valueInfo = new ValueInfo();
                        valueInfo.isABTest = true;
                        valueInfo.valueTitle = title;
                        valueInfo.exp = exp;
                        valueInfo.variant = variant;
                        valueInfo.abTestName = planName;
                        valueInfo.value = value;
                        return valueInfo;
                    } else {
                        logDebug("拒绝参与ABTest:" + planName + "，因为已参与ABTest:" + abTestHistory.plan);
                    }
                } else {
                    if (filtersPass(valueObj)) {
                        logDebug("条件检查通过:" + title);

                        ValueInfo valueInfo = new ValueInfo();
                        valueInfo.isABTest = false;
                        valueInfo.valueTitle = title;
                        valueInfo.value = value;
                        return valueInfo;
                    } else {
                        logDebug("条件检查不通过，继续判断下个条件:" + title);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            IxtafenLog.e("chooseFilter", e);
        }
        // Reached when nothing matched or a JSONException occurred, so callers get a non-null,
        // empty ValueInfo.
        return new ValueInfo();
    }

    /**
     * Parses in the default time zone to local midnight and returns 0 when the text can't be
     * parsed. A new formatter is built on each call because SimpleDateFormat keeps mutable state.
     */
    public static long parseDateMillis(String dateStr) {
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        format.applyPattern("yyyy-MM-dd");
        try {
            Date parse = format.parse(dateStr);
            if (parse != null) {
                return parse.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Nullable
    public static ABTestInfo getAbTest(String parameterKey) {
        if (abTests.containsKey(parameterKey)) {
            return abTests.get(parameterKey);
        }
        return null;
    }

    /**
     * Lowercased country code of the default locale, so "US" becomes "us"; it is empty when the
     * locale has no country.
     */
    public static String getRegion() {
        return Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * Uses the same yyyy-MM-dd pattern as parseDateMillis, so the result parses back.
     */
    public static String getToday() {
        Date date = new Date();

        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        sdf.applyPattern("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Returns null both when the key is absent and when its value can't be read as a string.
     */
    @Nullable
    public static String getStringOrNull(JSONObject object, String key) {
        if (object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Integer division truncates, so 47 hours gives 1; a time in the future gives a negative
     * count.
     */
    public static int daysSince(long timeInMillis) {
        long curTime = System.currentTimeMillis();
        return (int) ((curTime - timeInMillis) / 1000 / 3600 / 24);
    }

    @Nullable
    public static ValueInfo getParameter(String key) {
        if (RuleConfig.parameters.containsKey(key)) {
            return RuleConfig.parameters.get(key);
        }
        return null;
    }

    /**
     * The order matters. History loads first so chooseValue sees existing enrolments, variables
     * come before filters because filter conditions read them, and filters come before parameters
     * because chooseValue reads the filter results.
     */
    public static void init(@NonNull JSONObject object, boolean isTest) {
        loadAbTestHistory();
        initVariables(object, isTest);
        loadFilters(object);
        loadParameters(object);
    }

    /**
     * Loads only when the map is empty, so a second init keeps enrolments made in this process. A
     * malformed entry ends loading and keeps the entries read before it.
     */
    public static void loadAbTestHistory() {
        if (abTests.isEmpty()) {
            String historyABTestsStr = PrefsHelper.getString("ixtafen_ad_ab_test_history", null);
            if (historyABTestsStr != null) {
                try {
                    JSONObject abTestsObj = new JSONObject(historyABTestsStr);
                    Iterator<String> abKeys = abTestsObj.keys();
                    while (abKeys.hasNext()) {
                        String key = abKeys.next();
                        JSONObject abTestItem = abTestsObj.getJSONObject(key);
                        String name = getStringOrNull(abTestItem, "name");
                        String plan = getStringOrNull(abTestItem, "plan");
                        String filter = getStringOrNull(abTestItem, "filter");

                        ABTestInfo historyABTest = new ABTestInfo();
                        historyABTest.name = name;
                        historyABTest.plan = plan;
                        historyABTest.filter = filter;

                        abTests.put(key, historyABTest);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each named filter condition is evaluated once and its boolean stored. Filters are logged
     * even when the config has no "filters" key.
     */
    public static void loadFilters(JSONObject obj) {
        if (obj.has("filters")) {
            try {
                JSONObject filtersObj = obj.getJSONObject("filters");
                Iterator<String> keys = filtersObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject filterObj = filtersObj.getJSONObject(key);
                    boolean ok = matchesConditions(filterObj);
                    filters.put(key, ok);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logFilters();
    }

}
