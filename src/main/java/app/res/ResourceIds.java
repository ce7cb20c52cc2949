/*
 * Holds two kinds of public constants: int values used as zero-based positions, and int arrays of
 * attribute ids that, per the class comment, those positions index. The int fields are
 * compile-time constants, so each use is copied into the referring class when that class is
 * compiled, and reading one does not initialize ResourceIds. The arrays are built only when the
 * class itself is initialized. The code ties no position constant to any array, so callers must
 * pair them, and a position is valid only below that array's length. Every non-empty array lists
 * its ids in ascending numeric order.
 */
package app.res;

/**
 * Styleable attribute arrays and the indices of their attributes.
 */
public final class ResourceIds {

    /**
     * Private, and the class is final, so no code outside ResourceIds can create an instance or
     * subclass it. Every member is static, so an instance would carry nothing.
     */
    private ResourceIds() {
    }

    /**
     * A zero-based position: 14 selects the fifteenth entry, so it only fits an array of at least
     * 15 ids. The value is inlined wherever it is referenced, so changing it here has no effect on
     * already compiled callers until they are recompiled too.
     */
    public static final int resId1 = 14;

    public static final int resId2 = 8;

    /**
     * 1 is the last valid position of any two-id array, such as resIdGroup6, resIdGroup9 or
     * resIdGroup75. It is out of range for single-id arrays like resIdGroup2.
     */
    public static final int resId3 = 1;

    public static final int resId4 = 1;

    public static final int resId5 = 27;

    public static final int resId6 = 15;

    public static final int resId7 = 9;

    /**
     * Position 0 picks the first id of whichever array it is paired with. Because every array is
     * in ascending order, that is also its numerically smallest id. It is still out of range for
     * the empty resIdGroup4.
     */
    public static final int resId8 = 0;

    public static final int resId9 = 2;

    public static final int resId10 = 2;

    public static final int resId11 = 28;

    public static final int resId12 = 16;

    public static final int resId13 = 10;

    public static final int resId14 = 1;

    /**
     * 29 equals the length of resIdGroup1, whose last position is 28, so this value points one
     * past that array's end. It only fits arrays with 30 or more entries.
     */
    public static final int resId15 = 29;

    public static final int resId16 = 17;

    public static final int resId17 = 11;

    public static final int resId18 = 1;

    public static final int resId19 = 30;

    public static final int resId20 = 18;

    public static final int resId21 = 12;

    public static final int resId22 = 2;

    public static final int resId23 = 31;

    public static final int resId24 = 0;

    public static final int resId25 = 19;

    public static final int resId26 = 13;

    public static final int resId27 = 3;

    public static final int resId28 = 32;

    public static final int resId29 = 1;

    public static final int resId30 = 20;

    public static final int resId31 = 14;

    public static final int resId32 = 0;

    public static final int resId33 = 4;

    public static final int resId34 = 33;

    public static final int resId35 = 2;

    public static final int resId36 = 21;

    public static final int resId37 = 15;

    public static final int resId38 = 1;

    public static final int resId39 = 6;

    /**
     * 34 needs an array of at least 35 ids. resIdGroup26 with 42 ids can take it, while
     * resIdGroup122 with 30 cannot.
     */
    public static final int resId40 = 34;

    public static final int resId41 = 3;

    public static final int resId42 = 22;

    public static final int resId43 = 16;

    public static final int resId44 = 2;

    public static final int resId45 = 7;

    public static final int resId46 = 35;

    public static final int resId47 = 4;

    public static final int resId48 = 23;

    public static final int resId49 = 17;

    public static final int resId50 = 8;

    public static final int resId51 = 0;

    public static final int resId52 = 36;

    public static final int resId53 = 5;

    public static final int resId54 = 24;

    public static final int resId55 = 18;

    public static final int resId56 = 9;

    public static final int resId57 = 1;

    public static final int resId58 = 37;

    public static final int resId59 = 6;

    public static final int resId60 = 25;

    public static final int resId61 = 19;

    public static final int resId62 = 2;

    public static final int resId63 = 38;

    public static final int resId64 = 7;

    public static final int resId65 = 26;

    public static final int resId66 = 0;

    public static final int resId67 = 3;

    public static final int resId68 = 39;

    public static final int resId69 = 8;

    public static final int resId70 = 27;

    /**
     * resId71 and resId72 both hold 0, as do many other fields here. Equal ints cannot be told
     * apart at runtime, so only the field named at the call site records which position was
     * intended.
     */
    public static final int resId71 = 0;

    public static final int resId72 = 0;

    public static final int resId73 = 1;

    public static final int resId74 = 4;

    public static final int resId75 = 40;

    public static final int resId76 = 9;

    public static final int resId77 = 28;

    public static final int resId78 = 1;

    public static final int resId79 = 1;

    public static final int resId80 = 2;

    public static final int resId81 = 5;

    public static final int resId82 = 41;

    public static final int resId83 = 10;

    public static final int resId84 = 29;

    public static final int resId85 = 2;

    public static final int resId86 = 3;

    public static final int resId87 = 6;

