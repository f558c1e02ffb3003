/*
 * Holds a table of identifiers as public static fields only: int arrays named STYLEABLE_ and int
 * constants named ATTR_, with no methods and no instance state. Each ATTR_ value is a compile-time
 * constant between 0 and 71. javac copies that number into every class that reads it, so a change
 * here reaches those classes only after they are recompiled. The arrays are built once, when the
 * class is first initialized, and every reader gets the same array object. No field refers to
 * another in code, so no call order is needed.
 */
package app.theme;

/**
 * Declared abstract, with only static fields, so no code path needs an instance. Readers write
 * StyleableIds.ATTR_w, which yields 0, or StyleableIds.STYLEABLE_c, a one-element array. A
 * subclass would inherit these fields but could not change their values.
 */
public abstract class StyleableIds {
	/**
	 * Twenty-two elements in ascending order, indices 0 to 21. The first six are below 17,000,000
	 * and the other sixteen are above 2,130,000,000. Every reader gets this one array object, so a
	 * write into any element is seen by all of them.
	 */
	public static final int[] STYLEABLE_P2 = new int[] {
			16842964, 16843191, 16843192, 16843193, 16843194,
			16843237, 2130968676, 2130968677, 2130969004, 2130969099,
			2130969257, 2130969259, 2130969260, 2130969261, 2130969264,
			2130969265, 2130969710, 2130969742, 2130969750, 2130969853,
			2130969854, 2130970023 };

	/**
	 * 0x2e is 46. ATTR_ names ending in the digit 8 carry consecutive values in letter order, from
	 * ATTR_a8 = 20 through ATTR_z8 = 45 and on to ATTR_N8 = 59. This one sits between ATTR_z8 = 45
	 * and ATTR_B8 = 47.
	 */
	public static final int ATTR_A8 = 0x0000002e;

	/**
	 * 0x3e is 62, which breaks that run: ATTR_N8 is 59, yet this is 62. The sequence resumes
	 * upward from here as ATTR_P8 = 63, ATTR_Q8 = 64 and so on to ATTR_X8 = 71, so no 8-suffixed
	 * name holds 60 or 61.
	 */
	public static final int ATTR_O8 = 0x0000003e;

	/**
	 * Two elements, so only indices 0 and 1 are valid. Its second value, 2130969341, is also the
	 * sixth element of STYLEABLE_f9.
	 */
	public static final int[] STYLEABLE_O4 = new int[] { 2130969043, 2130969341 };

	/**
	 * 0x0c is 12. ATTR_B7, ATTR_g5, ATTR_s0, ATTR_a7, ATTR_T3, ATTR_U0, ATTR_S7 and ATTR_c3 also
	 * hold 12. Because they are equal compile-time constants, no two of them can be separate case
	 * labels in one switch, since javac rejects the duplicate. A value of 12 also cannot be mapped
	 * back to a single name.
	 */
	public static final int ATTR_S = 0x0000000c;

	/**
	 * 0x35 is 53, part of the 8-suffixed run between ATTR_G8 = 52 and ATTR_I8 = 54.
	 */
	public static final int ATTR_H8 = 0x00000035;

	public static final int ATTR_L7 = 0x00000005;

	public static final int ATTR_M3 = 0x00000002;

	public static final int ATTR_W = 0x00000010;

	public static final int ATTR_E8 = 0x00000032;

	public static final int ATTR_t7 = 0x00000003;

	/**
	 * 122 elements. Most of its values recur in STYLEABLE_R1, but the two arrays are not
	 * interchangeable. This one holds 16843189 and 16843190, which R1 lacks, and omits 2130969366
	 * and 2130969389, which R1 holds, so positions drift between them. For example, after
	 * 2130969365 this array continues with 2130969367, where R1 continues with 2130969366.
	 */
	public static final int[] STYLEABLE_U1 = new int[] { 16842948, 16842960,
			16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
			16843002, 16843039, 16843040, 16843071, 16843072, 16843189,
			16843190, 16843551, 16843552, 16843553, 16843554, 16843555,
			16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
			16843702, 16843770, 16843840, 2130968642, 2130968645,
			2130968696, 2130968697, 2130968698, 2130968783, 2130968971,
			2130968975, 2130968976, 2130969053, 2130969076, 2130969185,
			2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
			2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
			2130969196, 2130969197, 2130969199, 2130969200, 2130969201,
			2130969202, 2130969203, 2130969228, 2130969348, 2130969349,
			2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
			2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
			2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
			2130969365, 2130969367, 2130969368, 2130969369, 2130969370,
			2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
			2130969376, 2130969377, 2130969378, 2130969379, 2130969380,
			2130969381, 2130969382, 2130969383, 2130969384, 2130969385,
			2130969386, 2130969387, 2130969388, 2130969390, 2130969391,
			2130969392, 2130969393, 2130969395, 2130969396, 2130969397,
			2130969398, 2130969399, 2130969400, 2130969401, 2130969402,
			2130969403, 2130969406, 2130969411, 2130969587, 2130969588,
			2130969636, 2130969646, 2130969655, 2130969687, 2130970051,
			2130970053 };

	/**
	 * 0x14 is 20, the same value as ATTR_a8, ATTR_c1, ATTR_i3, ATTR_A0, ATTR_i7 and ATTR_o5, so ==
	 * between any two of these names is true.
	 */
	public static final int ATTR_a0 = 0x00000014;

	public static final int ATTR_K = 0x00000004;

	/**
	 * 72 elements in ascending order, so valid indices are 0 to 71; 71 is also ATTR_X8, the
	 * largest value any ATTR_ constant here holds. The seven values below 17,000,000 come first,
	 * followed by runs of consecutive numbers such as 2130968722 through 2130968732.
	 */
	public static final int[] STYLEABLE_F7 = new int[] { 16842766, 16842906,
			16843039, 16843071, 16843088, 16843095, 16843098, 2130968722,
			2130968723, 2130968724, 2130968725, 2130968726, 2130968727,
			2130968728, 2130968729, 2130968730, 2130968731, 2130968732,
			2130969010, 2130969011, 2130969012, 2130969013, 2130969014,
			2130969015, 2130969108, 2130969109, 2130969110, 2130969111,
			2130969112, 2130969113, 2130969114, 2130969115, 2130969123,
			2130969124, 2130969125, 2130969126, 2130969127, 2130969128,
			2130969130, 2130969131, 2130969136, 2130969234, 2130969235,
			2130969236, 2130969237, 2130969245, 2130969246, 2130969247,
			2130969248, 2130969631, 2130969632, 2130969633, 2130969634,
			2130969635, 2130969648, 2130969649, 2130969650, 2130969677,
			2130969678, 2130969679, 2130969742, 2130969750, 2130969834,
			2130969835, 2130969836, 2130969837, 2130969838, 2130969839,
			2130969840, 2130969866, 2130969867, 2130969868 };

	/**
	 * Three consecutive values, 2130969408 to 2130969410, at indices 0 to 2.
	 */
	public static final int[] STYLEABLE_v = new int[] { 2130969408, 2130969409,
			2130969410 };

	public static final int[] STYLEABLE_J1 = new int[] { 2130968871, 2130969502,
			2130969740 };

	/**
	 * Five elements. The last, 2130969742, is among the values most often repeated across these
	 * arrays; it also appears in STYLEABLE_P2, STYLEABLE_J3, STYLEABLE_u6 and STYLEABLE_o4.
	 */
	public static final int[] STYLEABLE_Q4 = new int[] { 16843093, 16843097,
			16843173, 2130969470, 2130969742 };

	public static final int ATTR_s8 = 0x00000026;

	public static final int[] STYLEABLE_h2 = new int[] { 2130969315, 2130969417 };

	public static final int ATTR_f1 = 0x00000017;

	public static final int ATTR_A6 = 0x00000005;

	/**
	 * Zero, which is also the default of any int field or int array slot, so an int that was never
	 * assigned compares equal to this constant. Many other ATTR_ constants here are 0 as well,
	 * such as ATTR_z3, ATTR_x4 and ATTR_G.
	 */
	public static final int ATTR_w = 0x00000000;

	public static final int ATTR_t1 = 0x00000025;

	/**
	 * 13 elements: one below 17,000,000, then twelve larger values. The closing pair, 2130969853
	 * and 2130969854, also appears side by side in STYLEABLE_P2 and STYLEABLE_c6.
	 */
	public static final int[] STYLEABLE_J3 = new int[] { 16843237, 2130968767,
			2130968792, 2130968794, 2130968795, 2130968796, 2130968797,
			2130969710, 2130969742, 2130969750, 2130969844, 2130969853,
			2130969854 };

