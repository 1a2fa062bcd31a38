/*
 * Defines 139 ValueKind constants, CODE_0 through CODE_138, each built from a code argument and a
 * small signed weight argument. values() returns all of them in a fresh array indexed by that code
 * argument. The constructor stores both numbers multiplied by fixed int constants, so the public
 * code and weight fields hold those products rather than the literal arguments. detach is a
 * separate static helper that clears the overrideInfo field of a ModelData2.
 */
package unnamed;

public class ValueKind {
    /**
     * Holds the code argument times -61633975, computed in int arithmetic that wraps on overflow.
     * For CODE_0 it is 0 and for CODE_1 it is -61633975.
     */
    public final int code;

    /**
     * Holds the weight argument times -442343025 with the same wrapping. CODE_1 passes 10, and 10
     * × -442343025 = -4423430250, which wraps by 2^32 to -128462954; a weight of 0 stays 0.
     */
    public final int weight;
    /**
     * Weight arguments across the constants range from -2 to 28 and repeat freely, so a weight
     * does not single out a constant; only the code arguments, 0 to 138, are each used once.
     */
    public static final ValueKind CODE_0 = new ValueKind(0, 1);

    public static final ValueKind CODE_1 = new ValueKind(1, 10);

    public static final ValueKind CODE_2 = new ValueKind(2, 3);

    public static final ValueKind CODE_3 = new ValueKind(3, 12);

    /**
     * A negative weight goes through the same multiply. Here -2 × -442343025 = 884686050, which
     * fits in int without wrapping.
     */
    public static final ValueKind CODE_4 = new ValueKind(4, -2);

    public static final ValueKind CODE_5 = new ValueKind(5, 2);

    /**
     * Declared without public, like CODE_85, so only code in package unnamed can name it directly;
     * values() still returns it at index 6.
     */
    static final ValueKind CODE_6 = new ValueKind(6, -2);

    public static final ValueKind CODE_7 = new ValueKind(7, -2);

    public static final ValueKind CODE_8 = new ValueKind(8, -2);

    public static final ValueKind CODE_9 = new ValueKind(9, 5);

