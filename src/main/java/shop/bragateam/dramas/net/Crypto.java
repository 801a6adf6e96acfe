/*
 * Hybrid encryption for API traffic. seal draws a fresh 32-byte AES key and a 12-byte IV, encrypts
 * the UTF-8 plaintext with AES-GCM, and wraps the key with RSA PKCS#1 padding under a public key
 * decoded lazily from the embedded X.509 text. It returns the JSON envelope {k, iv, ct} together
 * with the raw key. openBytes decrypts a reply of the form {iv, ct} with that same key, so the
 * caller must keep the Sealed key for the matching response.
 */
package shop.bragateam.dramas.net;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class Crypto {

    public static final Crypto INSTANCE = new Crypto();

    private static final String PUB_B64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkJKeV9fmY8z+5vyvuxFF8udFiAQPfLeAWDc3frkWkQh4hcfCMXQKFoYDdHTMrudEFDC58CYOM/I8HQLVtGdWXBh2ze9DBUERqr8W+CFQZhPqsmVVCoL5J9bX1Uv0RZRooSggTRugwNdrlDDkv2bEJlEfMlQr/yrgRBEX2FBEIfpuCwIM6DUPCRaLve4tEgYMvUnueutLJ5X/2CqVOhQJwXuiqJfP51PkO2OITEXKGdj8zjq+mFU6yMjp5Kqp1BoC5YbUn/Mxg0K3dyk5OzgdOdfC9ZGAKXJR5tA+6UEaVrS6PsPjQxP9nAiXBVbY7QmfnxTGmiM7Aihll4pw7d7OFwIDAQAB";
    /**
     * The public key is parsed on the first call to seal and reused afterwards.
     */
    private static final Lazy pubLazy = LazyKt.lazy(PublicKeyLoader.INSTANCE);

    /**
     * One shared SecureRandom supplies every key and IV.
     */
    private static final SecureRandom rnd = new SecureRandom();

    private final PublicKey getPub() {
        return (PublicKey) pubLazy.getValue();
    }

    private static final class PublicKeyLoader extends Lambda<PublicKey> implements Function0<PublicKey> {

        public static final PublicKeyLoader INSTANCE = new PublicKeyLoader();

        public PublicKeyLoader() {
            super(0);
        }

        @Override
        public final PublicKey invoke() {
            try {
                KeyFactory kf = KeyFactory.getInstance("RSA");
                byte[] derBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkJKeV9fmY8z+5vyvuxFF8udFiAQPfLeAWDc3frkWkQh4hcfCMXQKFoYDdHTMrudEFDC58CYOM/I8HQLVtGdWXBh2ze9DBUERqr8W+CFQZhPqsmVVCoL5J9bX1Uv0RZRooSggTRugwNdrlDDkv2bEJlEfMlQr/yrgRBEX2FBEIfpuCwIM6DUPCRaLve4tEgYMvUnueutLJ5X/2CqVOhQJwXuiqJfP51PkO2OITEXKGdj8zjq+mFU6yMjp5Kqp1BoC5YbUn/Mxg0K3dyk5OzgdOdfC9ZGAKXJR5tA+6UEaVrS6PsPjQxP9nAiXBVbY7QmfnxTGmiM7Aihll4pw7d7OFwIDAQAB", Base64.NO_WRAP);
                return kf.generatePublic(new X509EncodedKeySpec(derBytes));
            } catch (Throwable e) {
                // Lets the checked exceptions from KeyFactory escape invoke, which cannot declare
                // them, so seal's caller sees the original exception type.
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    /**
     * Pairs the envelope that is sent with the AES key needed to open the reply; getKey hands out
     * the stored array itself.
     */
    public static final class Sealed {

        private final String envelope;

        private final byte[] key;

        public Sealed(String envelope, byte[] key) {
            Intrinsics.checkNotNullParameter(envelope, "envelope");
            Intrinsics.checkNotNullParameter(key, "key");
            this.envelope = envelope;
            this.key = key;
        }

        public final String getEnvelope() {
            return envelope;
        }

        public final byte[] getKey() {
            return key;
        }
    }

    private Crypto() {
    }

    public final byte[] openBytes(String respJson, byte[] key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        Intrinsics.checkNotNullParameter(respJson, "respJson");
        Intrinsics.checkNotNullParameter(key, "key");
        JSONObject r = new JSONObject(respJson);
        // Flag 2 is Base64.NO_WRAP. A missing iv or ct field makes getString throw JSONException.
        byte[] iv = Base64.decode(r.getString("iv"), 2);
        byte[] ct = Base64.decode(r.getString("ct"), 2);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        GCMParameterSpec params = new GCMParameterSpec(128, iv);
        // Mode 2 is Cipher.DECRYPT_MODE. With the 128-bit tag, doFinal throws AEADBadTagException,
        // a BadPaddingException, when the ciphertext was altered or the key is wrong.
        aes.init(2, secretKeySpec, params);
        byte[] doFinal = aes.doFinal(ct);
        Intrinsics.checkNotNullExpressionValue(doFinal, "doFinal(...)");
        return doFinal;
    }

    public final Sealed seal(String plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            JSONException {
        Intrinsics.checkNotNullParameter(plaintext, "plaintext");
        // Each call draws a new key and IV, so every envelope is encrypted under its own key.
        byte[] key = new byte[32];
        rnd.nextBytes(key);
        byte[] iv = new byte[12];
        rnd.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        GCMParameterSpec gCMParameterSpec = new GCMParameterSpec(128, iv);
        // Mode 1 is Cipher.ENCRYPT_MODE, and the ciphertext carries the 16-byte GCM tag appended
        // at its end.
        aes.init(1, secretKeySpec, gCMParameterSpec);
        Intrinsics.checkNotNullExpressionValue(plaintext.getBytes(Charsets.UTF_8), "getBytes(...)");
        byte[] ct = aes.doFinal(plaintext.getBytes(Charsets.UTF_8));

        // The AES key travels RSA-encrypted with the server's public key
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(1, INSTANCE.getPub());
        byte[] keyEnc = rsa.doFinal(key);
        // All three fields are Base64 without line breaks, matching the NO_WRAP decoding in
        // openBytes.
        String envelope = new JSONObject()
                .put("k", Base64.encodeToString(keyEnc, 2))
                .put("iv", Base64.encodeToString(iv, 2))
                .put("ct", Base64.encodeToString(ct, 2))
                .toString();
        Intrinsics.checkNotNullExpressionValue(envelope, "toString(...)");
        return new Sealed(envelope, key);
    }

}
