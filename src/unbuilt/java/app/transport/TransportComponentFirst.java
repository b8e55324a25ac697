/*
 * Component factory that passes the container to TransportRegistrar.b and returns its result.
 */
package app.transport;

import com.google.firebase.datatransport.TransportRegistrar;

import dc.y_2;

public final class TransportComponentFirst implements dc.d_2 {
    @Override
    public final Object b(y_2 container) {
        return TransportRegistrar.b(container);
    }
}
