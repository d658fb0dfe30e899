package app.dispatch

/** Holds the capture callback of a kind 3 dispatch, which casts it. */
class CaptureCallbackHolder(@JvmField val callback: Any)
