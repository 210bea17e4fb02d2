/*
 * One regex match with groups, range and next match; the holder wraps it.
 */
package app.ads

interface RegexMatch {
    fun getMatchHolder(): MatchHolder = MatchHolder(this)
    fun getGroups(): List<String>
    fun getRange(): IndexRange
    fun next(): RegexMatch

    class MatchHolder(val match: RegexMatch)
}
