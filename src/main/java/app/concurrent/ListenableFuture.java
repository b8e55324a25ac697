package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A {@link Future} to which completion listeners can be added. */
public interface ListenableFuture<V> extends Future<V> {

    /**
     * CallbackListener.run calls getDone, so it must only run after completion.
     */
    void addListener(Runnable listener, Executor executor);

}
