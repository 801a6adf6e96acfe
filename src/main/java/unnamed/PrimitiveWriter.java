/*
 * Writes a single string or boolean into a ValueWriter, with the value type fixed once by kind.
 */
package unnamed;

import java.io.IOException;

public final class PrimitiveWriter implements ValueEncoder {
    // 0 writes strings, any other value writes booleans.
    public final int kind;


    public PrimitiveWriter(int n) {
        this.kind = n;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                // In both branches obj must match the kind and obj2 must be a ValueWriter;
                // otherwise the cast throws ClassCastException.
                String encode = (String) obj;
                ValueWriter writer = (ValueWriter) obj2;
                writer.writeString(encode);
                return;
            default:
                Boolean encode2 = (Boolean) obj;
                ValueWriter writer2 = (ValueWriter) obj2;
                writer2.writeBoolean(encode2);
                return;
        }
    }

}