    public static final int resId88 = 42;

    public static final int resId89 = 30;

    public static final int resId90 = 4;

    public static final int resId91 = 7;

    public static final int resId92 = 43;

    public static final int resId93 = 31;

    public static final int resId94 = 5;

    public static final int resId95 = 8;

    public static final int resId96 = 44;

    public static final int resId97 = 0;

    public static final int resId98 = 32;

    public static final int resId99 = 6;

    public static final int resId100 = 9;

    public static final int resId101 = 45;

    public static final int resId102 = 1;

    public static final int resId103 = 33;

    public static final int resId104 = 7;

    public static final int resId105 = 10;

    public static final int resId106 = 46;

    public static final int resId107 = 2;

    public static final int resId108 = 34;

    public static final int resId109 = 8;

    public static final int resId110 = 0;

    public static final int resId111 = 12;

    public static final int resId112 = 47;

    public static final int resId113 = 3;

    public static final int resId114 = 35;

    public static final int resId115 = 9;

    public static final int resId116 = 14;

    public static final int resId117 = 48;

    public static final int resId118 = 4;

    public static final int resId119 = 36;

    /**
     * 49 is valid only for arrays of 50 or more ids. resIdGroup1 (29), resIdGroup26 (42) and
     * resIdGroup122 (30) are too short, while resIdGroup120 (65) and resIdGroup18 (127) are long
     * enough.
     */
    public static final int resId120 = 49;

    public static final int resId121 = 5;

    public static final int resId122 = 37;

    public static final int resId123 = 0;

    public static final int resId124 = 0;

    public static final int resId125 = 50;

    public static final int resId126 = 6;

    public static final int resId127 = 39;

    public static final int resId128 = 1;

    public static final int resId129 = 51;

    public static final int resId130 = 7;

    public static final int resId131 = 40;

    public static final int resId132 = 2;

    public static final int resId133 = 0;

    public static final int resId134 = 52;

    public static final int resId135 = 8;

    public static final int resId136 = 41;

    public static final int resId137 = 0;

    public static final int resId138 = 3;

    public static final int resId139 = 0;

    public static final int resId140 = 1;

    public static final int resId141 = 53;

    public static final int resId142 = 9;

    public static final int resId143 = 2;

    public static final int resId144 = 4;

    public static final int resId145 = 2;

    public static final int resId146 = 54;

    public static final int resId147 = 10;

    public static final int resId148 = 0;

    public static final int resId149 = 3;

    public static final int resId150 = 5;

    public static final int resId151 = 3;

    public static final int resId152 = 57;

    public static final int resId153 = 11;

    public static final int resId154 = 1;

    public static final int resId155 = 4;

    public static final int resId156 = 0;

    public static final int resId157 = 6;

    public static final int resId158 = 0;

    public static final int resId159 = 4;

    public static final int resId160 = 58;

    public static final int resId161 = 12;

    public static final int resId162 = 2;

    public static final int resId163 = 5;

    public static final int resId164 = 10;

    public static final int resId165 = 1;

    public static final int resId166 = 5;

    public static final int resId167 = 59;

    /**
     * 13 is the last position of resIdGroup53 and resIdGroup114, which hold 14 ids each. It falls
     * outside resIdGroup25, whose 13 ids end at position 12.
     */
    public static final int resId168 = 13;

    public static final int resId169 = 3;

    public static final int resId170 = 0;

    public static final int resId171 = 11;

    public static final int resId172 = 2;

    public static final int resId173 = 6;

    public static final int resId174 = 60;

    public static final int resId175 = 14;

    public static final int resId176 = 4;

    public static final int resId177 = 0;

    public static final int resId178 = 1;

    public static final int resId179 = 3;

    public static final int resId180 = 7;

    public static final int resId181 = 61;

    public static final int resId182 = 15;

    public static final int resId183 = 5;

    public static final int resId184 = 1;

    public static final int resId185 = 2;

    public static final int resId186 = 0;

    public static final int resId187 = 4;

    public static final int resId188 = 8;

    public static final int resId189 = 62;

    public static final int resId190 = 16;

    public static final int resId191 = 6;

    public static final int resId192 = 3;

    public static final int resId193 = 1;

    public static final int resId194 = 5;

    public static final int resId195 = 9;

    public static final int resId196 = 63;

    public static final int resId197 = 0;

    public static final int resId198 = 4;

    public static final int resId199 = 6;

    public static final int resId200 = 10;

    /**
     * 64 is the largest of the position constants. It is exactly the last position of
     * resIdGroup120, which holds 65 ids, so an array even one id shorter would put it out of
     * range.
     */
    public static final int resId201 = 64;

    public static final int resId202 = 1;

    public static final int resId203 = 5;

    public static final int resId204 = 0;

    public static final int resId205 = 7;

    public static final int resId206 = 11;

    public static final int resId207 = 0;

    public static final int resId208 = 3;

    public static final int resId209 = 0;

    public static final int resId210 = 2;

    public static final int resId211 = 6;

    public static final int resId212 = 1;

    public static final int resId213 = 8;

