/*
 * Message class in the lite protocol-buffer style with four optional fields. Their presence is
 * tracked in bitField: 1 for meta, 2 for config, 4 for enabled and 8 for label. The meta and
 * config getters fall back to their types' default instances instead of returning a null field.
 * Among the shown members, only setLabel mutates a message. dynamicMethod is the generic entry
 * point: it maps a method code through ProtoMethodMap.ordinals to a new instance, a builder,
 * schema info, the shared default instance or the lazily built parser.
 */
package unnamed;

public final class MessageEnvelope extends MessageBase {
    private static final MessageEnvelope DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled_;
    private EnvelopeMeta meta_;
    private String label_ = "";
    private EnvelopeConfig config_;
    private static volatile MessageParser PARSER;

    public final String getLabel() {
        return this.label_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 4) != 0;
    }

    public final boolean hasConfig() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasLabel() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasMeta() {
        return (this.bitField & 1) != 0;
    }

    public final EnvelopeMeta getMeta() {
        EnvelopeMeta meta = this.meta_;
        if (meta == null) {
            meta = EnvelopeMeta.getDefaultInstance();
        }
        return meta;
    }

    public final EnvelopeConfig getConfig() {
        EnvelopeConfig config = this.config_;
        if (config == null) {
            config = EnvelopeConfig.getDefaultInstance();
        }
        return config;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // methodToInvoke is 1-based, hence the -1; a value outside the table throws
        // ArrayIndexOutOfBoundsException before the switch is reached.
        switch (ProtoMethodMap.ordinals[methodToInvoke - 1]) {
            case 1:
                return new MessageEnvelope();
            case 2:
                return new MessageEnvelopeBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = new Object[]{"", "", "", "", ""};
                MessageEnvelope MessageEnvelope2 = DEFAULT_INSTANCE;
                return new MessageInfo(MessageEnvelope2, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: because PARSER is volatile, a thread that sees it
                // non-null sees a fully built parser, and the lock lets only one thread create it.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (MessageEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(23);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Case 6 answers 1 for every instance without checking any field, and case 7
                // returns null.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static MessageEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setLabel(MessageEnvelope message, String label) {
        // Setting bit 8 makes hasLabel report presence whatever value is stored.
        message.bitField |= 8;
        message.label_ = label;
    }

    static {
        // The default instance is built and registered during class initialization, before
        // getDefaultInstance or case 4 of dynamicMethod can hand it out.
        MessageEnvelope instance = new MessageEnvelope();
        DEFAULT_INSTANCE = instance;
        MessageBase.registerDefaultInstance(MessageEnvelope.class, instance);
    }
}
