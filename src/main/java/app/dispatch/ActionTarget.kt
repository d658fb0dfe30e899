package app.dispatch

/** Target of a kind 0 dispatch: hands the action to [receiver]. */
class ActionTarget(@JvmField val receiver: Receiver) {
    /** Implemented by the caller. */
    fun interface Receiver { fun onAction(requestCode: Int, payload: Any) }
}