	public static final int ATTR_v3 = 0x00000007;

	/**
	 * Five elements: 2130968977, which is also the last element of STYLEABLE_G6, followed by the
	 * four consecutive values 2130969701 to 2130969704.
	 */
	public static final int[] STYLEABLE_g9 = new int[] { 2130968977, 2130969701,
			2130969702, 2130969703, 2130969704 };

	/**
	 * Ten elements. Its last two, 2130969742 and 2130969750, are the same pair that makes up all
	 * of STYLEABLE_o4.
	 */
	public static final int[] STYLEABLE_u6 = new int[] { 16843039, 2130968615,
			2130968647, 2130968673, 2130968676, 2130968677, 2130969099,
			2130969520, 2130969742, 2130969750 };

	public static final int ATTR_v8 = 0x00000029;

	public static final int ATTR_M8 = 0x0000003a;

	/**
	 * Eleven elements, indices 0 to 10. Its first value, 16842960, also opens STYLEABLE_G6,
	 * STYLEABLE_i and STYLEABLE_k9.
	 */
	public static final int[] STYLEABLE_f9 = new int[] { 16842960, 2130968665,
			2130968973, 2130968974, 2130969092, 2130969341, 2130969584,
			2130969636, 2130969831, 2130970050, 2130970052 };

	public static final int ATTR_y5 = 0x00000020;

	public static final int ATTR_A7 = 0x0000000a;

	/**
	 * Three elements: 2130969280, 2130969282 and 2130969283. The skipped 2130969281 is instead the
	 * second element of STYLEABLE_E2.
	 */
	public static final int[] STYLEABLE_F1 = new int[] { 2130969280, 2130969282,
			2130969283 };

	/**
	 * Same six values in the same order as STYLEABLE_h, but a separate array object. H6 == h is
	 * false while Arrays.equals(H6, h) is true, and a write into one leaves the other unchanged.
	 */
	public static final int[] STYLEABLE_H6 = new int[] { 16843036, 16843156,
			16843157, 16843158, 16843532, 16843533 };

	public static final int ATTR_y4 = 0x00000001;

	public static final int ATTR_z3 = 0x00000000;

	public static final int ATTR_H7 = 0x00000001;

	public static final int ATTR_f6 = 0x00000002;

	public static final int ATTR_B7 = 0x0000000c;

	public static final int ATTR_g6 = 0x00000003;

	public static final int[] STYLEABLE_P1 = new int[] { 16843173, 16843551,
			16844359, 2130968637, 2130969328 };

	/**
	 * 0x13 is 19. ATTR_h7, ATTR_b1, ATTR_z0, ATTR_n5, ATTR_Z and ATTR_Z7 are also 19, so these
	 * names cannot be told apart once their value has been read.
	 */
	public static final int ATTR_h3 = 0x00000013;

	/**
	 * Equal to ATTR_h3 just above, so putting one name in place of the other changes nothing at
	 * run time.
	 */
	public static final int ATTR_h7 = 0x00000013;

	public static final int ATTR_s7 = 0x00000002;

	/**
	 * 124 elements, two more than STYLEABLE_U1. Between 2130969365 and 2130969367 it keeps
	 * 2130969366, and it ends 2130970049, 2130970051, 2130970053, 2130970089, whereas U1 ends at
	 * 2130970053. An index computed against one of the two arrays does not carry over to the
	 * other.
	 */
	public static final int[] STYLEABLE_R1 = new int[] { 16842948, 16842960,
			16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
			16843002, 16843039, 16843040, 16843071, 16843072, 16843551,
			16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
			16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
			16843840, 2130968642, 2130968645, 2130968696, 2130968697,
			2130968698, 2130968783, 2130968975, 2130968976, 2130969076,
			2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
			2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
			2130969195, 2130969196, 2130969197, 2130969199, 2130969200,
			2130969201, 2130969202, 2130969203, 2130969228, 2130969348,
			2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
			2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
			2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
			2130969364, 2130969365, 2130969366, 2130969367, 2130969368,
			2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
			2130969374, 2130969375, 2130969376, 2130969377, 2130969378,
			2130969379, 2130969380, 2130969381, 2130969382, 2130969383,
			2130969384, 2130969385, 2130969386, 2130969387, 2130969388,
			2130969389, 2130969390, 2130969391, 2130969392, 2130969393,
			2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
			2130969400, 2130969401, 2130969402, 2130969403, 2130969406,
			2130969411, 2130969587, 2130969588, 2130969636, 2130969646,
			2130969655, 2130969685, 2130969686, 2130969687, 2130970049,
			2130970051, 2130970053, 2130970089 };

	public static final int ATTR_w3 = 0x00000008;

	public static final int ATTR_w7 = 0x00000006;

	public static final int ATTR_a8 = 0x00000014;

	public static final int ATTR_x = 0x00000001;

	public static final int ATTR_s3 = 0x00000003;

	public static final int ATTR_x4 = 0x00000000;

	public static final int ATTR_x7 = 0x00000007;

	public static final int ATTR_b8 = 0x00000015;

	public static final int ATTR_g7 = 0x00000012;

	public static final int ATTR_K8 = 0x00000038;

	public static final int[] STYLEABLE_H0 = new int[] { 16843016, 2130968785,
			2130968786, 2130968787 };

	/**
	 * 23 elements. Its value 2130968594 fills the gap in STYLEABLE_E, which jumps from 2130968593
	 * to 2130968595.
	 */
	public static final int[] STYLEABLE_I4 = new int[] { 16842754, 16842766,
			16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
			16843234, 16843235, 16843236, 16843237, 16843375, 2130968594,
			2130968614, 2130968616, 2130968638, 2130968979, 2130969264,
			2130969265, 2130969607, 2130969777, 2130970031 };

	public static final int ATTR_E3 = 0x00000005;

	public static final int ATTR_E7 = 0x00000000;

	/**
	 * Nine elements: three below 17,000,000, then six larger values, including the consecutive
	 * 2130969412 to 2130969414.
	 */
	public static final int[] STYLEABLE_k = new int[] { 16842964, 16843919,
			16844096, 2130969099, 2130969135, 2130969412, 2130969413,
			2130969414, 2130969851 };

	/**
	 * 35 elements, indices 0 to 34. Four values below 17,000,000 lead, and the rest include the
	 * pair 2130969742, 2130969750 seen in many other arrays.
	 */
	public static final int[] STYLEABLE_T4 = new int[] { 16842931, 16842964,
			16842973, 16843039, 2130968717, 2130969068, 2130969069,
			2130969087, 2130969099, 2130969232, 2130969295, 2130969297,
			2130969299, 2130969300, 2130969301, 2130969302, 2130969307,
			2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
			2130969313, 2130969314, 2130969318, 2130969321, 2130969322,
			2130969530, 2130969742, 2130969750, 2130969856, 2130969857,
			2130969858, 2130969859, 2130970032 };

	public static final int ATTR_b1 = 0x00000013;

	public static final int ATTR_y8 = 0x0000002c;

	public static final int ATTR_G0 = 0x00000003;

	public static final int ATTR_B8 = 0x0000002f;

	public static final int ATTR_u0 = 0x0000000e;

	/**
	 * Two elements. Its first, 2130968699, is the only element of STYLEABLE_f2, so STYLEABLE_b2[0]
	 * == STYLEABLE_f2[0].
	 */
	public static final int[] STYLEABLE_b2 = new int[] { 2130968699, 2130968700 };

	public static final int ATTR_j2 = 0x00000001;

	public static final int ATTR_w8 = 0x0000002a;

	public static final int ATTR_K1 = 0x00000000;

	public static final int[] STYLEABLE_J5 = new int[] { 2130969620, 2130969626 };

	/**
	 * Ten elements ending 2130970114, 2130970115, 2130970116. The last is the largest value in any
	 * array here, 16,513,531 below Integer.MAX_VALUE (2147483647). Adding two such values in int
	 * arithmetic wraps to a negative number; for example, 2130970116 + 2130970116 gives -33027064,
	 * so sums need long.
	 */
	public static final int[] STYLEABLE_p3 = new int[] { 16843277, 2130969039,
			2130969040, 2130969041, 2130969042, 2130969604, 2130969692,
			2130970114, 2130970115, 2130970116 };

	public static final int ATTR_R2 = 0x00000001;

