/*
 * Marker interface: a Provider accepted by ScopedProvider.of, adding no methods.
 */
package app.di;

import javax.inject.Provider;

public interface ScopedProviderContract<T> extends Provider<T> {
}
