/*
 * Describes the TLS versions and cipher suites a connection may use, or a plain-text connection
 * when isTls is false. The static block builds specs through SpecBuilder and keeps RESTRICTED_TLS
 * and CLEARTEXT. A null suite or version array means no restriction: isCompatible lets any socket
 * through on that array, and toString prints "[all enabled]". For non-TLS specs, equality and
 * hashing ignore the arrays and the flag, so any two non-TLS specs are equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpec {
    public static final ConnectionSpec CLEARTEXT;
    public static final ConnectionSpec RESTRICTED_TLS;
    public final boolean isTls;
    public final String[] cipherSuites;
    public final String[] tlsVersions;
    public final boolean supportsTlsExtensions;

    static {
        // The first nine entries of the two arrays are the same. copyOf with each array's own
        // length (9 and 16) copies it whole.
        CipherSuite[] shortSuites = {
                CipherSuite.r, CipherSuite.s, CipherSuite.t, CipherSuite.l, CipherSuite.n,
                CipherSuite.m, CipherSuite.o, CipherSuite.q, CipherSuite.p
        };
        CipherSuite[] fullSuites = {
                CipherSuite.r, CipherSuite.s, CipherSuite.t, CipherSuite.l, CipherSuite.n,
                CipherSuite.m, CipherSuite.o, CipherSuite.q, CipherSuite.p,
                CipherSuite.j, CipherSuite.k, CipherSuite.h, CipherSuite.i, CipherSuite.f,
                CipherSuite.g, CipherSuite.e
        };

        // Only the spec with the full suite list and TLS 1.3/1.2 is kept; the other two builds are discarded.
        SpecBuilder shortBuilder = new SpecBuilder();
        shortBuilder.cipherSuites(Arrays.copyOf(shortSuites, 9));
        shortBuilder.tlsVersions(new TlsVersion[] {TlsVersion.TLS_1_3, TlsVersion.TLS_1_2});
        shortBuilder.supportsTlsExtensions();
        shortBuilder.build();

        SpecBuilder fullBuilder = new SpecBuilder();
        fullBuilder.cipherSuites(Arrays.copyOf(fullSuites, 16));
        fullBuilder.tlsVersions(new TlsVersion[] {TlsVersion.TLS_1_3, TlsVersion.TLS_1_2});
        fullBuilder.supportsTlsExtensions();
        RESTRICTED_TLS = fullBuilder.build();

        SpecBuilder legacyBuilder = new SpecBuilder();
        legacyBuilder.cipherSuites(Arrays.copyOf(fullSuites, 16));
        legacyBuilder.tlsVersions(new TlsVersion[] {
                TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0
        });
        legacyBuilder.supportsTlsExtensions();
        legacyBuilder.build();

        // Plain-text spec with no suite list and no version list.
        CLEARTEXT = new ConnectionSpec(false, false, null, null);
    }

    public ConnectionSpec(boolean isTls, boolean supportsTlsExtensions, String[] cipherSuites, String[] tlsVersions) {
        this.isTls = isTls;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuites = cipherSuites;
        this.tlsVersions = tlsVersions;
    }

    /**
     * Maps each suite name through CipherSuite.b.t and passes the list to Tc.k0. Returns null when
     * no list is set.
     */
    public final List getCipherSuites() {
        String[] suites = this.cipherSuites;
        if (suites != null) {
            ArrayList<Object> list = new ArrayList<>(suites.length);
            for (String s : suites) {
                list.add(CipherSuite.b.t(s));
            }
            return Tc.k0(list);
        }
        return null;
    }

    /**
     * A socket matches only if this spec is TLS and, for each array that is set,
     * ArrayUtil.intersects holds against the socket's enabled protocols (with kH.r) or enabled
     * cipher suites (with CipherSuite.c).
     */
    public final boolean isCompatible(SSLSocket socket) {
        if (!this.isTls) return false;
        
        String[] versions = this.tlsVersions;
        if (versions != null && !ArrayUtil.intersects(versions, socket.getEnabledProtocols(), kH.r)) {
            return false;
        }
        
        String[] suites = this.cipherSuites;
        return suites == null || ArrayUtil.intersects(suites, socket.getEnabledCipherSuites(), CipherSuite.c);
    }

    public final List getTlsVersions() {
        String[] versions = this.tlsVersions;
        if (versions != null) {
            ArrayList<Object> list = new ArrayList<>(versions.length);
            for (String v : versions) {
                list.add(oF.j(v));
            }
            return Tc.k0(list);
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // The type check comes first, so null returns false.
        if (!(obj instanceof ConnectionSpec)) return false;
        if (obj == this) return true;
        ConnectionSpec other = (ConnectionSpec) obj;
        if (this.isTls != other.isTls) return false;
        if (this.isTls) {
            if (!Arrays.equals(this.cipherSuites, other.cipherSuites)) return false;
            if (!Arrays.equals(this.tlsVersions, other.tlsVersions)) return false;
            if (this.supportsTlsExtensions != other.supportsTlsExtensions) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (!this.isTls) return 17;
        // Combines the fields with 17 and 31. With both arrays null and extensions supported: (527
        // + 0) * 31 = 16337, then 16337 * 31 = 506447, plus 0. Unsupported extensions add 1.
        int result = (527 + (this.cipherSuites != null ? Arrays.hashCode(this.cipherSuites) : 0)) * 31;
        result = (result + (this.tlsVersions != null ? Arrays.hashCode(this.tlsVersions) : 0)) * 31;
        return result + (supportsTlsExtensions ? 0 : 1);
    }

    @Override
    public final String toString() {
        // Every non-TLS spec prints the same text.
        if (!this.isTls) return "ConnectionSpec()";

        return "ConnectionSpec(" +
               "cipherSuites=" + Objects.toString(getCipherSuites(), "[all enabled]") +
               ", tlsVersions=" + Objects.toString(getTlsVersions(), "[all enabled]") +
               ", supportsTlsExtensions=" + this.supportsTlsExtensions +
               ")";
    }
}
