/*
 * Gives the number of days since first launch, counting that day as 1, or null before
 * StatePool.init or while first_date is 0.
 */
package com.ixtafen.pool

import android.content.Context
import app.ads.Callback1
import app.ads.DateUtils
import app.ads.SpfStore

object UseDaysFunction : Callback1<Context, Any?> {
    override fun invoke(app: Context): Any? {
        val application = StatePool.application ?: return null
        val days = DateUtils.daysSinceInstall(application)
        val firstDays = SpfStore.getInt("first_date")
        if (firstDays == 0) {
            return null
        }
        // For example, a first_date of 100 and a current day count of 104 give 5.
        return days - firstDays + 1
    }
}
