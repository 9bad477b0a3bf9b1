package app.dispatch

/** A task handed to a dispatcher, run by the event loop. */
abstract class DispatchTask<T> : Runnable
