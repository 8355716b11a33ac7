package app.crypto.eddsa;

import com.ironsource.aura.services.installer.security.eddsa.math.GroupElement;
import com.ironsource.aura.services.installer.security.eddsa.spec.EdDSAParameterSpec;

import field.FieldElement;

import java.security.spec.KeySpec;

public class EdDSAPublicKeySpec implements KeySpec {

    public final GroupElement publicKey;
    public final EdDSAParameterSpec curveParams;
    public final GroupElement precomputedPublicKey;

    public EdDSAPublicKeySpec(byte[] pk, EdDSAParameterSpec spec) {
        if (pk.length != spec.curve.field.bitLength / 8) {
            throw new IllegalArgumentException("public-key length is wrong");
        }
        this.publicKey = new GroupElement(spec.curve, pk);
        GroupElement.Representation r1 = this.publicKey.repr;
        if (GroupElement.Representation.P3 != r1) {
            throw new UnsupportedOperationException();
        }
        // Computes zero minus the key point and keeps it with precomputed tables
        GroupElement lt = this.publicKey.curve.getZero(GroupElement.Representation.P3);
        GroupElement cached = this.publicKey.toCached();
        if (lt.repr != GroupElement.Representation.P3) {
            throw new UnsupportedOperationException();
        } else if (cached.repr != GroupElement.Representation.CACHED) {
            throw new IllegalArgumentException();
        } else {
            FieldElement YpX = lt.Y.add(lt.X);
            FieldElement YmX = lt.Y.subtract(lt.X);
            FieldElement A = YpX.multiply(cached.Y);
            FieldElement B = YmX.multiply(cached.X);
            FieldElement C = cached.T.multiply(lt.T);
            FieldElement ZZ = lt.Z.multiply(cached.Z);
            FieldElement D = ZZ.add(ZZ);
            this.precomputedPublicKey = GroupElement.p1p1(lt.curve, A.subtract(B), A.add(B), D.subtract(C), D.add(C)).toP3();
            this.precomputedPublicKey.precompute(false);
            this.curveParams = spec;
        }
    }
}
