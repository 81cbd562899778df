/*
 * Supplies a shared table of plain int values that descriptor constructors read: filter ids that
 * become a BaseFilterDes type or a TwoShaderFilterDes pass, two texture target enums, and step
 * numbers. A descriptor copies the value into its own int field during construction. Changing a
 * field here later leaves existing descriptors alone and affects only ones built afterwards. The
 * class has no methods and checks nothing, so the values stay distinct and in range only while no
 * code reassigns them.
 */
package com.tencent.filter;

/**
 * Holder of shared integer constants. Every field is public static but not final, so any code can
 * reassign it at runtime, and none of them can be used as a switch case label. Because they are
 * not compile-time constants, each use reads the current value. For example, NightLevelFilter
 * picks up whatever FILTER_ID_102 holds when its constructor runs.
 */
public class FilterIds {
    /**
     * Each FILTER_ID_n holds n, from 0 to 195 with no gaps. These values are passed as the type of
     * BaseFilterDes or as firstPass and secondPass of TwoShaderFilterDes. For example,
     * OnlyBlurFilter uses FILTER_ID_0 and FILTER_ID_51, giving passes 0 and 51. NightFilter and
     * OrignalSnapFilter also use FILTER_ID_0 as their type, so type alone does not tell those
     * descriptors apart; their names do.
     */
    public static int FILTER_ID_0 = 0;
    /**
     * Reading any of these fields from another class, as ShareLaplacian does, first runs
     * FilterIds' static initializer, so the first reader sees the listed values rather than the
     * default zero.
     */
    public static int FILTER_ID_1 = 1;
    /**
     * FILTER_ID_1, FILTER_ID_2 and FILTER_ID_4 equal BaseFilterDes.FLAG_ONE, FLAG_TWO and
     * FLAG_FOUR as numbers, but an id ends up in type or a pass field while flags are or-ed into
     * flags, so the matching numbers carry no shared meaning.
     */
    public static int FILTER_ID_2 = 2;
    /**
     * Ids count up by one rather than by bits: 3 equals FLAG_ONE | FLAG_TWO, and 2 | 4 gives 6,
     * which is FILTER_ID_6, so or-ing two ids yields another id's value, not a combination of
     * both.
     */
    public static int FILTER_ID_3 = 3;
    public static int FILTER_ID_4 = 4;
    public static int FILTER_ID_5 = 5;
    public static int FILTER_ID_6 = 6;
    public static int FILTER_ID_7 = 7;
    /**
     * ShareLaplacian's type comes from here, and writeToParcel puts that int between the name and
     * extra strings, so a ShareLaplacian parcel carries 8 in its second slot while this field
     * keeps its initial value.
     */
    public static int FILTER_ID_8 = 8;
    public static int FILTER_ID_9 = 9;
    public static int FILTER_ID_10 = 10;
    public static int FILTER_ID_11 = 11;
    public static int FILTER_ID_12 = 12;
    public static int FILTER_ID_13 = 13;
    /**
     * FILTER_ID_0 through FILTER_ID_13 hold the same numbers as STEP_0 through STEP_13, so an int
     * in that range says nothing by itself about which table it came from.
     */
    public static int FILTER_ID_14 = 14;
    public static int FILTER_ID_15 = 15;
    public static int FILTER_ID_16 = 16;
    public static int FILTER_ID_17 = 17;
    public static int FILTER_ID_18 = 18;
    public static int FILTER_ID_19 = 19;
    public static int FILTER_ID_20 = 20;
    public static int FILTER_ID_21 = 21;
    public static int FILTER_ID_22 = 22;
    public static int FILTER_ID_23 = 23;
    public static int FILTER_ID_24 = 24;
    public static int FILTER_ID_25 = 25;
    public static int FILTER_ID_26 = 26;
    public static int FILTER_ID_27 = 27;
    public static int FILTER_ID_28 = 28;
    public static int FILTER_ID_29 = 29;
    public static int FILTER_ID_30 = 30;
    public static int FILTER_ID_31 = 31;
    public static int FILTER_ID_32 = 32;
    public static int FILTER_ID_33 = 33;
    public static int FILTER_ID_34 = 34;
    public static int FILTER_ID_35 = 35;
    public static int FILTER_ID_36 = 36;
    public static int FILTER_ID_37 = 37;
    public static int FILTER_ID_38 = 38;
    public static int FILTER_ID_39 = 39;
    public static int FILTER_ID_40 = 40;
    public static int FILTER_ID_41 = 41;
    public static int FILTER_ID_42 = 42;
    public static int FILTER_ID_43 = 43;
    public static int FILTER_ID_44 = 44;
    public static int FILTER_ID_45 = 45;
    public static int FILTER_ID_46 = 46;
    public static int FILTER_ID_47 = 47;
    public static int FILTER_ID_48 = 48;
    public static int FILTER_ID_49 = 49;
    public static int FILTER_ID_50 = 50;
    /**
     * TwoShaderFilterDes always passes 0 as the type, so OnlyBlurFilter's type is 0 whatever this
     * field holds; only its secondPass takes this value.
     */
    public static int FILTER_ID_51 = 51;
    public static int FILTER_ID_52 = 52;
    public static int FILTER_ID_53 = 53;
    public static int FILTER_ID_54 = 54;
    public static int FILTER_ID_55 = 55;
    public static int FILTER_ID_56 = 56;
    public static int FILTER_ID_57 = 57;
    public static int FILTER_ID_58 = 58;
    public static int FILTER_ID_59 = 59;
    public static int FILTER_ID_60 = 60;
    public static int FILTER_ID_61 = 61;
    public static int FILTER_ID_62 = 62;
    public static int FILTER_ID_63 = 63;
    public static int FILTER_ID_64 = 64;
    public static int FILTER_ID_65 = 65;
    public static int FILTER_ID_66 = 66;
    public static int FILTER_ID_67 = 67;
    public static int FILTER_ID_68 = 68;
    public static int FILTER_ID_69 = 69;
    public static int FILTER_ID_70 = 70;
    public static int FILTER_ID_71 = 71;
    public static int FILTER_ID_72 = 72;
    public static int FILTER_ID_73 = 73;
    public static int FILTER_ID_74 = 74;
    public static int FILTER_ID_75 = 75;
    public static int FILTER_ID_76 = 76;
    public static int FILTER_ID_77 = 77;
    public static int FILTER_ID_78 = 78;
    public static int FILTER_ID_79 = 79;
    public static int FILTER_ID_80 = 80;
    public static int FILTER_ID_81 = 81;
    public static int FILTER_ID_82 = 82;
    public static int FILTER_ID_83 = 83;
    public static int FILTER_ID_84 = 84;
    public static int FILTER_ID_85 = 85;
    public static int FILTER_ID_86 = 86;
    public static int FILTER_ID_87 = 87;
    public static int FILTER_ID_88 = 88;
    public static int FILTER_ID_89 = 89;
    public static int FILTER_ID_90 = 90;
    public static int FILTER_ID_91 = 91;
    public static int FILTER_ID_92 = 92;
    public static int FILTER_ID_93 = 93;
    public static int FILTER_ID_94 = 94;
    public static int FILTER_ID_95 = 95;
    public static int FILTER_ID_96 = 96;
    public static int FILTER_ID_97 = 97;
    public static int FILTER_ID_98 = 98;
    public static int FILTER_ID_99 = 99;
    public static int FILTER_ID_100 = 100;
    public static int FILTER_ID_101 = 101;
    /**
     * NightLevelFilter takes its type from here while NightFilter takes FILTER_ID_0, so with the
     * initial values the two night descriptors differ by type, 102 against 0, as well as by name.
     */
    public static int FILTER_ID_102 = 102;
    public static int FILTER_ID_103 = 103;
    public static int FILTER_ID_104 = 104;
    public static int FILTER_ID_105 = 105;
    public static int FILTER_ID_106 = 106;
    public static int FILTER_ID_107 = 107;
    public static int FILTER_ID_108 = 108;
    public static int FILTER_ID_109 = 109;
    public static int FILTER_ID_110 = 110;
    public static int FILTER_ID_111 = 111;
    public static int FILTER_ID_112 = 112;
    public static int FILTER_ID_113 = 113;
    public static int FILTER_ID_114 = 114;
    public static int FILTER_ID_115 = 115;
    public static int FILTER_ID_116 = 116;
    public static int FILTER_ID_117 = 117;
    public static int FILTER_ID_118 = 118;
    public static int FILTER_ID_119 = 119;
    public static int FILTER_ID_120 = 120;
    public static int FILTER_ID_121 = 121;
    public static int FILTER_ID_122 = 122;
    public static int FILTER_ID_123 = 123;
    public static int FILTER_ID_124 = 124;
    public static int FILTER_ID_125 = 125;
    public static int FILTER_ID_126 = 126;
    /**
     * 127 is the largest value a Java byte can hold, so from FILTER_ID_128 upward a (byte) cast
     * would wrap, e.g. (byte) 128 is -128; the descriptors keep ids in int fields and parcel them
     * with writeInt, which carries the full value.
     */
    public static int FILTER_ID_127 = 127;
    public static int FILTER_ID_128 = 128;
    public static int FILTER_ID_129 = 129;
    public static int FILTER_ID_130 = 130;
    public static int FILTER_ID_131 = 131;
    public static int FILTER_ID_132 = 132;
    public static int FILTER_ID_133 = 133;
    public static int FILTER_ID_134 = 134;
    public static int FILTER_ID_135 = 135;
    public static int FILTER_ID_136 = 136;
    public static int FILTER_ID_137 = 137;
    public static int FILTER_ID_138 = 138;
    public static int FILTER_ID_139 = 139;
    public static int FILTER_ID_140 = 140;
    public static int FILTER_ID_141 = 141;
    public static int FILTER_ID_142 = 142;
    public static int FILTER_ID_143 = 143;
    public static int FILTER_ID_144 = 144;
    public static int FILTER_ID_145 = 145;
    public static int FILTER_ID_146 = 146;
    public static int FILTER_ID_147 = 147;
    public static int FILTER_ID_148 = 148;
    public static int FILTER_ID_149 = 149;
    public static int FILTER_ID_150 = 150;
    public static int FILTER_ID_151 = 151;
    public static int FILTER_ID_152 = 152;
    public static int FILTER_ID_153 = 153;
    public static int FILTER_ID_154 = 154;
    public static int FILTER_ID_155 = 155;
    public static int FILTER_ID_156 = 156;
    public static int FILTER_ID_157 = 157;
    public static int FILTER_ID_158 = 158;
    public static int FILTER_ID_159 = 159;
    public static int FILTER_ID_160 = 160;
    public static int FILTER_ID_161 = 161;
    public static int FILTER_ID_162 = 162;
    public static int FILTER_ID_163 = 163;
    public static int FILTER_ID_164 = 164;
    public static int FILTER_ID_165 = 165;
    public static int FILTER_ID_166 = 166;
    public static int FILTER_ID_167 = 167;
    public static int FILTER_ID_168 = 168;
    public static int FILTER_ID_169 = 169;
    public static int FILTER_ID_170 = 170;
    public static int FILTER_ID_171 = 171;
    public static int FILTER_ID_172 = 172;
    public static int FILTER_ID_173 = 173;
    public static int FILTER_ID_174 = 174;
    public static int FILTER_ID_175 = 175;
    public static int FILTER_ID_176 = 176;
    public static int FILTER_ID_177 = 177;
    public static int FILTER_ID_178 = 178;
    public static int FILTER_ID_179 = 179;
    public static int FILTER_ID_180 = 180;
    public static int FILTER_ID_181 = 181;
    public static int FILTER_ID_182 = 182;
    public static int FILTER_ID_183 = 183;
    public static int FILTER_ID_184 = 184;
    public static int FILTER_ID_185 = 185;
    public static int FILTER_ID_186 = 186;
    public static int FILTER_ID_187 = 187;
    public static int FILTER_ID_188 = 188;
    public static int FILTER_ID_189 = 189;
    public static int FILTER_ID_190 = 190;
    public static int FILTER_ID_191 = 191;
    public static int FILTER_ID_192 = 192;
    public static int FILTER_ID_193 = 193;
    public static int FILTER_ID_194 = 194;
    /**
     * FILTER_ID_195 ends the id run, giving 196 ids counting FILTER_ID_0, and no field here names
     * a value of 196 or above.
     */
    public static int FILTER_ID_195 = 195;