	/**
	 * Twelve elements, all below 17,000,000; unlike most arrays here it has no value above
	 * 2,130,000,000. The last four, 16844048 to 16844051, are consecutive.
	 */
	public static final int[] STYLEABLE_s2 = new int[] { 16843165, 16843166,
			16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
			16844048, 16844049, 16844050, 16844051 };

	public static final int ATTR_G3 = 0x00000007;

	public static final int ATTR_H = 0x00000001;

	public static final int[] STYLEABLE_W1 = new int[] { 16842931, 2130969343,
			2130969344, 2130969345, 2130969394, 2130969404, 2130969405 };

	public static final int ATTR_l = 0x00000000;

	public static final int ATTR_m7 = 0x00000018;

	public static final int ATTR_X2 = 0x00000007;

	public static final int ATTR_q0 = 0x0000000a;

	public static final int ATTR_q8 = 0x00000024;

	/**
	 * 22 elements. Its last four values, 2130969205, 2130969215, 2130969916 and 2130969971, are
	 * also the last four of STYLEABLE_p7, and both arrays start with a value below 17,000,000.
	 */
	public static final int[] STYLEABLE_D = new int[] { 16842804, 2130968660,
			2130968661, 2130968662, 2130968663, 2130968664, 2130969077,
			2130969078, 2130969079, 2130969080, 2130969082, 2130969083,
			2130969084, 2130969085, 2130969103, 2130969169, 2130969205,
			2130969215, 2130969332, 2130969416, 2130969916, 2130969971 };

	public static final int ATTR_c8 = 0x00000016;

	public static final int ATTR_y = 0x00000002;

	public static final int ATTR_K2 = 0x00000001;

	public static final int ATTR_D8 = 0x00000031;

	public static final int ATTR_c1 = 0x00000014;

	public static final int[] STYLEABLE_G2 = new int[] { 2130968669, 2130968670,
			2130968671, 2130968672 };

	/**
	 * Seven elements that appear, in the same order and back to back, inside STYLEABLE_f0 at its
	 * indices 14 to 20. For example, v2[0] equals f0[14], which is 2130969471.
	 */
	public static final int[] STYLEABLE_v2 = new int[] { 2130969471, 2130969472,
			2130969473, 2130969621, 2130969623, 2130969624, 2130969627 };

	public static final int ATTR_s = 0x00000007;

	public static final int[] STYLEABLE_l4 = new int[] { 2130968750, 2130970074 };

	public static final int ATTR_K0 = 0x00000001;

	public static final int[] STYLEABLE_c0 = new int[] { 16843065, 2130969238,
			2130969279, 2130969537, 2130969776, 2130969778, 2130970038,
			2130970041, 2130970046 };

	/**
	 * 0x40 is 64, one above ATTR_P8 = 63 and one below ATTR_R8 = 65.
	 */
	public static final int ATTR_Q8 = 0x00000040;

	public static final int ATTR_O7 = 0x00000008;

	public static final int ATTR_W4 = 0x00000002;

	public static final int ATTR_u8 = 0x00000028;

	/**
	 * 13 elements: two below 17,000,000, then 2130968763 to 2130968770 without 2130968764 and
	 * 2130968767. Five values follow, all drawn from the seven consecutive values 2130968986 to
	 * 2130968992 held by STYLEABLE_c6.
	 */
	public static final int[] STYLEABLE_F0 = new int[] { 16843071, 16843072,
			2130968763, 2130968765, 2130968766, 2130968768, 2130968769,
			2130968770, 2130968986, 2130968987, 2130968989, 2130968990,
			2130968992 };

	public static final int ATTR_u3 = 0x00000006;

	public static final int ATTR_e6 = 0x00000001;

	/**
	 * One element, 16842948. Its length is 1, so index 0 is the only valid one and index 1 throws
	 * ArrayIndexOutOfBoundsException. The same value opens STYLEABLE_U1, STYLEABLE_R1,
	 * STYLEABLE_S1, STYLEABLE_K5 and STYLEABLE_B2.
	 */
	public static final int[] STYLEABLE_j9 = new int[] { 16842948 };

	public static final int[] STYLEABLE_A4 = new int[] { 2130968872, 2130969326 };

	public static final int ATTR_L0 = 0x00000003;

	public static final int[] STYLEABLE_o4 = new int[] { 2130969742, 2130969750 };

	public static final int[] STYLEABLE_K4 = new int[] { 2130969541, 2130969542,
			2130969543, 2130969544, 2130969545, 2130969546 };

	public static final int ATTR_K7 = 0x00000004;

	public static final int[] STYLEABLE_f = new int[] { 2130969133, 2130969284 };

	public static final int ATTR_q7 = 0x00000000;

	public static final int ATTR_d5 = 0x00000009;

	public static final int ATTR_C7 = 0x0000000e;

	public static final int[] STYLEABLE_i = new int[] { 16842960, 16843161 };

	/**
	 * Three elements. It shares only its first value, 16842960, with STYLEABLE_i, whose second
	 * value is 16843161 rather than 16842994.
	 */
	public static final int[] STYLEABLE_k9 = new int[] { 16842960, 16842994,
			16842995 };

	public static final int ATTR_z0 = 0x00000013;

	public static final int ATTR_J8 = 0x00000037;

	public static final int ATTR_E6 = 0x00000009;

	public static final int [] STYLEABLE_e0 = new int[] {16843072, 2130968970, 2130969298};

	public static final int ATTR_k7 = 0x00000016;

	public static final int ATTR_e4 = 0x0000000a;

	public static final int ATTR_P8 = 0x0000003f;

	public static final int ATTR_n8 = 0x00000021;

	/**
	 * 0x42 is 66, between ATTR_R8 = 65 and ATTR_T8 = 67 in the upper part of the 8-suffixed run.
	 */
	public static final int ATTR_S8 = 0x00000042;

	public static final int ATTR_T6 = 0x00000005;

	public static final int[] STYLEABLE_F2 = new int[] { 16843436, 16843437 };

	public static final int[] STYLEABLE_y2 = new int[] { 2130969026, 2130969076,
			2130969221, 2130969325, 2130969589, 2130969636, 2130969640,
			2130969641, 2130969642, 2130969643, 2130969806, 2130970051 };

	public static final int ATTR_O0 = 0x00000006;

	public static final int ATTR_J2 = 0x00000000;

	public static final int ATTR_l7 = 0x00000017;

	public static final int ATTR_O5 = 0x00000000;

	public static final int ATTR_r5 = 0x00000017;

	public static final int ATTR_M2 = 0x00000003;

	/**
	 * 16 elements: twelve below 17,000,000, then four larger ones that also form the tail of
	 * STYLEABLE_D.
	 */
	public static final int[] STYLEABLE_p7 = new int[] { 16842901, 16842902,
			16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
			16843107, 16843108, 16843692, 16844165, 2130969205, 2130969215,
			2130969916, 2130969971 };

	public static final int ATTR_k5 = 0x00000010;

	public static final int ATTR_h8 = 0x0000001b;

	public static final int ATTR_I = 0x00000002;

	public static final int ATTR_s5 = 0x00000018;

	/**
	 * Same contents as STYLEABLE_H6 (six values, indices 0 to 5), held in an array of its own, so
	 * changing a value here does not change H6.
	 */
	public static final int[] STYLEABLE_h = new int[] { 16843036, 16843156,
			16843157, 16843158, 16843532, 16843533 };

	public static final int ATTR_P3 = 0x00000005;

	public static final int ATTR_q1 = 0x00000022;

	public static final int ATTR_F8 = 0x00000033;

	/**
	 * One element, 16843071, which also appears in STYLEABLE_F7, STYLEABLE_U1, STYLEABLE_R1,
	 * STYLEABLE_F0 and STYLEABLE_d9.
	 */
	public static final int[] STYLEABLE_c = new int[] { 16843071 };

	/**
	 * 25 elements, indices 0 to 24. Five values below 17,000,000 come before twenty larger ones.
	 */
	public static final int[] STYLEABLE_s6 = new int[] { 16842766, 16842788,
			16843078, 16843486, 16843487, 2130969229, 2130969230,
			2130969329, 2130969330, 2130969539, 2130969983, 2130969984,
			2130969988, 2130969989, 2130969990, 2130969994, 2130969995,
			2130969996, 2130970000, 2130970001, 2130970002, 2130970038,
			2130970039, 2130970040, 2130970045 };

	public static final int ATTR_H5 = 0x00000000;

	public static final int[] STYLEABLE_M6 = new int[] { 16842754, 16842994,
			16843087 };

