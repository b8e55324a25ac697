/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package app.packageinfo;

public final class PackageInfoException extends RuntimeException {

    public PackageInfoException(String message) {
        super(message);
    }
}
