package app.dispatch

/** A result known at once, delivered by a kind 1 dispatch. */
class ResultHolder(@JvmField val value: Any?)
