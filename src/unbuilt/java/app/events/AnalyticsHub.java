/*
 * Holds an event sink, a list of pending events and an analytics reference, each starting with a
 * new initial object. The constructor registers a HubListener for this hub with the provider.
 */
package app.events;

import dc.v_2;

import java.util.ArrayList;

public final class AnalyticsHub {
    public volatile ic.b_2 sink;
    public final ArrayList pendingEvents;
    public volatile hc.a_2 analytics;

    public AnalyticsHub(dd.a_2<ac.a_2> provider) {
        ic.c_2 eventBuffer = new ic.c_2();
        b4.a_2 initialAnalytics = new b4.a_2();
        this.sink = eventBuffer;
        this.pendingEvents = new ArrayList<>();
        this.analytics = initialAnalytics;
        HubListener listener = new HubListener(this);
        ((v_2) provider).a(listener);
    }
}
