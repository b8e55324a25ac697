/*
 * An engine is a closable coroutine scope that reports capabilities, accepts plugins and executes
 * requests; the private helper runs execute in an async job tied to both the request's execution
 * context and the caller, then awaits it.
 */
package app.http.engine

import errors.ClientClosedException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import plugins.HttpClientPlugin
import request.HttpRequestData
import java.io.Closeable

public interface HttpClientEngine : CoroutineScope, Closeable {

    public val capabilities: Set<EngineCapability<*>>

    public fun install(plugin: HttpClientPlugin)

    public suspend fun execute(data: HttpRequestData): Any

    @OptIn(InternalCoroutinesApi::class)
    private suspend fun executeWithinCallContext(data: HttpRequestData): Any {
        val callJob = Job(data.executionContext)
        // Tie the call job to the job of the calling coroutine
        currentCoroutineContext()[Job]?.let {
            // Cancelling the caller cancels callJob with the same cause, and does so at once if
            // the caller is already cancelling.
            val registration = it.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
                callJob.cancel(cause as? CancellationException)
            }
            // Removes the handler once the call ends, so the caller's job holds no reference to
            // it.
            callJob.invokeOnCompletion { registration.dispose() }
        }
        val newContext = this@HttpClientEngine.coroutineContext + callJob + CALL_COROUTINE_CONTEXT

        return async(newContext + CallContextElement(newContext)) {
            // Fails fast when the engine's own job is missing or no longer active.
            if (this@HttpClientEngine.coroutineContext[Job]?.isActive != true) {
                throw ClientClosedException("Client already closed", 1)
            }
            execute(data)
        }.await()
    }
}
