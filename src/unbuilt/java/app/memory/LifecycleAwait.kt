/*
 * Suspends a coroutine until the Lifecycle reaches STARTED, returning at once if it already has. A
 * StateObserver receives the continuation, and the finally block removes it whether the wait
 * completes or is cancelled.
 */
package app.memory

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this lifecycle is at least STARTED.
 */
suspend fun Lifecycle.awaitStarted() {
    if (currentState.isAtLeast(Lifecycle.State.STARTED))
        return

    var observer: LifecycleObserver? = null

    try {
        suspendCancellableCoroutine<Unit> {
            val stateObserver = StateObserver(it)
            observer = stateObserver
            addObserver(stateObserver)
        }
    } finally {
        observer?.let {
            removeObserver(it)
        }
    }
}
