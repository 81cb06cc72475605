package app.resources;

/**
 * Every field is a static final int with a constant initializer, so javac copies each value into
 * every class that reads it. If a value changes here, classes compiled against the old number keep
 * it until they are rebuilt. Because these are constant expressions, they can be used as switch
 * case labels. Two labels with the same value in one switch will not compile. Names differ only by
 * letter case and digit suffix. For example, RES_a, RES_A, RES_a0 and RES_A0 are four separate
 * constants with unrelated values, so the exact name matters when choosing one. Declaration order
 * does not follow value order and does not follow name order either (RES_w is declared before
 * RES_W0), so neither order can be used to find a neighbour. Nothing in this class checks that
 * values are unique or that each name maps to a single value. Any such guarantee depends on where
 * the numbers are produced.
 */
public final class ResourceIds {
    public static final int RES_A = 0x7f0b01f0;

    public static final int RES_A0 = 0x7f0b05a2;

    public static final int RES_A1 = 0x7f0b0ad6;

    public static final int RES_a = 0x7f0b0058;

    public static final int RES_a0 = 0x7f0b0495;

    public static final int RES_a1 = 0x7f0b06af;

    public static final int RES_a2 = 0x7f0b0c1d;

    public static final int RES_B = 0x7f0b02e2;

    public static final int RES_B0 = 0x7f0b05ad;

    public static final int RES_B1 = 0x7f0b0ae2;

    public static final int RES_b = 0x7f0b0062;

    public static final int RES_b0 = 0x7f0b0496;

    public static final int RES_b1 = 0x7f0b06e0;

    public static final int RES_b2 = 0x7f0b0c4d;

    public static final int RES_C = 0x7f0b02e6;

    public static final int RES_C0 = 0x7f0b05ae;

    public static final int RES_C1 = 0x7f0b0ae5;

    public static final int RES_c = 0x7f0b006b;

    public static final int RES_c0 = 0x7f0b04aa;

    public static final int RES_c1 = 0x7f0b06e3;

    public static final int RES_c2 = 0x7f0b0c7d;

    public static final int RES_D = 0x7f0b02e7;

    public static final int RES_D0 = 0x7f0b05af;

    public static final int RES_D1 = 0x7f0b0ae7;

    public static final int RES_d = 0x7f0b006e;

    public static final int RES_d0 = 0x7f0b04ab;

    public static final int RES_d1 = 0x7f0b06ef;

    public static final int RES_d2 = 0x7f0b0c85;

    public static final int RES_E = 0x7f0b02e9;

    public static final int RES_E0 = 0x7f0b05be;

    public static final int RES_E1 = 0x7f0b0af3;

    public static final int RES_e = 0x7f0b00a5;

    public static final int RES_e0 = 0x7f0b04b0;

    public static final int RES_e1 = 0x7f0b06f2;

    public static final int RES_e2 = 0x7f0b0c86;

    public static final int RES_F = 0x7f0b02f8;

    public static final int RES_F0 = 0x7f0b05bf;

    public static final int RES_F1 = 0x7f0b0af9;

    public static final int RES_f = 0x7f0b00ac;

    public static final int RES_f0 = 0x7f0b04c2;

    public static final int RES_f1 = 0x7f0b0703;

    public static final int RES_f2 = 0x7f0b0c87;

    public static final int RES_G = 0x7f0b0301;

    public static final int RES_G0 = 0x7f0b05c8;

    public static final int RES_G1 = 0x7f0b0b0f;

    public static final int RES_g = 0x7f0b0108;

    public static final int RES_g0 = 0x7f0b04c6;

    public static final int RES_g1 = 0x7f0b08ae;

    public static final int RES_g2 = 0x7f0b0c89;

    public static final int RES_H = 0x7f0b0302;

    public static final int RES_H0 = 0x7f0b05c9;

    public static final int RES_H1 = 0x7f0b0b22;

    public static final int RES_h = 0x7f0b010a;

    public static final int RES_h0 = 0x7f0b04d9;

    public static final int RES_h1 = 0x7f0b08b5;

    public static final int RES_h2 = 0x7f0b0c8c;

    public static final int RES_I = 0x7f0b032a;

    public static final int RES_I0 = 0x7f0b05d4;

    public static final int RES_I1 = 0x7f0b0b24;

    public static final int RES_i = 0x7f0b010b;

    public static final int RES_i0 = 0x7f0b04f7;

    public static final int RES_i1 = 0x7f0b08c6;

    public static final int RES_i2 = 0x7f0b0c8d;

    public static final int RES_J = 0x7f0b032d;

    public static final int RES_J0 = 0x7f0b05f1;

    public static final int RES_J1 = 0x7f0b0b28;

    public static final int RES_j = 0x7f0b0112;

    public static final int RES_j0 = 0x7f0b0522;

    public static final int RES_j1 = 0x7f0b0a39;

    public static final int RES_j2 = 0x7f0b0c8f;

    public static final int RES_K = 0x7f0b033a;

    public static final int RES_K0 = 0x7f0b05f2;

    public static final int RES_K1 = 0x7f0b0b29;

    public static final int RES_k = 0x7f0b0114;

    public static final int RES_k0 = 0x7f0b0524;

    public static final int RES_k1 = 0x7f0b0a4e;

    public static final int RES_k2 = 0x7f0b0c96;

    public static final int RES_L = 0x7f0b033b;

    public static final int RES_L0 = 0x7f0b05f5;

    public static final int RES_L1 = 0x7f0b0b32;

    public static final int RES_l = 0x7f0b0117;

    public static final int RES_l0 = 0x7f0b0527;

