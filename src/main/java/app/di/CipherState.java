package app.di;

/**
 * The state words that the bit-sliced mixing rounds read and write in place (WrappedValue.transform,
 * PathHandler.transform, SettingsAdapter.transform use the short names; TokenWorker.transform the
 * numbered words). A plain holder: every round works on the fields themselves.
 */
public class CipherState {
    public long A, A0, A1, B, B0, B1, C, C0, C1, D, D0, D1, E, E0, E1, F;
    public long F0, F1, G, G0, G1, H, H0, H1, I, I0, I1, J, J0, J1, K, K0;
    public long K1, L, L0, L1, M, M0, M1, N, N0, N1, O, O0, O1, P, P0, P1;
    public long Q, Q0, Q1, R, R0, R1, S, S0, S1, T, T0, T1, U, U0, U1, V;
    public long V0, V1, W, W0, W1, X, X0, X1, Y, Y0, Y1, Z, Z0, Z1, a, a0;
    public long a1, a2, b, b0, b1, b2, c, c0, c1, c2, d, d0, d1, d2, e, e0;
    public long e1, e2, f, f0, f1, f2, g, g0, g1, g2, h, h0, h1, h2, i, i0;
    public long i1, i2, j, j0, j1, j2, k, k0, k1, l, l0, l1, m, m0, m1, n;
    public long n0, n1, o, o0, o1, p, p0, p1, q, q0, q1, r, r0, r1, s, s0;
    public long s1, t, t0, t1, u, u0, u1, v, v0, v1, w, w0, w1, x, x0, x1;
    public long y, y0, y1, z, z0, z1;

    public long word000, word001, word002, word003, word004, word005, word006, word008, word009, word010, word011, word012;
    public long word013, word014, word016, word017, word018, word020, word021, word022, word023, word024, word025, word026;
    public long word027, word028, word029, word030, word031, word032, word033, word034, word035, word036, word037, word038;
    public long word039, word040, word041, word042, word043, word044, word045, word046, word047, word049, word050, word051;
    public long word100, word101, word102, word103, word104, word106, word107, word108, word109, word110, word111, word112;
    public long word113, word114, word115, word116, word117, word118, word119, word120, word121, word122, word123, word124;
    public long word125, word126, word127, word128, word129, word130, word131, word132, word133, word134, word135, word136;
    public long word137, word138, word139, word140, word141, word142, word143, word144, word145, word146, word147, word148;
    public long word149, word150, word151, word200, word201, word202, word203, word204, word205, word206, word207, word208;
    public long word209, word210, word211, word212, word213, word214, word215, word216, word217, word218, word219, word220;
    public long word221, word222, word223, word224, word225, word226, word227, word228, word229, word230, word231, word232;
    public long word233, word234, word235, word236, word237, word238, word239, word240, word241, word242, word243, word244;
    public long word245, word246, word247, word248, word249, word250, word251, word300, word301, word302, word303, word304;
    public long word305, word306, word307, word308;
}
