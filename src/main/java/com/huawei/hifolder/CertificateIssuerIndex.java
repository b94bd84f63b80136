/*
 * Indexes CA certificates by subject name so that a certificate's issuer can be found. The
 * constructor groups certificates under their subject X500Principal, keeping insertion order.
 * findIssuer looks up the group named by the certificate's issuer and returns the first CA whose
 * public key verifies the certificate's signature. Equality and hashing depend only on the index
 * map.
 */
package com.huawei.hifolder;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements TrustRootIndex {
    public final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts = new LinkedHashMap();

    public CertificateIssuerIndex(X509Certificate... x509CertificateArr) {
        for (X509Certificate x509Certificate : x509CertificateArr) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Set<X509Certificate> set = this.subjectToCaCerts.get(subjectX500Principal);
            if (set == null) {
                // A set per subject lets several CA certificates share one name. An equal
                // certificate passed twice is stored once.
                set = new LinkedHashSet<>(1);
                this.subjectToCaCerts.put(subjectX500Principal, set);
            }
            set.add(x509Certificate);
        }
    }

    @Override // com.huawei.hifolder.TrustRootIndex
    public X509Certificate findIssuer(X509Certificate x509Certificate) {
        // Null here means no CA with that subject name was indexed.
        Set<X509Certificate> set = this.subjectToCaCerts.get(x509Certificate.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        // A matching name is not enough: a candidate counts only if verify succeeds. Any
        // exception, such as a bad signature, moves on to the next candidate.
        for (X509Certificate caCert : set) {
            PublicKey publicKey = caCert.getPublicKey();
            try {
                x509Certificate.verify(publicKey);
                return caCert;
            } catch (Exception unused) {
            }
        }
        // Reached when no candidate with the right name verifies the signature.
        return null;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CertificateIssuerIndex) || !((CertificateIssuerIndex) obj).subjectToCaCerts.equals(this.subjectToCaCerts)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.subjectToCaCerts.hashCode();
    }
}
