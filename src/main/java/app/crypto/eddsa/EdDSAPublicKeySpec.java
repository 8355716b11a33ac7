/*
 * Builds an EdDSA public key spec from encoded bytes: it checks their length, decodes them into a
 * curve point in P3 form, and derives a second point from that one. The derived point is stored
 * with double-scalar precomputed tables, alongside the curve parameters.
 */
package app.crypto.eddsa;

import net.i2p.crypto.eddsa.math.FieldElement;
import net.i2p.crypto.eddsa.math.GroupElement;
import net.i2p.crypto.eddsa.spec.EdDSAParameterSpec;

import java.security.spec.KeySpec;

public class EdDSAPublicKeySpec implements KeySpec {

    public final GroupElement publicKey;
    public final EdDSAParameterSpec curveParams;
    public final GroupElement precomputedPublicKey;

    public EdDSAPublicKeySpec(byte[] pk, EdDSAParameterSpec spec) {
        // The encoding must be exactly b/8 bytes, where b is the field's bit size; for b = 256
        // that is 32 bytes.
        if (pk.length != spec.getCurve().getField().getb() / 8) {
            throw new IllegalArgumentException("public-key length is wrong");
        }
        this.publicKey = new GroupElement(spec.getCurve(), pk);
        GroupElement.Representation r1 = this.publicKey.getRepresentation();
        // Decoding must yield the extended P3 form, because the arithmetic below reads its X, Y, Z
        // and T coordinates.
        if (GroupElement.Representation.P3 != r1) {
            throw new UnsupportedOperationException();
        }
        // Computes zero minus the key point and keeps it with precomputed tables
        GroupElement lt = this.publicKey.getCurve().getZero(GroupElement.Representation.P3);
        // The cached form of the key supplies the precombined coordinates that the mixed formula
        // below multiplies against.
        GroupElement cached = this.publicKey.toCached();
        if (lt.getRepresentation() != GroupElement.Representation.P3) {
            throw new UnsupportedOperationException();
        } else if (cached.getRepresentation() != GroupElement.Representation.CACHED) {
            throw new IllegalArgumentException();
        } else {
            // A and B multiply zero's Y+X and Y−X by the cached coordinates, C multiplies the T
            // values, D is twice Z1·Z2, and (A−B, A+B, D−C, D+C) form the P1P1 result.
            FieldElement YpX = lt.getY().add(lt.getX());
            FieldElement YmX = lt.getY().subtract(lt.getX());
            FieldElement A = YpX.multiply(cached.getY());
            FieldElement B = YmX.multiply(cached.getX());
            FieldElement C = cached.getT().multiply(lt.getT());
            FieldElement ZZ = lt.getZ().multiply(cached.getZ());
            FieldElement D = ZZ.add(ZZ);
            this.precomputedPublicKey = GroupElement.p1p1(lt.getCurve(), A.subtract(B), A.add(B), D.subtract(C), D.add(C)).toP3PrecomputeDouble();
            // The curve parameters are stored only after the derived point is built without error.
            this.curveParams = spec;
        }
    }
}
