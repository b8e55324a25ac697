/*
 * Named origins of a rate prompt, each with a shared singleton instance carrying a fixed name
 * string. Equality depends on the subclass alone, so an instance built separately with a different
 * name still equals the singleton.
 */
package app.ratebar;

public abstract class RateBarSource {
    public final String name;

    public RateBarSource(String name) {
        this.name = name;
    }

    public static final class FromHappyMomentSource extends RateBarSource {
        public static final FromHappyMomentSource instance = new FromHappyMomentSource("happy_moment");

        public FromHappyMomentSource(String name) {
            super(name);
        }

        @Override
        public boolean equals(Object other) {
            return this == other || (other instanceof FromHappyMomentSource);
        }

        @Override
        public int hashCode() {
            // A fixed hash, consistent with equality by type alone.
            return -1769084455;
        }

        @Override
        public String toString() {
            return "FromHappyMoment";
        }
    }

    public static final class FromRelaunchSource extends RateBarSource {
        public static final FromRelaunchSource instance = new FromRelaunchSource("relaunch");

        public FromRelaunchSource(String name) {
            super(name);
        }

        @Override
        public boolean equals(Object other) {
            return this == other || (other instanceof FromRelaunchSource);
        }

        @Override
        public int hashCode() {
            // A fixed hash, consistent with equality by type alone.
            return -693139091;
        }

        @Override
        public String toString() {
            return "FromRelaunch";
        }
    }
}