	public static final int ATTR_Z5 = 0x00000007;

	public static final int[] STYLEABLE_d9 = new int[] { 16842804, 16842904,
			16842965, 16842998, 16843071, 16843072, 16843087, 2130968676 };

	/**
	 * Empty array of length 0. A for-each over it runs no iterations, and any index, even 0,
	 * throws ArrayIndexOutOfBoundsException. STYLEABLE_d is also empty but is a different object,
	 * so the two are not == to each other.
	 */
	public static final int[] STYLEABLE_z = new int[] {};

	public static final int[] STYLEABLE_x1 = new int[] { 2130968791, 2130968836,
			2130968837, 2130968838, 2130969739, 2130969803, 2130969805 };

	public static final int ATTR_z6 = 0x00000004;

	/**
	 * Ten elements covering 2130968999 to 2130969009 except 2130969004, which appears instead in
	 * STYLEABLE_P2.
	 */
	public static final int[] STYLEABLE_R5 = new int[] { 2130968999, 2130969000,
			2130969001, 2130969002, 2130969003, 2130969005, 2130969006,
			2130969007, 2130969008, 2130969009 };

	public static final int ATTR_z5 = 0x00000021;

	public static final int ATTR_f3 = 0x0000000f;

	public static final int ATTR_m3 = 0x00000001;

	public static final int ATTR_v4 = 0x00000002;

	public static final int ATTR_v6 = 0x00000000;

	public static final int ATTR_w5 = 0x0000001e;

	public static final int ATTR_z4 = 0x00000002;

	public static final int ATTR_g5 = 0x0000000c;

	public static final int ATTR_r8 = 0x00000025;

	public static final int ATTR_Z4 = 0x00000005;

	public static final int ATTR_g3 = 0x00000010;

	public static final int ATTR_h1 = 0x00000019;

	public static final int[] STYLEABLE_L5 = new int[] { 2130969288 };

	public static final int ATTR_f5 = 0x0000000b;

	public static final int[] STYLEABLE_J4 = new int[] { 16842926, 16843052,
			16843053, 16843054, 16843055, 16843056, 16843057, 2130969680,
			2130969855 };

	public static final int ATTR_q3 = 0x00000001;

	public static final int ATTR_b9 = 0x00000002;

	public static final int ATTR_O = 0x00000008;

	public static final int ATTR_N2 = 0x00000004;

	public static final int ATTR_Y0 = 0x00000010;

	public static final int ATTR_a3 = 0x0000000a;

	public static final int ATTR_G = 0x00000000;

	public static final int[] STYLEABLE_Y8 = new int[] { 16842804, 2130969116,
			2130969117 };

	public static final int ATTR_Z8 = 0x00000000;

	public static final int ATTR_v5 = 0x0000001b;

	public static final int ATTR_r6 = 0x00000006;

	public static final int[] STYLEABLE_R4 = new int[] { 2130968676, 2130969099,
			2130969294, 2130969295, 2130969300, 2130969301, 2130969305,
			2130969306, 2130969307, 2130969319, 2130969320, 2130969321,
			2130969331, 2130969530 };

	public static final int[] STYLEABLE_A = new int[] { 16843033, 2130969829,
			2130970004, 2130970005 };

	/**
	 * 29 elements. STYLEABLE_e holds its first two values, 2130968667 and 2130968674, and three of
	 * its later ones. e also holds 2130968881, which is absent here, so e is not a subset of this
	 * array.
	 */
	public static final int[] STYLEABLE_a = new int[] { 2130968667, 2130968674,
			2130968675, 2130968980, 2130968981, 2130968982, 2130968983,
			2130968984, 2130968985, 2130969033, 2130969064, 2130969065,
			2130969099, 2130969233, 2130969241, 2130969249, 2130969250,
			2130969257, 2130969278, 2130969304, 2130969439, 2130969598,
			2130969663, 2130969683, 2130969684, 2130969861, 2130969865,
			2130970007, 2130970022 };

	public static final int[] STYLEABLE_y3 = new int[] { 16843191, 16843192,
			16843193, 16843194, 2130969296, 2130969308, 2130969309,
			2130969316, 2130969317, 2130969321 };

	public static final int ATTR_P0 = 0x00000007;

	/**
	 * Three elements. The last two, 16844159 and 2130969416, match the last two of STYLEABLE_s4,
	 * while the first values differ: 16842804 here, 16843958 there.
	 */
	public static final int[] STYLEABLE_w4 = new int[] { 16842804, 16844159,
			2130969416 };

	public static final int[] STYLEABLE_L4 = new int[] { 2130968642, 2130968645,
			2130969076, 2130969586, 2130969588, 2130969636, 2130969685,
			2130969686, 2130969687, 2130970051 };

	public static final int[] STYLEABLE_g = new int[] { 16842994, 2130968743,
			2130968746, 2130969425, 2130969426, 2130969593, 2130969784,
			2130969802 };

	public static final int ATTR_U5 = 0x00000002;

	public static final int ATTR_z8 = 0x0000002d;

	public static final int[] STYLEABLE_e = new int[] { 2130968667, 2130968674,
			2130968881, 2130969233, 2130969865, 2130970022 };

	public static final int ATTR_r1 = 0x00000023;

	public static final int[] STYLEABLE_D7 = new int[] { 2130969966 };

	public static final int[] STYLEABLE_B = new int[] { 16843074, 2130969997,
			2130969998, 2130969999 };

	public static final int[] STYLEABLE_e2 = new int[] { 16842766, 2130968676,
			2130968677, 2130968714, 2130969099, 2130969118, 2130969160,
			2130969161, 2130969239, 2130969253, 2130969525, 2130969681,
			2130969710, 2130969742, 2130969750, 2130969780, 2130970072 };

	public static final int ATTR_V3 = 0x00000000;

	public static final int[] STYLEABLE_N5 = new int[] { 2130968706 };

	public static final int ATTR_h5 = 0x0000000d;

	/**
	 * 30 elements. The run 2130968980 to 2130968985 here also appears, complete and in order, in
	 * STYLEABLE_a.
	 */
	public static final int[] STYLEABLE_c9 = new int[] { 16842927, 16843072,
			2130968741, 2130968882, 2130968883, 2130968980, 2130968981,
			2130968982, 2130968983, 2130968984, 2130968985, 2130969439,
			2130969441, 2130969521, 2130969530, 2130969595, 2130969596,
			2130969663, 2130969861, 2130969863, 2130969864, 2130970007,
			2130970012, 2130970013, 2130970014, 2130970015, 2130970016,
			2130970017, 2130970019, 2130970020 };

	public static final int ATTR_I1 = 0x00000001;

	public static final int ATTR_D4 = 0x00000001;

	public static final int[] STYLEABLE_u = new int[] { 2130969842, 2130969843,
			2130969847, 2130969848 };

	public static final int ATTR_i2 = 0x00000000;

	public static final int ATTR_q = 0x00000005;

	public static final int ATTR_r7 = 0x00000001;

	public static final int ATTR_B1 = 0x00000003;

	public static final int[] STYLEABLE_s4 = new int[] { 16843958, 16844159,
			2130969416 };

	public static final int ATTR_v0 = 0x0000000f;

	public static final int ATTR_q5 = 0x00000016;

	public static final int ATTR_C3 = 0x00000003;

	public static final int[] STYLEABLE_f4 = new int[] { 2130969845, 2130969846 };

	/**
	 * Two elements, 16842755 and 16842961. STYLEABLE_q2 holds the same two with 16842960 between
	 * them, so r2[1] equals q2[2], not q2[1].
	 */
	public static final int[] STYLEABLE_r2 = new int[] { 16842755, 16842961 };

	/**
	 * One element, 2130969099. The same value appears in many arrays here, including STYLEABLE_P2,
	 * STYLEABLE_T4, STYLEABLE_R4, STYLEABLE_a and STYLEABLE_P5.
	 */
	public static final int[] STYLEABLE_Z1 = new int[] { 2130969099 };

	public static final int ATTR_y6 = 0x00000003;

	public static final int[] STYLEABLE_J6 = new int[] { 2130969047 };

	public static final int ATTR_K3 = 0x00000000;

	public static final int[] STYLEABLE_r4 = new int[] { 2130969985, 2130969986,
			2130969987, 2130970042, 2130970043, 2130970044 };

	public static final int[] STYLEABLE_B5 = new int[] { 2130968869, 2130969911 };

