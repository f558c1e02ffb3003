/*
 * Encodes a certification request info from a fixed version of zero, a subject name, a subject
 * public key info and optional attributes, added in that order. The constructor rejects a missing
 * subject or key info, so toASN1Primitive adds them without checks; null attributes are simply
 * left out.
 */
package app.certificate;

import app.asn1.Asn1Encodable;
import app.asn1.Asn1EncodableVector;
import app.x500.X500Name;
import app.x509.SubjectPublicKeyInfo;

import org.spongycastle.asn1.O_2;
import org.spongycastle.asn1.U_2;
import org.spongycastle.asn1.e_2;
import org.spongycastle.asn1.j_2;
import org.spongycastle.asn1.l_2;

public class CertificationRequestInfoGenerator extends Asn1Encodable {
    e_2 version = new e_2(0L);

    X500Name subject;
    SubjectPublicKeyInfo publicKeyInfo;
    l_2 attributes;

    public CertificationRequestInfoGenerator(X500Name subject, SubjectPublicKeyInfo publicKeyInfo, l_2 attributes) {
        this.subject = subject;
        this.publicKeyInfo = publicKeyInfo;
        this.attributes = attributes;

        // The check runs after the fields are assigned, but throwing here means no instance with a
        // null subject or key info ever reaches encoding.
        if (this.subject == null || this.publicKeyInfo == null)
            throw new IllegalArgumentException("Not all mandatory fields set in CertificationRequestInfo generator.");
    }

    @Override
    public j_2 toASN1Primitive() {
        Asn1EncodableVector v = new Asn1EncodableVector();

        v.add(this.version);
        v.add(this.subject);
        v.add(this.publicKeyInfo);

        // Attributes are optional and, when present, always come last, after the three fixed
        // fields.
        if (this.attributes != null) {
            v.add(new U_2(false, 0, this.attributes));
        }

        return new O_2(v);
    }
}
