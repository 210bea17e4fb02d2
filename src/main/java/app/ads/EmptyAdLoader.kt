/*
 * An AdLoaderBase whose loadAd does nothing, so no ad is requested.
 */
package app.ads

import android.content.Context

/**
 * 空广告管理器
 */
class EmptyAdLoader(context: Context) : AdLoaderBase(context) {
  override fun loadAd() {
    // Do nothing
  }
}