    public static final int RES_l1 = 0x7f0b0a57;

    public static final int RES_l2 = 0x7f0b0ca1;

    public static final int RES_M = 0x7f0b0340;

    public static final int RES_M0 = 0x7f0b05fe;

    public static final int RES_M1 = 0x7f0b0b3c;

    public static final int RES_m = 0x7f0b011b;

    public static final int RES_m0 = 0x7f0b0548;

    public static final int RES_m1 = 0x7f0b0a66;

    public static final int RES_m2 = 0x7f0b0ca7;

    public static final int RES_N = 0x7f0b034b;

    public static final int RES_N0 = 0x7f0b0612;

    public static final int RES_N1 = 0x7f0b0b5b;

    public static final int RES_n = 0x7f0b0132;

    public static final int RES_n0 = 0x7f0b054e;

    public static final int RES_n1 = 0x7f0b0a81;

    public static final int RES_n2 = 0x7f0b0cb5;

    public static final int RES_O = 0x7f0b035c;

    public static final int RES_O0 = 0x7f0b061b;

    public static final int RES_O1 = 0x7f0b0b5c;

    public static final int RES_o = 0x7f0b0136;

    public static final int RES_o0 = 0x7f0b054f;

    public static final int RES_o1 = 0x7f0b0a88;

    public static final int RES_o2 = 0x7f0b0cb6;

    public static final int RES_P = 0x7f0b035d;

    public static final int RES_P0 = 0x7f0b0627;

    public static final int RES_P1 = 0x7f0b0b5d;

    public static final int RES_p = 0x7f0b013b;

    public static final int RES_p0 = 0x7f0b0550;

    public static final int RES_p1 = 0x7f0b0a93;

    public static final int RES_p2 = 0x7f0b0cd5;

    public static final int RES_Q = 0x7f0b036b;

    public static final int RES_Q0 = 0x7f0b0634;

    public static final int RES_Q1 = 0x7f0b0b5f;

    public static final int RES_q = 0x7f0b0143;

    public static final int RES_q0 = 0x7f0b0558;

    public static final int RES_q1 = 0x7f0b0a9d;

    public static final int RES_q2 = 0x7f0b0cd8;

    public static final int RES_R = 0x7f0b036c;

    public static final int RES_R0 = 0x7f0b0637;

    public static final int RES_R1 = 0x7f0b0b60;

    public static final int RES_r = 0x7f0b016c;

    public static final int RES_r0 = 0x7f0b057a;

    public static final int RES_r1 = 0x7f0b0ac0;

    public static final int RES_r2 = 0x7f0b0ce3;

    public static final int RES_S = 0x7f0b0374;

    public static final int RES_S0 = 0x7f0b0646;

    public static final int RES_S1 = 0x7f0b0b63;

    public static final int RES_s = 0x7f0b0170;

    public static final int RES_s0 = 0x7f0b057e;

    public static final int RES_s1 = 0x7f0b0ac1;

    public static final int RES_s2 = 0x7f0b0ce4;

    public static final int RES_T = 0x7f0b0391;

    public static final int RES_T0 = 0x7f0b064b;

    public static final int RES_T1 = 0x7f0b0b83;

    public static final int RES_t = 0x7f0b0179;

    public static final int RES_t0 = 0x7f0b058d;

    public static final int RES_t1 = 0x7f0b0ac2;

    public static final int RES_t2 = 0x7f0b0ce9;

    public static final int RES_U = 0x7f0b03a5;

    public static final int RES_U0 = 0x7f0b064d;

    public static final int RES_U1 = 0x7f0b0b9f;

    public static final int RES_u = 0x7f0b0194;

    public static final int RES_u0 = 0x7f0b058e;

    public static final int RES_u1 = 0x7f0b0ac4;

    public static final int RES_u2 = 0x7f0b0d72;

    public static final int RES_V = 0x7f0b03e2;

    public static final int RES_V0 = 0x7f0b0654;

    public static final int RES_V1 = 0x7f0b0bb6;

    public static final int RES_v = 0x7f0b01a1;

    public static final int RES_v0 = 0x7f0b058f;

    public static final int RES_v1 = 0x7f0b0ac5;

    public static final int RES_v2 = 0x7f0b0dbc;

    public static final int RES_W = 0x7f0b03e6;

    public static final int RES_w = 0x7f0b01aa;

    public static final int RES_W0 = 0x7f0b0665;

    public static final int RES_W1 = 0x7f0b0bb7;

    public static final int RES_w0 = 0x7f0b0590;

    public static final int RES_w1 = 0x7f0b0ac6;

    public static final int RES_x = 0x7f0b01b4;

    public static final int RES_X = 0x7f0b03e9;

    public static final int RES_X0 = 0x7f0b0681;

    public static final int RES_X1 = 0x7f0b0be0;

    public static final int RES_x0 = 0x7f0b0592;

    public static final int RES_x1 = 0x7f0b0ac7;

    public static final int RES_Y = 0x7f0b044f;

    public static final int RES_Y0 = 0x7f0b0696;

    public static final int RES_Y1 = 0x7f0b0c07;

    public static final int RES_y = 0x7f0b01c2;

    public static final int RES_y0 = 0x7f0b0597;

    public static final int RES_y1 = 0x7f0b0ad3;

    public static final int RES_Z = 0x7f0b0455;

    public static final int RES_Z0 = 0x7f0b0698;

    public static final int RES_Z1 = 0x7f0b0c08;

    public static final int RES_z = 0x7f0b01e7;

    public static final int RES_z0 = 0x7f0b059e;

    public static final int RES_z1 = 0x7f0b0ad5;
}
