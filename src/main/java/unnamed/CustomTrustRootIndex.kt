/*
 * Finds the trusted root for a certificate by invoking a stored Method on an X509TrustManager
 * through reflection and returning the anchor's certificate.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

/** Acha a raiz confiável de um certificado chamando o trust manager via reflexão. */
data class CustomTrustRootIndex(val trustManager: X509TrustManager, val findByIssuerAndSignatureMethod: Method) :
    CertificateResolver {

    override fun a(cert: X509Certificate): X509Certificate? {
        return try {
            val result = findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor?
            result?.trustedCert
        } catch (e: IllegalAccessException) {
            // An access failure is treated as a programming error, not as a lookup miss.
            throw AssertionError("unable to get issues and signature", e)
        } catch (_: InvocationTargetException) {
            // An exception thrown inside the invoked method means no anchor was found, so null is
            // returned.
            null
        }
    }
}