	public static final int[] STYLEABLE_F6 = new int[] { 16842930, 16843126,
			16843131, 16843362, 2130969663 };

	public static final int ATTR_z1 = 0x00000001;

	public static final int ATTR_L3 = 0x00000001;

	public static final int[] STYLEABLE_m2 = new int[] { 16843017, 16843264,
			2130969219 };

	public static final int[] STYLEABLE_G6 = new int[] { 16842960, 2130968977 };

	public static final int ATTR_Y5 = 0x00000006;

	public static final int[] STYLEABLE_i9 = new int[] { 16842964, 2130968676,
			2130968677 };

	public static final int ATTR_c2 = 0x00000000;

	public static final int ATTR_p = 0x00000004;

	public static final int ATTR_O3 = 0x00000004;

	public static final int ATTR_i3 = 0x00000014;

	public static final int ATTR_r3 = 0x00000002;

	public static final int ATTR_V0 = 0x0000000d;

	public static final int ATTR_g8 = 0x0000001a;

	public static final int ATTR_c7 = 0x0000000e;

	public static final int[] STYLEABLE_X1 = new int[] { 2130968656, 2130969027,
			2130969028, 2130969029, 2130969030, 2130969031, 2130969032,
			2130969034, 2130969035, 2130969036, 2130969533 };

	public static final int ATTR_T5 = 0x00000001;

	/**
	 * Eight consecutive values, 2130969206 to 2130969213, so element i equals 2130969206 + i; for
	 * instance, index 7 holds 2130969213.
	 */
	public static final int [] STYLEABLE_k2 = new int[] { 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213 };

	public static final int ATTR_W5 = 0x00000004;

	public static final int ATTR_o6 = 0x00000003;

	public static final int ATTR_p5 = 0x00000015;

	public static final int ATTR_L1 = 0x00000001;

	public static final int ATTR_T = 0x0000000d;

	public static final int[] STYLEABLE_P4 = new int[] { 2130969913, 2130969914,
			2130969915 };

	public static final int ATTR_d7 = 0x0000000f;

	public static final int ATTR_Y7 = 0x00000012;

	public static final int ATTR_e1 = 0x00000016;

	public static final int ATTR_k8 = 0x0000001e;

	public static final int ATTR_F4 = 0x00000003;

	public static final int ATTR_R = 0x0000000b;

	public static final int ATTR_B0 = 0x00000015;

	public static final int ATTR_m4 = 0x00000000;

	/**
	 * Written final static rather than static final. Java treats both orders the same, so this is
	 * still a compile-time constant, equal to 2.
	 */
	public final static int ATTR_A1 = 0x00000002;

	public static final int ATTR_e7 = 0x00000010;

	public static final int ATTR_p6 = 0x00000004;

	public static final int ATTR_N3 = 0x00000003;

	public static final int ATTR_P7 = 0x00000009;

	public static final int ATTR_W0 = 0x0000000e;

	public static final int ATTR_r0 = 0x0000000b;

	public static final int ATTR_m0 = 0x00000006;

	public static final int[] STYLEABLE_M4 = new int[] { 2130969610, 2130969613 };

	public static final int[] STYLEABLE_N4 = new int[] { 2130968650, 2130969025,
			2130969340, 2130969547, 2130969587, 2130969781 };

	public static final int[] STYLEABLE_I2 = new int[] { 16843296, 16843916,
			2130969798, 2130969799, 2130969800, 2130969801 };

	public static final int[] STYLEABLE_P5 = new int[] { 16842804, 16843087,
			16843088, 2130969044, 2130969046, 2130969099, 2130969218,
			2130969240, 2130969597, 2130969853, 2130969854, 2130970006 };

	public static final int ATTR_X = 0x00000011;

	/**
	 * 27 elements running from 2130969882 to 2130969910 with 2130969904 and 2130969907 left out.
	 * From index 22 onward, element i is therefore no longer 2130969882 + i: index 22 holds
	 * 2130969905.
	 */
	public static final int[] STYLEABLE_N6 = new int[] { 2130969882, 2130969883,
			2130969884, 2130969885, 2130969886, 2130969887, 2130969888,
			2130969889, 2130969890, 2130969891, 2130969892, 2130969893,
			2130969894, 2130969895, 2130969896, 2130969897, 2130969898,
			2130969899, 2130969900, 2130969901, 2130969902, 2130969903,
			2130969905, 2130969906, 2130969908, 2130969909, 2130969910 };

	/**
	 * 24 elements. Its opening values, 2130968885 to 2130968887, are consecutive, and then the
	 * list jumps to 2130968993.
	 */
	public static final int[] STYLEABLE_N1 = new int[] { 2130968885, 2130968886,
			2130968887, 2130968993, 2130969137, 2130969138, 2130969139,
			2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
			2130969152, 2130969217, 2130969526, 2130969719, 2130969721,
			2130969852, 2130970007, 2130970009, 2130970011, 2130970018,
			2130970021, 2130970024 };

	public static final int[] STYLEABLE_k3 = new int[] { 16842766, 2130968790,
			2130969739, 2130969805 };

	public static final int ATTR_a6 = 0x00000008;

	public static final int ATTR_r = 0x00000006;

	public static final int[] STYLEABLE_f2 = new int[] { 2130968699 };

	public static final int ATTR_n0 = 0x00000007;

	public static final int ATTR_u7 = 0x00000004;

	public static final int ATTR_Q7 = 0x0000000a;

	public static final int ATTR_Q6 = 0x00000002;

	public static final int ATTR_J0 = 0x00000000;

	public static final int[] STYLEABLE_b = new int[] { 16842931 };

	public static final int ATTR_U0 = 0x0000000c;

	public static final int[] STYLEABLE_B4 = new int[] { 2130969440, 2130969442,
			2130969597, 2130969862, 2130970008 };

	public static final int[] STYLEABLE_d0 = new int[] { 2130968625, 2130968676,
			2130969099, 2130969153, 2130969154, 2130969155, 2130969156,
			2130969157, 2130969158, 2130969159, 2130969242, 2130969531,
			2130969597, 2130969621, 2130969623, 2130969624, 2130969705 };

	public static final int ATTR_L2 = 0x00000002;

	public static final int ATTR_n1 = 0x0000001f;

	/**
	 * 115 elements. Unlike STYLEABLE_U1 and STYLEABLE_R1, it holds the five consecutive values
	 * 16842965 to 16842969, plus 16844091 and 16844092, so its indices line up with neither.
	 */
	public static final int[] STYLEABLE_S1 = new int[] { 16842948, 16842965,
			16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
			16842997, 16842998, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843699, 16843700,
			16843701, 16843702, 16843840, 16844091, 16844092, 2130968696,
			2130968697, 2130968698, 2130968783, 2130968848, 2130968849,
			2130968850, 2130968851, 2130968852, 2130968972, 2130968975,
			2130968976, 2130969185, 2130969186, 2130969187, 2130969188,
			2130969189, 2130969190, 2130969191, 2130969192, 2130969193,
			2130969194, 2130969195, 2130969196, 2130969197, 2130969199,
			2130969200, 2130969201, 2130969202, 2130969203, 2130969228,
			2130969340, 2130969348, 2130969349, 2130969350, 2130969351,
			2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
			2130969357, 2130969358, 2130969359, 2130969360, 2130969361,
			2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
			2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
			2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
			2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
			2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
			2130969387, 2130969388, 2130969389, 2130969390, 2130969391,
			2130969392, 2130969393, 2130969395, 2130969396, 2130969397,
			2130969398, 2130969399, 2130969400, 2130969401, 2130969402,
			2130969403, 2130969406, 2130969407, 2130969411 };

	public static final int[] STYLEABLE_h9 = new int[] { 16842752, 16842970,
			2130969622, 2130969625, 2130969981 };

	public static final int ATTR_C8 = 0x00000030;

	public static final int ATTR_n = 0x00000002;

	public static final int ATTR_U = 0x0000000e;

	public static final int ATTR_t5 = 0x00000019;

	public static final int ATTR_s0 = 0x0000000c;

	public static final int[] STYLEABLE_V1 = new int[] { 2130969327, 2130969850 };

	public static final int[] STYLEABLE_C2 = new int[] { 16842927, 16842948,
			16843046, 16843047, 16843048, 2130969065, 2130969070,
			2130969529, 2130969779 };

	public static final int ATTR_u5 = 0x0000001a;

	public static final int ATTR_i1 = 0x0000001a;

	public static final int ATTR_j1 = 0x0000001b;

