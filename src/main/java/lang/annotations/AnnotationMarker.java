/*
 * Marker interface with one shared Default instance for the default case.
 */
package lang.annotations;

public interface AnnotationMarker {
    public final class Default implements AnnotationMarker {
        public static final Default instance = new Default();
    }
}
