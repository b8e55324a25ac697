package app.di;

/**
 * Marker type for providers passed to ScopedProvider.of.
 */
public interface ScopedProviderContract<T> extends ij.a_2<T> {
}
