/*
 * Runs DispatchRunnable for each kind against a registry where request code 7 maps to key k, whose
 * callback records results in got.
 */
package app.dispatch

import android.app.Activity.RESULT_CANCELED
import android.app.Instrumentation.ActivityResult
import android.content.IntentSender.SendIntentException
import android.hardware.camera2.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.mockito.Mockito.*

class DispatchRunnableTest {
    val got = ArrayList<Any?>()
    // Key k starts registered but not launched; tests add it to launched when delivery is
    // expected.
    val r = ComponentResultRegistry().apply {
        keys[7] = "k"
        callbacks["k"] = ComponentResultRegistry.Registration { got.add(it) }
    }

    @Test fun kind0Action() {
        DispatchRunnable(ActionTarget { c, p -> got.add(listOf(c, p)) }, 4, "p", 0).run()
        assertEquals(listOf(listOf(4, "p")), got)
    }

    @Test fun kind1Result() {
        r.launched += "k"
        // Only "r" reaches the callback, since its delivery removes k from launched.
        DispatchRunnable(r, 7, ResultHolder("r"), 1).run()
        DispatchRunnable(r, 7, ResultHolder("s"), 1).run()
        assertEquals(listOf("r"), got)
        // With no callback, "t" lands in results and clears the parked raw result; code 8 has no
        // key and changes nothing.
        r.callbacks.clear()
        r.rawResults["k"] = "raw"
        DispatchRunnable(r, 7, ResultHolder("t"), 1).run()
        DispatchRunnable(r, 8, ResultHolder("u"), 1).run()
        assertEquals(mapOf("k" to "t"), r.results)
        assertEquals(mapOf<String, Any>(), r.rawResults)
    }

    @Test fun kind2FailedSend() {
        val x = SendIntentException()
        // One runnable runs twice, first with k not launched, then launched.
        val run = DispatchRunnable(r, 7, x, 2)
        r.results["k"] = 1
        run.run()
        assertEquals(null, r.results["k"])
        r.launched += "k"
        run.run()
        // Both paths yield a cancelled ActivityResult carrying the exception in an extra.
        for (res in listOf(r.rawResults["k"], got.single())) {
            res as ActivityResult
            assertEquals(RESULT_CANCELED, res.resultCode)
            assertEquals(x, res.resultData.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"))
        }
    }

    @Test fun kind3CaptureAborted() {
        val cb = mock(CameraCaptureSession.CaptureCallback::class.java)
        val s = mock(CameraCaptureSession::class.java)
        DispatchRunnable(CaptureCallbackHolder(cb), s, 5, 3).run()
        verify(cb).onCaptureSequenceAborted(s, 5)
    }

    @Test fun otherKindDeviceError() {
        val cb = mock(CameraDevice.StateCallback::class.java)
        val dev = mock(CameraDevice::class.java)
        // Kind 9 reaches onError, passing the int as the error code.
        DispatchRunnable(DeviceStateHolder(cb), dev, 3, 9).run()
        verify(cb).onError(dev, 3)
    }
}