	public static final int ATTR_l8 = 0x0000001f;

	/**
	 * This group of six constants uses final static ordering, which means the same as static
	 * final. Their values are 2, 0, 35, 1, 33 and 4, and ATTR_p8 = 35 also belongs to the
	 * 8-suffixed run.
	 */
	public final static int ATTR_E4 = 0x00000002;

	public final static int ATTR_O6 = 0x00000000;

	public final static int ATTR_p8 = 0x00000023;

	public final static int ATTR_P6 = 0x00000001;

	public final static int ATTR_p1 = 0x00000021;

	public final static int ATTR_h6 = 0x00000004;

	public static final int ATTR_Q = 0x0000000a;

	public static final int ATTR_d1 = 0x00000015;

	public static final int ATTR_X0 = 0x0000000f;

	public static final int ATTR_n5 = 0x00000013;

	public static final int ATTR_n3 = 0x00000002;

	public static final int ATTR_C4 = 0x00000000;

	public static final int ATTR_T2 = 0x00000003;

	public static final int[] STYLEABLE_D2 = new int[] { 16842931, 16842996,
			16842997, 16843137 };

	public static final int[] STYLEABLE_T1 = new int[] { 2130968978, 2130969651 };

	public static final int ATTR_L = 0x00000005;

	public static final int[] STYLEABLE_e9 = new int[] { 16843552, 16843553,
			16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130970049 };

	/**
	 * 21 elements whose first sixteen match STYLEABLE_x2. The two differ only at the tail: this
	 * array has 2130970092 to 2130970096 and x2 has 2130970093 to 2130970097, so z2[16] is
	 * 2130970092 while x2[16] is 2130970093.
	 */
	public static final int[] STYLEABLE_z2 = new int[] { 16843551, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843770, 16843840, 2130969026, 2130969221, 2130969587,
			2130969589, 2130970051, 2130970053, 2130970092, 2130970093,
			2130970094, 2130970095, 2130970096 };

	/**
	 * 27 elements: seven below 17,000,000, then twenty larger ones ending with 2130970073 and
	 * 2130970090.
	 */
	public static final int[] STYLEABLE_Q5 = new int[] { 16842804, 16842970,
			16843039, 16843087, 16843088, 16843296, 16843364, 2130968643,
			2130968644, 2130968659, 2130968874, 2130968969, 2130969045,
			2130969226, 2130969232, 2130969240, 2130969266, 2130969339,
			2130969688, 2130969689, 2130969727, 2130969728, 2130969729,
			2130969860, 2130969869, 2130970073, 2130970090 };

	public static final int ATTR_f7 = 0x00000011;

	public static final int ATTR_x5 = 0x0000001f;

	public static final int ATTR_t8 = 0x00000027;

	public static final int ATTR_A0 = 0x00000014;

	/**
	 * Empty like STYLEABLE_z, with length 0, so code reading element 0 must check the length
	 * first.
	 */
	public static final int[] STYLEABLE_d = new int[] {};

	public static final int ATTR_m = 0x00000001;

	public static final int[] STYLEABLE_u2 = new int[] { 2130968639, 2130968711,
			2130968733, 2130968994, 2130969024, 2130969272, 2130969273,
			2130969274, 2130969275, 2130969619, 2130969712, 2130969713,
			2130969715, 2130970091 };

	public static final int[] STYLEABLE_F5 = new int[] { 16842972, 16843551,
			2130969382, 2130969587, 2130970089 };

	public static final int ATTR_a7 = 0x0000000c;

	public static final int ATTR_M = 0x00000006;

	public static final int ATTR_E1 = 0x00000006;

	public static final int[] STYLEABLE_t2 = new int[] { 16843173, 16844052 };

	public static final int ATTR_a1 = 0x00000012;

	/**
	 * Eleven elements. STYLEABLE_l4 holds two of its values, 2130968750 and 2130970074, and
	 * STYLEABLE_L6 holds 2130970074 alone. STYLEABLE_Q1 starts with this array's first two values
	 * and 2130968750 but adds 2130968751, which is not here.
	 */
	public static final int[] STYLEABLE_U3 = new int[] { 16843015, 2130968740,
			2130968742, 2130968744, 2130968745, 2130968750, 2130968782,
			2130968799, 2130969122, 2130969129, 2130970074 };

	public static final int[] STYLEABLE_E2 = new int[] { 2130969277, 2130969281 };

	public static final int ATTR_i0 = 0x00000002;

	public static final int ATTR_b7 = 0x0000000d;

	public static final int ATTR_m1 = 0x0000001e;

	public static final int ATTR_t3 = 0x00000004;

	public static final int[] STYLEABLE_l2 = new int[] { 16844082, 16844083,
			16844095, 16844143, 16844144, 2130969204, 2130969214,
			2130969215, 2130969216, 2130970058 };

	public static final int ATTR_x6 = 0x00000002;

	public static final int ATTR_N7 = 0x00000007;

	public static final int ATTR_U6 = 0x00000006;

	public static final int ATTR_J = 0x00000003;

	public static final int[] STYLEABLE_Q1 = new int[] { 16843015, 2130968740,
			2130968750, 2130968751 };

	public static final int[] STYLEABLE_A2 = new int[] { 2130969221, 2130969589,
			2130969590, 2130969591, 2130969609, 2130969611, 2130969612,
			2130970055, 2130970056, 2130970057, 2130970086, 2130970087,
			2130970088 };

	public static final int ATTR_l1 = 0x0000001d;

	public static final int ATTR_g2 = 0x00000000;

	public static final int ATTR_q6 = 0x00000005;

	public static final int ATTR_p2 = 0x00000002;

	public static final int ATTR_A5 = 0x00000022;

	public static final int ATTR_c5 = 0x00000008;

	public static final int ATTR_m5 = 0x00000012;

	public static final int ATTR_o1 = 0x00000020;

	public static final int ATTR_T3 = 0x0000000c;

	public static final int ATTR_q4 = 0x00000001;

	public static final int ATTR_k6 = 0x00000009;

	public static final int ATTR_S5 = 0x00000000;

	public static final int ATTR_S0 = 0x0000000a;

	public static final int[] STYLEABLE_C5 = new int[] { 2130968657, 2130969073,
			2130969074, 2130969075, 2130969415, 2130969519, 2130969527,
			2130969592, 2130969602, 2130969615, 2130969711, 2130969824,
			2130969825, 2130969826, 2130969827, 2130969828, 2130970033,
			2130970034, 2130970035 };

	/**
	 * Four elements starting with 16843161, which is also the whole of STYLEABLE_I6 and the second
	 * element of STYLEABLE_i.
	 */
	public static final int[] STYLEABLE_j = new int[] { 16843161, 16843849,
			16843850, 16843851 };

	public static final int ATTR_b5 = 0x00000007;

	public static final int ATTR_l3 = 0x00000000;

	public static final int ATTR_F3 = 0x00000006;

	public static final int ATTR_w1 = 0x00000029;

	public static final int ATTR_X3 = 0x00000002;

	public static final int[] STYLEABLE_a2 = new int[] { 2130968884, 2130969099,
			2130969145, 2130969146, 2130969239, 2130969780, 2130969794 };

	public static final int ATTR_x0 = 0x00000011;

	public static final int ATTR_H3 = 0x00000008;

	public static final int ATTR_i7 = 0x00000014;

	/**
	 * Twelve elements: three below 17,000,000, then nine larger ones, including the consecutive
	 * 2130969162 to 2130969166.
	 */
	public static final int[] STYLEABLE_K5 = new int[] { 16842948, 16842987,
			16842993, 2130969162, 2130969163, 2130969164, 2130969165,
			2130969166, 2130969342, 2130969709, 2130969814, 2130969830 };

	/**
	 * 76 elements. Much of its middle also appears in STYLEABLE_R1, but it skips 2130969382, which
	 * R1 and STYLEABLE_F5 hold. It ends with 2130969524, 2130969528, 2130969536 and 2130969540.
	 */
	public static final int[] STYLEABLE_B2 = new int[] { 16842948, 16842996,
			16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
			16843702, 2130968696, 2130968697, 2130968698, 2130968783,
			2130968975, 2130968976, 2130969228, 2130969348, 2130969349,
			2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
			2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
			2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
			2130969365, 2130969366, 2130969367, 2130969368, 2130969369,
			2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
			2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
			2130969380, 2130969381, 2130969383, 2130969384, 2130969385,
			2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
			2130969391, 2130969392, 2130969393, 2130969395, 2130969396,
			2130969397, 2130969398, 2130969399, 2130969400, 2130969401,
			2130969402, 2130969403, 2130969406, 2130969411, 2130969524,
			2130969528, 2130969536, 2130969540 };

