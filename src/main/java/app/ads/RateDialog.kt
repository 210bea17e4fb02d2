/*
 * Non-cancelable rating dialog with an animated hand that sweeps across the stars until the user
 * first touches them. Pressing rate notifies the listener, then sends low ratings to
 * FeedbackDialog and high ones to an in-app review or the Play store, with configuration coming
 * from Builder or chained setters.
 */
package app.ads

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixtafen.dialog.rate.R

class RateDialog constructor (private val activity: FragmentActivity): Dialog(activity, R.style.IxtafenRateDialog) {
    /**
     * Set from the builder's isReleaseVersion; the in-app review path is tried only when this is
     * true.
     */
    private var inAppReview = false
    /**
     * Becomes true on the first touch and never resets, so the UI switch in onTouchRating runs
     * once.
     */
    private var touched = false
    private val ratingBar: RatingBar by lazy { findViewById<RatingBar>(R.id.ratingBar)!! }
    private val handView: ImageView by lazy { findViewById<ImageView>(R.id.ivHand)!! }
    private val tipView: TextView by lazy { findViewById<TextView>(R.id.tvTip)!! }
    private val rateButton: TextView by lazy { findViewById<TextView>(R.id.btRate)!! }
    /**
     * Ratings at or below this value count as low and lead to the feedback dialog.
     */
    private var minRating = 3f
    private var onRateListener: RateListener? = null
    private var appId = ""
    private var closeOnRate = true

    private val handler = Handler(Looper.getMainLooper())

    private var firstFocus = true

    /**
     * build also sets app id and review mode; the listener still has to be added with setListener.
     */
    class Builder {
        private var minRating = 3f
        private var closeOnRate = true

        fun setMinRating(progress: Int): Builder {
            minRating = progress.toFloat()
            return this
        }

        fun setCloseOnRate(enable : Boolean): Builder {
            this.closeOnRate = enable
            return this
        }

        fun build(activity: FragmentActivity, ixtafenAppId: String, isReleaseVersion: Boolean) : RateDialog {
            val rateDialog = RateDialog(activity)
            rateDialog.setMinRating(minRating)
            rateDialog.setInAppReview(isReleaseVersion)
            rateDialog.setAppId(ixtafenAppId)
            rateDialog.setCloseOnRate(closeOnRate)
            return rateDialog
        }
    }

    private val animator = ValueAnimator.ofFloat(1f, 6f)

    init {
        // Must run before any lazy view property is read, because each one calls findViewById on
        // this layout and asserts non-null.
        setContentView(R.layout.ixtafen_lib_rate_layout)
        findViewById<View>(R.id.conLayout)!!.setOnClickListener(this::onContainerClick)
        findViewById<View>(R.id.ivClose)!!.setOnClickListener(this::onCloseClick)
        // Together with the empty onBackPressed, this leaves only the close icon and the rate
        // button as ways to dismiss.
        setCancelable(false)


        ratingBar.stepSize = 1f
        ratingBar.setIsIndicator(false)
        rateButton.visibility = View.INVISIBLE
        handView.visibility = View.INVISIBLE
        ratingBar.setOnTouchListener(this::onTouchRating)
        rateButton.setOnClickListener(this::onRateClick)
    }

    private fun onCloseClick(view: View) {
        if (DepUtils.isFastDoubleClick()) {
            return
        }
        animator.cancel()
        dismiss()
    }

    private fun onContainerClick(view: View) {
        // Clicks on the content area are consumed and do nothing
    }

    private fun onTouchRating(view: View?, event: MotionEvent?): Boolean {
        if (!touched) {
            touched = true
            tipView.visibility = View.INVISIBLE
            rateButton.visibility = View.VISIBLE
            handView.visibility = View.INVISIBLE
            // Stopping the animator keeps updateHand from overwriting the rating the user is
            // choosing.
            animator.cancel()
        }
        // Returning false lets the RatingBar handle the touch itself, so the user's selection
        // still changes its progress.
        return false
    }

    private fun onRateClick(view: View) {
        if (DepUtils.isFastDoubleClick()) {
            return
        }

        // With minRating 3, ratings 1 to 3 take this branch and 4 or 5 the other; the listener is
        // called in both, and when closeOnRate is false nothing else happens.
        if (ratingBar.progress <= minRating) {
            onRateListener?.onRate(ratingBar.progress)
            if (closeOnRate) {
                FeedbackDialog.show(activity, getVersionName(), appId)
                dismiss()
            }
        } else {
            onRateListener?.onRate(ratingBar.progress)
            if (inAppReview) {
                // Checks by class name that the Play review library is present before calling
                // ReviewHelper.
                if (DepUtils.classExist("com.google.android.play.core.review.ReviewManager")) {
                    if (closeOnRate) {
                        ReviewHelper.launchReview(activity)
                        // The dismiss is posted 2000 ms later on the main-thread handler instead
                        // of happening right away.
                        handler.postDelayed({
                            dismiss()
                        }, 2000)
                    }
                } else {
                    //不支持应用内评价时直接跳转商店
                    if (closeOnRate) {
                        DepUtils.openGooglePlay(activity)
                        dismiss()
                    }
                }
            } else {
                if (closeOnRate) {
                    DepUtils.openGooglePlay(activity)
                    dismiss()
                }
            }

        }
    }

    private fun updateHand(animator: ValueAnimator) {
        ratingBar.setProgress((animator.animatedValue as Float).toInt())
        // Maps animated values 1 to 6 onto 0 to the bar width: at 3.5 the progress is 3 and the
        // hand sits at half the width.
        handView.translationX = (animator.animatedValue as Float - 1) / 5 * ratingBar.width
    }

    override fun onBackPressed() {

    }

    fun setMinRating(minRating: Float): RateDialog {
        this.minRating = minRating
        return this
    }

    fun setCloseOnRate(Boolean: Boolean) : RateDialog {
        closeOnRate = Boolean
        return this
    }

    fun setListener(listener: RateListener): RateDialog {
        onRateListener = listener
        return this
    }

    fun setInAppReview(inAppReview: Boolean) : RateDialog {
        this.inAppReview = inAppReview
        return this
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (firstFocus && hasFocus) {
            firstFocus = false
            handView.visibility = View.VISIBLE
            animator.duration = 1200
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            // Added only once because of firstFocus; without that guard each focus gain would
            // stack another listener.
            animator.addUpdateListener { updateHand(it) }
            animator.start()
        }
    }

    @SuppressLint("NewApi")
    fun getVersionName(): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
    }

    fun setAppId(ixtafenAppId: String) : RateDialog {
        this.appId = ixtafenAppId
        return this
    }

    interface RateListener {
        fun onRate(rating: Int)
    }
}
