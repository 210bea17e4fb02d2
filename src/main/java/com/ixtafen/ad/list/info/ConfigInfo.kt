/*
 * Keeps the ads whose packages are not installed, plus display settings. addAdInfo stores separate
 * copies and marks the first one as the current item. refresh re-queries PackageManager, drops
 * installed packages and sorts by weight, highest first. canShow refreshes before checking for
 * entries, and allAd hands out a snapshot while clearing every current-item flag.
 */
package com.ixtafen.ad.list.info

import android.content.Context
import android.content.pm.PackageManager

class ConfigInfo {
    var count = 1
    var offset = 3
    var repeat = true
    var interval = 2
    var interval2 = 5
    var adList: MutableList<AdInfo> = mutableListOf()

    /**
     * Gives true when PackageManager finds the package and false on NameNotFoundException, so the
     * callers' !! does not fail.
     */
    private fun queryInstalled(context: Context, pkg: String): Boolean? {
        try {
            val info = context.packageManager.getPackageInfo(pkg, 0)
            return info != null
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

    }

    fun addAdInfo(context: Context, info: AdInfo) {
        val isInstalled = queryInstalled(context, info.pkg)!!
        if (!isInstalled) {
            AdInfo().copy(info).run {
                // Only an ad added to an empty list becomes the current item.
                isCurrentItem = adList.isEmpty()
                adList.add(this)
            }
        }
    }

    fun allAd(context: Context?): List<AdInfo> {
        adList.run {
            if (isEmpty()) {
                return ArrayList()
            }
            // The snapshot holds the same AdInfo objects, so the flag reset below also shows in
            // the returned items.
            var tmp :List<AdInfo> = mutableListOf<AdInfo>().apply{
                addAll(this@run)
            }

            for (info in this) {
                info.isCurrentItem = false
            }

            return tmp
        }
    }
    fun canShow(context: Context): Boolean {
        refresh(context)
        return adList.isNotEmpty()
    }

    fun refresh(context: Context) {
        adList.run {
            if (isEmpty()) {
                return
            }

            // The loop reads a copy because the live list is cleared and refilled afterwards.
            val list = ArrayList(this)
            var tmp = mutableListOf<AdInfo>()
            for (info in list) {
                val isInstalled = queryInstalled(context, info.pkg)!!
                if (!isInstalled) {
                    tmp.add(info)
                }
            }
            // Sorts by descending weight, for example weights 1, 5, 3 become 5, 3, 1.
            tmp.sortWith(Comparator{
                first: AdInfo, second: AdInfo -> second.weight.compareTo(first.weight)
            })
            clear()
            addAll(tmp)
        }
    }

    /**
     * Updates every entry sharing adInfo.pkg; the order stays as it is until the next refresh.
     */
    fun setWeight(adInfo: AdInfo) {
        adList.run {
            if (isEmpty()) {
                return
            }

            for (info in this) {
                if (info.pkg == adInfo.pkg) {
                    info.weight = adInfo.weight
                }
            }
        }
    }
}
