package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher base that an event loop is. */
abstract class ArchCoreExecutor : CoroutineDispatcher()
