/*
 * Encodes a client-info record into an encoder context as two fields under fixed keys, the client
 * type and the Android client info, through a single shared INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements FieldEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldKey clientTypeKey = FieldKey.of("clientType");
    public static final FieldKey clientInfoKey = FieldKey.of("androidClientInfo");

    @Override
    public final void encode(Object source, Object target) throws IOException {
        ClientInfoData eventClient = (ClientInfoData) source;
        EncoderContext encoderConfig = (EncoderContext) target;
        // The source must be a ClientInfoRecord, otherwise this cast throws ClassCastException.
        ClientInfoRecord clientInfo = (ClientInfoRecord) eventClient;
        ClientKind clientType = clientInfo.clientKind;
        encoderConfig.add(clientTypeKey, clientType);
        encoderConfig.add(clientInfoKey, clientInfo.androidInfo);
    }
}
