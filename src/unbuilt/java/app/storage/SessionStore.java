/*
 * In-memory store of ScopedKey objects in a HashMap. store and both lookups build the map key the
 * same way through ScopedKey.qualify, so a second store with the same namespace and name replaces
 * the first entry.
 */
package app.storage;

import core.BaseStore;

import java.util.HashMap;
import java.util.UUID;

public final class SessionStore extends BaseStore {
    public final HashMap sessions = new HashMap<>();
    public final boolean debug;
    public final String sessionId;

    public SessionStore(boolean debug) {
        super(1);
        this.debug = debug;
        // Each store instance gets its own random id.
        this.sessionId = UUID.randomUUID().toString();
    }

    @Override
    public final ScopedKey lookup(ScopedKey session) {
        return lookupQualified(session.namespace, session.name);
    }

    @Override
    public final ScopedKey lookupQualified(String namespace, String name) {
        String key = ScopedKey.qualify(namespace, name);
        // Returns null when nothing was stored under this qualified key.
        return (ScopedKey) sessions.get(key);
    }

    @Override
    public final void store(ScopedKey session) {
        String key = ScopedKey.qualify(session.namespace, session.name);
        sessions.put(key, session);
    }
}
