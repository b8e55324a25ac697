package app.events;

public final class EventForwarder implements ic.b_2 {
    public final AnalyticsHub hub;

    public EventForwarder(AnalyticsHub hub) {
        this.hub = hub;
    }

    @Override
    public final void a(ic.a_2 event) {
        AnalyticsHub analyticsHub = this.hub;
        // The hub's lock makes the sink check, the buffering and the delivery a single step.
        synchronized (analyticsHub) {
            // Events reaching the buffering sink are also kept until the real sink is attached.
            if (analyticsHub.sink instanceof ic.c_2) {
                analyticsHub.pendingEvents.add(event);
            }
            analyticsHub.sink.a(event);
        }
    }
}