    public static final ValueKind CODE_10 = new ValueKind(10, 1);
    public static final ValueKind CODE_11 = new ValueKind(11, 9);
    public static final ValueKind CODE_12 = new ValueKind(12, 4);
    public static final ValueKind CODE_13 = new ValueKind(13, -1);
    public static final ValueKind CODE_14 = new ValueKind(14, 6);
    public static final ValueKind CODE_15 = new ValueKind(15, 6);
    public static final ValueKind CODE_16 = new ValueKind(16, 4);
    public static final ValueKind CODE_17 = new ValueKind(17, 7);
    public static final ValueKind CODE_18 = new ValueKind(18, 7);
    public static final ValueKind CODE_19 = new ValueKind(19, -2);
    /**
     * A weight argument of 0 gives a stored weight of 0 whatever the multiplier. The same holds
     * for CODE_22, CODE_24, CODE_33 and the other zero-weight constants.
     */
    public static final ValueKind CODE_20 = new ValueKind(20, 0);
    public static final ValueKind CODE_21 = new ValueKind(21, 1);
    public static final ValueKind CODE_22 = new ValueKind(22, 0);
    public static final ValueKind CODE_23 = new ValueKind(23, 6);
    public static final ValueKind CODE_24 = new ValueKind(24, 0);
    public static final ValueKind CODE_25 = new ValueKind(25, -2);
    public static final ValueKind CODE_26 = new ValueKind(26, 3);
    public static final ValueKind CODE_27 = new ValueKind(27, 5);
    public static final ValueKind CODE_28 = new ValueKind(28, 20);
    public static final ValueKind CODE_29 = new ValueKind(29, 7);
    public static final ValueKind CODE_30 = new ValueKind(30, 11);
    public static final ValueKind CODE_31 = new ValueKind(31, 8);
    public static final ValueKind CODE_32 = new ValueKind(32, 10);
    public static final ValueKind CODE_33 = new ValueKind(33, 0);
    public static final ValueKind CODE_34 = new ValueKind(34, 1);
    public static final ValueKind CODE_35 = new ValueKind(35, 8);
    public static final ValueKind CODE_36 = new ValueKind(36, 2);
    public static final ValueKind CODE_37 = new ValueKind(37, -1);
    public static final ValueKind CODE_38 = new ValueKind(38, 4);
    public static final ValueKind CODE_39 = new ValueKind(39, -1);
    public static final ValueKind CODE_40 = new ValueKind(40, -2);
    public static final ValueKind CODE_41 = new ValueKind(41, 6);
    public static final ValueKind CODE_42 = new ValueKind(42, 2);
    public static final ValueKind CODE_43 = new ValueKind(43, 17);
    public static final ValueKind CODE_44 = new ValueKind(44, 5);
    public static final ValueKind CODE_45 = new ValueKind(45, 10);
    public static final ValueKind CODE_46 = new ValueKind(46, 1);
    public static final ValueKind CODE_47 = new ValueKind(47, -2);
    public static final ValueKind CODE_48 = new ValueKind(48, -2);
    public static final ValueKind CODE_49 = new ValueKind(49, 4);
    public static final ValueKind CODE_50 = new ValueKind(50, 10);
    public static final ValueKind CODE_51 = new ValueKind(51, 6);
    public static final ValueKind CODE_52 = new ValueKind(52, 8);
    public static final ValueKind CODE_53 = new ValueKind(53, -1);
    public static final ValueKind CODE_54 = new ValueKind(54, 8);
    public static final ValueKind CODE_55 = new ValueKind(55, 0);
    public static final ValueKind CODE_56 = new ValueKind(56, -2);
    public static final ValueKind CODE_57 = new ValueKind(57, 10);
    public static final ValueKind CODE_58 = new ValueKind(58, 4);
    public static final ValueKind CODE_59 = new ValueKind(59, 3);
    public static final ValueKind CODE_60 = new ValueKind(60, 1);
    public static final ValueKind CODE_61 = new ValueKind(61, -1);
    public static final ValueKind CODE_62 = new ValueKind(62, 4);
    public static final ValueKind CODE_63 = new ValueKind(63, 7);
    public static final ValueKind CODE_64 = new ValueKind(64, 8);
    public static final ValueKind CODE_65 = new ValueKind(65, 6);
    public static final ValueKind CODE_66 = new ValueKind(66, 4);
    public static final ValueKind CODE_67 = new ValueKind(67, 6);
    public static final ValueKind CODE_68 = new ValueKind(68, 2);
    public static final ValueKind CODE_69 = new ValueKind(69, 1);
    public static final ValueKind CODE_70 = new ValueKind(70, -2);
    public static final ValueKind CODE_71 = new ValueKind(71, 6);
    public static final ValueKind CODE_72 = new ValueKind(72, 8);
    public static final ValueKind CODE_73 = new ValueKind(73, 2);
    public static final ValueKind CODE_74 = new ValueKind(74, 4);
    public static final ValueKind CODE_75 = new ValueKind(75, 0);
    public static final ValueKind CODE_76 = new ValueKind(76, 5);
    public static final ValueKind CODE_77 = new ValueKind(77, -2);
    public static final ValueKind CODE_78 = new ValueKind(78, 9);
    public static final ValueKind CODE_79 = new ValueKind(79, 8);
    public static final ValueKind CODE_80 = new ValueKind(80, 2);
    public static final ValueKind CODE_81 = new ValueKind(81, -2);
    public static final ValueKind CODE_82 = new ValueKind(82, 3);
    public static final ValueKind CODE_83 = new ValueKind(83, 2);
    public static final ValueKind CODE_84 = new ValueKind(84, 0);
    /**
     * The second constant that is not public; values() exposes it at index 85.
     */
    static final ValueKind CODE_85 = new ValueKind(85, 7);
    public static final ValueKind CODE_86 = new ValueKind(86, 5);
    public static final ValueKind CODE_87 = new ValueKind(87, 0);
    public static final ValueKind CODE_88 = new ValueKind(88, 6);
    public static final ValueKind CODE_89 = new ValueKind(89, -2);
    public static final ValueKind CODE_90 = new ValueKind(90, 5);
    public static final ValueKind CODE_91 = new ValueKind(91, -2);
    public static final ValueKind CODE_92 = new ValueKind(92, 0);
    public static final ValueKind CODE_93 = new ValueKind(93, -2);
    public static final ValueKind CODE_94 = new ValueKind(94, 6);
    public static final ValueKind CODE_95 = new ValueKind(95, 4);
    public static final ValueKind CODE_96 = new ValueKind(96, -2);
    public static final ValueKind CODE_97 = new ValueKind(97, 4);
    public static final ValueKind CODE_98 = new ValueKind(98, 6);
    public static final ValueKind CODE_99 = new ValueKind(99, 6);
    public static final ValueKind CODE_100 = new ValueKind(100, -2);
    public static final ValueKind CODE_101 = new ValueKind(101, 2);
    public static final ValueKind CODE_102 = new ValueKind(102, -2);
    public static final ValueKind CODE_103 = new ValueKind(103, 7);
    public static final ValueKind CODE_104 = new ValueKind(104, 14);
    public static final ValueKind CODE_105 = new ValueKind(105, 8);
    public static final ValueKind CODE_106 = new ValueKind(106, 2);
    public static final ValueKind CODE_107 = new ValueKind(107, 7);
    public static final ValueKind CODE_108 = new ValueKind(108, -1);
    public static final ValueKind CODE_109 = new ValueKind(109, -1);
    public static final ValueKind CODE_110 = new ValueKind(110, 6);
    public static final ValueKind CODE_111 = new ValueKind(111, -1);
    public static final ValueKind CODE_112 = new ValueKind(112, -2);
    public static final ValueKind CODE_113 = new ValueKind(113, 7);
    public static final ValueKind CODE_114 = new ValueKind(114, -1);
    public static final ValueKind CODE_115 = new ValueKind(115, -2);
    public static final ValueKind CODE_116 = new ValueKind(116, 5);
    /**
     * Carries the largest weight argument, 28. Its product wraps in int in the same way as
     * CODE_1's.
     */
    public static final ValueKind CODE_117 = new ValueKind(117, 28);
    public static final ValueKind CODE_118 = new ValueKind(118, 2);
    public static final ValueKind CODE_119 = new ValueKind(119, -2);
    public static final ValueKind CODE_120 = new ValueKind(120, 9);
    public static final ValueKind CODE_121 = new ValueKind(121, 14);
    public static final ValueKind CODE_122 = new ValueKind(122, 1);
    public static final ValueKind CODE_123 = new ValueKind(123, -2);
    public static final ValueKind CODE_124 = new ValueKind(124, 0);
    public static final ValueKind CODE_125 = new ValueKind(125, -1);
    public static final ValueKind CODE_126 = new ValueKind(126, -2);
    public static final ValueKind CODE_127 = new ValueKind(127, -2);
    public static final ValueKind CODE_128 = new ValueKind(128, 10);
    public static final ValueKind CODE_129 = new ValueKind(129, 2);
    public static final ValueKind CODE_130 = new ValueKind(130, -2);
    public static final ValueKind CODE_131 = new ValueKind(131, 16);
    public static final ValueKind CODE_132 = new ValueKind(132, 14);
    public static final ValueKind CODE_133 = new ValueKind(133, 3);
    public static final ValueKind CODE_134 = new ValueKind(134, 7);
    public static final ValueKind CODE_135 = new ValueKind(135, -2);
    public static final ValueKind CODE_136 = new ValueKind(136, 17);
    public static final ValueKind CODE_137 = new ValueKind(137, 20);
    public static final ValueKind CODE_138 = new ValueKind(138, 27);
    /**
     * Sets overrideInfo on the given ModelData2 to null; it reads and changes no ValueKind state.
     */
    public static void detach(ModelData2 model) {
        if(model == null)
            model.computeBounds2();

        model.overrideInfo = null;
    }
    /**
     * Package-private, so code outside package unnamed cannot create kinds and must use the
     * constants or values(). Example: new ValueKind(2, 3) stores code -123267950 and weight 3 ×
     * -442343025 = -1327029075, which still fits in int.
     */
    ValueKind(int code, int weight) {
        // The multiplier is odd, so multiplying by it is one-to-one over int. The stored codes
        // therefore stay distinct for distinct arguments even after wrapping.
        this.code = -61633975 * code;
        this.weight = weight * -442343025;
    }
    /**
     * Allocates a new array on each call, so a caller may reorder or overwrite its copy without
     * changing the constants or another caller's array. Slot i holds CODE_i, so the index equals
     * the code argument, not the stored code field.
     */
    public static ValueKind[] values() {
        // 139 is one more than the highest code argument, 138, so indexes 0 to 138 are all filled
        // and no slot is left null.
        ValueKind[] kinds = new ValueKind[139];
        kinds[0] = CODE_0;
        kinds[1] = CODE_1;
        kinds[2] = CODE_2;
        kinds[3] = CODE_3;
        kinds[4] = CODE_4;
        kinds[5] = CODE_5;
        // Package-private CODE_6 is included here like the public constants.
        kinds[6] = CODE_6;
        kinds[7] = CODE_7;
        kinds[8] = CODE_8;
        kinds[9] = CODE_9;
        kinds[10] = CODE_10;
        kinds[11] = CODE_11;
        kinds[12] = CODE_12;
        kinds[13] = CODE_13;
        kinds[14] = CODE_14;
        kinds[15] = CODE_15;
        kinds[16] = CODE_16;
        kinds[17] = CODE_17;
        kinds[18] = CODE_18;
        kinds[19] = CODE_19;
        kinds[20] = CODE_20;
        kinds[21] = CODE_21;
        kinds[22] = CODE_22;
        kinds[23] = CODE_23;
        kinds[24] = CODE_24;
        kinds[25] = CODE_25;
        kinds[26] = CODE_26;
        kinds[27] = CODE_27;
        kinds[28] = CODE_28;
        kinds[29] = CODE_29;
        kinds[30] = CODE_30;
        kinds[31] = CODE_31;
        kinds[32] = CODE_32;
        kinds[33] = CODE_33;
        kinds[34] = CODE_34;
        kinds[35] = CODE_35;
        kinds[36] = CODE_36;
        kinds[37] = CODE_37;
        kinds[38] = CODE_38;
        kinds[39] = CODE_39;
        kinds[40] = CODE_40;
        kinds[41] = CODE_41;
        kinds[42] = CODE_42;
        kinds[43] = CODE_43;
        kinds[44] = CODE_44;
        kinds[45] = CODE_45;
        kinds[46] = CODE_46;
        kinds[47] = CODE_47;
        kinds[48] = CODE_48;
        kinds[49] = CODE_49;
        kinds[50] = CODE_50;
        kinds[51] = CODE_51;
        kinds[52] = CODE_52;
        kinds[53] = CODE_53;
        kinds[54] = CODE_54;
        kinds[55] = CODE_55;
        kinds[56] = CODE_56;
        kinds[57] = CODE_57;
        kinds[58] = CODE_58;
        kinds[59] = CODE_59;
        kinds[60] = CODE_60;
        kinds[61] = CODE_61;
        kinds[62] = CODE_62;
        kinds[63] = CODE_63;
        kinds[64] = CODE_64;
        kinds[65] = CODE_65;
        kinds[66] = CODE_66;
        kinds[67] = CODE_67;
        kinds[68] = CODE_68;
        kinds[69] = CODE_69;
        kinds[70] = CODE_70;
        kinds[71] = CODE_71;
        kinds[72] = CODE_72;
        kinds[73] = CODE_73;
        kinds[74] = CODE_74;
        kinds[75] = CODE_75;
        kinds[76] = CODE_76;
        kinds[77] = CODE_77;
        kinds[78] = CODE_78;
        kinds[79] = CODE_79;
        kinds[80] = CODE_80;
        kinds[81] = CODE_81;
        kinds[82] = CODE_82;
        kinds[83] = CODE_83;
        kinds[84] = CODE_84;
        // Package-private CODE_85 is listed here as well.
        kinds[85] = CODE_85;
        kinds[86] = CODE_86;
        kinds[87] = CODE_87;
        kinds[88] = CODE_88;
        kinds[89] = CODE_89;
        kinds[90] = CODE_90;
        kinds[91] = CODE_91;
        kinds[92] = CODE_92;
        kinds[93] = CODE_93;
        kinds[94] = CODE_94;
        kinds[95] = CODE_95;
        kinds[96] = CODE_96;
        kinds[97] = CODE_97;
        kinds[98] = CODE_98;
        kinds[99] = CODE_99;
        kinds[100] = CODE_100;
        kinds[101] = CODE_101;
        kinds[102] = CODE_102;
        kinds[103] = CODE_103;
        kinds[104] = CODE_104;
        kinds[105] = CODE_105;
        kinds[106] = CODE_106;
        kinds[107] = CODE_107;
        kinds[108] = CODE_108;
        kinds[109] = CODE_109;
        kinds[110] = CODE_110;
        kinds[111] = CODE_111;
        kinds[112] = CODE_112;
        kinds[113] = CODE_113;
        kinds[114] = CODE_114;
        kinds[115] = CODE_115;
        kinds[116] = CODE_116;
        kinds[117] = CODE_117;
        kinds[118] = CODE_118;
        kinds[119] = CODE_119;
        kinds[120] = CODE_120;
        kinds[121] = CODE_121;
        kinds[122] = CODE_122;
        kinds[123] = CODE_123;
        kinds[124] = CODE_124;
        kinds[125] = CODE_125;
        kinds[126] = CODE_126;
        kinds[127] = CODE_127;
        kinds[128] = CODE_128;
        kinds[129] = CODE_129;
        kinds[130] = CODE_130;
        kinds[131] = CODE_131;
        kinds[132] = CODE_132;
        kinds[133] = CODE_133;
        kinds[134] = CODE_134;
        kinds[135] = CODE_135;
        kinds[136] = CODE_136;
        kinds[137] = CODE_137;
        // Last slot. A new constant appears in values() only if the array size above grows and a
        // matching assignment is added here.
        kinds[138] = CODE_138;
        return kinds;
    }
}
