package app.dispatch

import android.hardware.camera2.CameraDevice

/** Holds the state callback of a device error dispatch. */
class DeviceStateHolder(@JvmField val callback: CameraDevice.StateCallback)
