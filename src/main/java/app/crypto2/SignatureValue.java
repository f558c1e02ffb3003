/*
 * Holds three BigInteger signature components and a VersionedBytes, with value equality over the
 * three components only.
 */
package app.crypto2;

import app.params.CryptoParams;

import java.math.BigInteger;

public class SignatureValue implements CryptoParams {
    private BigInteger r;
    private BigInteger s;
    private BigInteger v;
    private VersionedBytes versionedBytes;

    /**
     * Arguments arrive in s, v, r order, not the r, s, v order of the getters: the first becomes
     * s, the second v and the third r.
     */
    public SignatureValue(BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3, VersionedBytes versionedBytes) {
        this.r = bigInteger3;
        this.s = bigInteger;
        this.v = bigInteger2;
        this.versionedBytes = versionedBytes;
    }

    public BigInteger getR() {
        return this.r;
    }

    public BigInteger getS() {
        return this.s;
    }

    public BigInteger getV() {
        return this.v;
    }

    public VersionedBytes getVersionedBytes() {
        return this.versionedBytes;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SignatureValue)) {
            return false;
        }
        SignatureValue signatureValue = (SignatureValue) obj;
        // versionedBytes is not compared, so two values that differ only there are equal; a null
        // component in either object throws NullPointerException.
        return signatureValue.getS().equals(this.s) && signatureValue.getV().equals(this.v) && signatureValue.getR().equals(this.r);
    }

    public int hashCode() {
        return getS().hashCode() ^ getV().hashCode() ^ getR().hashCode();
    }
}
