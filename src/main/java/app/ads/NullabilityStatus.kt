/*
 * Value object holding a report level before a version, that version, and a report level after it.
 * Equality and hashing cover all three fields. The shared default uses STRICT for both levels with
 * SinceVersion(1, 0).
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel

class NullabilityStatus(
    val reportLevelBefore: ReportLevel,
    val sinceVersion: SinceVersion? = SinceVersion(1, 0),
    val reportLevelAfter: ReportLevel = reportLevelBefore
) {
    companion object {
        private val DEFAULT = NullabilityStatus(ReportLevel.STRICT)
        fun getDefault(): NullabilityStatus {
            return DEFAULT
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullabilityStatus) return false

        if (reportLevelBefore != other.reportLevelBefore) return false
        if (sinceVersion != other.sinceVersion) return false
        if (reportLevelAfter != other.reportLevelAfter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reportLevelBefore.hashCode()
        result = 31 * result + (sinceVersion?.hashCode() ?: 0)
        result = 31 * result + reportLevelAfter.hashCode()
        return result
    }

    override fun toString(): String {
        return "JavaNullabilityAnnotationsStatus(reportLevelBefore=$reportLevelBefore, sinceVersion=$sinceVersion, reportLevelAfter=$reportLevelAfter)"
    }
}