    public static final int resId214 = 12;

    public static final int resId215 = 0;

    public static final int resId216 = 1;

    public static final int resId217 = 1;

    public static final int resId218 = 3;

    public static final int resId219 = 7;

    public static final int resId220 = 9;

    public static final int resId221 = 13;

    public static final int resId222 = 1;

    public static final int resId223 = 2;

    public static final int resId224 = 0;

    public static final int resId225 = 4;

    public static final int resId226 = 8;

    public static final int resId227 = 0;

    public static final int resId228 = 14;

    public static final int resId229 = 2;

    public static final int resId230 = 3;

    public static final int resId231 = 1;

    public static final int resId232 = 0;

    public static final int resId233 = 5;

    public static final int resId234 = 9;

    public static final int resId235 = 1;

    public static final int resId236 = 15;

    public static final int resId237 = 4;

    public static final int resId238 = 3;

    public static final int resId239 = 1;

    public static final int resId240 = 6;

    public static final int resId241 = 10;

    public static final int resId242 = 16;

    public static final int resId243 = 5;

    public static final int resId244 = 4;

    public static final int resId245 = 2;

    public static final int resId246 = 7;

    public static final int resId247 = 11;

    public static final int resId248 = 0;

    public static final int resId249 = 17;

    public static final int resId250 = 6;

    public static final int resId251 = 5;

    public static final int resId252 = 8;

    public static final int resId253 = 12;

    public static final int resId254 = 1;

    public static final int resId255 = 0;

    public static final int resId256 = 18;

    public static final int resId257 = 7;

    public static final int resId258 = 6;

    public static final int resId259 = 0;

    public static final int resId260 = 9;

    public static final int resId261 = 13;

    public static final int resId262 = 2;

    public static final int resId263 = 1;

    public static final int resId264 = 19;

    public static final int resId265 = 7;

    public static final int resId266 = 1;

    public static final int resId267 = 10;

    public static final int resId268 = 14;

    public static final int resId269 = 2;

    public static final int resId270 = 20;

    public static final int resId271 = 8;

    public static final int resId272 = 2;

    public static final int resId273 = 11;

    public static final int resId274 = 15;

    public static final int resId275 = 0;

    public static final int resId276 = 3;

    public static final int resId277 = 21;

    public static final int resId278 = 0;

    public static final int resId279 = 9;

    public static final int resId280 = 3;

    public static final int resId281 = 12;

    public static final int resId282 = 16;

    public static final int resId283 = 1;

    public static final int resId284 = 4;

    public static final int resId285 = 22;

    public static final int resId286 = 1;

    /**
     * 10 selects the eleventh id. resIdGroup21 and resIdGroup41, which hold 11 ids each, take it
     * as their last position, while resIdGroup20 with 9 ids cannot.
     */
    public static final int resId287 = 10;

    public static final int resId288 = 4;

    public static final int resId289 = 15;

    public static final int resId290 = 19;

    public static final int resId291 = 2;

    public static final int resId292 = 5;

    public static final int resId293 = 23;

    public static final int resId294 = 11;

    public static final int resId295 = 5;

    public static final int resId296 = 16;

    public static final int resId297 = 20;

    public static final int resId298 = 6;

    public static final int resId299 = 24;

    public static final int resId300 = 12;

    public static final int resId301 = 6;

    public static final int resId302 = 7;

    public static final int resId303 = 25;

    public static final int resId304 = 13;

    public static final int resId305 = 7;

    public static final int resId306 = 0;

    public static final int resId307 = 0;

    public static final int resId308 = 0;

    /**
     * 26 is one past the end of resIdGroup117, whose 26 ids sit at positions 0 to 25. It is within
     * range for resIdGroup122's 30 ids.
     */
    public static final int resId309 = 26;

    /**
     * Twenty-nine ids at positions 0 to 28. The id 2130969028 sits at position 12 here, but at 3
     * in resIdGroup11, at 1 in resIdGroup21 and at 6 in resIdGroup108. Knowing where an id falls
     * in one array therefore says nothing about its position in another, and each position
     * constant must be used with the array it was computed for.
     */
    public static final int[] resIdGroup1 = {
        2130968657, 2130968665, 2130968666, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930,
        2130968931, 2130968972, 2130968995, 2130968996, 2130969028, 2130969155, 2130969162, 2130969180,
        2130969181, 2130969184, 2130969204, 2130969238, 2130969430, 2130969580, 2130969644, 2130969661,
        2130969662, 2130969923, 2130969927, 2130970049, 2130970064
    };

    /**
     * A single id, so only position 0 is in range. The same id also opens resIdGroup40 and
     * resIdGroup62, where it is likewise at position 0 because it is the smallest value in each.
     */
    public static final int[] resIdGroup2 = {
        16842931
    };

    public static final int[] resIdGroup3 = {
        16843071
    };

