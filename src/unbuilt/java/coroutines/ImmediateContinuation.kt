/*
 * A continuation without its own context whose resume step returns the delivered value or rethrows
 * the stored exception.
 */
package coroutines

import continuation.BaseContinuation
import kotlin.coroutines.Continuation

class ImmediateContinuation(completion: Continuation<Any?>?) :
    BaseContinuation(completion as Continuation<Any?>) {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
