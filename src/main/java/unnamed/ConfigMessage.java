/*
 * A message type with three private strings and two private ints, of which the getters expose two
 * strings and one int. dynamicMethod supplies the rest: a new instance, a B70 built on the
 * default, an fb0 built with the default and five empty strings, the shared default itself, and a
 * parser created on first request.
 */
package unnamed;

public final class ConfigMessage extends MessageBase {
    private int zze;
    private int zzi;
    private String zzf = "";
    private String zzg = "";
    private String zzh = "";
    private static volatile Ya0 parser;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is looked up as i - 1 in W70.a, which maps it onto the cases below. Any
        // table value without a case throws UnsupportedOperationException.
        switch (W70.a[i - 1]) {
            case 1:
                return new ConfigMessage();
            case 2:
                return new B70(DEFAULT_INSTANCE);
            case 3:
                return new fb0(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked lazy creation. The volatile field is read once without a lock,
                // then rechecked under the class lock, so concurrent callers all end up with the
                // single parser that was stored.
                Ya0 instance = parser;
                if (instance == null) {
                    synchronized (ConfigMessage.class) {
                        Ya0 current = parser;
                        instance = current;
                        if (current == null) {
                            instance = new n60(23);
                            parser = instance;
                        }
                    }
                }
                return instance;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Registers the shared default instance with MessageBase under this class when the class
        // is initialized.
        MessageBase.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public final int getStatusCode() {
        return zzi;
    }

    public final String getVersionName() {
        return zzg;
    }

    public final String getName() {
        return zzf;
    }
}
