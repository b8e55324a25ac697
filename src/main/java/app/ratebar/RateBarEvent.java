/*
 * One-shot events that drive the rate dialog: a finished review flow carrying which review UI
 * appeared, a request to email support, and a request to open the Play Store. RateUiEventHandler
 * branches on these subclasses and throws for any subclass it has no branch for. Each subclass
 * defines value equality, so two events with the same data compare equal.
 */
package app.ratebar;

import kotlin.jvm.internal.Intrinsics;

public abstract class RateBarEvent {
    public static final class FlowCompletedEvent extends RateBarEvent {
        public final RateBarViewModel.ReviewUiShown rateUi;

        public FlowCompletedEvent(RateBarViewModel.ReviewUiShown rateUi) {
            Intrinsics.checkNotNullParameter(rateUi, "rateUi");
            this.rateUi = rateUi;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FlowCompletedEvent)) {
                return false;
            }
            FlowCompletedEvent flowCompletedEvent = (FlowCompletedEvent) other;
            // Compared by reference, matching the hashCode of the same field.
            return this.rateUi == flowCompletedEvent.rateUi;
        }

        @Override
        public int hashCode() {
            return this.rateUi.hashCode();
        }

        @Override
        public String toString() {
            return "FlowCompleted(rateUi=" + this.rateUi + ')';
        }
    }

    public static final class SendToSupportEvent extends RateBarEvent {
        public final String supportEmail;
        public final String supportVipEmail;

        public SendToSupportEvent(String supportEmail, String supportVipEmail) {
            Intrinsics.checkNotNullParameter(supportEmail, "supportEmail");
            Intrinsics.checkNotNullParameter(supportVipEmail, "supportVipEmail");
            this.supportEmail = supportEmail;
            this.supportVipEmail = supportVipEmail;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SendToSupportEvent)) {
                return false;
            }
            SendToSupportEvent sendToSupportEvent = (SendToSupportEvent) other;
            // areEqual compares the strings by content, so separately built events with the same
            // addresses are equal.
            if (!Intrinsics.areEqual(this.supportEmail, sendToSupportEvent.supportEmail)) {
                return false;
            }
            return Intrinsics.areEqual(this.supportVipEmail, sendToSupportEvent.supportVipEmail);
        }

        @Override
        public int hashCode() {
            // Combines both addresses with the usual multiplier of 31, consistent with equals.
            return (this.supportEmail.hashCode() * 31) + this.supportVipEmail.hashCode();
        }

        @Override
        public String toString() {
            return "SendToSupport(supportEmail=" + this.supportEmail + ", supportVipEmail=" + this.supportVipEmail + ')';
        }
    }

    public static final class SendToGooglePlayEvent extends RateBarEvent {
        @Override
        public boolean equals(Object other) {
            // It has no fields, so every instance equals every other.
            return this == other || (other instanceof SendToGooglePlayEvent);
        }

        @Override
        public int hashCode() {
            // A constant hash, consistent with all instances being equal.
            return Boolean.hashCode(false);
        }

        @Override
        public String toString() {
            return "SendToGooglePlay(withDelay=false)";
        }
    }
}
