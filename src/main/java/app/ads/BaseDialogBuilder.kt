package app.ads

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Builds one policy dialog and shows it in a ClickListener fragment (so it comes back after the
 * activity is recreated), or directly when the context is no FragmentActivity. Each builder class
 * has one registered ClickListener.DialogConfig, tagged with its class name, whose slots keep what
 * a Bundle cannot hold; args() is the Bundle handed to createDialog and saved with the fragment.
 */
abstract class BaseDialogBuilder(private val context: Context, private val theme: ThemeHolder.DialogTheme) :
    ClickListener.DialogCallbacks {

    private var args = Bundle()
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var onShowListener: DialogInterface.OnShowListener? = null

    private val config: ClickListener.DialogConfig = javaClass.let { type ->
        ClickListener.registeredConfigs[type.name] ?: ClickListener.DialogConfig(type.name, SLOTS) { ctx ->
            type.getConstructor(Context::class.java).newInstance(ctx) as ClickListener.DialogCallbacks
        }.also { ClickListener.register(it) }
    }

    fun context(): Context = context

    fun args(): Bundle = args

    fun holder(): ClickListener.DialogConfig = config

    /** The fragment showing the dialog; null before it shows or when shown without one. */
    fun owner(): ClickListener? = config.state.owner

    abstract fun createDialog(bundle: Bundle): Dialog

    override fun createDialog(): Dialog = createDialog(args)

    override fun saveState(): Bundle = Bundle().apply { putBundle(KEY_ARGS, args) }

    override fun restore(savedInstanceState: Bundle?): Boolean = onPrepare(savedInstanceState)

    open fun onPrepare(savedInstanceState: Bundle?): Boolean {
        savedInstanceState?.getBundle(KEY_ARGS)?.let { args = it }
        return true
    }

    override fun onDismissed(restorable: Boolean, dialog: DialogInterface) = onDismiss(restorable, dialog)

    override fun onStarted(restorable: Boolean, dialog: Dialog) = onShow(restorable, dialog)

    /** stateSaved: the dialog goes away only because its activity is being recreated. */
    open fun onDismiss(stateSaved: Boolean, dialog: DialogInterface) {
        if (stateSaved) return
        if (theme.showing == config.tag) theme.showing = null
        onDismissListener?.onDismiss(dialog)
    }

    /** restored: the dialog was shown again after its activity was recreated. */
    open fun onShow(restored: Boolean, dialog: Dialog) {
        onShowListener?.onShow(dialog)
    }

    open fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): BaseDialogBuilder {
        this.onDismissListener = onDismissListener
        return this
    }

    open fun setOnShowListener(onShowListener: DialogInterface.OnShowListener): BaseDialogBuilder {
        this.onShowListener = onShowListener
        return this
    }

    /** Shows the dialog unless another policy dialog is showing. */
    open fun show() {
        if (theme.shown) return
        theme.showing = config.tag
        val activity = context as? FragmentActivity
        if (activity != null) {
            ClickListener(this, config).showSafely(activity.supportFragmentManager)
        } else {
            val dialog = createDialog(args)
            dialog.setOnDismissListener { onDismiss(false, it) }
            dialog.show()
            onShow(false, dialog)
        }
    }

    private companion object {
        const val SLOTS = 4
        const val KEY_ARGS = "ew_policy_args"
    }
}
