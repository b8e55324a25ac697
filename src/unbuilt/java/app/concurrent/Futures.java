/*
 * Turns a ListenableFuture's outcome into one FutureCallback call. CallbackListener is the
 * Runnable to run once the future completes. It first checks a direct failure value on vb.a_2
 * futures, then reads the result through getDone, unwrapping ExecutionException causes. getDone
 * insists the future is already done, then reads it while riding out interrupts.
 */
package app.concurrent;

import ab.f_2;

import hn.j;

import java.util.concurrent.ExecutionException;

public final class Futures extends f_2 {

    public static final class CallbackListener<V> implements Runnable {
        public final ListenableFuture<V> future;
        public final FutureCallback<? super V> callback;

        public CallbackListener(ListenableFuture<V> future, FutureCallback<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            Throwable t;
            // For vb.a_2 futures, a non-null a() result is reported as the failure without calling
            // get at all.
            if (future instanceof vb.a_2 && (t = ((vb.a_2) future).a()) != null) {
                callback.onFailure(t);
                return;
            }
            V value;
            try {
                value = Futures.getDone(future);
            } catch (ExecutionException e) {
                // The ExecutionException wrapper is dropped and only its cause reaches the
                // callback.
                callback.onFailure(e.getCause());
                return;
            } catch (Throwable e) {
                callback.onFailure(e);
                return;
            }
            // onSuccess runs outside the try, so an exception it throws is not turned into an
            // onFailure call.
            callback.onSuccess(value);
        }

        @Override
        public String toString() {
            sb.c_2 helper = new sb.c_2(CallbackListener.class.getSimpleName());
            sb.c_2.a_2 valueHolder = new sb.c_2.a_2();
            helper.c.b = valueHolder;
            helper.c = valueHolder;
            // Only the callback, not the future, is put in the string's value holder.
            valueHolder.a = callback;
            return helper.toString();
        }
    }

    public static <V> V getDone(ListenableFuture<V> future) throws ExecutionException {
        if (!future.isDone()) {
            // An unfinished future is rejected rather than waited on.
            throw new IllegalStateException(j.e("Future was expected to be done: %s", future));
        }
        // Keep waiting through interrupts and restore the interrupt flag afterwards
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    // get on a done future does not block, so after an interrupt the loop's next
                    // attempt returns.
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected Futures() {
        super(0);
    }
}
