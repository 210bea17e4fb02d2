/*
 * Passes integer flag sets and extras between activities through intents and activity results.
 * Outgoing state lives in sendFlags, transmitCode and transmitKeys, and launch and finish write it
 * out with writeExtras. The receiving side parses it with readExtras in onCreate, onNewIntent or
 * onActivityResult, then runs onTransmitReceived and onTransmitDone. Keys named in transmitKeys
 * are forwarded again, so they travel along a chain of activities.
 */
package com.ixtafen.transmit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtafen.glibrary.common.R
import com.ixtafen.pool.StatePool
import lib.pool.StateValue

open class TransmitActivity : AppCompatActivity() {

  /**
   * Accumulated by OR from received intents and addSendFlag, and cleared only by resetTransmit.
   */
  var transmitCode = 0
  var lastLaunchTime = 0L

  val receivedFlags: Flags = Flags()
  val sendFlags: Flags = Flags()

  private val transmitKeys = HashSet<String>()

  var enterAnims: IntArray = intArrayOf(R.anim.activity_enter_of_in, R.anim.activity_exit_of_in)
  var exitAnims: IntArray = intArrayOf(0, R.anim.activity_exit_of_out)

  open fun onTransmitReceived() {}

  open fun onTransmitDone() {}

  fun hasReceivedFlag(flag: Int) = receivedFlags.hasFlag(flag)

  fun addSendFlag(flag: Int, addToTransmitCode: Boolean) {
    sendFlags.addFlags(flag)
    if (addToTransmitCode) {
      transmitCode = transmitCode or flag
    }
  }

  fun resetTransmit() {
    transmitKeys.clear()
    transmitCode = 0
    sendFlags.clear()
  }

  open fun launch(intent: Intent, launchForResult: Boolean) {
    val now = System.currentTimeMillis()
    // Ignore repeated launches within one second
    if (lastLaunchTime > now) {
      return
    }
    // Holds the end of the blocking window, not the launch time; onActivityResult and onNewIntent
    // reset it so a returning screen can launch at once.
    lastLaunchTime = now + 1000
    // Extras are written before resetTransmit clears the outgoing state, so each batch of send
    // data goes out with one launch only.
    writeExtras(intent)
    resetTransmit()
    // Always launched for a result; launchForResult only picks which animation pair plays.
    startActivityForResult(intent, REQUEST_CODE)
    if (launchForResult) {
      overridePendingTransition(enterAnims[0], enterAnims[1])
    } else {
      overridePendingTransition(exitAnims[0], exitAnims[1])
    }
  }

  fun readExtras(extras: Bundle) {
    val ex = Bundle(extras)
    if (ex.containsKey("sendCode")) {
      receivedFlags.addFlags(ex.getInt("sendCode", 0))
      ex.remove("sendCode")
    }
    if (ex.containsKey("transmitCode")) {
      transmitCode = transmitCode or ex.getInt("transmitCode", 0)
      receivedFlags.addFlags(transmitCode)
      ex.remove("transmitCode")
    }
    if (ex.containsKey("transmitKeys")) {
      val keys = ex.getStringArray("transmitKeys")
      keys?.forEach {
        transmitKeys.add(it)
      }
      ex.remove("transmitKeys")
    }
    receivedFlags.mergeExtras(ex)
    // Every remaining extra goes to receivedFlags, but only keys listed in transmitKeys are
    // forwarded; with extras {a, b} and keys [a], sendFlags gains a and FLAG_HAS_EXTRAS.
    val removed = HashSet<String>(ex.keySet())
    removed.forEach {
      if (!transmitKeys.contains(it)) {
        ex.remove(it)
      }
    }
    if (!ex.isEmpty) {
      sendFlags.mergeExtras(ex)
    }
  }

