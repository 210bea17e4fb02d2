/*
 * Shows a privacy-policy consent dialog and decides what accepting or declining does. The nested
 * builder keeps the listener and link mapper in holder slots so they survive recreation. It turns
 * bundle options into dialog fields and wires a single click handler for both buttons. setupViews
 * then builds the layout, rewrites the links, adds the optional checkbox and caps the text height.
 * Accepting with the box unticked shows a throttled toast and queues blink messages that the
 * dialog handles itself; onDismiss cancels them. Declining either reopens a PrivacyPopup, asks for
 * a second tap within two seconds, or denies straight away.
 */
package app.ads

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.R
import com.ixtafen.policy.util.SafeURLSpan
import java.util.HashMap

/**
 * The constructor is private, so only the nested builder creates this dialog. The dialog is also
 * the Handler.Callback for its own delayed blink messages.
 */
class PolicyDialog private constructor(context: Context) :
    Dialog(context, R.style.PolicyDialog),
    Handler.Callback {
  /**
   * Nothing in this builder is carried over in args, so saveState and onPrepare move the listener
   * and span mapper through holder slots.
   */
  class PolicyDialogBuilder : BaseDialogBuilder {

    private var listener: PolicyListener? = null
    private var spanMapper: ((URLSpan) -> URLSpan?)? = null

    constructor(context: Context) : super(context, ThemeHolder.theme())

    constructor(context: FragmentActivity) : super(context, ThemeHolder.theme())

    /**
     * Copies the live dialog's tick state into args so a recreated dialog starts with the user's
     * current choice.
     */
    override fun saveState(): Bundle {
      holder().savedObjects[SLOT_LISTENER] = listener
      holder().savedObjects[SLOT_SPAN_MAPPER] = spanMapper
      (owner()?.dialog as? PolicyDialog)?.let {
        args().putBoolean(KEY_CHECKBOX_CHECKED, it.checkBoxChecked)
      }
      return super.saveState()
    }

    /**
     * Pending blink messages and a running animator are stopped here so none of them run after the
     * dialog is gone.
     */
    override fun onDismiss(stateSaved: Boolean, dialog: DialogInterface) {
      (dialog as? PolicyDialog)?.let {
        it.animHandler?.removeMessages(0)
        it.blinkAnimator?.apply {
          if (isRunning) cancel()
        }
      }
      super.onDismiss(stateSaved, dialog)
    }

    /**
     * Restores the slot values before super.onPrepare, so createDialog sees the listener and
     * mapper again.
     */
    override fun onPrepare(savedInstanceState: Bundle?): Boolean {
      (holder().savedObjects[SLOT_LISTENER] as? PolicyListener)?.let {
        setListener(it)
      }
      // The function type is erased at runtime, so this cast only checks for a function, not its
      // parameter types.
      @Suppress("UNCHECKED_CAST")
      (holder().savedObjects[SLOT_SPAN_MAPPER] as? (URLSpan) -> URLSpan?)?.let {
        setSpanMapper(it)
      }
      return super.onPrepare(savedInstanceState)
    }

    override fun createDialog(bundle: Bundle): PolicyDialog {
      val dialog = PolicyDialog(context())
      // The owner is used at the end of each click to dismiss; when it is null the dialog
      // dismisses itself.
      dialog.callback = owner()

      val state = PersistentState(context(), "policy_state")
      // Captured by the click lambda, so the double-tap timing lasts as long as this dialog
      // instance.
      var lastClickTime = 0L
      var disagreeAction = EwPolicySDK.DisagreeAction.OnLineCtrl

      // When the key is absent, the default area is written back so a later ShowDialog reopen
      // passes the same value on.
      if (bundle.containsKey(KEY_PUBLISH_AREA)) {
        dialog.publishArea = bundle.getInt(KEY_PUBLISH_AREA, EwPolicySDK.publishArea)
      } else {
        bundle.putInt(KEY_PUBLISH_AREA, dialog.publishArea)
      }
      // A stored value equal to OnLineCtrl's No_ is filtered out and becomes OnLeft. disagreeState
      // therefore stays OnLineCtrl, and uses remote config, only when the key is absent.
      if (bundle.containsKey(KEY_DISAGREE_STATE)) {
        val value = bundle.getInt(KEY_DISAGREE_STATE, EwPolicySDK.DisagreeState.OnLineCtrl.No_)
        dialog.disagreeState = EwPolicySDK.DisagreeState.values()
            .firstOrNull {
              it.No_ == value && it != EwPolicySDK.DisagreeState.OnLineCtrl
            }
            ?: EwPolicySDK.DisagreeState.OnLeft
      }
      if (bundle.containsKey(KEY_DISAGREE_ACTION)) {
        val value = bundle.getInt(KEY_DISAGREE_ACTION, EwPolicySDK.DisagreeAction.OnLineCtrl.No_)
        disagreeAction = EwPolicySDK.DisagreeAction.values()
            .firstOrNull {
              it.No_ == value && it != EwPolicySDK.DisagreeAction.OnLineCtrl
            }
            ?: EwPolicySDK.DisagreeAction.ShowDialog
      }
      // This can only switch visibility on; setupViews switches it off again unless the publish
      // area is 1.
      if (bundle.containsKey(KEY_CHECKBOX_VISIBLE) && bundle.getBoolean(KEY_CHECKBOX_VISIBLE)) {
        dialog.checkBoxVisible = true
      }
      if (bundle.containsKey(KEY_CHECKBOX_CHECKED)) {
        dialog.checkBoxChecked = bundle.getBoolean(KEY_CHECKBOX_CHECKED)
      }

      val listener = this.listener
      dialog.spanMapper = this.spanMapper
      // Returning through return@click leaves the dialog open; any path that leaves the when
      // reaches the dismissal at the end.
      dialog.clickListener = View.OnClickListener click@{ v: View? ->
        when (v?.id) {
          R.id.ew_policy_accept -> {
            // An unticked box keeps the dialog open; validateCheckBox has already shown the toast
            // and queued the blink.
            if (!dialog.validateCheckBox()) {
              EwEventSDK.logEvent(context(), "button_click", mapOf("button_id" to "privacy_confirm_invalid"))
              return@click
            }
            EwEventSDK.logEvent(context(), "button_click", mapOf("button_id" to "privacy_confirm"))

            // The persistent state is saved before the listener runs, so onAccept already sees the
            // accepted state.
            state.update(1L)
            StateManager.getStore().save(state)

            listener?.onAccept()

            // Clears every holder slot so a later onPrepare does not restore this listener and
            // mapper.
            holder().savedObjects.fill(null)
          }
          R.id.ew_policy_disagree -> {
            var realAction = disagreeAction
            // Remote config is read on each tap, not when the dialog is built; an unknown value or
            // OnLineCtrl's number falls back to ShowDialog.
            if (realAction == EwPolicySDK.DisagreeAction.OnLineCtrl) {
              val value = EwConfigSDK.source.getIntValue("ew_policy_disagree_action", EwPolicySDK.DisagreeAction.ShowDialog.No_)
              val actions = EwPolicySDK.DisagreeAction.values()
              realAction = actions.firstOrNull {
                it.No_ == value && it != EwPolicySDK.DisagreeAction.OnLineCtrl
              } ?: EwPolicySDK.DisagreeAction.ShowDialog
            }

            // ShowToast is only kept for publish area 1; any other area gets ShowDialog.
            var action = if (dialog.publishArea != 1 && realAction == EwPolicySDK.DisagreeAction.ShowToast) {
              EwPolicySDK.DisagreeAction.ShowDialog
            } else {
              realAction
            }
            when (action) {
              EwPolicySDK.DisagreeAction.ShowDialog -> {
                // The current tick goes into args before the follow-up popup opens; this dialog is
                // then dismissed below.
                bundle.putBoolean(KEY_CHECKBOX_CHECKED, dialog.checkBoxChecked)
                args().putAll(bundle)
                show(listener, spanMapper)
              }
              EwPolicySDK.DisagreeAction.ShowToast -> {
                // A second tap between 400 ms and 2 s after the tip exits; otherwise the tip is shown again
                val now = System.currentTimeMillis()
                // Example: the first tap, with lastClickTime 0, shows the tip and stores the time.
                // A tap 200 ms later is ignored, one at 1000 ms denies and dismisses, and one at
                // 3000 ms shows the tip again and resets the time.
                when {
                  now - lastClickTime < 400 -> return@click
                  now - lastClickTime <= 2000 -> {
                    listener?.onDeny()
                    holder().savedObjects.fill(null)
                  }
                  lastClickTime == 0L || now - lastClickTime > 2000 -> {
                    lastClickTime = now
                    ToastUtil.show(context(), R.string.ew_policy_exit_policy_tip)
                    return@click
                  }
                }
              }
              EwPolicySDK.DisagreeAction.Exit -> {
                listener?.onDeny()
                holder().savedObjects.fill(null)
              }
              else -> {}
            }
          }
        }
        dialog.callback?.dismissSafely()
            ?: dialog.dismiss()
      }

      // Must run after the fields above are set, because setupViews reads publishArea, the
      // checkbox flags, clickListener and spanMapper.
      dialog.setupViews()

      // The flag changes only if schedule runs its block before the params are built; a later run
      // does not change the logged value.
      var flag = "non_first_time"
      state.schedule(8L) {
        flag = "first_time"
        true
      }
      val params = HashMap<String, Any>()
      params["popup_id"] = "privacy"
      params["flags"] = flag
      EwEventSDK.logEvent(context(), "popup_window", params)

      return dialog
    }

    fun setSpanMapper(func: (URLSpan) -> URLSpan?): PolicyDialogBuilder {
      spanMapper = func
      return this
    }

    fun setListener(listener: PolicyListener): PolicyDialogBuilder {
      this.listener = listener
      return this
    }

    /**
     * Stores the area and also a boolean that is true only for area 1.
     */
    fun setPublishArea(publishArea: Int): PolicyDialogBuilder {
      args().putInt(KEY_PUBLISH_AREA, publishArea)
      val isCnMainland = publishArea == 1
      args().putBoolean("PolicyIsCNAccount", isCnMainland)
      return this
    }

    /**
     * Resets the theme's shown flag, then opens a PrivacyPopup with the same listener, mapper and
     * args.
     */
    fun show(listener: PolicyListener?, spanMapper: ((URLSpan) -> URLSpan?)?) {
      ThemeHolder.theme().shown = false

      PrivacyPopup.PrivacyPopupBuilder(context())
          .setListener(listener)
          .setSpanMapper(spanMapper)
          .setArgs(args())
          .show()
    }

    companion object {
      private const val KEY_PUBLISH_AREA = "PublishArea"
      private const val KEY_DISAGREE_STATE = "DisagreeState"
      private const val KEY_DISAGREE_ACTION = "DisagreeAction"
      private const val KEY_CHECKBOX_VISIBLE = "CheckBoxVisible"
      private const val KEY_CHECKBOX_CHECKED = "CheckBoxChecked"

      /**
       * Indices into holder().savedObjects used by saveState and onPrepare.
       */
      private const val SLOT_LISTENER = 2
      private const val SLOT_SPAN_MAPPER = 3
    }
  }

  private var callback: ClickListener? = null

  private var clickListener: View.OnClickListener? = null
  private var spanMapper: ((URLSpan) -> URLSpan?)? = null

  /**
   * Throttles the checkbox toast to at most one every 2000 ms.
   */
  private var lastToastTime = 0L

  private var checkBoxVisible = false
  /**
   * Starts true and is forced true whenever the checkbox is hidden, so validateCheckBox then
   * always passes.
   */
  private var checkBoxChecked = true
  private var checkBgView: View? = null

  private var animHandler: Handler? = null
  private var blinkAnimator: ObjectAnimator? = null

  private var publishArea = EwPolicySDK.publishArea
  private var disagreeState = EwPolicySDK.DisagreeState.OnLineCtrl

  private fun setupViews() {
    val isCnMainland = publishArea == 1
    // Example: publish area 2 with checkBoxVisible true gives a hidden checkbox that counts as
    // checked.
    checkBoxVisible = isCnMainland and checkBoxVisible
    checkBoxChecked = !checkBoxVisible or checkBoxChecked

    val layout = if (isCnMainland) R.layout.ew_policy_dialog_private_policy else R.layout.ew_policy_dialog_private_policy_gp
    val textResId = if (isCnMainland) R.string.ew_policy_private_policy_msg else R.string.ew_policy_pp_footer
    setContentView(layout)

    val buttonAccept = findViewById<View>(R.id.ew_policy_accept)
    val buttonDisagree = findViewById<View>(R.id.ew_policy_disagree)
    buttonAccept?.setOnClickListener(clickListener)
    buttonDisagree?.setOnClickListener(clickListener)

    setCanceledOnTouchOutside(false)
    // consumeKey returns true for every key, so back never cancels; with outside touches also
    // ignored, only the buttons close the dialog.
    setOnKeyListener(::consumeKey)

    // Links in the text point to the placeholder host; they are redirected to this app's package
    findViewById<TextView?>(R.id.ew_policy_private_policy_msg)?.apply {
      movementMethod = LinkMovementMethod.getInstance()
      text = toSpanned(context.resources.getString(textResId).replace(Regex("ew://policy.example"), "ew://${context.packageName}"))
          .let { it as SpannableStringBuilder }
          .apply {
              // Each URLSpan is swapped through replaceUrlSpan, keeping its text range and flags.
              getSpans(0, length, URLSpan::class.java).forEach { span ->
                if (span != null) replaceUrlSpan(span)
              }
          }
    }

    // The button row's top margin is cut to a third, for example 30 px to 10 px, to make room for
    // the checkbox.
    if (checkBoxVisible) {
      val buttonParent = buttonAccept?.parent as? ConstraintLayout
      (buttonParent?.layoutParams as? ConstraintLayout.LayoutParams)
          ?.let {
            it.topMargin /= 3
            buttonParent?.layoutParams = it
          }

      findViewById<TextView?>(R.id.ew_policy_check_text)?.apply {
        movementMethod = LinkMovementMethod.getInstance()
        text = toSpanned(context.resources.getString(R.string.ew_policy_private_policy_checkbox_text).replace(Regex("ew://policy.example"), "ew://${context.packageName}"))
            .let { it as SpannableStringBuilder }
            .apply {
                getSpans(0, length, URLSpan::class.java).forEach { span ->
                  if (span != null) replaceUrlSpan(span)
                }
            }
      }
      findViewById<View?>(R.id.ew_policy_check)?.apply {
        isSelected = checkBoxChecked
        visibility = View.VISIBLE

        // Ticking the box stops pending blinks; unticking does not restart them, since only the
        // next accept tap does that.
        setOnClickListener {
          it.isSelected = !it.isSelected
          checkBoxChecked = it.isSelected
          if (checkBoxChecked) {
            animHandler?.removeMessages(0)
            blinkAnimator?.apply { if (isRunning) cancel() }
          }
        }
      }
      // The background stays hidden until the blink animation shows it.
      checkBgView = findViewById<View?>(R.id.ew_policy_check_bg)?.apply {
        visibility = View.INVISIBLE
      }
    }

    val isChina = DeviceUtil.isChina(context)
    val isLocal = DeviceUtil.isLocal(context)
    // allowBottom is false on China or local devices, and an OnBottom choice then becomes OnLeft.
    if (buttonAccept != null && buttonDisagree != null) {
      applyDisagreeLayout(buttonAccept, buttonDisagree, disagreeState, !isChina && !isLocal)
    }

    // The height cap is applied only off China; if any needed view is missing or has another
    // layout type, the layout is left as inflated.
    if (!isChina) {
      val scroll = findViewById<View?>(R.id.ew_desc) ?: return

      val scrollParent = scroll.parent
      val scrollLayoutParams = scroll.layoutParams
      if (scroll !is ScrollView || scrollParent !is ConstraintLayout || scrollLayoutParams !is ConstraintLayout.LayoutParams) {
        return
      }

      val anchorId = if (publishArea == 1) R.id.ew_policy_check else R.id.ew_buttons
      findViewById<View?>(anchorId) ?: return

      val maxSpecWidth = context.resources.getDimension(if (isChina) R.dimen.ew_policy_dialog_width else R.dimen.ew_policy_dialog_land_width).toInt()
      // The available height is the screen height minus the navigation bar.
      val maxSpecHeight = context.resources.displayMetrics.heightPixels - DeviceUtil.getNavBarHeight(context)

      // Measure the content against the available screen height to cap the text area's maximum height
      val recovery = scrollLayoutParams.matchConstraintMaxHeight
      // Height 0 with a bottom constraint to the anchor makes the scroll view fill the space above
      // the anchor during an exact measure, so measuredHeight is the room available.
      scrollLayoutParams.height = 0
      scrollLayoutParams.matchConstraintMaxHeight = 0
      scrollLayoutParams.bottomToTop = anchorId

      scrollParent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
      scrollParent.measure(
          View.MeasureSpec.makeMeasureSpec(maxSpecWidth, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(maxSpecHeight, View.MeasureSpec.EXACTLY)
      )

      // Combines the original max with the measured room through limit, then returns to
      // wrap_content and removes the anchor constraint, so the text wraps up to that cap.
      scrollLayoutParams.matchConstraintMaxHeight = limit(recovery, scroll.measuredHeight)
      scrollLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
      scrollParent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
      scrollLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
    }
  }

  /**
   * Every delayed message starts the animator unless it is already running; returning true marks
   * the message as handled.
   */
  override fun handleMessage(msg: Message): Boolean {
    blinkAnimator?.run {
      if (!isRunning) start()
    }
    return true
  }

  private fun validateCheckBox(): Boolean {
    if (checkBoxChecked) {
      return true
    }
    val now = System.currentTimeMillis()
    if (now - lastToastTime > 2000) {
      ToastUtil.show(context, R.string.ew_policy_private_policy_checkbox_toast)
      lastToastTime = now
    }
    // With no background view (checkbox hidden), only the toast appears and the tap is rejected.
    val bgView = checkBgView ?: return false
    val animator = blinkAnimator
        ?: ObjectAnimator.ofFloat(bgView, "alpha", 0F, 1F, 0F, 1F, 0F, 1F, 0F).apply {
          duration = 1300
          addListener(AnimationVisibilityListener(bgView))
        }
    // A running blink is cancelled so the delayed messages can start it again from the beginning.
    if (animator.isRunning) {
      animator.cancel()
    }
    val handler = animHandler
        ?: Handler(Looper.getMainLooper(), this).apply { animHandler = this }
    blinkAnimator = animator

    // Blink the checkbox background twice
    handler.sendEmptyMessageDelayed(0, 1500)
    // The 4300 ms message leaves a pause after the first 1300 ms run. Each rejected tap adds two
    // more messages, and earlier ones are not removed.
    handler.sendEmptyMessageDelayed(0, 4300)
    return false
  }

  /**
   * On N and later the flag overload is used with 0, the legacy mode.
   */
  private fun toSpanned(html: String): CharSequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(html, 0)
  } else {
    Html.fromHtml(html)
  }

  /**
   * A null mapper result, or the same span returned, becomes a SafeURLSpan with the same url. The
   * new span is set before the old one is removed, using the same start, end and flags.
   */
  private fun SpannableStringBuilder.replaceUrlSpan(span: URLSpan) {
    val start = getSpanStart(span)
    val end = getSpanEnd(span)
    val flags = getSpanFlags(span)

    val mapped = spanMapper?.invoke(span)
    setSpan(if (mapped == null || mapped == span) SafeURLSpan(span.url) else mapped, start, end, flags)
    removeSpan(span)
  }

  private fun applyDisagreeLayout(
      btnAccept: View,
      btnDisagree: View,
      disagreeState: EwPolicySDK.DisagreeState,
      allowBottom: Boolean
  ) {
    // The remote default is OnBottom's No_; a value that matches nothing falls back to OnLeft.
    val state = if (disagreeState == EwPolicySDK.DisagreeState.OnLineCtrl) {
      val value = EwConfigSDK.source.getIntValue("ew_policy_disagree_state", EwPolicySDK.DisagreeState.OnBottom.No_)
      EwPolicySDK.DisagreeState.values()
          .firstOrNull {
            it.No_ == value && it != EwPolicySDK.DisagreeState.OnLineCtrl
          }
          ?: EwPolicySDK.DisagreeState.OnLeft
    } else {
      disagreeState
    }

    val realState = if (!allowBottom && state == EwPolicySDK.DisagreeState.OnBottom) {
      EwPolicySDK.DisagreeState.OnLeft
    } else {
      state
    }

    when(realState) {
      EwPolicySDK.DisagreeState.OnBottom -> {}
      // This chains disagree to the left of accept with weights 1:2, so disagree takes about a
      // third of the width. The 12 dp right margin is converted to pixels, for example 36 px at
      // density 3.
      EwPolicySDK.DisagreeState.OnLeft -> {
        val lp1 = btnAccept.layoutParams as ConstraintLayout.LayoutParams
        val lp2 = btnDisagree.layoutParams as ConstraintLayout.LayoutParams

        lp1.setMargins(0, 0, 0, 0)
        lp1.leftToLeft = ConstraintLayout.LayoutParams.UNSET
        lp1.leftToRight = R.id.ew_policy_disagree
        lp1.horizontalWeight = 2F
        btnAccept.layoutParams = lp1

        lp2.width = 0
        lp2.topToBottom = ConstraintLayout.LayoutParams.UNSET
        // 0 is ConstraintLayout's parent id, so the disagree button's top aligns with the parent.
        lp2.topToTop = 0
        lp2.rightToRight = ConstraintLayout.LayoutParams.UNSET
        lp2.rightToLeft = R.id.ew_policy_accept
        lp2.horizontalWeight = 1F
        lp2.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
        lp2.setMargins(0, 0, (context.resources.displayMetrics.density * 12).toInt(), 0)
        btnDisagree.layoutParams = lp2
        btnDisagree.setBackgroundResource(R.drawable.ew_policy_btn_cancel)
      }
      // GONE also removes the button's space from the layout.
      EwPolicySDK.DisagreeState.Invisible -> {
        btnDisagree.visibility = View.GONE
      }
      else -> {}
    }
  }

  private fun consumeKey(
      @Suppress("UNUSED_PARAMETER") dialogInterface: DialogInterface,
      @Suppress("UNUSED_PARAMETER") keyCode: Int,
      @Suppress("UNUSED_PARAMETER") event: KeyEvent
  ) = true


  /**
   * Used only by the blink animator, to show the checkbox background while it animates and hide it
   * afterwards.
   */
  internal class AnimationVisibilityListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
      // Alpha is zeroed before the view is made visible so it never appears at full opacity before
      // the first frame.
      view.alpha = 0F
      view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
      view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animator: Animator) {
      view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animator: Animator) { }
  }

}