	public static final int ATTR_Q2 = 0x00000000;

	public static final int[] STYLEABLE_t6 = new int[] { 2130969811, 2130969812,
			2130969813 };

	public static final int ATTR_i5 = 0x0000000e;

	public static final int ATTR_a5 = 0x00000006;

	public static final int ATTR_H1 = 0x00000000;

	public static final int ATTR_L8 = 0x00000039;

	public static final int ATTR_e3 = 0x0000000e;

	public static final int[] STYLEABLE_E5 = new int[] { 2130969841 };

	public static final int ATTR_z7 = 0x00000009;

	public static final int ATTR_v7 = 0x00000005;

	public static final int ATTR_n2 = 0x00000000;

	public static final int ATTR_h4 = 0x00000000;

	public static final int ATTR_M1 = 0x00000002;

	public static final int ATTR_A3 = 0x00000001;

	public static final int ATTR_B3 = 0x00000002;

	public static final int ATTR_B6 = 0x00000006;

	/**
	 * 0x17 is 23, also the value of ATTR_f1, ATTR_l7, ATTR_r5 and ATTR_d8.
	 */
	public static final int ATTR_C0 = 0x00000017;

	public static final int ATTR_C1 = 0x00000004;

	public static final int ATTR_C6 = 0x00000007;

	public static final int ATTR_D1 = 0x00000005;

	public static final int ATTR_D3 = 0x00000004;

	public static final int ATTR_D6 = 0x00000008;

	public static final int ATTR_G4 = 0x00000004;

	public static final int ATTR_G7 = 0x00000000;

	public static final int ATTR_G8 = 0x00000034;

	public static final int ATTR_I3 = 0x00000009;

	public static final int ATTR_I7 = 0x00000002;

	public static final int ATTR_I8 = 0x00000036;

	public static final int ATTR_J7 = 0x00000003;

	public static final int ATTR_M0 = 0x00000004;

	public static final int ATTR_M5 = 0x00000000;

	public static final int ATTR_M7 = 0x00000006;

	public static final int ATTR_N = 0x00000007;

	public static final int ATTR_N0 = 0x00000005;

	public static final int ATTR_N8 = 0x0000003b;

	public static final int ATTR_O2 = 0x00000005;

	public static final int ATTR_P = 0x00000009;

	public static final int ATTR_Q0 = 0x00000008;

	public static final int ATTR_Q3 = 0x00000006;

	public static final int ATTR_R0 = 0x00000009;

	public static final int ATTR_R3 = 0x00000007;

	public static final int ATTR_R6 = 0x00000003;

	public static final int ATTR_R7 = 0x0000000b;

	public static final int ATTR_R8 = 0x00000041;

	public static final int ATTR_S2 = 0x00000002;

	public static final int ATTR_S3 = 0x0000000b;

	public static final int ATTR_S6 = 0x00000004;

	public static final int ATTR_S7 = 0x0000000c;

	public static final int ATTR_T0 = 0x0000000b;

	public static final int ATTR_T7 = 0x0000000d;

	public static final int ATTR_T8 = 0x00000043;

	public static final int ATTR_U2 = 0x00000004;

	public static final int ATTR_U4 = 0x00000000;

	public static final int ATTR_U7 = 0x0000000e;

	public static final int ATTR_U8 = 0x00000044;

	public static final int ATTR_V = 0x0000000f;

	public static final int ATTR_V2 = 0x00000005;

	public static final int ATTR_V4 = 0x00000001;

	public static final int ATTR_V5 = 0x00000003;

	public static final int ATTR_V6 = 0x00000007;

	public static final int ATTR_V7 = 0x0000000f;

	public static final int ATTR_V8 = 0x00000045;

	public static final int ATTR_W2 = 0x00000006;

	public static final int ATTR_W3 = 0x00000001;

	public static final int ATTR_W6 = 0x00000008;

	public static final int ATTR_W7 = 0x00000010;

	public static final int ATTR_W8 = 0x00000046;

	public static final int ATTR_X4 = 0x00000003;

	public static final int ATTR_X5 = 0x00000005;

	public static final int ATTR_X6 = 0x00000009;

	public static final int ATTR_X7 = 0x00000011;

	/**
	 * 0x47 is 71, the highest ATTR_ value here and the top of the 8-suffixed run that resumed at
	 * ATTR_O8 = 62. Indexing an array with 71 needs at least 72 elements; STYLEABLE_F7 has exactly
	 * 72.
	 */
	public static final int ATTR_X8 = 0x00000047;

	public static final int ATTR_Y = 0x00000012;

	public static final int ATTR_Y2 = 0x00000008;

	public static final int ATTR_Y3 = 0x00000003;

	public static final int ATTR_Y4 = 0x00000004;

	public static final int ATTR_Y6 = 0x0000000a;

	public static final int ATTR_Z = 0x00000013;

	public static final int ATTR_Z0 = 0x00000011;

	public static final int ATTR_Z2 = 0x00000009;

	public static final int ATTR_Z3 = 0x00000004;

	public static final int ATTR_Z6 = 0x0000000b;

	public static final int ATTR_Z7 = 0x00000013;

	public static final int ATTR_a4 = 0x00000006;

	public static final int ATTR_a9 = 0x00000001;

	public static final int ATTR_b0 = 0x00000015;

	public static final int ATTR_b3 = 0x0000000b;

	public static final int ATTR_b4 = 0x00000007;

	public static final int ATTR_b6 = 0x00000009;

	public static final int ATTR_c3 = 0x0000000c;

	public static final int ATTR_c4 = 0x00000008;

	public static final int ATTR_d2 = 0x00000001;

	public static final int ATTR_d3 = 0x0000000d;

	public static final int ATTR_d4 = 0x00000009;

	public static final int ATTR_d6 = 0x00000000;

	public static final int ATTR_d8 = 0x00000017;

	public static final int ATTR_e5 = 0x0000000a;

	public static final int ATTR_e8 = 0x00000018;

	public static final int ATTR_f8 = 0x00000019;

	public static final int ATTR_g0 = 0x00000000;

	public static final int ATTR_g1 = 0x00000018;

	public static final int ATTR_h0 = 0x00000001;

	public static final int ATTR_i4 = 0x00000001;

	public static final int ATTR_i6 = 0x00000005;

	public static final int ATTR_i8 = 0x0000001c;

	public static final int ATTR_j0 = 0x00000003;

	public static final int ATTR_j3 = 0x00000015;

	public static final int ATTR_j4 = 0x00000002;

	public static final int ATTR_j5 = 0x0000000f;

	public static final int ATTR_j6 = 0x00000006;

	public static final int ATTR_j7 = 0x00000015;

	public static final int ATTR_j8 = 0x0000001d;

	public static final int ATTR_k0 = 0x00000004;

	public static final int ATTR_k1 = 0x0000001c;

	public static final int ATTR_k4 = 0x00000003;

	public static final int ATTR_l0 = 0x00000005;

	public static final int ATTR_l5 = 0x00000011;

	public static final int ATTR_l6 = 0x0000000a;

	public static final int ATTR_m8 = 0x00000020;

	public static final int ATTR_n4 = 0x00000001;

	public static final int ATTR_n6 = 0x00000002;

	public static final int ATTR_n7 = 0x00000019;

	public static final int ATTR_o = 0x00000003;

	public static final int ATTR_o0 = 0x00000008;

	public static final int ATTR_o2 = 0x00000001;

	public static final int ATTR_o3 = 0x00000003;

	public static final int ATTR_o5 = 0x00000014;

	public static final int ATTR_o7 = 0x0000001a;

	public static final int ATTR_o8 = 0x00000022;

	public static final int ATTR_p0 = 0x00000009;

	public static final int ATTR_p4 = 0x00000000;

	public static final int ATTR_s1 = 0x00000024;

	public static final int ATTR_t = 0x00000008;

	public static final int ATTR_t0 = 0x0000000d;

	public static final int ATTR_t4 = 0x00000000;

	public static final int ATTR_u1 = 0x00000027;

	public static final int ATTR_u4 = 0x00000001;

	public static final int ATTR_v1 = 0x00000028;

	public static final int ATTR_w0 = 0x00000010;

	public static final int ATTR_w6 = 0x00000001;

	public static final int ATTR_x3 = 0x00000009;

