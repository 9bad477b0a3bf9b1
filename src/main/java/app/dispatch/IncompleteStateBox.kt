package app.dispatch

/** A job state boxed because it is itself incomplete. */
class IncompleteStateBox(@JvmField val state: Any?)
