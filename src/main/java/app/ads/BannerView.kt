package app.ads

import android.view.ViewGroup

/**
 * A banner's view, placed into a container at a gravity by [BannerAdController.show].
 */
interface BannerView {
    fun attachTo(container: ViewGroup, gravity: Int)
}