	public static final int ATTR_x8 = 0x0000002b;

	public static final int ATTR_y0 = 0x00000012;

	public static final int ATTR_y1 = 0x00000000;

	public static final int ATTR_y7 = 0x00000008;

	public static final int[] STYLEABLE_C = new int[] { 16842804, 16843117,
			16843118, 16843119, 16843120, 16843666, 16843667 };

	/**
	 * 127 elements, more than STYLEABLE_R1 (124) or STYLEABLE_U1 (122), so its indices reach 126,
	 * well above ATTR_X8 = 71. Values ascend: two below 17,000,000, then everything from
	 * 2130968581 onward, with gaps such as the missing 2130968594.
	 */
	public static final int[] STYLEABLE_E = new int[] { 16842839, 16842926,
			2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
			2130968586, 2130968587, 2130968588, 2130968589, 2130968590,
			2130968591, 2130968592, 2130968593, 2130968595, 2130968596,
			2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
			2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
			2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
			2130968612, 2130968613, 2130968618, 2130968629, 2130968630,
			2130968631, 2130968632, 2130968658, 2130968715, 2130968735,
			2130968736, 2130968737, 2130968738, 2130968739, 2130968748,
			2130968749, 2130968789, 2130968800, 2130968894, 2130968895,
			2130968896, 2130968898, 2130968899, 2130968900, 2130968901,
			2130968926, 2130968928, 2130968950, 2130968995, 2130969055,
			2130969060, 2130969061, 2130969067, 2130969072, 2130969089,
			2130969090, 2130969095, 2130969096, 2130969098, 2130969249,
			2130969271, 2130969419, 2130969420, 2130969421, 2130969424,
			2130969429, 2130969430, 2130969431, 2130969432, 2130969433,
			2130969434, 2130969435, 2130969436, 2130969437, 2130969628,
			2130969629, 2130969630, 2130969662, 2130969664, 2130969691,
			2130969693, 2130969694, 2130969695, 2130969730, 2130969735,
			2130969737, 2130969738, 2130969816, 2130969817, 2130969878,
			2130969939, 2130969941, 2130969942, 2130969943, 2130969945,
			2130969946, 2130969947, 2130969948, 2130969959, 2130969960,
			2130970025, 2130970026, 2130970028, 2130970029, 2130970084,
			2130970099, 2130970100, 2130970101, 2130970103, 2130970104,
			2130970105, 2130970106, 2130970107, 2130970108, 2130970109 };

	/**
	 * 22 elements. 2130968678 to 2130968692 appear consecutively except 2130968683, so index 5
	 * holds 2130968682 and index 6 holds 2130968684.
	 */
	public static final int[] STYLEABLE_F = new int[] { 2130968668, 2130968678,
			2130968679, 2130968680, 2130968681, 2130968682, 2130968684,
			2130968685, 2130968686, 2130968687, 2130968688, 2130968689,
			2130968690, 2130968691, 2130968692, 2130969251, 2130969252,
			2130969522, 2130969606, 2130969608, 2130970082, 2130970083 };

	/**
	 * 24 elements. STYLEABLE_m6 begins with the same five values (16843039 through 2130968701),
	 * but its sixth value, 2130968998, is not here. m6 ends with 2130969742 and 2130969750, which
	 * this array holds just before its last value, 2130969775.
	 */
	public static final int[] STYLEABLE_f0 = new int[] { 16843039, 16843040,
			16843840, 2130968676, 2130968701, 2130968702, 2130968703,
			2130968704, 2130968705, 2130968707, 2130968708, 2130968709,
			2130968710, 2130969225, 2130969471, 2130969472, 2130969473,
			2130969621, 2130969623, 2130969624, 2130969627, 2130969742,
			2130969750, 2130969775 };

	public static final int[] STYLEABLE_D0 = new int[] { 2130968636 };

	public static final int[] STYLEABLE_E0 = new int[] { 2130969690, 2130969773 };

	/**
	 * 42 elements, indices 0 to 41. Seven values below 17,000,000 come first, then a long
	 * ascending list with runs such as 2130968825 to 2130968835, broken only at 2130968828.
	 */
	public static final int[] STYLEABLE_I0 = new int[] { 16842804, 16842901,
			16842904, 16842923, 16843039, 16843087, 16843237, 2130968792,
			2130968793, 2130968797, 2130968798, 2130968825, 2130968826,
			2130968827, 2130968829, 2130968830, 2130968831, 2130968832,
			2130968833, 2130968834, 2130968835, 2130968840, 2130968841,
			2130968842, 2130968844, 2130968874, 2130968875, 2130968876,
			2130968877, 2130968878, 2130968879, 2130968880, 2130969118,
			2130969239, 2130969258, 2130969263, 2130969710, 2130969742,
			2130969750, 2130969780, 2130969961, 2130969976 };

	public static final int[] STYLEABLE_G1 = new int[] { 2130968870, 2130968873 };

	public static final int[] STYLEABLE_O1 = new int[] { 2130969346, 2130969347 };

	public static final int[] STYLEABLE_Y1 = new int[] { 2130968653, 2130968654,
			2130968693, 2130968893, 2130969081, 2130969224, 2130969815,
			2130969982 };

	public static final int[] STYLEABLE_q2 = new int[] { 16842755, 16842960,
			16842961 };

	/**
	 * 19 elements; the first ten are the consecutive values 16843551 to 16843560. STYLEABLE_e9
	 * matches this array from 16843552 through 16843840, but then has only 2130970049 where this
	 * array lists seven larger values.
	 */
	public static final int[] STYLEABLE_w2 = new int[] { 16843551, 16843552,
			16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
			16843559, 16843560, 16843770, 16843840, 2130969026, 2130969221,
			2130969587, 2130969589, 2130970049, 2130970051, 2130970053 };

	public static final int[] STYLEABLE_x2 = new int[] { 16843551, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843770, 16843840, 2130969026, 2130969221, 2130969587,
			2130969589, 2130970051, 2130970053, 2130970093, 2130970094,
			2130970095, 2130970096, 2130970097 };

	/**
	 * Six consecutive values, 2130969474 to 2130969479, so element i is 2130969474 + i.
	 */
	public static final int[] STYLEABLE_H2 = new int[] { 2130969474, 2130969475,
			2130969476, 2130969477, 2130969478, 2130969479 };

	public static final int[] STYLEABLE_g4 = new int[] { 2130969066, 2130969068,
			2130969069, 2130969071, 2130969333 };

	/**
	 * Six elements. Its first five also appear in STYLEABLE_I4, but the sixth, 16843232, does not.
	 */
	public static final int[] STYLEABLE_H4 = new int[] { 16842766, 16842960,
			16843156, 16843230, 16843231, 16843232 };

	public static final int[] STYLEABLE_S4 = new int[] { 2130969232, 2130969303,
			2130969532, 2130969621, 2130969627 };

	public static final int[] STYLEABLE_D5 = new int[] { 16843126, 16843465,
			2130969618 };

	/**
	 * One element, 2130969502, which is also the middle element of STYLEABLE_J1.
	 */
	public static final int[] STYLEABLE_G5 = new int[] { 2130969502 };

	public static final int[] STYLEABLE_I5 = new int[] { 2130969538, 2130970081 };

	/**
	 * Eleven elements: the seven consecutive values 2130968986 to 2130968992, then 2130969742,
	 * 2130969750, 2130969853 and 2130969854.
	 */
	public static final int[] STYLEABLE_c6 = new int[] { 2130968986, 2130968987,
			2130968988, 2130968989, 2130968990, 2130968991, 2130968992,
			2130969742, 2130969750, 2130969853, 2130969854 };

	public static final int[] STYLEABLE_m6 = new int[] { 16843039, 16843040,
			16843840, 2130968676, 2130968701, 2130968998, 2130969742,
			2130969750 };

	public static final int[] STYLEABLE_I6 = new int[] { 16843161 };

	/**
	 * 14 elements: three below 17,000,000, then eleven larger ones, including the consecutive
	 * 2130969991 to 2130969993.
	 */
	public static final int[] STYLEABLE_K6 = new int[] { 16843044, 16843045,
			16843074, 2130969783, 2130969823, 2130969874, 2130969875,
			2130969879, 2130969991, 2130969992, 2130969993, 2130970037,
			2130970047, 2130970048 };

	/**
	 * One element, 2130970074, the same value that ends STYLEABLE_l4 and STYLEABLE_U3.
	 */
	public static final int[] STYLEABLE_L6 = new int[] { 2130970074 };


};