    /**
     * Empty, with a length of 0, so no position is in range, not even 0. Direct indexing with any
     * of the position constants throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] resIdGroup4 = {
    };

    /**
     * Six ids at positions 0 to 5. It shares its first two ids with resIdGroup1 at the same
     * positions 0 and 1, since those are the smallest values in both. After that the arrays part,
     * and 2130970064 is at position 5 here against 28 in resIdGroup1.
     */
    public static final int[] resIdGroup5 = {
        2130968657, 2130968665, 2130968871, 2130969155, 2130969927, 2130970064
    };

    public static final int[] resIdGroup6 = {
        2130969055, 2130969217
    };

    /**
     * Eight ids at positions 0 to 7. The only eight-digit value, 16842994, comes first, as the
     * ascending order requires.
     */
    public static final int[] resIdGroup7 = {
        16842994, 2130968771, 2130968772, 2130969418, 2130969419, 2130969569, 2130969804, 2130969807
    };

    /**
     * Holds the same six ids in the same order as resIdGroup111. They are still two distinct array
     * objects, so comparing them with == gives false while Arrays.equals gives true.
     */
    public static final int[] resIdGroup8 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * Two ids. 16843161 is at position 1 here because the smaller 16842960 precedes it, but it is
     * at position 0 in resIdGroup10 and in resIdGroup112.
     */
    public static final int[] resIdGroup9 = {
        16842960, 16843161
    };

    public static final int[] resIdGroup10 = {
        16843161, 16843849, 16843850, 16843851
    };

    public static final int[] resIdGroup11 = {
        16842964, 16843919, 16844096, 2130969028, 2130969056, 2130969403, 2130969404, 2130969906
    };

    public static final int[] resIdGroup12 = {
        2130969888, 2130969889, 2130969903, 2130969904
    };

    public static final int[] resIdGroup13 = {
        2130969386, 2130969387
    };

    public static final int[] resIdGroup14 = {
        16843033, 2130969830, 2130970047, 2130970048
    };

    public static final int[] resIdGroup15 = {
        16843074, 2130970042, 2130970043, 2130970044
    };

    public static final int[] resIdGroup16 = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * Twenty-two ids at positions 0 to 21. It ends with ids it shares with resIdGroup118, but not
     * at matching positions: 2130969125 is at 16 here and 12 there, and 2130970010 is at 21 here
     * and 15 there.
     */
    public static final int[] resIdGroup17 = {
        16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130969009, 2130969010,
        2130969011, 2130969012, 2130969014, 2130969015, 2130969016, 2130969017, 2130969031, 2130969098,
        2130969125, 2130969135, 2130969305, 2130969407, 2130969976, 2130970010
    };

    /**
     * The longest array, with 127 ids at positions 0 to 126, so every position constant, the
     * largest being 64, is in range for it. Its first two ids are its only eight-digit values.
     */
    public static final int[] resIdGroup18 = {
        16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
        2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595,
        2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
        2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
        2130968612, 2130968613, 2130968617, 2130968621, 2130968622, 2130968623, 2130968624, 2130968647,
        2130968739, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968774, 2130968775,
        2130968814, 2130968823, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884,
        2130968885, 2130968892, 2130968893, 2130968900, 2130968942, 2130968992, 2130968993, 2130968994,
        2130969000, 2130969002, 2130969020, 2130969021, 2130969025, 2130969026, 2130969027, 2130969180,
        2130969197, 2130969414, 2130969415, 2130969416, 2130969417, 2130969420, 2130969421, 2130969422,
        2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969617, 2130969618,
        2130969619, 2130969643, 2130969645, 2130969673, 2130969680, 2130969681, 2130969682, 2130969760,
        2130969761, 2130969769, 2130969770, 2130969821, 2130969822, 2130969934, 2130969987, 2130969989,
        2130969990, 2130969991, 2130969993, 2130969994, 2130969995, 2130969996, 2130970004, 2130970005,
        2130970066, 2130970067, 2130970068, 2130970069, 2130970122, 2130970186, 2130970187, 2130970188,
        2130970189, 2130970190, 2130970191, 2130970192, 2130970193, 2130970194, 2130970195
    };

    public static final int[] resIdGroup19 = {
        2130968658, 2130968669, 2130968671, 2130969182, 2130969467, 2130969590, 2130970120
    };

    /**
     * Nine ids at positions 0 to 8, so any position constant of 9 or more is out of range for it.
     */
    public static final int[] resIdGroup20 = {
        16843065, 2130969160, 2130969205, 2130969522, 2130969793, 2130969795, 2130970076, 2130970079,
        2130970081
    };

    public static final int[] resIdGroup21 = {
        2130968667, 2130969028, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969163,
        2130969609, 2130969611, 2130969612
    };

    public static final int[] resIdGroup22 = {
        2130969233
    };

    /**
     * Eighteen ids. The four ids of resIdGroup54 appear here at positions 12 to 15 instead of 0 to
     * 3, shifted by the twelve smaller ids in front of them.
     */
    public static final int[] resIdGroup23 = {
        16843039, 16843840, 2130968667, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705,
        2130968707, 2130968708, 2130968709, 2130969143, 2130969609, 2130969611, 2130969612, 2130969615,
        2130969783, 2130969786
    };

