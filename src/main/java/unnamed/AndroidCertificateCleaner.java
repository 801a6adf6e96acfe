/*
 * Verifies a server certificate chain against the platform trust manager extensions for a given
 * hostname and returns the list the platform gives back. A checked trust failure becomes an
 * SSLPeerUnverifiedException, and any throwable is rethrown unchecked through sneakyThrow.
 * Equality and hashing both use the identity of the wrapped trust manager.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class AndroidCertificateCleaner extends CoroutineContexts {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public AndroidCertificateCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override
    public final List cleanChain(String hostname, List chain) {
        try {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            // The list is copied into an array because checkServerTrusted takes X509Certificate[];
            // an element of another type makes toArray throw ArrayStoreException.
            X509Certificate[] certificates = (X509Certificate[]) ((Collection) chain).toArray(new X509Certificate[0]);
            try {
                // The auth type is fixed at RSA, and the result returned to the caller is the list
                // from the platform, not the input list.
                List<X509Certificate> list = this.extensions.checkServerTrusted(certificates, "RSA", hostname);
                Intrinsics.checkNotNullExpressionValue(list, "x509TrustManagerExtensio\u2026ficates, \"RSA\", hostname)");
                return list;
            } catch (CertificateException e) {
                SSLPeerUnverifiedException unverified = new SSLPeerUnverifiedException(e.getMessage());
                // initCause keeps the original CertificateException attached, since this
                // exception's constructor only takes a message.
                unverified.initCause(e);
                throw unverified;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Compared by reference to the trust manager, matching identityHashCode below, so two
        // cleaners with the same manager are equal even if their extensions differ.
        return (other instanceof AndroidCertificateCleaner) && ((AndroidCertificateCleaner) other).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes this cast, so the original throwable leaves unchanged and the declared
        // RuntimeException return is never reached.
        throw (T) thrown;
    }
}
