/*
 * Runs as a coroutine block that rebuilds the network status of NetworkStateMonitor and then
 * answers a waiting continuation. While holding the monitor's lock, it checks the reachability of
 * every domain in AD_DOMAINS and ADDITIONAL_DOMAINS. It then replaces the monitor's status with a
 * new DomainStatus that also records the time, whether the device is connected and the connection
 * type. If the continuation is still active, it is resumed with the names of the domains that were
 * found unreachable.
 */
package premium.network;

import connectivity.NetworkUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import logging.PhLogger;

@DebugMetadata(c = "com.telriro.premiumhelper.network.NetworkStateMonitor$getUnavailableDomains$2$3", f = "NetworkStateMonitor.kt", l = {}, m = "invokeSuspend")
public final class UnavailableDomainsCollector extends SuspendLambda implements Function2 {
    public final NetworkStateMonitor monitor;
    public final CancellableContinuation continuation;

    public UnavailableDomainsCollector(NetworkStateMonitor networkStateMonitor, CancellableContinuation cancellableContinuation, Continuation completion) {
        super(2, completion);
        this.monitor = networkStateMonitor;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each run gets a new instance that shares the same monitor and the same waiting
        // continuation.
        return (Continuation<Unit>) (Continuation) new UnavailableDomainsCollector(this.monitor, this.continuation, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a new instance for the given completion and runs it at once.
        return ((UnavailableDomainsCollector) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in here is rethrown before any work starts.
        ResultKt.throwOnFailure(obj);
        NetworkStateMonitor networkStateMonitor = this.monitor;
        // Re-checks every ad domain and stores a fresh status snapshot
        synchronized (networkStateMonitor) {
            HashMap<String, Boolean> hashMap = new HashMap<>();
            for (String next : NetworkStateMonitor.AD_DOMAINS) {
                // A domain that appears in both lists keeps only the value from its later check.
                hashMap.put(next, NetworkUtils.isReachable(next));
            }
            for (String next2 : NetworkStateMonitor.ADDITIONAL_DOMAINS) {
                hashMap.put(next2, NetworkUtils.isReachable(next2));
            }
            long currentTimeMillis = System.currentTimeMillis();
            boolean connected = NetworkUtils.isConnected(networkStateMonitor.context);
            String connectionType = NetworkUtils.getConnectionType(networkStateMonitor.context);
            // The whole status object is replaced, not merged, so domains missing from both lists
            // drop out of it.
            networkStateMonitor.status = new NetworkStateMonitor.DomainStatus(currentTimeMillis, hashMap, connected, connectionType);
            PhLogger.INSTANCE.debug("Status update of ad domains finished");
        }
        // If the waiter was cancelled or already resumed, the new status is still kept, but no one
        // is resumed.
        if (this.continuation.isActive()) {
            CancellableContinuation cancellableContinuation = this.continuation;
            HashMap<String, Boolean> hashMap2 = this.monitor.status.domainStatuses;
            // Only entries whose value is false are kept. Their order follows the HashMap, not the
            // order of the domain lists.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry next3 : hashMap2.entrySet()) {
                if (!((Boolean) next3.getValue()).booleanValue()) {
                    linkedHashMap.put(next3.getKey(), next3.getValue());
                }
            }
            // Resumes with the domains that were found unavailable
            int size = linkedHashMap.size();
            // For example, the statuses {a=true, b=false, c=false} give [b, c], in the map's
            // iteration order.
            ArrayList unavailableDomains = new ArrayList(size);
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                unavailableDomains.add((String) entry.getKey());
            }
            // The list is passed as the resume value itself, so the waiter receives the domain
            // names directly. An empty list means every domain was reachable.
            cancellableContinuation.resumeWith(unavailableDomains);
        }
        return Unit.INSTANCE;
    }
}
