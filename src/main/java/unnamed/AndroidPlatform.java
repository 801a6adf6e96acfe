/*
 * Adapts TLS socket setup to Android. The constructor builds a list of socket adapters and keeps
 * only those that report support. Later calls take the first adapter in that list whose
 * matchesSocket accepts the socket, and both TLS extension setup and protocol lookup delegate to
 * it. Certificate chain cleaning uses the platform trust manager extensions when they accept the
 * trust manager, and otherwise falls back to a basic cleaner over a trust root index.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidPlatform extends Platform {
    /**
     * Set once at class load, and true only on Android at SDK 29 or later.
     */
    public static final boolean SUPPORTS_MODERN_TLS;
    public final ArrayList providers;

    static {
        SUPPORTS_MODERN_TLS = Unit.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }


    public AndroidPlatform() {
        super(0);
        // The array order is kept, so the Android 10 adapter, when present, is tried before the
        // deferred ones. On older SDKs that slot is null, and listOfNotNull drops it.
        final ArrayList it2 = new ArrayList<>();
        // Only the adapters that report support are kept.
        for (final Object it1 : CollectionsKt.listOfNotNull(new SocketAdapter[]{
                Unit.isAndroid() && Build.VERSION.SDK_INT >= 29 ? new Android10SocketAdapter() :
                        null, new DeferredSocketAdapter(PreferredSocketAdapter.factory),
                new DeferredSocketAdapter(SecondarySocketAdapter.factory),
                new DeferredSocketAdapter(FallbackSocketAdapter.factory)})
        ) {
            if (((SocketAdapter) it1).isSupported()) {
                it2.add(it1);
            }
        }
        // Never reassigned after construction, and its order decides which adapter wins in the
        // lookups below.
        this.providers = it2;
    }

    @Override
    public final CertificateChainCleaner buildCertificateChainCleaner(final X509TrustManager x509TrustManager) {
        CertificateChainCleaner androidCertificateCleaner = null;
        X509TrustManagerExtensions extensions = null;
        // The platform constructor throws IllegalArgumentException for trust manager types it does
        // not support. That case leaves extensions null and selects the basic cleaner below.
        try {
            extensions = new X509TrustManagerExtensions(x509TrustManager);
        }
        catch (final IllegalArgumentException ex) {
        }
        if (extensions != null) {
            androidCertificateCleaner = new AndroidCertificateCleaner(x509TrustManager, extensions);
        }
        return androidCertificateCleaner == null
                ? new BasicCertificateChainCleaner(buildTrustRootIndex(x509TrustManager))
                : androidCertificateCleaner;
    }

    @Override
    public final void configureTlsExtensions(final SSLSocket sslSocket, final String s, final List list) {
        // First-match search: the do-while stops at the first adapter whose matchesSocket is true.
        // When the iterator runs out, the result is null and the socket is left unconfigured.
        final Iterator<Object> iterator = this.providers.iterator();
        Object aDumbImplementation;
        do {
            if (!iterator.hasNext()) {
                aDumbImplementation = null;
                break;
            }
            aDumbImplementation = iterator.next();
        }
        while (!((SocketAdapter) aDumbImplementation).matchesSocket(sslSocket));
        final SocketAdapter missingFluscInArrayCheck2 = (SocketAdapter) aDumbImplementation;
        if (missingFluscInArrayCheck2 != null) {
            missingFluscInArrayCheck2.configureTlsExtensions(sslSocket, s, list);
        }
    }

    @Override
    public final String getSelectedProtocol(final SSLSocket sslSocket) {
        // Same first-match search as configureTlsExtensions. When no adapter matches, the selected
        // protocol is null.
        final Iterator<Object> iterator = this.providers.iterator();
        Object obj;
        do {
            if (!iterator.hasNext()) {
                obj=null;
                break;
            }
            obj= iterator.next();
        }
        while (!((SocketAdapter)obj).matchesSocket(sslSocket));
        final SocketAdapter t = (SocketAdapter) obj;
        return t != null ? t.getSelectedProtocol(sslSocket) : null;
    }

    @Override
    public final boolean isCleartextTrafficPermitted(final String s) {
        // The cleartext decision per hostname is left entirely to the platform network security
        // policy.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(s);
    }
}
