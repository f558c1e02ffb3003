/*
 * Models three load states as singleton implementations of one interface, Idle, InProgress and
 * Completed, each compared by type.
 */
package me.com.synetra.components;

public interface LoadState {

    public static final class Completed implements LoadState {
        public static final Completed INSTANCE = new Completed();

        /**
         * The private constructor leaves INSTANCE as the only object, so in practice the
         * instanceof test matches identity.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof Completed;
        }

        /**
         * A fixed constant keeps hashCode consistent with equals, since every equal object is the
         * same singleton.
         */
        public int hashCode() {
            return 789235089;
        }

        /**
         * Returns the bare state name, with no class prefix.
         */
        public String toString() {
            return "Completed";
        }

        private Completed() {
        }
    }

    /**
     * Same pattern as Completed: one INSTANCE, type-based equals and a fixed hash code.
     */
    public static final class Idle implements LoadState {
        public static final Idle INSTANCE = new Idle();

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof Idle;
        }

        public int hashCode() {
            return -1589084978;
        }

        public String toString() {
            return "Idle";
        }

        private Idle() {
        }
    }

    public static final class InProgress implements LoadState {
        public static final InProgress INSTANCE = new InProgress();

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof InProgress;
        }

        public int hashCode() {
            return -2109319188;
        }

        public String toString() {
            return "InProgress";
        }

        private InProgress() {
        }
    }
}
