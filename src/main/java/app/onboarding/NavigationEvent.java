/*
 * Defines the two navigation commands a screen can emit: closing itself, or opening a given
 * activity class. Both compare by content, so two events of the same kind with the same target are
 * equal.
 */
package app.onboarding;

import android.app.Activity;

import java.util.Objects;

public interface NavigationEvent {
    /**
     * A stateless singleton, reached through INSTANCE. Equality accepts any CloseScreen, so every
     * instance equals every other.
     */
    final class CloseScreen implements NavigationEvent {
        public static final CloseScreen INSTANCE = new CloseScreen();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CloseScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed value, so every instance gets the same hash, as equals treats them all as
            // equal.
            return -797372790;
        }

        @Override
        public final String toString() {
            return "CloseScreen";
        }
    }

    final class OpenNewScreen implements NavigationEvent {
        public final Class<? extends Activity> activityClass;

        public OpenNewScreen(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OpenNewScreen)) {
                return false;
            }
            OpenNewScreen other = (OpenNewScreen) o;
            // Two events are equal when they target the same activity class. Objects.equals also
            // treats two null targets as equal.
            if (!Objects.equals(activityClass, other.activityClass)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Hashes by the target class, so equal events hash alike.
            return activityClass.hashCode();
        }

        @Override
        public final String toString() {
            return "OpenNewScreen(activityClass=" + activityClass + ")";
        }
    }
}
