/*
 * TLS platform adapter that sets the ALPN protocol list on an SSLSocket through SSLParameters and
 * reads back the negotiated protocol with getApplicationProtocol. isSupported is computed once
 * when the class loads, so callers can check it before choosing this adapter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapter extends TlsPlatform {
    public static final boolean isSupported;

    static {
        // A Java specification version of 9 or higher counts as supported. If the property is
        // absent or does not parse to an integer, support is instead probed by looking up
        // getApplicationProtocol through reflection.
        String property = System.getProperty("java.specification.version");
        Integer version = null;
        if (property != null) {
            version = LongParser.toIntOrNull(property);
        }
        boolean supported = false;
        if (version != null) {
            if (version.intValue() >= 9) {
                supported = true;
            }
        } else {
            try {
                SSLSocket.class.getMethod("getApplicationProtocol", new Class[0]);
                supported = true;
            } catch (NoSuchMethodException ignored) {
                // No ALPN accessor on this runtime
            }
        }
        isSupported = supported;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) {
        // The edited parameters take effect only after they are written back with setSSLParameters
        // below.
        SSLParameters sslParameters = socket.getSSLParameters();
        Iterable<HttpProtocol> iterable = (Iterable) protocols;
        Collection filtered = new ArrayList();
        // HTTP_1_0 entries are dropped and the rest keep their order and are sent as their
        // protocolId strings; for example, a list holding only HTTP_1_0 advertises an empty array.
        for (HttpProtocol protocol : iterable) {
            if (protocol != HttpProtocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }
        Collection names = new ArrayList(CollectionSizer.sizeOrDefault(filtered, 10));
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            names.add(((HttpProtocol) iterator.next()).protocolId);
        }
        sslParameters.setApplicationProtocols((String[]) names.toArray(new String[0]));
        socket.setSSLParameters(sslParameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        // A null or empty result means no protocol was negotiated and maps to null, as does a
        // socket that throws UnsupportedOperationException.
        try {
            String applicationProtocol = socket.getApplicationProtocol();
            if (applicationProtocol == null || applicationProtocol.equals("")) {
                return null;
            }
            return applicationProtocol;
        } catch (UnsupportedOperationException ignored) {
            return null;
        }
    }

    public AlpnSocketAdapter() {
        super(0);
    }
}
