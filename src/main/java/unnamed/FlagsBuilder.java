/*
 * Builder for a FlagsMessage that exposes seven boolean setters. Each setter calls ensureMutable
 * and then writes the value into the wrapped instance through a static FlagsMessage setter.
 */
package unnamed;

public final class FlagsBuilder extends MessageBuilder {
    public FlagsBuilder(MessageBase message) {
        super(message);
    }

    public final void setAutoSave(boolean value) {
        // Every setter calls ensureMutable before the write; a new setter should keep the same
        // order.
        ensureMutable();
        // The cast assumes the builder wraps a FlagsMessage; any other message type throws
        // ClassCastException.
        FlagsMessage.setAutoSave((FlagsMessage) instance, value);
    }

    public final void setCompact(boolean value) {
        ensureMutable();
        FlagsMessage.setCompact((FlagsMessage) instance, value);
    }

    public final void setDebugEnabled(boolean value) {
        ensureMutable();
        FlagsMessage.setDebugEnabled((FlagsMessage) instance, value);
    }

    public final void setLegacyMode(boolean value) {
        ensureMutable();
        FlagsMessage.setLegacyMode((FlagsMessage) instance, value);
    }

    public final void setLocked(boolean value) {
        ensureMutable();
        FlagsMessage.setLocked((FlagsMessage) instance, value);
    }

    public final void setStrictMode(boolean value) {
        ensureMutable();
        FlagsMessage.setStrictMode((FlagsMessage) instance, value);
    }

    public final void setVerbose(boolean value) {
        ensureMutable();
        FlagsMessage.setVerbose((FlagsMessage) instance, value);
    }
}
