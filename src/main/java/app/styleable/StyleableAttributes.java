/*
 * Holds fixed integer data as public static fields: a block of int constants whose values all fall
 * between 0 and 66, followed by int arrays whose entries lie in two bands, 16842752 to 16844359
 * and 2130968580 to 2130970109. Every array lists its entries in strictly ascending order, so any
 * lower-band entries come before all upper-band ones, and a binary search over any array is valid.
 * The class has no methods, so all behaviour lies in the code that reads these fields. The int
 * fields are compile-time constants, while the arrays are built together when the class is first
 * initialized.
 */
package app.styleable;

/**
 * Declares only static fields and no methods. The final modifier stops subclassing, and because no
 * constructor is written, the implicit public constructor still allows instances, which hold no
 * state of their own. Callers reach everything through the class name.
 */
public final class StyleableAttributes {
    /**
     * Each int here is a constant variable, a static final primitive with a constant initializer,
     * so javac copies its value into every class that refers to it. Changing a value therefore
     * takes effect only in callers that are recompiled. Reading one of these constants does not
     * trigger initialization of this class, so the arrays below are not built by such a read. Many
     * constants share a value: STYLEABLE_A7 and STYLEABLE_A8 are both 4 here.
     */
    public static final int STYLEABLE_A0 = 5;
    public static final int STYLEABLE_A1 = 30;
    public static final int STYLEABLE_A2 = 21;
    public static final int STYLEABLE_A4 = 3;
    public static final int STYLEABLE_A6 = 14;
    public static final int STYLEABLE_A7 = 4;
    public static final int STYLEABLE_A8 = 4;
    public static final int STYLEABLE_A9 = 13;
    /**
     * Values cannot be worked out from names alone. In the series ending in 0, STYLEABLE_A0
     * through STYLEABLE_P0 run without a break from 5 to 20, one step per letter, but STYLEABLE_W0
     * drops back to 0, and STYLEABLE_b0 to 0 again further down.
     */
    public static final int STYLEABLE_B0 = 6;
    public static final int STYLEABLE_B1 = 31;
    public static final int STYLEABLE_B2 = 22;
    public static final int STYLEABLE_B4 = 4;
    public static final int STYLEABLE_B5 = 0;
    public static final int STYLEABLE_B6 = 15;
    public static final int STYLEABLE_B7 = 5;
    public static final int STYLEABLE_B8 = 5;
    public static final int STYLEABLE_B9 = 14;
    /**
     * A name ending in a letter after a digit still sorts after the digits, because the constants
     * are listed in ASCII order of their names: STYLEABLE_B9 (14) comes before STYLEABLE_Ba (0),
     * and its value restarts at 0 rather than continuing from 14.
     */
    public static final int STYLEABLE_Ba = 0;
    public static final int STYLEABLE_C0 = 7;
    public static final int STYLEABLE_C1 = 32;
    public static final int STYLEABLE_C2 = 23;
    public static final int STYLEABLE_C3 = 3;
    public static final int STYLEABLE_C4 = 6;
    public static final int STYLEABLE_C5 = 1;
    public static final int STYLEABLE_C6 = 16;
    public static final int STYLEABLE_C7 = 6;
    public static final int STYLEABLE_C8 = 6;
    public static final int STYLEABLE_C9 = 15;
    public static final int STYLEABLE_Ca = 1;
    public static final int STYLEABLE_D0 = 8;
    public static final int STYLEABLE_D1 = 33;
    public static final int STYLEABLE_D3 = 4;
    public static final int STYLEABLE_D4 = 7;
    public static final int STYLEABLE_D5 = 2;
    public static final int STYLEABLE_D6 = 17;
    public static final int STYLEABLE_D7 = 9;
    public static final int STYLEABLE_D8 = 7;
    public static final int STYLEABLE_D9 = 16;
    public static final int STYLEABLE_Da = 2;
    public static final int STYLEABLE_E0 = 9;
    public static final int STYLEABLE_E1 = 34;
    public static final int STYLEABLE_E2 = 0;
    public static final int STYLEABLE_E3 = 5;
    public static final int STYLEABLE_E4 = 8;
    public static final int STYLEABLE_E6 = 18;
    public static final int STYLEABLE_E7 = 10;
    public static final int STYLEABLE_E8 = 8;
    public static final int STYLEABLE_E9 = 17;
    /**
     * A one-letter suffix sorts before the same letter with a digit, so STYLEABLE_F (0) precedes
     * STYLEABLE_F0 (10). The value order does not follow the name order.
     */
    public static final int STYLEABLE_F = 0;
    public static final int STYLEABLE_F0 = 10;
    public static final int STYLEABLE_F1 = 35;
    public static final int STYLEABLE_F2 = 1;
    public static final int STYLEABLE_F4 = 9;
    public static final int STYLEABLE_F6 = 19;
    public static final int STYLEABLE_F8 = 9;
    public static final int STYLEABLE_F9 = 18;
    public static final int STYLEABLE_G = 1;
    public static final int STYLEABLE_G0 = 11;
    public static final int STYLEABLE_G1 = 36;
    public static final int STYLEABLE_G6 = 20;
    public static final int STYLEABLE_G7 = 0;
    public static final int STYLEABLE_G8 = 10;
    public static final int STYLEABLE_G9 = 19;
    public static final int STYLEABLE_Ga = 0;
    public static final int STYLEABLE_H = 2;
    public static final int STYLEABLE_H0 = 12;
    public static final int STYLEABLE_H1 = 37;
    public static final int STYLEABLE_H4 = 0;
    public static final int STYLEABLE_H6 = 21;
    public static final int STYLEABLE_H7 = 2;
    public static final int STYLEABLE_H8 = 11;
    public static final int STYLEABLE_H9 = 20;
    public static final int STYLEABLE_Ha = 1;
    public static final int STYLEABLE_I = 3;
    public static final int STYLEABLE_I0 = 13;
    /**
     * The series ending in 1 skips a value at this point: STYLEABLE_H1 is 37 and STYLEABLE_I1 is
     * 39, so no constant in that series holds 38. Code that steps through the series by adding one
     * per name would reach a wrong value here.
     */
    public static final int STYLEABLE_I1 = 39;
    public static final int STYLEABLE_I4 = 1;
    public static final int STYLEABLE_I6 = 22;
    public static final int STYLEABLE_I7 = 3;
    public static final int STYLEABLE_I8 = 12;
    public static final int STYLEABLE_I9 = 21;
    public static final int STYLEABLE_Ia = 2;
    public static final int STYLEABLE_J = 4;
    public static final int STYLEABLE_J0 = 14;
    public static final int STYLEABLE_J1 = 40;
    public static final int STYLEABLE_J4 = 2;
    public static final int STYLEABLE_J6 = 23;
    public static final int STYLEABLE_J7 = 4;
    public static final int STYLEABLE_J8 = 13;
    public static final int STYLEABLE_J9 = 22;
    public static final int STYLEABLE_Ja = 3;
    public static final int STYLEABLE_K = 5;
    public static final int STYLEABLE_K0 = 15;
    public static final int STYLEABLE_K1 = 41;
    public static final int STYLEABLE_K4 = 3;
    public static final int STYLEABLE_K6 = 24;
    public static final int STYLEABLE_K7 = 5;
    public static final int STYLEABLE_K8 = 14;
    public static final int STYLEABLE_K9 = 23;
    public static final int STYLEABLE_Ka = 4;
    public static final int STYLEABLE_L = 6;
    public static final int STYLEABLE_L0 = 16;
    public static final int STYLEABLE_L4 = 4;
    public static final int STYLEABLE_L6 = 25;
    public static final int STYLEABLE_L7 = 6;
    public static final int STYLEABLE_L8 = 15;
    public static final int STYLEABLE_L9 = 24;
    public static final int STYLEABLE_La = 5;
    public static final int STYLEABLE_M = 7;
    public static final int STYLEABLE_M0 = 17;
    /**
     * The series ending in 1 restarts here: STYLEABLE_K1 is 41, STYLEABLE_L1 is absent, and
     * STYLEABLE_M1 is 0, rising by one per letter to STYLEABLE_S1 at 6.
     */
    public static final int STYLEABLE_M1 = 0;
    public static final int STYLEABLE_M4 = 5;
    public static final int STYLEABLE_M6 = 26;
    public static final int STYLEABLE_M7 = 7;
    public static final int STYLEABLE_M8 = 16;
    public static final int STYLEABLE_M9 = 25;
    public static final int STYLEABLE_Ma = 6;
    public static final int STYLEABLE_N = 8;
    public static final int STYLEABLE_N0 = 18;
    public static final int STYLEABLE_N1 = 1;
    public static final int STYLEABLE_N4 = 6;
    public static final int STYLEABLE_N6 = 27;
    public static final int STYLEABLE_N7 = 8;
    public static final int STYLEABLE_N8 = 17;
    public static final int STYLEABLE_N9 = 26;
    public static final int STYLEABLE_Na = 7;
    public static final int STYLEABLE_O = 9;
    public static final int STYLEABLE_O0 = 19;
    public static final int STYLEABLE_O1 = 2;
    public static final int STYLEABLE_O4 = 7;
    /**
     * Within the series ending in 6, STYLEABLE_N6 is 27 and STYLEABLE_O6 is 30, so no constant in
     * that series holds 28 or 29.
     */
    public static final int STYLEABLE_O6 = 30;
    public static final int STYLEABLE_O7 = 9;
    public static final int STYLEABLE_O8 = 18;
    public static final int STYLEABLE_O9 = 27;
    public static final int STYLEABLE_P = 10;
    public static final int STYLEABLE_P0 = 20;
    public static final int STYLEABLE_P1 = 3;
    public static final int STYLEABLE_P4 = 8;
    public static final int STYLEABLE_P6 = 31;
    public static final int STYLEABLE_P7 = 10;
    public static final int STYLEABLE_P8 = 19;
    public static final int STYLEABLE_P9 = 28;
    public static final int STYLEABLE_Q = 11;
    public static final int STYLEABLE_Q1 = 4;
    public static final int STYLEABLE_Q4 = 9;
    public static final int STYLEABLE_Q5 = 0;
    public static final int STYLEABLE_Q6 = 32;
    public static final int STYLEABLE_Q7 = 11;
    public static final int STYLEABLE_Q8 = 20;
    public static final int STYLEABLE_Q9 = 29;
    public static final int STYLEABLE_R1 = 5;
    public static final int STYLEABLE_R5 = 1;
    public static final int STYLEABLE_R6 = 33;
    public static final int STYLEABLE_R7 = 12;
    public static final int STYLEABLE_R8 = 21;
    public static final int STYLEABLE_R9 = 30;
    public static final int STYLEABLE_S = 1;
    public static final int STYLEABLE_S1 = 6;
    public static final int STYLEABLE_S3 = 0;
    public static final int STYLEABLE_S4 = 0;
    public static final int STYLEABLE_S5 = 2;
    public static final int STYLEABLE_S6 = 34;
    public static final int STYLEABLE_S7 = 13;
    public static final int STYLEABLE_S8 = 22;
    public static final int STYLEABLE_S9 = 31;
    public static final int STYLEABLE_T = 2;
    public static final int STYLEABLE_T0 = 3;
    public static final int STYLEABLE_T2 = 0;
    public static final int STYLEABLE_T3 = 1;
    public static final int STYLEABLE_T4 = 1;
    public static final int STYLEABLE_T5 = 3;
    public static final int STYLEABLE_T7 = 14;
    public static final int STYLEABLE_T8 = 23;
    public static final int STYLEABLE_T9 = 32;
    public static final int STYLEABLE_U = 3;
    public static final int STYLEABLE_U1 = 0;
    public static final int STYLEABLE_U2 = 1;
    public static final int STYLEABLE_U3 = 2;
    public static final int STYLEABLE_U4 = 2;
    public static final int STYLEABLE_U5 = 4;
    public static final int STYLEABLE_U7 = 15;
    public static final int STYLEABLE_U8 = 24;
    public static final int STYLEABLE_U9 = 33;
    public static final int STYLEABLE_V = 4;
    public static final int STYLEABLE_V1 = 1;
    public static final int STYLEABLE_V3 = 3;
    public static final int STYLEABLE_V4 = 3;
    public static final int STYLEABLE_V7 = 16;
    public static final int STYLEABLE_V8 = 25;
    public static final int STYLEABLE_V9 = 34;
    public static final int STYLEABLE_W = 5;
    public static final int STYLEABLE_W0 = 0;
    public static final int STYLEABLE_W1 = 2;
    public static final int STYLEABLE_W2 = 0;
    public static final int STYLEABLE_W3 = 4;
    public static final int STYLEABLE_W4 = 4;
    public static final int STYLEABLE_W5 = 0;
    public static final int STYLEABLE_W7 = 17;
    public static final int STYLEABLE_W9 = 35;
    public static final int STYLEABLE_X = 6;
    public static final int STYLEABLE_X0 = 1;
    public static final int STYLEABLE_X2 = 1;
    public static final int STYLEABLE_X3 = 5;
    public static final int STYLEABLE_X4 = 5;
    public static final int STYLEABLE_X5 = 1;
    public static final int STYLEABLE_X7 = 18;
    public static final int STYLEABLE_X8 = 0;
    public static final int STYLEABLE_X9 = 36;
    public static final int STYLEABLE_Y = 7;
    public static final int STYLEABLE_Y0 = 2;
    public static final int STYLEABLE_Y1 = 0;
    public static final int STYLEABLE_Y2 = 2;
    public static final int STYLEABLE_Y4 = 6;
    public static final int STYLEABLE_Y5 = 2;
    public static final int STYLEABLE_Y7 = 19;
    public static final int STYLEABLE_Y8 = 1;
    public static final int STYLEABLE_Y9 = 37;
    public static final int STYLEABLE_Z = 8;
    public static final int STYLEABLE_Z0 = 3;
    public static final int STYLEABLE_Z1 = 1;
    public static final int STYLEABLE_Z2 = 3;
    public static final int STYLEABLE_Z3 = 0;
    public static final int STYLEABLE_Z4 = 7;
    public static final int STYLEABLE_Z5 = 3;
    public static final int STYLEABLE_Z6 = 0;
    public static final int STYLEABLE_Z7 = 20;
    public static final int STYLEABLE_Z8 = 2;
    public static final int STYLEABLE_Z9 = 38;
    public static final int STYLEABLE_a1 = 4;
    public static final int STYLEABLE_a3 = 4;
    public static final int STYLEABLE_a4 = 1;
    public static final int STYLEABLE_a5 = 11;
    public static final int STYLEABLE_a6 = 4;
    public static final int STYLEABLE_a8 = 21;
    public static final int STYLEABLE_a9 = 3;
    /**
     * The series ending in a runs from STYLEABLE_aa at 39 up to STYLEABLE_za at 66, one step per
     * letter, with a single break further down at STYLEABLE_sa.
     */
    public static final int STYLEABLE_aa = 39;
    public static final int STYLEABLE_b0 = 0;
    public static final int STYLEABLE_b1 = 5;
    public static final int STYLEABLE_b2 = 0;
    public static final int STYLEABLE_b3 = 5;
    public static final int STYLEABLE_b4 = 2;
    public static final int STYLEABLE_b5 = 12;
    public static final int STYLEABLE_b6 = 5;
    public static final int STYLEABLE_b7 = 0;
    public static final int STYLEABLE_b9 = 4;
    public static final int STYLEABLE_ba = 40;
    public static final int STYLEABLE_c0 = 1;
    public static final int STYLEABLE_c1 = 6;
    public static final int STYLEABLE_c2 = 1;
    public static final int STYLEABLE_c3 = 6;
    public static final int STYLEABLE_c4 = 3;
    public static final int STYLEABLE_c6 = 6;
    public static final int STYLEABLE_c7 = 1;
    public static final int STYLEABLE_c9 = 5;
    public static final int STYLEABLE_ca = 41;
    public static final int STYLEABLE_d0 = 2;
    public static final int STYLEABLE_d1 = 7;
    public static final int STYLEABLE_d2 = 2;
    public static final int STYLEABLE_d3 = 7;
    public static final int STYLEABLE_d4 = 4;
    public static final int STYLEABLE_d5 = 0;
    public static final int STYLEABLE_d6 = 7;
    public static final int STYLEABLE_d8 = 0;
    public static final int STYLEABLE_d9 = 6;
    public static final int STYLEABLE_da = 42;
    public static final int STYLEABLE_e0 = 3;
    public static final int STYLEABLE_e1 = 8;
    public static final int STYLEABLE_e3 = 8;
    public static final int STYLEABLE_e4 = 5;
    public static final int STYLEABLE_e5 = 1;
    public static final int STYLEABLE_e6 = 8;
    public static final int STYLEABLE_e8 = 1;
    public static final int STYLEABLE_e9 = 7;
    public static final int STYLEABLE_ea = 43;
    public static final int STYLEABLE_f0 = 4;
    public static final int STYLEABLE_f1 = 9;
    public static final int STYLEABLE_f2 = 0;
    public static final int STYLEABLE_f3 = 9;
    public static final int STYLEABLE_f4 = 6;
    public static final int STYLEABLE_f5 = 2;
    public static final int STYLEABLE_f6 = 9;
    public static final int STYLEABLE_f8 = 2;
    public static final int STYLEABLE_f9 = 8;
    public static final int STYLEABLE_fa = 44;
    public static final int STYLEABLE_g0 = 5;
    public static final int STYLEABLE_g1 = 10;
    public static final int STYLEABLE_g2 = 1;
    public static final int STYLEABLE_g3 = 10;
    public static final int STYLEABLE_g4 = 7;
    public static final int STYLEABLE_g5 = 3;
    public static final int STYLEABLE_g6 = 10;
    public static final int STYLEABLE_g7 = 0;
    public static final int STYLEABLE_g8 = 3;
    public static final int STYLEABLE_g9 = 9;
    public static final int STYLEABLE_ga = 45;
    public static final int STYLEABLE_h0 = 6;
    public static final int STYLEABLE_h1 = 11;
    public static final int STYLEABLE_h2 = 2;
    public static final int STYLEABLE_h3 = 11;
    public static final int STYLEABLE_h4 = 8;
    public static final int STYLEABLE_h5 = 4;
    public static final int STYLEABLE_h6 = 11;
    public static final int STYLEABLE_h8 = 4;
    public static final int STYLEABLE_h9 = 10;
    public static final int STYLEABLE_ha = 46;
    public static final int STYLEABLE_i0 = 7;
    public static final int STYLEABLE_i1 = 12;
    public static final int STYLEABLE_i2 = 3;
    public static final int STYLEABLE_i3 = 12;
    public static final int STYLEABLE_i4 = 9;
    public static final int STYLEABLE_i5 = 6;
    public static final int STYLEABLE_i6 = 12;
    public static final int STYLEABLE_i7 = 0;
    public static final int STYLEABLE_i8 = 5;
    public static final int STYLEABLE_i9 = 12;
    public static final int STYLEABLE_ia = 47;
    public static final int STYLEABLE_j0 = 8;
    public static final int STYLEABLE_j1 = 13;
    public static final int STYLEABLE_j2 = 4;
    public static final int STYLEABLE_j3 = 15;
    public static final int STYLEABLE_j4 = 10;
    public static final int STYLEABLE_j5 = 7;
    public static final int STYLEABLE_j6 = 13;
    public static final int STYLEABLE_j8 = 6;
    public static final int STYLEABLE_j9 = 14;
    public static final int STYLEABLE_ja = 48;
    public static final int STYLEABLE_k0 = 9;
    public static final int STYLEABLE_k1 = 14;
    public static final int STYLEABLE_k2 = 5;
    public static final int STYLEABLE_k3 = 16;
    public static final int STYLEABLE_k4 = 11;
    public static final int STYLEABLE_k5 = 8;
    public static final int STYLEABLE_k8 = 7;
    public static final int STYLEABLE_ka = 49;
    public static final int STYLEABLE_l = 0;
    public static final int STYLEABLE_l0 = 10;
    public static final int STYLEABLE_l1 = 15;
    public static final int STYLEABLE_l2 = 6;
    public static final int STYLEABLE_l4 = 12;
    public static final int STYLEABLE_l5 = 9;
    public static final int STYLEABLE_l7 = 0;
    public static final int STYLEABLE_l8 = 8;
    public static final int STYLEABLE_l9 = 0;
    public static final int STYLEABLE_la = 50;
    public static final int STYLEABLE_m = 1;
    public static final int STYLEABLE_m0 = 11;
    public static final int STYLEABLE_m1 = 16;
    public static final int STYLEABLE_m2 = 7;
    public static final int STYLEABLE_m3 = 0;
    public static final int STYLEABLE_m4 = 13;
    public static final int STYLEABLE_m5 = 10;
    public static final int STYLEABLE_m6 = 0;
    public static final int STYLEABLE_m7 = 1;
    public static final int STYLEABLE_m8 = 9;
    public static final int STYLEABLE_ma = 51;
    public static final int STYLEABLE_n = 2;
    public static final int STYLEABLE_n0 = 12;
    public static final int STYLEABLE_n1 = 17;
    public static final int STYLEABLE_n2 = 8;
    public static final int STYLEABLE_n4 = 14;
    public static final int STYLEABLE_n6 = 1;
    public static final int STYLEABLE_n7 = 2;
    public static final int STYLEABLE_n9 = 0;
    public static final int STYLEABLE_na = 52;
    public static final int STYLEABLE_o = 3;
    public static final int STYLEABLE_o0 = 13;
    public static final int STYLEABLE_o1 = 18;
    public static final int STYLEABLE_o2 = 9;
    public static final int STYLEABLE_o3 = 0;
    public static final int STYLEABLE_o4 = 15;
    public static final int STYLEABLE_o6 = 2;
    public static final int STYLEABLE_o7 = 3;
    public static final int STYLEABLE_o9 = 1;
    public static final int STYLEABLE_oa = 53;
    public static final int STYLEABLE_p = 4;
    public static final int STYLEABLE_p0 = 14;
    public static final int STYLEABLE_p1 = 19;
    public static final int STYLEABLE_p2 = 10;
    public static final int STYLEABLE_p3 = 1;
    public static final int STYLEABLE_p4 = 16;
    public static final int STYLEABLE_p6 = 3;
    public static final int STYLEABLE_p7 = 4;
    public static final int STYLEABLE_p9 = 2;
    public static final int STYLEABLE_pa = 54;
    public static final int STYLEABLE_q = 5;
    public static final int STYLEABLE_q0 = 15;
    public static final int STYLEABLE_q1 = 20;
    public static final int STYLEABLE_q2 = 11;
    public static final int STYLEABLE_q4 = 19;
    public static final int STYLEABLE_q5 = 0;
    public static final int STYLEABLE_q6 = 4;
    public static final int STYLEABLE_q7 = 5;
    public static final int STYLEABLE_q9 = 3;
    public static final int STYLEABLE_qa = 55;
    public static final int STYLEABLE_r = 6;
    public static final int STYLEABLE_r1 = 21;
    public static final int STYLEABLE_r2 = 12;
    public static final int STYLEABLE_r4 = 20;
    public static final int STYLEABLE_r5 = 1;
    public static final int STYLEABLE_r6 = 5;
    public static final int STYLEABLE_r7 = 6;
    public static final int STYLEABLE_r9 = 4;
    public static final int STYLEABLE_ra = 56;
    public static final int STYLEABLE_s = 7;
    public static final int STYLEABLE_s0 = 0;
    public static final int STYLEABLE_s1 = 22;
    public static final int STYLEABLE_s2 = 13;
    public static final int STYLEABLE_s4 = 21;
    public static final int STYLEABLE_s6 = 6;
    public static final int STYLEABLE_s7 = 7;
    public static final int STYLEABLE_s9 = 5;
    /**
     * The series ending in a jumps here: STYLEABLE_ra is 56 and STYLEABLE_sa is 59, so no constant
     * in that series holds 57 or 58, and STYLEABLE_ta continues at 60.
     */
    public static final int STYLEABLE_sa = 59;
    public static final int STYLEABLE_t0 = 1;
    public static final int STYLEABLE_t1 = 23;
    public static final int STYLEABLE_t2 = 14;
    public static final int STYLEABLE_t3 = 0;
    public static final int STYLEABLE_t5 = 0;
    public static final int STYLEABLE_t6 = 7;
    public static final int STYLEABLE_t7 = 8;
    public static final int STYLEABLE_t9 = 6;
    public static final int STYLEABLE_ta = 60;
    public static final int STYLEABLE_u1 = 24;
    public static final int STYLEABLE_u2 = 15;
    public static final int STYLEABLE_u3 = 1;
    public static final int STYLEABLE_u4 = 0;
    public static final int STYLEABLE_u5 = 1;
    public static final int STYLEABLE_u6 = 8;
    public static final int STYLEABLE_u7 = 9;
    public static final int STYLEABLE_u9 = 7;
    public static final int STYLEABLE_ua = 61;
    public static final int STYLEABLE_v = 0;
    public static final int STYLEABLE_v0 = 0;
    public static final int STYLEABLE_v1 = 25;
    public static final int STYLEABLE_v2 = 16;
    public static final int STYLEABLE_v3 = 2;
    public static final int STYLEABLE_v4 = 1;
    public static final int STYLEABLE_v6 = 9;
    public static final int STYLEABLE_v9 = 8;
    public static final int STYLEABLE_va = 62;
    public static final int STYLEABLE_w = 1;
    public static final int STYLEABLE_w0 = 1;
    public static final int STYLEABLE_w1 = 26;
    public static final int STYLEABLE_w2 = 17;
    public static final int STYLEABLE_w4 = 2;
    public static final int STYLEABLE_w6 = 10;
    public static final int STYLEABLE_w7 = 0;
    public static final int STYLEABLE_w8 = 0;
    public static final int STYLEABLE_w9 = 9;
    public static final int STYLEABLE_wa = 63;
    public static final int STYLEABLE_x = 2;
    public static final int STYLEABLE_x0 = 2;
    public static final int STYLEABLE_x1 = 27;
    public static final int STYLEABLE_x2 = 18;
    public static final int STYLEABLE_x5 = 0;
    public static final int STYLEABLE_x6 = 11;
    public static final int STYLEABLE_x7 = 1;
    public static final int STYLEABLE_x8 = 1;
    public static final int STYLEABLE_x9 = 10;
    public static final int STYLEABLE_xa = 64;
    public static final int STYLEABLE_y0 = 3;
    public static final int STYLEABLE_y1 = 28;
    public static final int STYLEABLE_y2 = 19;
    public static final int STYLEABLE_y4 = 1;
    public static final int STYLEABLE_y5 = 1;
    public static final int STYLEABLE_y6 = 12;
    public static final int STYLEABLE_y7 = 2;
    public static final int STYLEABLE_y8 = 2;
    public static final int STYLEABLE_y9 = 11;
    public static final int STYLEABLE_ya = 65;
    public static final int STYLEABLE_z0 = 4;
    public static final int STYLEABLE_z1 = 29;
    public static final int STYLEABLE_z2 = 20;
    public static final int STYLEABLE_z4 = 2;
    public static final int STYLEABLE_z5 = 2;
    public static final int STYLEABLE_z6 = 13;
    public static final int STYLEABLE_z7 = 3;
    public static final int STYLEABLE_z8 = 3;
    public static final int STYLEABLE_z9 = 12;
    /**
     * 66 is the largest value among all the int constants, and 0 is the smallest.
     */
    public static final int STYLEABLE_za = 66;
    /**
     * From here on the fields are arrays. The final modifier fixes only the reference. The
     * elements are shared by every reader, so code that reads them must leave them unchanged to
     * keep each array sorted. Reading any array field runs the class initializer, which allocates
     * all the arrays at once. This one has 29 entries, indices 0 to 28, all from the upper band.
     */
    public static final int[] STYLEABLE_ARR_a = new int[] {
        2130968669, 2130968676, 2130968677, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922,
        2130968923, 2130969012, 2130969038, 2130969039, 2130969074, 2130969211, 2130969218, 2130969226,
        2130969227, 2130969231, 2130969250, 2130969277, 2130969409, 2130969556, 2130969621, 2130969630,
        2130969631, 2130969844, 2130969848, 2130969982, 2130969997
    };
    /**
     * Holds one entry. The value 16842931 also opens STYLEABLE_ARR_N2, STYLEABLE_ARR_M3 and
     * STYLEABLE_ARR_l6, so a search for it in those arrays returns index 0.
     */
    public static final int[] STYLEABLE_ARR_b = new int[] {
        16842931
    };
    /**
     * Holds one entry, 16843071. The same value is the first entry of STYLEABLE_ARR_S0, and it
     * also appears inside STYLEABLE_ARR_I2, STYLEABLE_ARR_J2, STYLEABLE_ARR_L2, STYLEABLE_ARR_m9
     * and STYLEABLE_ARR_Fa.
     */
    public static final int[] STYLEABLE_ARR_c = new int[] {
        16843071
    };
    /**
     * Has length 0. A loop over it runs zero times, java.util.Arrays.binarySearch returns -1 for
     * any key, and reading index 0 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_ARR_d = new int[] {
    };
    /**
     * Six entries. All of them except 2130968842 also appear in STYLEABLE_ARR_a, including its
     * first two values, 2130968669 and 2130968676.
     */
    public static final int[] STYLEABLE_ARR_e = new int[] {
        2130968669, 2130968676, 2130968842, 2130969211, 2130969848, 2130969997
    };
    /**
     * Two upper-band entries, in ascending order like every array here.
     */
    public static final int[] STYLEABLE_ARR_f = new int[] {
        2130969101, 2130969257
    };
    /**
     * One lower-band entry, 16842994, followed by seven upper-band entries. The lower-band value
     * therefore sits at index 0.
     */
    public static final int[] STYLEABLE_ARR_g = new int[] {
        16842994, 2130968742, 2130968745, 2130969397, 2130969398, 2130969551, 2130969774, 2130969790
    };
    /**
     * These six lower-band entries match STYLEABLE_ARR_p8 element for element. The two fields are
     * still distinct objects, so == between them is false while java.util.Arrays.equals is true.
     */
    public static final int[] STYLEABLE_ARR_h = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * Both entries are from the lower band. The second, 16843161, is also the first entry of
     * STYLEABLE_ARR_j and the only entry of STYLEABLE_ARR_q8.
     */
    public static final int[] STYLEABLE_ARR_i = new int[] {
        16842960, 16843161
    };
    public static final int[] STYLEABLE_ARR_j = new int[] {
        16843161, 16843849, 16843850, 16843851
    };
    /**
     * Three lower-band entries come first, at indices 0 to 2, and five upper-band entries follow
     * at indices 3 to 7.
     */
    public static final int[] STYLEABLE_ARR_k = new int[] {
        16842964, 16843919, 16844096, 2130969074, 2130969102, 2130969385, 2130969386, 2130969833
    };
    public static final int[] STYLEABLE_ARR_t = new int[] {
        2130969824, 2130969825, 2130969829, 2130969830
    };
    /**
     * Three consecutive upper-band values, 2130969381 to 2130969383, so each entry is one more
     * than the one before it.
     */
    public static final int[] STYLEABLE_ARR_u = new int[] {
        2130969381, 2130969382, 2130969383
    };
    /**
     * Also has length 0, like STYLEABLE_ARR_d. The two are separate objects, so comparing them
     * with == gives false, even though java.util.Arrays.equals gives true.
     */
    public static final int[] STYLEABLE_ARR_y = new int[] {
    };
    public static final int[] STYLEABLE_ARR_z = new int[] {
        16843033, 2130969814, 2130969980, 2130969981
    };
    public static final int[] STYLEABLE_ARR_A = new int[] {
        16843074, 2130969972, 2130969973, 2130969974
    };
    /**
     * All seven entries are from the lower band. Because each array is sorted, a search for any
     * upper-band value returns -(7)-1 = -8, which is an insertion point past the end.
     */
    public static final int[] STYLEABLE_ARR_B = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * One lower-band entry, then 21 upper-band entries. The last four entries, 2130969178,
     * 2130969188, 2130969891 and 2130969946, are also the last four of STYLEABLE_ARR_W8.
     */
    public static final int[] STYLEABLE_ARR_C = new int[] {
        16842804, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130969052, 2130969053,
        2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969060, 2130969078, 2130969140,
        2130969178, 2130969188, 2130969305, 2130969388, 2130969891, 2130969946
    };
    /**
     * Two lower-band entries, at indices 0 and 1, are followed by a long upper-band run that
     * starts at 2130968580, the smallest upper-band value in this class. The gaps inside the run
     * are real: for example, 2130968593 and 2130968596 are absent.
     */
    public static final int[] STYLEABLE_ARR_D = new int[] {
        16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
        2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594,
        2130968595, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
        2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
        2130968612, 2130968613, 2130968618, 2130968625, 2130968626, 2130968627, 2130968628, 2130968660,
        2130968713, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968747, 2130968748,
        2130968782, 2130968793, 2130968855, 2130968856, 2130968857, 2130968859, 2130968860, 2130968861,
        2130968862, 2130968880, 2130968882, 2130968893, 2130968934, 2130969035, 2130969036, 2130969037,
        2130969041, 2130969046, 2130969064, 2130969065, 2130969068, 2130969069, 2130969070, 2130969226,
        2130969244, 2130969393, 2130969394, 2130969395, 2130969396, 2130969399, 2130969400, 2130969401,
        2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969586, 2130969587,
        2130969588, 2130969620, 2130969622, 2130969639, 2130969642, 2130969643, 2130969644, 2130969697,
        2130969705, 2130969706, 2130969707, 2130969802, 2130969803, 2130969856, 2130969914, 2130969916,
        2130969917, 2130969918, 2130969920, 2130969921, 2130969922, 2130969923, 2130969934, 2130969935,
        2130970001, 2130970002, 2130970004, 2130970005, 2130970077, 2130970097, 2130970098, 2130970099,
        2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106
    };
    /**
     * Twelve entries, all from the upper band. The last two, 2130970074 and 2130970075, are
     * adjacent values.
     */
    public static final int[] STYLEABLE_ARR_E = new int[] {
        2130968670, 2130968680, 2130968681, 2130968683, 2130968684, 2130968685, 2130969228, 2130969229,
        2130969481, 2130969565, 2130970074, 2130970075
    };
    public static final int[] STYLEABLE_ARR_R = new int[] {
        16843065, 2130969216, 2130969252, 2130969494, 2130969765, 2130969768, 2130970015, 2130970018,
        2130970023
    };
    /**
     * Sixteen upper-band entries. The run 2130969119 to 2130969125 holds seven consecutive values,
     * and the tail values 2130969577, 2130969579 and 2130969580 also occur in STYLEABLE_ARR_u0 and
     * STYLEABLE_ARR_B3.
     */
    public static final int[] STYLEABLE_ARR_a0 = new int[] {
        2130968678, 2130969074, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124,
        2130969125, 2130969219, 2130969489, 2130969555, 2130969577, 2130969579, 2130969580, 2130969654
    };
    public static final int[] STYLEABLE_ARR_r0 = new int[] {
        16843072, 2130969271
    };
    /**
     * Three lower-band entries at indices 0 to 2, then upper-band entries. The slice from
     * 2130969433 through 2130969583 is exactly the content of STYLEABLE_ARR_B3, in the same order.
     */
    public static final int[] STYLEABLE_ARR_u0 = new int[] {
        16843039, 16843040, 16843840, 2130968678, 2130968694, 2130968695, 2130968696, 2130968697,
        2130968698, 2130968700, 2130968701, 2130968702, 2130969201, 2130969433, 2130969434, 2130969435,
        2130969577, 2130969579, 2130969580, 2130969583, 2130969720, 2130969728
    };
    public static final int[] STYLEABLE_ARR_Q0 = new int[] {
        2130968630
    };
    public static final int[] STYLEABLE_ARR_R0 = new int[] {
        2130969638, 2130969764
    };
    /**
     * Begins with 16843071 and 16843072, then upper-band values. Its last five entries belong to
     * the run 2130968924 to 2130968930, which STYLEABLE_ARR_v7 holds in full, while this array
     * lacks 2130968926 and 2130968929.
     */
    public static final int[] STYLEABLE_ARR_S0 = new int[] {
        16843071, 16843072, 2130968758, 2130968759, 2130968760, 2130968762, 2130968763, 2130968764,
        2130968924, 2130968925, 2130968927, 2130968928, 2130968930
    };
    public static final int[] STYLEABLE_ARR_U0 = new int[] {
        16843016, 2130968779, 2130968780, 2130968781
    };
    /**
     * Seven lower-band entries at indices 0 to 6, so the first upper-band entry, 2130968785, sits
     * at index 7. It ends with 2130969936 and 2130969951.
     */
    public static final int[] STYLEABLE_ARR_V0 = new int[] {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968785, 2130968786,
        2130968790, 2130968791, 2130968794, 2130968795, 2130968796, 2130968798, 2130968799, 2130968800,
        2130968801, 2130968802, 2130968803, 2130968804, 2130968809, 2130968810, 2130968811, 2130968813,
        2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130969089,
        2130969217, 2130969232, 2130969236, 2130969659, 2130969720, 2130969728, 2130969771, 2130969936,
        2130969951
    };
    /**
     * Seven upper-band entries. The values 2130969710 and 2130969792 are shared with
     * STYLEABLE_ARR_t4, whose first entry, 2130968783, is one below this array's first,
     * 2130968784.
     */
    public static final int[] STYLEABLE_ARR_L1 = new int[] {
        2130968784, 2130968805, 2130968806, 2130968807, 2130969710, 2130969791, 2130969792
    };
    public static final int[] STYLEABLE_ARR_T1 = new int[] {
        2130969253, 2130969255, 2130969256
    };
    public static final int[] STYLEABLE_ARR_X1 = new int[] {
        2130968831, 2130968834
    };
    /**
     * The middle entry, 2130969464, is also the only entry of STYLEABLE_ARR_Y6.
     */
    public static final int[] STYLEABLE_ARR_a2 = new int[] {
        2130968832, 2130969464, 2130969712
    };
    public static final int[] STYLEABLE_ARR_e2 = new int[] {
        2130968846, 2130968847, 2130968848, 2130968932, 2130969104, 2130969105, 2130969106, 2130969107,
        2130969108, 2130969109, 2130969110, 2130969111, 2130969118, 2130969196, 2130969484, 2130969685,
        2130969687, 2130969834, 2130969982, 2130969984, 2130969985, 2130969993, 2130969996, 2130970000
    };
    public static final int[] STYLEABLE_ARR_D2 = new int[] {
        2130969319, 2130969320
    };
    /**
     * The third entry, 16844359, is the largest lower-band value in this class. The first,
     * 16843173, also opens STYLEABLE_ARR_z3.
     */
    public static final int[] STYLEABLE_ARR_G2 = new int[] {
        16843173, 16843551, 16844359, 2130968631, 2130969301
    };
    /**
     * Shares 16843015, 2130968739 and 2130968749 with STYLEABLE_ARR_c5, but it also holds
     * 2130968750, which that array does not.
     */
    public static final int[] STYLEABLE_ARR_H2 = new int[] {
        16843015, 2130968739, 2130968749, 2130968750
    };
    /**
     * Lower-band entries fill the start and upper-band ones follow. The last seven are 2130969633,
     * 2130969634, 2130969635, 2130970026, 2130970028, 2130970030 and 2130970082. STYLEABLE_ARR_L2
     * is close to this array but not equal to it, so the two cannot be swapped.
     */
    public static final int[] STYLEABLE_ARR_I2 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968637,
        2130968689, 2130968690, 2130968691, 2130968778, 2130968913, 2130968914, 2130969051, 2130969158,
        2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166,
        2130969167, 2130969168, 2130969169, 2130969170, 2130969172, 2130969173, 2130969174, 2130969175,
        2130969176, 2130969206, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
        2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
        2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
        2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
        2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
        2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
        2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
        2130969376, 2130969379, 2130969384, 2130969545, 2130969546, 2130969596, 2130969604, 2130969613,
        2130969633, 2130969634, 2130969635, 2130970026, 2130970028, 2130970030, 2130970082
    };
    /**
     * Shares most of its upper-band run with STYLEABLE_ARR_I2, but it starts with 16842965 to
     * 16842969 and ends with 2130969380 and 2130969384, so its indices line up with neither
     * STYLEABLE_ARR_I2 nor STYLEABLE_ARR_L2.
     */
    public static final int[] STYLEABLE_ARR_J2 = new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968689, 2130968690, 2130968691,
        2130968778, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968910, 2130968913,
        2130968914, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164,
        2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969172, 2130969173,
        2130969174, 2130969175, 2130969176, 2130969206, 2130969313, 2130969321, 2130969322, 2130969323,
        2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
        2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
        2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
        2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
        2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
        2130969364, 2130969365, 2130969366, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
        2130969373, 2130969374, 2130969375, 2130969376, 2130969379, 2130969380, 2130969384
    };
    public static final int[] STYLEABLE_ARR_K2 = new int[] {
        2130968916, 2130969609
    };
    /**
     * Differs from STYLEABLE_ARR_I2 in several places. It adds 16843189, 16843190, 2130968909 and
     * 2130969033. It lacks 2130969339, 2130969362, 2130969633, 2130969634, 2130970026 and
     * 2130970082. Any index taken from one of the two arrays therefore points at a different value
     * in the other.
     */
    public static final int[] STYLEABLE_ARR_L2 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968636, 2130968637, 2130968689, 2130968690, 2130968691, 2130968778, 2130968909, 2130968913,
        2130968914, 2130969033, 2130969051, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
        2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
        2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969206, 2130969321, 2130969322,
        2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330,
        2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
        2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
        2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
        2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969363, 2130969364,
        2130969365, 2130969366, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
        2130969374, 2130969375, 2130969376, 2130969379, 2130969384, 2130969545, 2130969546, 2130969596,
        2130969604, 2130969613, 2130969635, 2130970028, 2130970030
    };
    public static final int[] STYLEABLE_ARR_M2 = new int[] {
        2130969300, 2130969832
    };
    /**
     * One lower-band entry at index 0, then six upper-band values. Within these, 2130969316 to
     * 2130969318 are consecutive, and 2130969377 and 2130969378 are consecutive.
     */
    public static final int[] STYLEABLE_ARR_N2 = new int[] {
        16842931, 2130969316, 2130969317, 2130969318, 2130969367, 2130969377, 2130969378
    };
    public static final int[] STYLEABLE_ARR_O2 = new int[] {
        2130968658, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969013,
        2130969014, 2130969015, 2130969491
    };
    public static final int[] STYLEABLE_ARR_P2 = new int[] {
        2130968654, 2130968655, 2130968686, 2130968854, 2130969056, 2130969199, 2130969801, 2130969957
    };
    /**
     * Holds only 2130969074. That value also occurs in STYLEABLE_ARR_a, STYLEABLE_ARR_k,
     * STYLEABLE_ARR_a0, STYLEABLE_ARR_R2, STYLEABLE_ARR_V2, STYLEABLE_ARR_Y3, STYLEABLE_ARR_V5,
     * STYLEABLE_ARR_l6 and STYLEABLE_ARR_c8.
     */
    public static final int[] STYLEABLE_ARR_Q2 = new int[] {
        2130969074
    };
    public static final int[] STYLEABLE_ARR_R2 = new int[] {
        2130968845, 2130969074, 2130969112, 2130969217, 2130969771, 2130969784
    };
    /**
     * Two consecutive values. STYLEABLE_ARR_l3 consists of this array's first entry alone.
     */
    public static final int[] STYLEABLE_ARR_S2 = new int[] {
        2130968692, 2130968693
    };
    public static final int[] STYLEABLE_ARR_V2 = new int[] {
        16842766, 2130968678, 2130968679, 2130968712, 2130969074, 2130969089, 2130969126, 2130969127,
        2130969217, 2130969230, 2130969483, 2130969628, 2130969659, 2130969720, 2130969728, 2130969771,
        2130970065
    };
    public static final int[] STYLEABLE_ARR_l3 = new int[] {
        2130968692
    };
    public static final int[] STYLEABLE_ARR_n3 = new int[] {
        2130969288, 2130969390
    };
    /**
     * Seven consecutive upper-band values from 2130969180 to 2130969186. For example, the entry at
     * index 3 is 2130969180 + 3 = 2130969183.
     */
    public static final int[] STYLEABLE_ARR_q3 = new int[] {
        2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186
    };
    /**
     * Five lower-band entries at indices 0 to 4, then five upper-band entries. The run 2130969187
     * to 2130969189 holds three adjacent values, and 2130969188 also appears in STYLEABLE_ARR_C
     * and STYLEABLE_ARR_W8.
     */
    public static final int[] STYLEABLE_ARR_r3 = new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969177, 2130969187, 2130969188, 2130969189,
        2130970036
    };
    public static final int[] STYLEABLE_ARR_s3 = new int[] {
        16843017, 16843264, 2130969197
    };
    /**
     * Three lower-band entries. STYLEABLE_ARR_x3 is this array without its middle entry, 16842960,
     * so 16842961 sits at index 2 here but at index 1 there.
     */
    public static final int[] STYLEABLE_ARR_w3 = new int[] {
        16842755, 16842960, 16842961
    };
    public static final int[] STYLEABLE_ARR_x3 = new int[] {
        16842755, 16842961
    };
    /**
     * Twelve lower-band entries. The last four, 16844048 to 16844051, are consecutive, and
     * STYLEABLE_ARR_z3 continues that run with 16844052.
     */
    public static final int[] STYLEABLE_ARR_y3 = new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    public static final int[] STYLEABLE_ARR_z3 = new int[] {
        16843173, 16844052
    };
    public static final int[] STYLEABLE_ARR_A3 = new int[] {
        2130968633, 2130968703, 2130968731, 2130968933, 2130969003, 2130969245, 2130969246, 2130969247,
        2130969248, 2130969575, 2130969661, 2130969662, 2130969680, 2130970090
    };
    /**
     * The same seven values, in the same order, form a contiguous slice of STYLEABLE_ARR_u0. Note
     * that 2130969578 and 2130969581 to 2130969582 are absent from both.
     */
    public static final int[] STYLEABLE_ARR_B3 = new int[] {
        2130969433, 2130969434, 2130969435, 2130969577, 2130969579, 2130969580, 2130969583
    };
    /**
     * Begins with ten consecutive lower-band values, 16843551 to 16843560, then 16843770 and
     * 16843840, followed by seven upper-band entries ending with 2130970030.
     */
    public static final int[] STYLEABLE_ARR_F3 = new int[] {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130969005, 2130969198, 2130969545, 2130969547, 2130970026, 2130970028,
        2130970030
    };
    /**
     * Differs from STYLEABLE_ARR_I3 only in its tail. This array ends 2130970092 to 2130970096,
     * while STYLEABLE_ARR_I3 ends 2130970091 to 2130970095. The two also lack 16843552 and
     * 16843553, which STYLEABLE_ARR_F3 holds.
     */
    public static final int[] STYLEABLE_ARR_G3 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969005, 2130969198, 2130969545, 2130969547, 2130970028, 2130970030, 2130970092,
        2130970093, 2130970094, 2130970095, 2130970096
    };
    public static final int[] STYLEABLE_ARR_H3 = new int[] {
        2130969005, 2130969051, 2130969198, 2130969298, 2130969547, 2130969596, 2130969599, 2130969600,
        2130969601, 2130969602, 2130969793, 2130970028
    };
    /**
     * Same length as STYLEABLE_ARR_G3. Index 16 holds 2130970091 here but 2130970092 there, and
     * every later index is shifted by one value in the same way.
     */
    public static final int[] STYLEABLE_ARR_I3 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969005, 2130969198, 2130969545, 2130969547, 2130970028, 2130970030, 2130970091,
        2130970092, 2130970093, 2130970094, 2130970095
    };
    public static final int[] STYLEABLE_ARR_J3 = new int[] {
        2130969198, 2130969547, 2130969548, 2130969549, 2130969567, 2130969569, 2130969570, 2130970032,
        2130970033, 2130970034, 2130970079, 2130970080, 2130970081
    };
    /**
     * Nine lower-band entries, then upper-band ones. The long run from 2130969321 skips 2130969355
     * and 2130969367, and the array ends with 2130969482, 2130969486, 2130969493 and 2130969497.
     */
    public static final int[] STYLEABLE_ARR_K3 = new int[] {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968689, 2130968690, 2130968691, 2130968778, 2130968913, 2130968914, 2130969206, 2130969321,
        2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
        2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337,
        2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
        2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
        2130969354, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
        2130969363, 2130969364, 2130969365, 2130969366, 2130969368, 2130969369, 2130969370, 2130969371,
        2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969379, 2130969384, 2130969482,
        2130969486, 2130969493, 2130969497
    };
    public static final int[] STYLEABLE_ARR_L3 = new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969039, 2130969044, 2130969487, 2130969769
    };
    public static final int[] STYLEABLE_ARR_M3 = new int[] {
        16842931, 16842996, 16842997, 16843137
    };
    public static final int[] STYLEABLE_ARR_N3 = new int[] {
        2130969249, 2130969254
    };
    public static final int[] STYLEABLE_ARR_O3 = new int[] {
        16843436, 16843437
    };
    /**
     * Four consecutive values, 2130968671 to 2130968674. Searching for 2130968675 returns -(4)-1 =
     * -5, which places its insertion point past the end.
     */
    public static final int[] STYLEABLE_ARR_P3 = new int[] {
        2130968671, 2130968672, 2130968673, 2130968674
    };
    /**
     * Six consecutive upper-band values, 2130969436 to 2130969441.
     */
    public static final int[] STYLEABLE_ARR_Q3 = new int[] {
        2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441
    };
    public static final int[] STYLEABLE_ARR_R3 = new int[] {
        16843296, 16843916, 2130969786, 2130969787, 2130969788, 2130969789
    };
    /**
     * Six lower-band entries at indices 0 to 5, then sixteen upper-band ones. The values
     * 2130969720 and 2130969728 sit next to each other here, as they do in many arrays of this
     * class.
     */
    public static final int[] STYLEABLE_ARR_Y3 = new int[] {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968678, 2130968679, 2130968942,
        2130969074, 2130969231, 2130969233, 2130969234, 2130969235, 2130969237, 2130969238, 2130969659,
        2130969720, 2130969728, 2130969835, 2130969836, 2130969999
    };
    public static final int[] STYLEABLE_ARR_t4 = new int[] {
        2130968783, 2130969710, 2130969792
    };
    public static final int[] STYLEABLE_ARR_x4 = new int[] {
        16843277, 2130969018, 2130969019, 2130969020, 2130969021, 2130969561, 2130969641, 2130970107,
        2130970108, 2130970109
    };
    /**
     * Starts with the same four consecutive lower-band values, 16843191 to 16843194, that appear
     * at indices 1 to 4 of STYLEABLE_ARR_Y3. Here they are at indices 0 to 3.
     */
    public static final int[] STYLEABLE_ARR_G4 = new int[] {
        16843191, 16843192, 16843193, 16843194, 2130969269, 2130969281, 2130969282, 2130969289,
        2130969290, 2130969294
    };
    public static final int[] STYLEABLE_ARR_R4 = new int[] {
        16843237, 2130968761, 2130968785, 2130968787, 2130968788, 2130968789, 2130968790, 2130969659,
        2130969720, 2130969728, 2130969826, 2130969835, 2130969836
    };
    /**
     * One lower-band entry, then ten upper-band ones. Both entries of STYLEABLE_ARR_p5, 2130968749
     * and 2130970066, appear here, and the last entry, 2130970066, is also the only entry of
     * STYLEABLE_ARR_t8.
     */
    public static final int[] STYLEABLE_ARR_c5 = new int[] {
        16843015, 2130968739, 2130968741, 2130968743, 2130968744, 2130968749, 2130968776, 2130968792,
        2130969091, 2130969097, 2130970066
    };
    public static final int[] STYLEABLE_ARR_n5 = new int[] {
        2130969827, 2130969828
    };
    public static final int[] STYLEABLE_ARR_o5 = new int[] {
        2130969040, 2130969042, 2130969043, 2130969045, 2130969306
    };
    public static final int[] STYLEABLE_ARR_p5 = new int[] {
        2130968749, 2130970066
    };
    /**
     * Holds exactly the pair 2130969720 and 2130969728, which also occurs in STYLEABLE_ARR_u0,
     * STYLEABLE_ARR_V0, STYLEABLE_ARR_V2, STYLEABLE_ARR_Y3, STYLEABLE_ARR_R4, STYLEABLE_ARR_l6,
     * STYLEABLE_ARR_v7, STYLEABLE_ARR_c8 and STYLEABLE_ARR_m9.
     */
    public static final int[] STYLEABLE_ARR_s5 = new int[] {
        2130969720, 2130969728
    };
    public static final int[] STYLEABLE_ARR_v5 = new int[] {
        2130969960, 2130969961, 2130969962, 2130970019, 2130970020, 2130970021
    };
    /**
     * Differs from STYLEABLE_ARR_A5 only at index 0, where this array holds 16843958 and that one
     * holds 16842804. Indices 1 and 2 match.
     */
    public static final int[] STYLEABLE_ARR_w5 = new int[] {
        16843958, 16844159, 2130969388
    };
    public static final int[] STYLEABLE_ARR_A5 = new int[] {
        16842804, 16844159, 2130969388
    };
    public static final int[] STYLEABLE_ARR_E5 = new int[] {
        2130968833, 2130969299
    };
    public static final int[] STYLEABLE_ARR_F5 = new int[] {
        2130969410, 2130969412, 2130969555, 2130969845, 2130969983
    };
    public static final int[] STYLEABLE_ARR_G5 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * Thirteen lower-band entries, then ten upper-band ones. The first three of its values from
     * STYLEABLE_ARR_G5 (16842766, 16842960, 16843156) appear here too, along with 16843230 and
     * 16843231.
     */
    public static final int[] STYLEABLE_ARR_H5 = new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968593, 2130968614, 2130968616, 2130968632, 2130968917,
        2130969237, 2130969238, 2130969566, 2130969766, 2130970007
    };
    public static final int[] STYLEABLE_ARR_I5 = new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969627, 2130969837
    };
    /**
     * Six consecutive upper-band values, 2130969498 to 2130969503.
     */
    public static final int[] STYLEABLE_ARR_J5 = new int[] {
        2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503
    };
    public static final int[] STYLEABLE_ARR_K5 = new int[] {
        2130968636, 2130968637, 2130969051, 2130969544, 2130969546, 2130969596, 2130969633, 2130969634,
        2130969635, 2130970028
    };
    public static final int[] STYLEABLE_ARR_L5 = new int[] {
        2130969568, 2130969571
    };
    public static final int[] STYLEABLE_ARR_M5 = new int[] {
        2130968641, 2130969004, 2130969313, 2130969505, 2130969545, 2130969772
    };
    public static final int[] STYLEABLE_ARR_N5 = new int[] {
        2130969023, 2130969314
    };
    public static final int[] STYLEABLE_ARR_O5 = new int[] {
        2130969888, 2130969889, 2130969890
    };
    public static final int[] STYLEABLE_ARR_P5 = new int[] {
        16843093, 16843097, 16843173, 2130969432, 2130969720
    };
    public static final int[] STYLEABLE_ARR_V5 = new int[] {
        2130968678, 2130969074, 2130969267, 2130969268, 2130969273, 2130969274, 2130969278, 2130969279,
        2130969280, 2130969292, 2130969293, 2130969294, 2130969304, 2130969488
    };
    public static final int[] STYLEABLE_ARR_k6 = new int[] {
        2130969210, 2130969276, 2130969490, 2130969577, 2130969583
    };
    /**
     * Four lower-band entries at indices 0 to 3, then upper-band values. It contains the run
     * 2130969280 to 2130969287 and ends with 2130969838 to 2130969841 and then 2130970008.
     */
    public static final int[] STYLEABLE_ARR_l6 = new int[] {
        16842931, 16842964, 16842973, 16843039, 2130968715, 2130969042, 2130969043, 2130969062,
        2130969074, 2130969210, 2130969268, 2130969270, 2130969272, 2130969273, 2130969274, 2130969275,
        2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
        2130969291, 2130969294, 2130969295, 2130969488, 2130969720, 2130969728, 2130969838, 2130969839,
        2130969840, 2130969841, 2130970008
    };
    public static final int[] STYLEABLE_ARR_T6 = new int[] {
        2130968829, 2130969886
    };
    public static final int[] STYLEABLE_ARR_U6 = new int[] {
        2130968659, 2130969048, 2130969049, 2130969050, 2130969387, 2130969478, 2130969485, 2130969550,
        2130969559, 2130969573, 2130969660, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813,
        2130970010, 2130970011, 2130970012
    };
    public static final int[] STYLEABLE_ARR_V6 = new int[] {
        16843126, 16843465, 2130969574
    };
    public static final int[] STYLEABLE_ARR_W6 = new int[] {
        2130969823
    };
    public static final int[] STYLEABLE_ARR_X6 = new int[] {
        16842972, 16843551, 2130969355, 2130969545, 2130970082
    };
    public static final int[] STYLEABLE_ARR_Y6 = new int[] {
        2130969464
    };
    public static final int[] STYLEABLE_ARR_a7 = new int[] {
        2130969495, 2130970073
    };
    public static final int[] STYLEABLE_ARR_d7 = new int[] {
        2130969576, 2130969582
    };
    public static final int[] STYLEABLE_ARR_e7 = new int[] {
        16842948, 16842987, 16842993, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135,
        2130969315, 2130969658, 2130969800, 2130969815
    };
    public static final int[] STYLEABLE_ARR_f7 = new int[] {
        2130969260
    };
    public static final int[] STYLEABLE_ARR_h7 = new int[] {
        2130968699
    };
    public static final int[] STYLEABLE_ARR_j7 = new int[] {
        16842970, 16843039, 16843296, 16843364, 2130968835, 2130968908, 2130969028, 2130969202,
        2130969239, 2130969312, 2130969636, 2130969637, 2130969694, 2130969695, 2130969842, 2130969852,
        2130970083
    };
    /**
     * Ten upper-band entries in two runs, 2130968937 to 2130968941 and 2130968944 to 2130968948.
     * The values 2130968942 and 2130968943 are absent, so index 5 holds 2130968944.
     */
    public static final int[] STYLEABLE_ARR_k7 = new int[] {
        2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968944, 2130968945, 2130968946,
        2130968947, 2130968948
    };
    /**
     * Begins with all seven values from 2130968924 to 2130968930, then four more upper-band
     * entries, the last being 2130969836.
     */
    public static final int[] STYLEABLE_ARR_v7 = new int[] {
        2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130969720,
        2130969728, 2130969835, 2130969836
    };
    public static final int[] STYLEABLE_ARR_F7 = new int[] {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969207, 2130969208, 2130969302, 2130969303,
        2130969958, 2130969959, 2130969963, 2130969964, 2130969965, 2130969969, 2130969970, 2130969971,
        2130969975, 2130970015, 2130970016, 2130970017, 2130970022
    };
    public static final int[] STYLEABLE_ARR_b8 = new int[] {
        2130969795, 2130969796, 2130969797
    };
    public static final int[] STYLEABLE_ARR_c8 = new int[] {
        16843039, 2130968615, 2130968638, 2130968675, 2130968678, 2130968679, 2130969074, 2130969479,
        2130969720, 2130969728
    };
    public static final int[] STYLEABLE_ARR_n8 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130969621
    };
    public static final int[] STYLEABLE_ARR_o8 = new int[] {
        16842960, 2130968915
    };
    public static final int[] STYLEABLE_ARR_p8 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] STYLEABLE_ARR_q8 = new int[] {
        16843161
    };
    public static final int[] STYLEABLE_ARR_r8 = new int[] {
        2130969029
    };
    public static final int[] STYLEABLE_ARR_s8 = new int[] {
        16843044, 16843045, 16843074, 2130969773, 2130969808, 2130969854, 2130969855, 2130969857,
        2130969966, 2130969967, 2130969968, 2130970014, 2130970024, 2130970025
    };
    public static final int[] STYLEABLE_ARR_t8 = new int[] {
        2130970066
    };
    public static final int[] STYLEABLE_ARR_u8 = new int[] {
        16842754, 16842994, 16843087
    };
    /**
     * Twenty-six upper-band entries. The run 2130969858 to 2130969879 is unbroken, then
     * 2130969881, 2130969883, 2130969884 and 2130969885 follow. The values 2130969880 and
     * 2130969882 are absent.
     */
    public static final int[] STYLEABLE_ARR_v8 = new int[] {
        2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865,
        2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873,
        2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969881, 2130969883,
        2130969884, 2130969885
    };
    /**
     * Twelve lower-band entries at indices 0 to 11, then four upper-band entries at indices 12 to
     * 15.
     */
    public static final int[] STYLEABLE_ARR_W8 = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969178, 2130969188, 2130969891, 2130969946
    };
    public static final int[] STYLEABLE_ARR_k9 = new int[] {
        2130969941
    };
    /**
     * Seven lower-band entries, then a long upper-band list made of short consecutive runs, such
     * as 2130968720 to 2130968730 and 2130968951 to 2130968956. It ends with 2130969849 to
     * 2130969851.
     */
    public static final int[] STYLEABLE_ARR_m9 = new int[] {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968720, 2130968721,
        2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729,
        2130968730, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130969081,
        2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969092, 2130969093, 2130969094,
        2130969095, 2130969096, 2130969098, 2130969099, 2130969103, 2130969212, 2130969213, 2130969214,
        2130969215, 2130969222, 2130969223, 2130969224, 2130969225, 2130969591, 2130969592, 2130969593,
        2130969594, 2130969595, 2130969606, 2130969607, 2130969608, 2130969624, 2130969625, 2130969626,
        2130969720, 2130969728, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969849,
        2130969850, 2130969851
    };
    public static final int[] STYLEABLE_ARR_Aa = new int[] {
        16842804, 2130969087, 2130969088
    };
    public static final int[] STYLEABLE_ARR_Ea = new int[] {
        16842927, 16843072, 2130968740, 2130968843, 2130968844, 2130968918, 2130968919, 2130968920,
        2130968921, 2130968922, 2130968923, 2130969409, 2130969411, 2130969480, 2130969488, 2130969553,
        2130969554, 2130969621, 2130969844, 2130969846, 2130969847, 2130969982, 2130969986, 2130969987,
        2130969988, 2130969989, 2130969990, 2130969991, 2130969994, 2130969995
    };
    /**
     * Seven lower-band entries and a single upper-band one, 2130968678, at the last index, 7.
     */
    public static final int[] STYLEABLE_ARR_Fa = new int[] {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968678
    };
    public static final int[] STYLEABLE_ARR_Oa = new int[] {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130970026
    };
    public static final int[] STYLEABLE_ARR_Pa = new int[] {
        16842960, 2130968667, 2130968911, 2130968912, 2130969066, 2130969314, 2130969542, 2130969596,
        2130969816, 2130970027, 2130970029
    };
    public static final int[] STYLEABLE_ARR_Qa = new int[] {
        2130968915, 2130969650, 2130969651, 2130969652, 2130969653
    };
    /**
     * Its first entry, 16842752, is the smallest value in any array of this class.
     */
    public static final int[] STYLEABLE_ARR_Ra = new int[] {
        16842752, 16842970, 2130969578, 2130969581, 2130969956
    };
    public static final int[] STYLEABLE_ARR_Sa = new int[] {
        16842964, 2130968678, 2130968679
    };
    public static final int[] STYLEABLE_ARR_Ta = new int[] {
        16842948
    };
    /**
     * All entries are positive and below Integer.MAX_VALUE, so subtracting one entry from another
     * here or in any array cannot overflow. For example, 16842752 - 2130970109 = -2114127357,
     * which still fits in an int. A comparator written as a - b therefore orders these values
     * correctly.
     */
    public static final int[] STYLEABLE_ARR_Ua = new int[] {
        16842960, 16842994, 16842995
    };
}
