/*
 * Declares a single lookup that maps one X.509 certificate to another.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateResolver {
    public X509Certificate resolve(final X509Certificate subject);
}
