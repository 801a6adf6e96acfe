package shop.bragateam.dramas.net;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Crypto$pub$2 extends Lambda<PublicKey> implements Function0<PublicKey> {

    public static final Crypto$pub$2 INSTANCE = new Crypto$pub$2();

    public Crypto$pub$2() {
        super(0);
    }

    @Override
    public final PublicKey invoke() {
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            byte[] derBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkJKeV9fmY8z+5vyvuxFF8udFiAQPfLeAWDc3frkWkQh4hcfCMXQKFoYDdHTMrudEFDC58CYOM/I8HQLVtGdWXBh2ze9DBUERqr8W+CFQZhPqsmVVCoL5J9bX1Uv0RZRooSggTRugwNdrlDDkv2bEJlEfMlQr/yrgRBEX2FBEIfpuCwIM6DUPCRaLve4tEgYMvUnueutLJ5X/2CqVOhQJwXuiqJfP51PkO2OITEXKGdj8zjq+mFU6yMjp5Kqp1BoC5YbUn/Mxg0K3dyk5OzgdOdfC9ZGAKXJR5tA+6UEaVrS6PsPjQxP9nAiXBVbY7QmfnxTGmiM7Aihll4pw7d7OFwIDAQAB", Base64.NO_WRAP);
            return kf.generatePublic(new X509EncodedKeySpec(derBytes));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
