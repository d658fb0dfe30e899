/*
 * Runs one deferred callback chosen by the integer kind: an action delivery, an activity-result
 * delivery through a registry, a cancelled intent-sender result, a capture-abort callback or a
 * device-error callback. run casts target and payload to the types its kind expects, so a
 * mismatched pair throws ClassCastException.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice

/**
 * Runnable that performs one of several deferred callback dispatches, selected by [kind].
 */
class DispatchRunnable(
    @JvmField val target: Any,
    @JvmField val requestCode: Int,
    @JvmField val payload: Any,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Same fields as the primary constructor, with payload taken before requestCode.
     */
    constructor(target: Any, payload: AutoCloseable, requestCode: Int, kind: Int) :
        this(target, requestCode, payload, kind)

    override fun run() {
        when (kind) {
            0 -> (target as ActionTarget)
                .receiver.onAction(requestCode, payload)
            1 -> {
                val registry = target as ComponentResultRegistry
                val result = (payload as ResultHolder).value
                val key = registry.keys[requestCode]
                // A request code with no registered key drops the result without any callback.
                if (key != null) {
                    val callback = registry.callbacks[key]?.callback
                    // With no callback yet, the result is parked in results under the key for later
                    // delivery.
                    if (callback == null) {
                        registry.rawResults.remove(key)
                        registry.results[key] = result
                    } else if (registry.launched.remove(key)) {
                        callback.onResult(result)
                    }
                }
            }
            2 -> {
                val registry = target as ComponentResultRegistry
                val exception = payload as IntentSender.SendIntentException
                // A failed send is reported as RESULT_CANCELED, with the exception carried as an
                // extra.
                registry.dispatchResult(
                    requestCode, Activity.RESULT_CANCELED,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception))
            }
            3 -> ((target as CaptureCallbackHolder).callback as CameraCaptureSession.CaptureCallback)
                .onCaptureSequenceAborted(payload as CameraCaptureSession, requestCode)
            else -> (target as DeviceStateHolder)
                .callback.onError(payload as CameraDevice, requestCode)
        }
    }
}