    /**
     * OpenGL ES enum value for the external OES texture target: 0x8D65 is 36197.
     */
    public static int TEXTURE_EXTERNAL_OES = 0x8D65;
    /**
     * OpenGL enum value for GL_TEXTURE_2D: 0x0DE1 is 3553. It must stay distinct from
     * TEXTURE_EXTERNAL_OES so the two targets can be told apart.
     */
    public static int TEXTURE_2D = 0x0DE1;

    /**
     * Each STEP_n holds n, from 0 through 13, following the same pattern as the filter ids. As
     * with those ids, reassigning one changes what later readers see.
     */
    public static int STEP_0 = 0;
    /**
     * With the initial values, STEP_n plus one equals the next step for n from 0 to 12, but the
     * fields do not enforce this ordering once any of them is reassigned.
     */
    public static int STEP_1 = 1;
    public static int STEP_2 = 2;
    public static int STEP_3 = 3;
    public static int STEP_4 = 4;
    public static int STEP_5 = 5;
    public static int STEP_6 = 6;
    public static int STEP_7 = 7;
    public static int STEP_8 = 8;
    public static int STEP_9 = 9;
    public static int STEP_10 = 10;
    public static int STEP_11 = 11;
    public static int STEP_12 = 12;
    /**
     * STEP_13 is the last step, giving 14 steps counting STEP_0, and it holds the same number as
     * FILTER_ID_13.
     */
    public static int STEP_13 = 13;
}
