/*
 * Stores shared review state, runs setup calls, installs an initializer at most once, then runs
 * two tasks concurrently and returns their results.
 */
package app.premium

import com.telriro.premiumhelper.PremiumHelper
import app.premium.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

suspend fun initialize(scope: CoroutineScope, ph: PremiumHelper): List<Any?> {
    val app = ph.a
    ReviewBypassState.prefs = ph.configuration
    ReviewBypassState.analytics = ph.analytics
    ReviewBypassState.reviewFlow.value = false

    wb.e_2.f(app)


    PremiumHelper.a(ph)

    // Install the initializer only once; fails if another one is already set
    if (!ne.a_2.a.getAndSet(true)) {
        val initializer = ne.b_2(app)
        if (po.h_2.a.get()) {
            throw IllegalStateException("Already initialized")
        }
        val reference = po.h_2.b
        // Retries the compare-and-set only while the slot stays empty; any non-null value means
        // another initializer got there first, so it throws.
        while (!reference.compareAndSet(null, initializer)) {
            if (reference.get() != null) {
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }
    }


    // Results come back in the order of the two async blocks; if either fails, awaitAll rethrows
    // that exception.
    return awaitAll(
        scope.async {
            // The first task runs on the IO dispatcher.
            withContext(Dispatchers.IO, m_2(ph, null) as suspend CoroutineScope.() -> Any?)
        },
        scope.async {
            PremiumHelper.b(ph)
        })
}
