/*
 * Wraps one MessagingClientEvent, built through Builder, and turns the wrapper into bytes with
 * ProtoEncoderDoNotUse.encode(this).
 */
package app.messaging;

import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class ClientEventWrapper {

    /**
     * Built with no setEvent call, so DEFAULT holds a null event.
     */
    private static final ClientEventWrapper DEFAULT = new Builder().build();

    private final MessagingClientEvent event;

    ClientEventWrapper(MessagingClientEvent event) {
        this.event = event;
    }

    public MessagingClientEvent getEvent() {
        return this.event;
    }

    public static Builder builder() {
        return new Builder();
    }

    public byte[] encode() {
        return ProtoEncoderDoNotUse.encode(this);
    }

    public static final class Builder {
        private MessagingClientEvent event;

        Builder() {
            // Calling build() without setEvent passes this null into the wrapper, and getEvent()
            // then returns null.
            event = null;
        }

        public Builder setEvent(MessagingClientEvent event) {
            this.event = event;
            // Returns the same Builder for chaining; a later setEvent replaces the earlier event.
            return this;
        }

        public ClientEventWrapper build() {
            return new ClientEventWrapper(event);
        }
    }
}
