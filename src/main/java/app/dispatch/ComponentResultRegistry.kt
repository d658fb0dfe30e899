package app.dispatch

import android.app.Instrumentation
import android.content.Intent

/** Maps request codes to keys, their callbacks and the results parked for them. */
class ComponentResultRegistry {
    @JvmField val a = HashMap<Int, String>()
    @JvmField val d = HashSet<String>()
    @JvmField val e = HashMap<String, Registration>()
    @JvmField val f = HashMap<String, Any?>()
    @JvmField val g = HashMap<String, Any?>()

    /** A key's registration, whose [a] is its callback. */
    class Registration(@JvmField val a: Callback)

    /** Receives a key's result; the caller implements it. */
    fun interface Callback { fun a(result: Any?) }

    fun a(requestCode: Int, resultCode: Int, data: Intent?) {
        val key = a[requestCode] ?: return
        val result = Instrumentation.ActivityResult(resultCode, data)
        val callback = e[key]?.a
        if (callback != null && d.remove(key)) {
            callback.a(result)
        } else {
            f.remove(key)
            g[key] = result
        }
    }
}
