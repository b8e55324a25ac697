/*
 * Contract for something cancellable; cancel() may throw any checked exception.
 */
package app.cancel;

public interface Cancellable {

    void cancel() throws Exception;

}