  fun writeExtras(intent: Intent) {
    if (sendFlags.flags != 0) {
      // The intent's own extras are pulled into sendFlags and all stored extras are put back,
      // while sendCode carries the flags.
      sendFlags.mergeExtras(intent.extras)
      sendFlags.writeTo(intent)
      intent.putExtra("sendCode", sendFlags.flags)
    }
    if (transmitCode != 0) {
      intent.putExtra("transmitCode", transmitCode)
    }
    if (transmitKeys.isNotEmpty()) {
      val list = ArrayList<String>(transmitKeys.size).apply {
        transmitKeys.forEach {
          add(it)
        }
      }
      intent.putExtra("transmitKeys", list.toTypedArray<String>())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    intent?.extras?.let {
      readExtras(it)
    }
    super.onCreate(savedInstanceState)
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    lastLaunchTime = 0
    intent?.extras?.let {
      // Only flags from the newest intent count; transmitCode and transmitKeys are not cleared and
      // keep accumulating.
      receivedFlags.clear()
      readExtras(it)
    }
    onTransmitReceived()
    onTransmitDone()
  }

  override fun onBackPressed() {
    if (sendFlags.flags != 0) {
      val intent = Intent()
      writeExtras(intent)
      // The flag set itself becomes the result code, which onActivityResult reads as carrying
      // extras unless it is RESULT_OK or RESULT_CANCELED.
      setResult(sendFlags.flags, intent)
    }
    super.onBackPressed()
    overridePendingTransition(exitAnims[0], exitAnims[1])
  }

  override fun finish() {
    if (sendFlags.flags != 0) {
      val intent = Intent()
      writeExtras(intent)
      setResult(sendFlags.flags, intent)
    }
    super.finish()
    overridePendingTransition(exitAnims[0], exitAnims[1])
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    lastLaunchTime = 0
    // Handles its own REQUEST_CODE and any code listed in pendingRequestCodes, removing the latter
    // once seen.
    if (pendingRequestCodes.contains(requestCode) || requestCode == REQUEST_CODE) {
      receivedFlags.clear()
      pendingRequestCodes.remove(requestCode)
      // The result code carries the sender's flags, so only custom codes bring extras
      if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
        data?.extras?.let {
          readExtras(it)
        }
      }
      onTransmitReceived()
      onTransmitDone()
      return
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  class Flags {
    var flags: Int = 0
      private set
    private val extras = Bundle()

    fun addFlags(flags: Int) {
      this.flags = this.flags or flags
    }

    fun clear() {
      flags = 0
      extras.clear()
    }

    fun writeTo(data: Intent) {
      data.putExtras(extras)
    }

    fun hasFlag(flag: Int): Boolean {
      // True only when every bit of flag is set: with flags 0b0110, hasFlag(0b0100) is true,
      // hasFlag(0b0101) false, and hasFlag(0) always true.
      return flags and flag == flag
    }

    fun mergeExtras(extras: Bundle?) {
      // Null or empty bundles change nothing; otherwise keys are copied in, later values replacing
      // earlier ones, and FLAG_HAS_EXTRAS is set.
      if (extras != null && !extras.isEmpty) {
        this.extras.putAll(extras)
        addFlags(FLAG_HAS_EXTRAS)
      }
    }
  }

  companion object {
    private const val REQUEST_CODE = 10086
    val pendingRequestCodes = ArrayList<Int>()
    const val FLAG_HAS_EXTRAS = 0x20000000

    init {
      // Expose the current activity's flag values to the state pool
      StatePool.setState("receivedFlags", StateValue { _: Context ->
        val activity = StatePool.getState("curActivity").getValue() as? TransmitActivity ?: return@StateValue null
        // While the activity is pausing the outgoing flags are reported, otherwise the incoming
        // ones; each lambda yields null when the current activity is not a TransmitActivity.
        if (StatePool.getBoolean("activityPausing")) {
          activity.sendFlags.flags
        } else {
          activity.receivedFlags.flags
        }
      })
      StatePool.setState("sendFlags", StateValue { _: Context ->
        val activity = StatePool.getState("curActivity").getValue() as? TransmitActivity ?: return@StateValue null
        activity.sendFlags.flags
      })
    }
  }
}
