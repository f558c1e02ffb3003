/*
 * Encodes a CertificationRequestInfoGenerator, a public key info and attributes as one ASN.1
 * value, in that fixed order. The fields are protected, so subclasses can read or replace them
 * before encoding.
 */
package app.certificate;

import app.asn1.Asn1Encodable;
import app.asn1.Asn1EncodableVector;
import app.x509.PublicKeyInfo;

import org.spongycastle.asn1.C_2;
import org.spongycastle.asn1.O_2;
import org.spongycastle.asn1.j_2;

public class PublicKeyCertificationRequestInfoGenerator extends Asn1Encodable {
    protected CertificationRequestInfoGenerator generator;
    protected PublicKeyInfo publicKeyInfo;
    protected C_2 attributes;

    public PublicKeyCertificationRequestInfoGenerator(CertificationRequestInfoGenerator generator, PublicKeyInfo publicKeyInfo, C_2 attributes) {
        this.generator = generator;
        this.publicKeyInfo = publicKeyInfo;
        this.attributes = attributes;
    }

    @Override
    public j_2 toASN1Primitive() {
        Asn1EncodableVector v = new Asn1EncodableVector();

        // The order of these three adds sets the order in the encoding; changing it changes the
        // output bytes.
        v.add(this.generator);
        v.add(this.publicKeyInfo);
        v.add(this.attributes);

        return new O_2(v);
    }
}
