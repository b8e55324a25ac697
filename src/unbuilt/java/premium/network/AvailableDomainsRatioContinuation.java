/*
 * Saves the state of the suspend function getAvailableDomainsRatio in NetworkStateMonitor. When
 * resumed, invokeSuspend stores the incoming result, marks the label and calls that function again
 * with this object, so it can continue where it stopped.
 */
package premium.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telriro.premiumhelper.network.NetworkStateMonitor", f = "NetworkStateMonitor.kt", l = {121}, m = "getAvailableDomainsRatio")
public final class AvailableDomainsRatioContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NetworkStateMonitor monitor;

    public AvailableDomainsRatioContinuation(NetworkStateMonitor networkStateMonitor, ContinuationImpl continuation) {
        super(continuation);
        this.monitor = networkStateMonitor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, which lets the function tell it
        // apart from a fresh call while the lower bits keep its state.
        this.label |= Integer.MIN_VALUE;
        return this.monitor.getAvailableDomainsRatio(this);
    }
}
