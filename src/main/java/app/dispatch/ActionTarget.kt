package app.dispatch

/** Target of a kind 0 dispatch: hands the action to [receiver]. */
class ActionTarget(@JvmField val receiver: Receiver) {
    /** Takes the action; the caller implements it. */
    fun interface Receiver { fun j(requestCode: Int, payload: Any) }
}
