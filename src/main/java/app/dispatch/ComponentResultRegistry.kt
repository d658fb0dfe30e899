/*
 * Routes an activity result, through the key its request code maps to, either to that key's
 * callback or into a parked slot. The maps are public, so DispatchRunnable and tests read and fill
 * them directly.
 */
package app.dispatch

import android.app.Instrumentation
import android.content.Intent

/** Maps request codes to keys, their callbacks and the results parked for them. */
class ComponentResultRegistry {
    @JvmField val keys = HashMap<Int, String>()
    @JvmField val launched = HashSet<String>()
    @JvmField val callbacks = HashMap<String, Registration>()
    @JvmField val results = HashMap<String, Any?>()
    @JvmField val rawResults = HashMap<String, Any?>()

    /** A key's registration. */
    class Registration(@JvmField val callback: Callback)

    /** Receives a key's result; the caller implements it. */
    fun interface Callback { fun onResult(result: Any?) }

    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val key = keys[requestCode] ?: return
        val result = Instrumentation.ActivityResult(resultCode, data)
        val callback = callbacks[key]?.callback
        // remove both checks and consumes the pending launch, so a repeated result for the key is
        // parked instead of delivered twice.
        if (callback != null && launched.remove(key)) {
            callback.onResult(result)
        } else {
            // A newly parked raw result replaces any earlier converted one.
            results.remove(key)
            rawResults[key] = result
        }
    }
}
