/*
 * Holds int view ids under two schemes. One block is hexadecimal literals under RES_ names. The
 * other is fields named after layout ids, each copying its value from app.R.id when the class is
 * initialized. Nothing here computes or checks values; callers only read the fields.
 */
package app.resources;

/**
 * No field refers to another, so declaration order and grouping have no effect on any value. The
 * class declares no constructor, so Java supplies a public no-argument one whose instances hold
 * nothing.
 */
public final class ResourceIds {
    /**
     * Each RES_ field is a constant variable initialized from a literal. The compiler copies its
     * value into every class that reads it, so a changed literal only reaches callers once they
     * are recompiled.
     */
    public static final int RES_A = 0x7f0b01f0;

    /**
     * Because they are compile-time constants, the RES_ fields can serve as case labels in a
     * switch statement.
     */
    public static final int RES_A0 = 0x7f0b05a2;

    /**
     * Every literal in this block is below 0x7fffffff, so each one is a positive int and compares
     * without sign surprises.
     */
    public static final int RES_A1 = 0x7f0b0ad6;

    /**
     * Java names are case-sensitive, so RES_a (0x7f0b0058) and RES_A (0x7f0b01f0) are separate
     * fields with different values. Merging or renaming one by case would point callers at the
     * wrong id.
     */
    public static final int RES_a = 0x7f0b0058;

    public static final int RES_a0 = 0x7f0b0495;

    public static final int RES_a1 = 0x7f0b06af;

    /**
     * Lowercase names such as RES_a carry plain, 0, 1 and 2 variants up to RES_v2. Uppercase names
     * such as RES_A stop at the 1 variant.
     */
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

    /**
     * From here the uppercase and lowercase fields of a letter are interleaved in a different
     * order than above. Since these are independent literals, the order changes nothing.
     */
    public static final int RES_W = 0x7f0b03e6;

    /**
     * For w through z the lowercase names have only plain, 0 and 1 variants, so a reference to a
     * field like RES_w2 will not compile.
     */
    public static final int RES_w = 0x7f0b01aa;

    public static final int RES_W0 = 0x7f0b0665;

    public static final int RES_W1 = 0x7f0b0bb7;

    public static final int RES_w0 = 0x7f0b0590;

    public static final int RES_w1 = 0x7f0b0ac6;

    /**
     * RES_x is declared before RES_X, unlike the earlier letters; only the name and literal
     * matter.
     */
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