    public static final int[] resIdGroup24 = {
        2130968627
    };

    /**
     * Thirteen ids at positions 0 to 12. It starts with the single id of resIdGroup3 at position
     * 0, since that value is its smallest.
     */
    public static final int[] resIdGroup25 = {
        16843071, 16843072, 2130968778, 2130968779, 2130968780, 2130968782, 2130968783, 2130968784,
        2130968932, 2130968933, 2130968935, 2130968936, 2130968938
    };

    /**
     * Forty-two ids at positions 0 to 41. The first seven are eight-digit values, so the first
     * ten-digit id, 2130968817, is at position 7.
     */
    public static final int[] resIdGroup26 = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968817, 2130968818,
        2130968821, 2130968822, 2130968824, 2130968825, 2130968826, 2130968828, 2130968829, 2130968830,
        2130968831, 2130968832, 2130968833, 2130968834, 2130968839, 2130968840, 2130968841, 2130968843,
        2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130969047,
        2130969161, 2130969185, 2130969189, 2130969711, 2130969783, 2130969786, 2130969801, 2130970006,
        2130970015
    };

    /**
     * Seven ids at positions 0 to 6. Two of them, 2130969772 and 2130969809, also end
     * resIdGroup69, where they sit at positions 1 and 2 instead of 4 and 6.
     */
    public static final int[] resIdGroup27 = {
        2130968816, 2130968835, 2130968836, 2130968837, 2130969772, 2130969808, 2130969809
    };

    public static final int[] resIdGroup28 = {
        2130969206, 2130969209, 2130969214
    };

    public static final int[] resIdGroup29 = {
        2130968860, 2130968863
    };

    public static final int[] resIdGroup30 = {
        2130968861, 2130969459, 2130969773
    };

    public static final int[] resIdGroup31 = {
        2130968875, 2130968876, 2130968939, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
        2130969063, 2130969064, 2130969067, 2130969137, 2130969472, 2130969755, 2130969757, 2130969907,
        2130970049, 2130970051, 2130970053, 2130970065
    };

    public static final int[] resIdGroup32 = {
        2130969316, 2130969317
    };

    public static final int[] resIdGroup33 = {
        16843173, 16843551, 16844359, 2130968628, 2130969294
    };

    public static final int[] resIdGroup34 = {
        16843015, 2130968769, 2130968776, 2130968777
    };

    /**
     * One of three long arrays, together with resIdGroup36 and resIdGroup38, that largely hold the
     * same run of ids starting at 2130969318. They differ in which ids they include before and
     * inside that run, so the same id lands at different positions in each, and positions are not
     * interchangeable among them.
     */
    public static final int[] resIdGroup35 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968634,
        2130968696, 2130968697, 2130968698, 2130968801, 2130968921, 2130968922, 2130969007, 2130969102,
        2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110,
        2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119,
        2130969120, 2130969147, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
        2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
        2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
        2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
        2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
        2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363,
        2130969365, 2130969366, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
        2130969376, 2130969379, 2130969391, 2130969559, 2130969560, 2130969625, 2130969634, 2130969641,
        2130969666, 2130969667, 2130969668, 2130970085, 2130970087, 2130970089, 2130970129
    };

    public static final int[] resIdGroup36 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968696, 2130968697, 2130968698,
        2130968801, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968918, 2130968921,
        2130968922, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,
        2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117,
        2130969118, 2130969119, 2130969120, 2130969147, 2130969307, 2130969318, 2130969319, 2130969320,
        2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
        2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
        2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
        2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
        2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360,
        2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969370, 2130969371, 2130969372,
        2130969373, 2130969374, 2130969375, 2130969376, 2130969379, 2130969384, 2130969391
    };

    public static final int[] resIdGroup37 = {
        2130968924, 2130969640
    };

    /**
     * Unlike resIdGroup35, it leaves 2130969336 and 2130969359 out of the shared run. Every id
     * after each gap therefore sits one position earlier than it would if that id were present.
     */
    public static final int[] resIdGroup38 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968633, 2130968634, 2130968696, 2130968697, 2130968698, 2130968801, 2130968917, 2130968921,
        2130968922, 2130968988, 2130969007, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
        2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114,
        2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969147, 2130969318, 2130969319,
        2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
        2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
        2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
        2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
        2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969360, 2130969361,
        2130969362, 2130969363, 2130969365, 2130969366, 2130969370, 2130969371, 2130969372, 2130969373,
        2130969374, 2130969375, 2130969376, 2130969379, 2130969391, 2130969559, 2130969560, 2130969625,
        2130969634, 2130969641, 2130969668, 2130970087, 2130970089
    };

    public static final int[] resIdGroup39 = {
        2130969269, 2130969905
    };

    public static final int[] resIdGroup40 = {
        16842931, 2130969311, 2130969312, 2130969315, 2130969364, 2130969377, 2130969378
    };

    /**
     * Eleven ids at positions 0 to 10, all of them ten-digit values.
     */
    public static final int[] resIdGroup41 = {
        2130968644, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968971, 2130968973,
        2130968974, 2130968975, 2130969513
    };

    public static final int[] resIdGroup42 = {
        2130968641, 2130968642, 2130968695, 2130968878, 2130969013, 2130969142, 2130969820, 2130970030
    };

    public static final int[] resIdGroup43 = {
        2130968874, 2130969028, 2130969065, 2130969161, 2130969801, 2130969805
    };

    public static final int[] resIdGroup44 = {
        2130968699, 2130968700
    };

    /**
     * Seventeen ids at positions 0 to 16. It contains the id pair of resIdGroup75 at positions 13
     * and 14.
     */
    public static final int[] resIdGroup45 = {
        16842766, 2130968667, 2130968668, 2130968735, 2130969028, 2130969047, 2130969073, 2130969074,
        2130969161, 2130969183, 2130969470, 2130969657, 2130969711, 2130969783, 2130969786, 2130969801,
        2130970117
    };

    /**
     * One id, which is also at position 0 of the two-entry resIdGroup44. Both arrays put it at 0
     * because it is the smallest value in each.
     */
    public static final int[] resIdGroup46 = {
        2130968699
    };

    public static final int[] resIdGroup47 = {
        2130969248, 2130969411
    };

    public static final int[] resIdGroup48 = {
        2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133
    };

    public static final int[] resIdGroup49 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969124, 2130969134, 2130969135, 2130969136,
        2130970094
    };

    public static final int[] resIdGroup50 = {
        16843017, 16843264, 2130969139
    };

    public static final int[] resIdGroup51 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };

    public static final int[] resIdGroup52 = {
        16843173, 16844052
    };

    public static final int[] resIdGroup53 = {
        2130968630, 2130968730, 2130968755, 2130968941, 2130968962, 2130969198, 2130969199, 2130969200,
        2130969201, 2130969606, 2130969735, 2130969741, 2130969751, 2130970139
    };

    /**
     * Four ids at positions 0 to 3. resIdGroup21 holds the first three of them at positions 8 to
     * 10 and lacks 2130969615.
     */
    public static final int[] resIdGroup54 = {
        2130969609, 2130969611, 2130969612, 2130969615
    };

    public static final int[] resIdGroup55 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968964, 2130969140, 2130969559, 2130969561, 2130970085, 2130970087,
        2130970089
    };

    /**
     * Twenty-one ids. Positions 0 to 15 match resIdGroup58 exactly, but positions 16 to 20 differ:
     * position 16 yields 2130970141 here and 2130970140 there, and 2130970145 appears only here.
     */
    public static final int[] resIdGroup56 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968964, 2130969140, 2130969559, 2130969561, 2130970087, 2130970089, 2130970141,
        2130970142, 2130970143, 2130970144, 2130970145
    };

    public static final int[] resIdGroup57 = {
        2130968964, 2130969007, 2130969140, 2130969267, 2130969561, 2130969625, 2130969627, 2130969628,
        2130969629, 2130969630, 2130969810, 2130970087
    };

    /**
     * Its tail starts with 2130970140, which resIdGroup56 lacks. The tail ids the two arrays
     * share, 2130970141 to 2130970144, therefore sit at positions 17 to 20 here and at 16 to 19
     * there.
     */
    public static final int[] resIdGroup58 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968964, 2130969140, 2130969559, 2130969561, 2130970087, 2130970089, 2130970140,
        2130970141, 2130970142, 2130970143, 2130970144
    };

    public static final int[] resIdGroup59 = {
        2130969140, 2130969561, 2130969562, 2130969563, 2130969592, 2130969594, 2130969595, 2130970091,
        2130970092, 2130970093, 2130970125, 2130970126, 2130970127
    };

    public static final int[] resIdGroup60 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968696, 2130968697, 2130968698, 2130968801, 2130968921, 2130968922, 2130969147, 2130969318,
        2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
        2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
        2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
        2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
        2130969351, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
        2130969360, 2130969361, 2130969362, 2130969363, 2130969365, 2130969366, 2130969370, 2130969371,
        2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969379, 2130969391, 2130969469,
        2130969476, 2130969521, 2130969525
    };

    public static final int[] resIdGroup61 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968996, 2130969001, 2130969479, 2130969799
    };

    public static final int[] resIdGroup62 = {
        16842931, 16842996, 16842997, 16843137
    };

    public static final int[] resIdGroup63 = {
        2130969203, 2130969207
    };

    public static final int[] resIdGroup64 = {
        16843436, 16843437
    };

    public static final int[] resIdGroup65 = {
        2130968660, 2130968661, 2130968662, 2130968663
    };

    public static final int[] resIdGroup66 = {
        2130969436, 2130969437, 2130969438, 2130969439, 2130969440
    };

    public static final int[] resIdGroup67 = {
        16843296
    };

    public static final int[] resIdGroup68 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968667, 2130968668, 2130968950,
        2130969028, 2130969184, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969711,
        2130969783, 2130969786, 2130969912, 2130969915
    };

    public static final int[] resIdGroup69 = {
        2130968815, 2130969772, 2130969809
    };

    public static final int[] resIdGroup70 = {
        16843277, 2130968977, 2130968978, 2130968979, 2130968980, 2130969586, 2130969679, 2130970226,
        2130970227, 2130970228
    };

    public static final int[] resIdGroup71 = {
        16843191, 16843192, 16843193, 16843194, 2130969231, 2130969240, 2130969241, 2130969249,
        2130969250, 2130969254
    };

    /**
     * Twelve ids at positions 0 to 11. 2130969783 is at position 7 here, against 0 in
     * resIdGroup75.
     */
    public static final int[] resIdGroup72 = {
        16843237, 2130968781, 2130968817, 2130968819, 2130968820, 2130968821, 2130969711, 2130969783,
        2130969786, 2130969890, 2130969912, 2130969915
    };

    /**
     * Holds the same two ids in the same order as resIdGroup74, but in a separate array object.
     * Its second id, at position 1, is also the sole entry of resIdGroup115, where it sits at
     * position 0.
     */
    public static final int[] resIdGroup73 = {
        2130968776, 2130970118
    };

    public static final int[] resIdGroup74 = {
        2130968776, 2130970118
    };

    /**
     * The pair 2130969783 and 2130969786 also appears side by side in resIdGroup23, 26, 45, 68,
     * 72, 91, 105 and 120. Only here is it at positions 0 and 1, since each of those other arrays
     * has smaller ids in front.
     */
    public static final int[] resIdGroup75 = {
        2130969783, 2130969786
    };

    /**
     * Shares its last two ids with resIdGroup77 at the same positions 1 and 2, since both arrays
     * have exactly one smaller id at position 0. Only that first id differs.
     */
    public static final int[] resIdGroup76 = {
        16843958, 16844159, 2130969407
    };

    public static final int[] resIdGroup77 = {
        16842804, 16844159, 2130969407
    };

    public static final int[] resIdGroup78 = {
        2130968862, 2130969268
    };

    public static final int[] resIdGroup79 = {
        2130969579, 2130969924, 2130970050
    };

    public static final int[] resIdGroup80 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * Twenty-three ids at positions 0 to 22. The first thirteen are eight-digit values, so the
     * first ten-digit id, 2130968594, is at position 13.
     */
    public static final int[] resIdGroup81 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968629, 2130968925,
        2130969190, 2130969191, 2130969591, 2130969794, 2130970071
    };

    public static final int[] resIdGroup82 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969649, 2130969921
    };

    public static final int[] resIdGroup83 = {
        2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535
    };

    public static final int[] resIdGroup84 = {
        2130968633, 2130968634, 2130969007, 2130969558, 2130969560, 2130969625, 2130969666, 2130969667,
        2130969668, 2130970087
    };

    public static final int[] resIdGroup85 = {
        2130969593, 2130969596
    };

    public static final int[] resIdGroup86 = {
        2130968639, 2130968963, 2130969307, 2130969536, 2130969559, 2130969802
    };

    public static final int[] resIdGroup87 = {
        2130968981, 2130969308
    };

    public static final int[] resIdGroup88 = {
        2130969972, 2130969973, 2130969974
    };

    public static final int[] resIdGroup89 = {
        2130968667, 2130969028, 2130969230, 2130969235, 2130969236, 2130969239, 2130969252, 2130969253,
        2130969254, 2130969304, 2130969480
    };

    public static final int[] resIdGroup90 = {
        2130969154, 2130969481
    };

    public static final int[] resIdGroup91 = {
        16842964, 16842973, 16843039, 2130969028, 2130969154, 2130969230, 2130969232, 2130969234,
        2130969235, 2130969236, 2130969237, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
        2130969245, 2130969246, 2130969251, 2130969254, 2130969480, 2130969783, 2130969786
    };

    public static final int[] resIdGroup92 = {
        2130968859, 2130969971
    };

    public static final int[] resIdGroup93 = {
        2130968646, 2130969004, 2130969005, 2130969006, 2130969405, 2130969464, 2130969474, 2130969566,
        2130969584, 2130969598, 2130969734, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828,
        2130970072, 2130970073, 2130970074
    };

    public static final int[] resIdGroup94 = {
        16843126, 16843465, 2130969605
    };

    public static final int[] resIdGroup95 = {
        2130969887
    };

    public static final int[] resIdGroup96 = {
        16842972, 16843551, 2130969352, 2130969559, 2130970129
    };

    public static final int[] resIdGroup97 = {
        2130969459
    };

    public static final int[] resIdGroup98 = {
        2130969523, 2130970119
    };

    public static final int[] resIdGroup99 = {
        2130969608, 2130969614
    };

    /**
     * Twelve ids at positions 0 to 11. It has the same length as resIdGroup72, but the two share
     * no id, so equal length says nothing about content.
     */
    public static final int[] resIdGroup100 = {
        16842948, 16842987, 16842993, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082,
        2130969309, 2130969698, 2130969818, 2130969879
    };

    public static final int[] resIdGroup101 = {
        2130969222
    };

    public static final int[] resIdGroup102 = {
        2130968706
    };

    public static final int[] resIdGroup103 = {
        16842970, 16843039, 16843296, 16843364, 2130968864, 2130968916, 2130968982, 2130969145,
        2130969192, 2130969306, 2130969669, 2130969670, 2130969758, 2130969759, 2130969922, 2130969931,
        2130970130
    };

    public static final int[] resIdGroup104 = {
        2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952, 2130968953,
        2130968954, 2130968955
    };

    public static final int[] resIdGroup105 = {
        2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969783,
        2130969786, 2130969912, 2130969915
    };

    /**
     * Twenty-two ids at positions 0 to 21. The first five are eight-digit values, so its ten-digit
     * ids start at position 5.
     */
    public static final int[] resIdGroup106 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969148, 2130969149, 2130969296, 2130969297,
        2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970039, 2130970040, 2130970041,
        2130970045, 2130970076, 2130970077, 2130970078, 2130970080
    };

    public static final int[] resIdGroup107 = {
        2130969812, 2130969813, 2130969814
    };

    public static final int[] resIdGroup108 = {
        16843039, 2130968615, 2130968635, 2130968664, 2130968667, 2130968668, 2130969028, 2130969465
    };

    public static final int[] resIdGroup109 = {
        16842930, 16843126, 16843131, 16843362, 2130969644
    };

    public static final int[] resIdGroup110 = {
        16842960, 2130968923
    };

    public static final int[] resIdGroup111 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] resIdGroup112 = {
        16843161
    };

    public static final int[] resIdGroup113 = {
        2130968983
    };

    public static final int[] resIdGroup114 = {
        16843044, 16843045, 16843074, 2130969803, 2130969823, 2130969932, 2130969933, 2130969935,
        2130970036, 2130970037, 2130970038, 2130970075, 2130970082, 2130970083
    };

    public static final int[] resIdGroup115 = {
        2130970118
    };

    public static final int[] resIdGroup116 = {
        16842754, 16842994, 16843087
    };

    /**
     * Twenty-six ids at positions 0 to 25, all ten-digit values. Within any stretch of consecutive
     * values, the position rises by one with each id.
     */
    public static final int[] resIdGroup117 = {
        2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943,
        2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951,
        2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969960,
        2130969961, 2130969962
    };

    public static final int[] resIdGroup118 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969125, 2130969135, 2130969976, 2130970010
    };

    public static final int[] resIdGroup119 = {
        2130970008
    };

    /**
     * Sixty-five ids at positions 0 to 64. Its last position equals 64, the largest of the
     * position constants, so an array one id shorter could not take that value.
     */
    public static final int[] resIdGroup120 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 2130968744, 2130968745, 2130968746, 2130968747,
        2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968956,
        2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130969039, 2130969040, 2130969041,
        2130969042, 2130969043, 2130969044, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052,
        2130969053, 2130969054, 2130969057, 2130969156, 2130969157, 2130969158, 2130969159, 2130969165,
        2130969166, 2130969167, 2130969168, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624,
        2130969637, 2130969638, 2130969639, 2130969646, 2130969647, 2130969648, 2130969783, 2130969786,
        2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969928, 2130969929, 2130969930
    };

    public static final int[] resIdGroup121 = {
        16842804, 2130969045, 2130969046
    };

    /**
     * Thirty ids at positions 0 to 29. 2130970049 is at position 21 here and at 27 in resIdGroup1.
     */
    public static final int[] resIdGroup122 = {
        16842927, 16843072, 2130968770, 2130968872, 2130968873, 2130968926, 2130968927, 2130968928,
        2130968929, 2130968930, 2130968931, 2130969430, 2130969431, 2130969466, 2130969480, 2130969577,
        2130969578, 2130969644, 2130969923, 2130969925, 2130969926, 2130970049, 2130970055, 2130970056,
        2130970057, 2130970058, 2130970059, 2130970060, 2130970062, 2130970063
    };

    public static final int[] resIdGroup123 = {
        16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968667
    };

    /**
     * Twelve ids. Its first eleven equal positions 1 to 11 of resIdGroup55, which puts the smaller
     * 16843551 at position 0, so the same ids sit one position lower here.
     */
    public static final int[] resIdGroup124 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130970085
    };

    public static final int[] resIdGroup125 = {
        16842960, 2130968655, 2130968919, 2130968920, 2130969022, 2130969308, 2130969556, 2130969625,
        2130969880, 2130970086, 2130970088
    };

    public static final int[] resIdGroup126 = {
        2130968923, 2130969691, 2130969692, 2130969693, 2130969694
    };

    public static final int[] resIdGroup127 = {
        16842752, 16842970, 2130969610, 2130969613, 2130970028
    };

    public static final int[] resIdGroup128 = {
        16842964, 2130968667, 2130968668
    };

    public static final int[] resIdGroup129 = {
        16842948
    };

    /**
     * Three ids at positions 0 to 2. 16842960 is at position 0 here, as in resIdGroup110, because
     * it is the smallest value in both.
     */
    public static final int[] resIdGroup130 = {
        16842960, 16842994, 16842995
    };
}
