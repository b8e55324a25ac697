/*
 * A continuation carrying an explicit coroutine context whose resume step simply returns the
 * delivered value or rethrows its failure.
 */
package coroutines

import continuation.ContextualBaseContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ContextContinuation(completion: Continuation<Any?>?, context: CoroutineContext?) :
    ContextualBaseContinuation(completion as Continuation<Any?>, context) {

    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
}