    /**
     * Last of the literal block; the fields after it read their values from the generated R class
     * instead of fixing them here.
     */
    public static final int RES_z1 = 0x7f0b0ad5;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int acceptOption = app.R.id.acceptOption;
    /**
     * Each field has the same name as the app.R.id entry it reads, so renaming or deleting that id
     * in the layouts breaks compilation here until the matching line changes too.
     */
    public static final int actionButton = app.R.id.actionButton;
    public static final int action_search = app.R.id.action_search;
    public static final int amountText = app.R.id.amountText;
    /**
     * amount_text and amountText above read two different R.id entries; they differ only in
     * spelling and must not be merged.
     */
    public static final int amount_text = app.R.id.amount_text;
    public static final int animationView = app.R.id.animationView;
    public static final int appBar = app.R.id.appBar;
    public static final int appBarLayout = app.R.id.appBarLayout;
    /**
     * app_bar, appBar and appBarLayout each read their own R.id entry; the three names are not
     * aliases of one field.
     */
    public static final int app_bar = app.R.id.app_bar;
    public static final int approveOption = app.R.id.approveOption;
    public static final int archiveOption = app.R.id.archiveOption;
    public static final int archiveStatusOption = app.R.id.archiveStatusOption;
    public static final int awaitResponseOption = app.R.id.awaitResponseOption;
    public static final int bottomPanel = app.R.id.bottomPanel;
    public static final int buttonRow = app.R.id.buttonRow;
    public static final int cancelButton = app.R.id.cancelButton;
    public static final int cancelOption = app.R.id.cancelOption;
    public static final int card = app.R.id.card;
    public static final int cloneOption = app.R.id.cloneOption;
    public static final int contentLayout = app.R.id.contentLayout;
    public static final int convertToInvoiceOption = app.R.id.convertToInvoiceOption;
    public static final int dateField = app.R.id.dateField;
    public static final int date_text = app.R.id.date_text;
    /**
     * The digits in names like detailButton35 are part of the R.id names themselves. No array or
     * lookup here is keyed by them, so no field can be reached by building a name from a number.
     */
    public static final int detailButton35 = app.R.id.detailButton35;
    public static final int detailButton47 = app.R.id.detailButton47;
    public static final int detailButton81 = app.R.id.detailButton81;
    public static final int detailButton82 = app.R.id.detailButton82;
    public static final int detailButton86 = app.R.id.detailButton86;
    public static final int detailCard15 = app.R.id.detailCard15;
    public static final int detailCard19 = app.R.id.detailCard19;
    public static final int detailCard49 = app.R.id.detailCard49;
    public static final int detailCard67 = app.R.id.detailCard67;
    public static final int detailDropdown = app.R.id.detailDropdown;
    public static final int detailGroup = app.R.id.detailGroup;
    public static final int detailIcon30 = app.R.id.detailIcon30;
    public static final int detailIcon42 = app.R.id.detailIcon42;
    public static final int detailIcon64 = app.R.id.detailIcon64;
    public static final int detailIcon78 = app.R.id.detailIcon78;
    public static final int detailInput17 = app.R.id.detailInput17;
    public static final int detailInput21 = app.R.id.detailInput21;
    public static final int detailInput51 = app.R.id.detailInput51;
    public static final int detailInput53 = app.R.id.detailInput53;
    public static final int detailInput55 = app.R.id.detailInput55;
    public static final int detailInputLayout16 = app.R.id.detailInputLayout16;
    public static final int detailInputLayout20 = app.R.id.detailInputLayout20;
    public static final int detailInputLayout50 = app.R.id.detailInputLayout50;
    public static final int detailInputLayout52 = app.R.id.detailInputLayout52;
    public static final int detailInputLayout54 = app.R.id.detailInputLayout54;
    public static final int detailInputLayout56 = app.R.id.detailInputLayout56;
    public static final int detailList60 = app.R.id.detailList60;
    public static final int detailList66 = app.R.id.detailList66;
    /**
     * The detailRow fields run in text order (detailRow1, detailRow10, detailRow2), not numeric
     * order; since each reads its own R.id entry, the order does not affect values.
     */
    public static final int detailRow1 = app.R.id.detailRow1;
    public static final int detailRow10 = app.R.id.detailRow10;
    public static final int detailRow2 = app.R.id.detailRow2;
    public static final int detailRow22 = app.R.id.detailRow22;
    public static final int detailRow24 = app.R.id.detailRow24;
    public static final int detailRow26 = app.R.id.detailRow26;
    public static final int detailRow27 = app.R.id.detailRow27;
    public static final int detailRow3 = app.R.id.detailRow3;
    public static final int detailRow37 = app.R.id.detailRow37;
    public static final int detailRow39 = app.R.id.detailRow39;
    public static final int detailRow4 = app.R.id.detailRow4;
    public static final int detailRow5 = app.R.id.detailRow5;
    public static final int detailRow6 = app.R.id.detailRow6;
    public static final int detailRow61 = app.R.id.detailRow61;
    public static final int detailRow63 = app.R.id.detailRow63;
    public static final int detailRow7 = app.R.id.detailRow7;
    public static final int detailRow72 = app.R.id.detailRow72;
    public static final int detailRow77 = app.R.id.detailRow77;
    public static final int detailRow8 = app.R.id.detailRow8;
    public static final int detailRow80 = app.R.id.detailRow80;
    public static final int detailRow9 = app.R.id.detailRow9;
    public static final int detailSwitch = app.R.id.detailSwitch;
    public static final int detailText14 = app.R.id.detailText14;
    public static final int detailText18 = app.R.id.detailText18;
    public static final int detailText25 = app.R.id.detailText25;
    public static final int detailText28 = app.R.id.detailText28;
    public static final int detailText29 = app.R.id.detailText29;
    public static final int detailText31 = app.R.id.detailText31;
    public static final int detailText32 = app.R.id.detailText32;
    public static final int detailText33 = app.R.id.detailText33;
    public static final int detailText34 = app.R.id.detailText34;
    public static final int detailText36 = app.R.id.detailText36;
    public static final int detailText40 = app.R.id.detailText40;
    public static final int detailText41 = app.R.id.detailText41;
    public static final int detailText43 = app.R.id.detailText43;
    public static final int detailText44 = app.R.id.detailText44;
    public static final int detailText45 = app.R.id.detailText45;
    public static final int detailText46 = app.R.id.detailText46;
    public static final int detailText48 = app.R.id.detailText48;
    public static final int detailText58 = app.R.id.detailText58;
    public static final int detailText62 = app.R.id.detailText62;
    public static final int detailText65 = app.R.id.detailText65;
    public static final int detailText68 = app.R.id.detailText68;
    public static final int detailText69 = app.R.id.detailText69;
    public static final int detailText70 = app.R.id.detailText70;
    public static final int detailText71 = app.R.id.detailText71;
    public static final int detailText73 = app.R.id.detailText73;
    public static final int detailText74 = app.R.id.detailText74;
    public static final int detailText75 = app.R.id.detailText75;
    public static final int detailText76 = app.R.id.detailText76;
    public static final int detailText79 = app.R.id.detailText79;
    public static final int detailText83 = app.R.id.detailText83;
    public static final int detail_text = app.R.id.detail_text;
    public static final int divider = app.R.id.divider;
    public static final int dropdownActionButton = app.R.id.dropdownActionButton;
    public static final int dropdownField = app.R.id.dropdownField;
    public static final int dropdownFirst = app.R.id.dropdownFirst;
    public static final int dropdownInputLayout1 = app.R.id.dropdownInputLayout1;
    public static final int dropdownInputLayout2 = app.R.id.dropdownInputLayout2;
    public static final int dropdownSecond = app.R.id.dropdownSecond;
    public static final int dropdownSummaryText = app.R.id.dropdownSummaryText;
    public static final int editOption = app.R.id.editOption;
    public static final int estimate_status = app.R.id.estimate_status;
    public static final int extra_text = app.R.id.extra_text;
    public static final int fab = app.R.id.fab;
    public static final int fifthLabel = app.R.id.fifthLabel;
    public static final int firstDropdown = app.R.id.firstDropdown;
    public static final int firstHint = app.R.id.firstHint;
    public static final int firstIcon = app.R.id.firstIcon;
    public static final int firstInput = app.R.id.firstInput;
    public static final int firstLabel = app.R.id.firstLabel;
    public static final int firstLayout = app.R.id.firstLayout;
    public static final int flex_tags = app.R.id.flex_tags;
    public static final int fourthInput = app.R.id.fourthInput;
    public static final int fourthLabel = app.R.id.fourthLabel;
    public static final int fourthLayout = app.R.id.fourthLayout;
    /**
     * iconImage1 through iconImage10 follow the same text ordering; each still maps to its own
     * R.id entry of the same name.
     */
    public static final int iconImage1 = app.R.id.iconImage1;
    public static final int iconImage10 = app.R.id.iconImage10;
    public static final int iconImage2 = app.R.id.iconImage2;
    public static final int iconImage3 = app.R.id.iconImage3;
    public static final int iconImage4 = app.R.id.iconImage4;
    public static final int iconImage5 = app.R.id.iconImage5;
    public static final int iconImage6 = app.R.id.iconImage6;
    public static final int iconImage7 = app.R.id.iconImage7;
    public static final int iconImage8 = app.R.id.iconImage8;
    public static final int iconImage9 = app.R.id.iconImage9;
    public static final int iconView = app.R.id.iconView;
    /**
     * input, input_layout and the numbered inputLayout fields are distinct R.id entries despite
     * the shared prefix.
     */
    public static final int input = app.R.id.input;
    public static final int inputLayout1 = app.R.id.inputLayout1;
    public static final int inputLayout2 = app.R.id.inputLayout2;
    public static final int inputLayout3 = app.R.id.inputLayout3;
    public static final int inputLayout4 = app.R.id.inputLayout4;
    public static final int inputLayout5 = app.R.id.inputLayout5;
    public static final int inputLayout6 = app.R.id.inputLayout6;
    public static final int inputLayout7 = app.R.id.inputLayout7;
    public static final int input_layout = app.R.id.input_layout;
    /**
     * label1 to label11 read separate R.id entries; label10 and label11 sit before label2 only
     * because of text ordering.
     */
    public static final int label1 = app.R.id.label1;
    public static final int label10 = app.R.id.label10;
    public static final int label11 = app.R.id.label11;
    public static final int label2 = app.R.id.label2;
    public static final int label3 = app.R.id.label3;
    public static final int label4 = app.R.id.label4;
    public static final int label5 = app.R.id.label5;
    public static final int label6 = app.R.id.label6;
    public static final int label7 = app.R.id.label7;
    public static final int label8 = app.R.id.label8;
    public static final int label9 = app.R.id.label9;
    public static final int labelText = app.R.id.labelText;
    public static final int messageView = app.R.id.messageView;
    public static final int note_text = app.R.id.note_text;
    public static final int options = app.R.id.options;
    /**
     * Snake-case names such as primary_button are copied verbatim from the R.id names, so their
     * spelling must match the layout ids exactly.
     */
    public static final int primary_button = app.R.id.primary_button;
    public static final int refreshLayout = app.R.id.refreshLayout;
    public static final int saveButton = app.R.id.saveButton;
    public static final int secondDropdown = app.R.id.secondDropdown;
    public static final int secondHint = app.R.id.secondHint;
    public static final int secondIcon = app.R.id.secondIcon;
    public static final int secondInput = app.R.id.secondInput;
    public static final int secondLabel = app.R.id.secondLabel;
    public static final int secondLayout = app.R.id.secondLayout;
    public static final int secondary_button = app.R.id.secondary_button;
    public static final int sendOption = app.R.id.sendOption;
    public static final int statusText = app.R.id.statusText;
    public static final int submitButton = app.R.id.submitButton;
    public static final int subtitle_text = app.R.id.subtitle_text;
    public static final int summaryText = app.R.id.summaryText;
    /**
     * swipeRefreshLayout and refreshLayout above read different R.id entries, so code finding one
     * view will not find the other.
     */
    public static final int swipeRefreshLayout = app.R.id.swipeRefreshLayout;
    public static final int tabs = app.R.id.tabs;
    public static final int tagsContainer = app.R.id.tagsContainer;
    public static final int tagsView = app.R.id.tagsView;
    public static final int tertiary_button = app.R.id.tertiary_button;
    public static final int thirdDropdown = app.R.id.thirdDropdown;
    public static final int thirdIcon = app.R.id.thirdIcon;
    public static final int thirdInput = app.R.id.thirdInput;
    public static final int thirdLabel = app.R.id.thirdLabel;
    public static final int thirdLayout = app.R.id.thirdLayout;
    public static final int titleView = app.R.id.titleView;
    public static final int toolbar = app.R.id.toolbar;
    public static final int topPanel = app.R.id.topPanel;
    public static final int valueText = app.R.id.valueText;
    /**
     * Final field; like the rest of this block, its value is fixed only when app.R.id is built,
     * not in this class.
     */
    public static final int view_pager = app.R.id.view_pager;
}
