/*
 * Shows a dialog that a DialogCallbacks host builds, and lets the dialog survive fragment
 * recreation. Each DialogConfig is registered in a static map under its tag. A recreated fragment
 * comes through the no-arg constructor, and onCreate looks up its config by tag, rebuilds the host
 * with the config's builder and asks it to restore. If no config matches or the restore fails, the
 * fragment shows nothing. The config's ArgumentHolder records the owning fragment and keeps saved
 * objects, which are cleared on a final dismissal.
 */
package app.ads

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class ClickListener : DialogFragment {
    /**
     * This is null after the no-arg constructor; onCreate rebuilds it from the registered config.
     */
    var host: DialogCallbacks? = null
    var config: DialogConfig? = null
    /**
     * This is false only for fragments built with the two-argument constructor; onStart passes it
     * to host.onStarted.
     */
    var restorable = true
        private set

    constructor() : super()

    constructor(obj: DialogCallbacks, instance: DialogConfig) : super() {
        this.host = obj
        this.config = instance
        this.restorable = false
        // Registering under the tag lets a recreated instance find this config later.
        register(instance)
    }

    /**
     * Does nothing when detached or when there is no dialog; after state is saved it uses the
     * state-loss variant, because a plain dismiss would throw then.
     */
    fun dismissSafely() {
        if (!isDetached && dialog != null) {
            if (isStateSaved) {
                dismissAllowingStateLoss()
            } else {
                dismiss()
            }
        }
    }

    /**
     * A destroyed manager is skipped; after state is saved the fragment is added through a
     * state-loss commit, because show would throw.
     */
    fun showSafely(manager: FragmentManager) {
        if (manager.isDestroyed) return
        if (manager.isStateSaved) {
            val transaction = manager.beginTransaction()
            transaction.add(this, config?.tag)
            transaction.commitAllowingStateLoss()
        } else {
            show(manager, config?.tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host is missing only when the fragment came from the no-arg constructor.
        if (host == null) {
            val tag = getTag()
            val localConfig = if (tag != null) fragments[tag] else null
            if (localConfig != null) {
                val hostBuilder = localConfig.builder
                val activity = getActivity() ?: requireContext()
                val localHost = hostBuilder.invoke(activity)
                // If the rebuilt host cannot restore, the fragment turns its dialog off and
                // removes itself without showing anything.
                if (!localHost.restore(savedInstanceState)) {
                    showsDialog = false
                    dismissAllowingStateLoss()
                    return
                }
                host = localHost
                config = localConfig
            } else {
                // No config exists for this tag, so dialog creation is turned off.
                showsDialog = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Records this fragment as the config's current owner before the dialog is built.
        config?.attach(this)
        // The host's dialog is used first; if there is no host or it returns null, the default
        // DialogFragment dialog is built.
        host?.createDialog()?.also {
            return it
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        host?.onDismissed(isStateSaved, dialog)
        // A dismissal after state is saved leaves the config attached and its saved objects intact
        // for a later recreation.
        if (!isStateSaved) {
            // Falls back to the registry by tag when this instance has no config of its own.
            val localConfig = config ?: tag?.let { fragments[it] }
            localConfig?.detach()
        }
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The host's state is merged into the fragment bundle, and onCreate later passes that
        // bundle to restore.
        host?.saveState()?.apply {
            outState.putAll(this)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            host?.onStarted(restorable, this)
        }
    }

    /**
     * Holds the config shared by fragment instances with this tag; savedObjSize fixes the length
     * of the saved-object array.
     */
    class DialogConfig(
        val tag: String,
        savedObjSize: Int,
        createBuilder: Callback1<Context, DialogCallbacks>
    ) {
        /**
         * Called with the activity, or with the context if there is none, to build a new host.
         */
        val builder: Callback1<Context, DialogCallbacks> = createBuilder
        var state = ArgumentHolder(savedObjSize)
        var shown = false
        var autoDismiss = true

        val savedObjects: Array<Any?>
            get() = state.savedObjects

        fun attach(showingFragment: ClickListener) {
            state.owner = showingFragment
        }

        fun detach() {
            state.owner = null
            if (autoDismiss) {
                // With savedObjSize 3, for example, all three slots become null while the same
                // array is kept.
                savedObjects.fill(null)
            }
        }
    }

    class ArgumentHolder(savedObjSize: Int) {
        var owner: ClickListener? = null
        val savedObjects = arrayOfNulls<Any?>(savedObjSize)
    }

    interface DialogCallbacks {
        fun createDialog(): Dialog?
        fun saveState(): Bundle?
        fun onDismissed(restorable: Boolean, dialog: DialogInterface)
        fun onStarted(restorable: Boolean, dialog: Dialog)
        fun restore(savedInstanceState: Bundle?): Boolean
    }

    companion object {
        /**
         * Holds configs for the whole process; nothing in this class removes an entry.
         */
        private val fragments = HashMap<String, DialogConfig>()

        /**
         * Returns the same mutable map, not a copy.
         */
        val registeredConfigs: HashMap<String, DialogConfig>
            get() = fragments

        fun register(instance: DialogConfig) {
            // The first registration wins, so a later config with the same tag is ignored by
            // lookups during recreation.
            if (registeredConfigs.containsKey(instance.tag)) return
            registeredConfigs.put(instance.tag, instance)
        }
    }
}
