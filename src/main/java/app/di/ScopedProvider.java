/*
 * Wraps a ScopedProviderContract so that its get result is computed once and then cached in the
 * volatile value field. Reads go through double-checked locking: a lock-free check first, then a
 * second check under the instance lock. Once a value is stored, the delegate reference is cleared.
 */
package app.di;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    /**
     * Sentinel for "nothing cached yet". Because it is a private object distinct from any result,
     * a null result is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object value;
    public volatile ScopedProviderContract<T> delegate;

    public static <T> Provider<T> of(ScopedProviderContract<T> provider) {
        if ((Object) provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider<T> scopedProvider = new ScopedProvider<>();
        scopedProvider.value = UNINITIALIZED;
        scopedProvider.delegate = provider;
        return scopedProvider;
    }

    @Override
    public final T get() {
        // Lock-free fast path: any value other than the sentinel, including null, is returned as
        // the cached result.
        Object local = value;
        if (local != UNINITIALIZED) {
            return (T) local;
        } else {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored a value between the
                // first check and acquiring the lock.
                local = value;
                if (local == UNINITIALIZED) {
                    T object = delegate.get();
                    // The lock is reentrant, so delegate.get can call back into this get on the
                    // same thread and store a value first; a differing result from the outer call
                    // throws.
                    Object current = value;
                    if (current != UNINITIALIZED && current != object) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + current + " & " + object + ". This is likely "
                                + "due to a circular dependency.");
                    }
                    value = object;
                    // Later calls never reach the delegate because value is no longer the
                    // sentinel, so the reference is dropped.
                    delegate = null;
                    local = object;
                }
            }
            return (T) local;
        }
    }
}
