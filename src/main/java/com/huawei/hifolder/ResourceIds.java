/*
 * Holds int constants and int arrays of attribute ids for reading styled attributes. Each
 * non-empty array lists its ids in ascending order, and the small constants are zero-based
 * positions into those arrays, so a TypedArray built from an array is read at those positions. The
 * same id can appear in several arrays at different positions, and equal index values under
 * different names can point to different attributes. Inserting or removing an id shifts every
 * later position in that array, so the index constants that reach past it must move with it.
 */
package com.huawei.hifolder;

/**
 * Styleable attribute arrays and the index constants used to read them.
 */
public final class ResourceIds {
    /**
     * A full id value of the same size as the array entries rather than a position; used as an
     * index into any array here it would be far out of range. Like every int constant in this
     * class it is a compile-time constant, so code using it keeps its own copy of the value and
     * must be recompiled when the value changes.
     */
    public static final int resourceId = 2130968864;

    /**
     * The index constants start here. Each is a zero-based slot number and must stay below the
     * length of the array it reads; the shortest non-empty arrays have one entry and accept only
     * 0. Names that share a letter are not tied to one array: resIdA, resIdA2 and resIdLowerA2 are
     * all 2, yet they may select different attributes.
     */
    public static final int resIdA = 2;
    public static final int resIdA0 = 1;
    public static final int resIdA1 = 4;
    public static final int resIdA2 = 2;
    public static final int resIdA3 = 0;
    public static final int resIdB = 3;
    /**
     * resIdB0 takes 86, and resIdC0 through resIdM0 take 116 to 126. Only attrsLowerY0, with 127
     * entries, is long enough for these values; every other array has at most 30 entries, so these
     * indices fit no other array.
     */
    public static final int resIdB0 = 86;
    public static final int resIdB1 = 5;
    public static final int resIdB2 = 3;
    public static final int resIdB3 = 1;
    public static final int resIdC = 4;
    public static final int resIdC0 = 116;
    public static final int resIdC1 = 6;
    public static final int resIdC2 = 4;
    public static final int resIdC3 = 2;
    public static final int resIdD = 5;
    public static final int resIdD0 = 117;
    public static final int resIdD1 = 7;
    public static final int resIdE0 = 118;
    public static final int resIdE1 = 8;
    public static final int resIdF0 = 119;
    public static final int resIdF1 = 9;
    public static final int resIdF2 = 0;
    public static final int resIdG = 0;
    public static final int resIdG0 = 120;
    public static final int resIdG1 = 10;
    public static final int resIdG2 = 1;
    public static final int resIdH = 1;
    public static final int resIdH0 = 121;
    public static final int resIdH1 = 11;
    public static final int resIdH2 = 2;
    public static final int resIdI = 2;
    public static final int resIdI0 = 122;
    public static final int resIdI1 = 12;
    public static final int resIdI2 = 10;
    public static final int resIdJ = 3;
    public static final int resIdJ0 = 123;
    public static final int resIdJ1 = 13;
    public static final int resIdJ2 = 11;
    public static final int resIdK = 4;
    public static final int resIdK0 = 124;
    public static final int resIdK1 = 14;
    public static final int resIdK2 = 12;
    public static final int resIdL = 5;
    public static final int resIdL0 = 125;
    public static final int resIdL1 = 15;
    public static final int resIdL2 = 13;
    public static final int resIdLowerA0 = 1;
    public static final int resIdLowerA2 = 2;
    /**
     * The lower-case 3-suffixed series climbs from 12 here to 29 at resIdLowerR3. Index 29 is the
     * thirtieth slot, so it needs an array of at least 30 entries, and only attrsO2 (exactly 30,
     * where it is the last slot) and attrsLowerY0 qualify. In attrsLowerA, which has 29 entries,
     * the top index is 28.
     */
    public static final int resIdLowerA3 = 12;
    public static final int resIdLowerB = 0;
    public static final int resIdLowerB0 = 2;
    public static final int resIdLowerB1 = 0;
    public static final int resIdLowerB3 = 13;
    public static final int resIdLowerC = 1;
    public static final int resIdLowerC0 = 3;
    public static final int resIdLowerC1 = 1;
    public static final int resIdLowerC3 = 14;
    public static final int resIdLowerD = 2;
    public static final int resIdLowerD0 = 4;
    public static final int resIdLowerD1 = 2;
    public static final int resIdLowerD2 = 0;
    public static final int resIdLowerD3 = 15;
    public static final int resIdLowerE = 3;
    public static final int resIdLowerE0 = 5;
    public static final int resIdLowerE1 = 3;
    public static final int resIdLowerE2 = 1;
    public static final int resIdLowerE3 = 16;
    public static final int resIdLowerF = 7;
    public static final int resIdLowerF0 = 6;
    public static final int resIdLowerF1 = 4;
    public static final int resIdLowerF3 = 17;
    public static final int resIdLowerG = 9;
    public static final int resIdLowerG1 = 5;
    public static final int resIdLowerG2 = 0;
    public static final int resIdLowerG3 = 18;
    public static final int resIdLowerH = 10;
    public static final int resIdLowerH0 = 1;
    public static final int resIdLowerH1 = 6;
    public static final int resIdLowerH2 = 1;
    public static final int resIdLowerH3 = 19;
    public static final int resIdLowerI = 12;
    public static final int resIdLowerI0 = 2;
    public static final int resIdLowerI1 = 7;
    public static final int resIdLowerI2 = 2;
    public static final int resIdLowerI3 = 20;
    public static final int resIdLowerJ = 13;
    public static final int resIdLowerJ0 = 3;
    public static final int resIdLowerJ1 = 8;
    public static final int resIdLowerJ2 = 3;
    public static final int resIdLowerJ3 = 21;
    public static final int resIdLowerK = 14;
    public static final int resIdLowerK0 = 4;
    public static final int resIdLowerK2 = 4;
    public static final int resIdLowerK3 = 22;
    public static final int resIdLowerL = 15;
    public static final int resIdLowerL0 = 5;
    public static final int resIdLowerL2 = 5;
    public static final int resIdLowerL3 = 23;
    public static final int resIdLowerM = 17;
    public static final int resIdLowerM0 = 6;
    public static final int resIdLowerM1 = 0;
    public static final int resIdLowerM2 = 6;
    public static final int resIdLowerM3 = 24;
    public static final int resIdLowerN = 20;
    public static final int resIdLowerN0 = 7;
    public static final int resIdLowerN1 = 1;
    public static final int resIdLowerN2 = 7;
    public static final int resIdLowerN3 = 25;
    public static final int resIdLowerO = 22;
    public static final int resIdLowerO0 = 8;
    public static final int resIdLowerO2 = 8;
    public static final int resIdLowerO3 = 26;
    public static final int resIdLowerP = 25;
    public static final int resIdLowerP0 = 9;
    public static final int resIdLowerP1 = 0;
    public static final int resIdLowerP2 = 9;
    public static final int resIdLowerP3 = 27;
    public static final int resIdLowerQ = 26;
    public static final int resIdLowerQ0 = 10;
    public static final int resIdLowerQ1 = 1;
    public static final int resIdLowerQ2 = 10;
    public static final int resIdLowerQ3 = 28;
    public static final int resIdLowerR = 27;
    public static final int resIdLowerR0 = 11;
    public static final int resIdLowerR1 = 2;
    public static final int resIdLowerR2 = 11;
    public static final int resIdLowerR3 = 29;
    public static final int resIdLowerS = 28;
    public static final int resIdLowerS0 = 12;
    public static final int resIdLowerS1 = 3;
    public static final int resIdLowerS2 = 12;
    public static final int resIdLowerT0 = 13;
    public static final int resIdLowerT1 = 4;
    public static final int resIdLowerT2 = 13;
    public static final int resIdLowerT3 = 0;
    public static final int resIdLowerU = 0;
    public static final int resIdLowerU0 = 14;
    public static final int resIdLowerU1 = 5;
    public static final int resIdLowerU2 = 14;
    public static final int resIdLowerU3 = 4;
    public static final int resIdLowerV0 = 15;
    public static final int resIdLowerV2 = 15;
    public static final int resIdLowerW = 0;
    public static final int resIdLowerW0 = 18;
    public static final int resIdLowerW1 = 0;
    public static final int resIdLowerW2 = 16;
    public static final int resIdLowerW3 = 0;
    public static final int resIdLowerX0 = 19;
    public static final int resIdLowerX1 = 1;
    public static final int resIdLowerX3 = 1;
    public static final int resIdLowerY1 = 2;
    public static final int resIdLowerY2 = 0;
    public static final int resIdLowerY3 = 2;
    public static final int resIdLowerZ = 0;
    public static final int resIdLowerZ0 = 0;
    public static final int resIdLowerZ1 = 3;
    public static final int resIdLowerZ2 = 1;
    public static final int resIdM = 6;
    public static final int resIdM0 = 126;
    public static final int resIdM1 = 16;
    public static final int resIdM2 = 14;
    public static final int resIdN = 7;
    public static final int resIdN1 = 17;
    public static final int resIdN2 = 15;
    public static final int resIdO0 = 0;
    public static final int resIdO1 = 18;
    public static final int resIdP1 = 19;
    public static final int resIdP2 = 0;
    public static final int resIdQ = 1;
    public static final int resIdQ0 = 0;
    public static final int resIdQ1 = 20;
    public static final int resIdQ2 = 2;
    public static final int resIdR = 2;
    public static final int resIdR0 = 1;
    public static final int resIdR1 = 21;
    public static final int resIdR2 = 3;
    public static final int resIdS = 3;
    public static final int resIdS0 = 2;
    public static final int resIdS1 = 22;
    public static final int resIdS2 = 4;
    public static final int resIdT0 = 3;
    public static final int resIdT2 = 5;
    public static final int resIdU = 0;
    public static final int resIdU1 = 1;
    public static final int resIdU2 = 6;
    public static final int resIdV = 1;
    public static final int resIdV0 = 0;
    public static final int resIdV1 = 5;
    public static final int resIdV2 = 7;
    public static final int resIdW = 2;
    public static final int resIdW0 = 1;
    public static final int resIdW1 = 7;
    public static final int resIdW2 = 8;
    public static final int resIdX = 3;
    public static final int resIdX0 = 2;
    public static final int resIdX1 = 8;
    public static final int resIdX2 = 9;
    public static final int resIdY0 = 3;
    public static final int resIdY2 = 10;
    public static final int resIdZ = 0;
    public static final int resIdZ1 = 0;
    public static final int resIdZ2 = 11;
    /**
     * 29 ids, indices 0 to 28. Several ids recur elsewhere: 2130969245 sits at index 22 here, 17
     * in attrsO2 and 4 in attrsLowerX2. The index that reads a given attribute therefore depends
     * on which array built the TypedArray.
     */
    public static final int[] attrsLowerA = {2130968643, 2130968644, 2130968645, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733,
            2130968734, 2130968752, 2130968765, 2130968766, 2130968793, 2130968859, 2130968860, 2130968861,
            2130968862, 2130969064, 2130969075, 2130969078, 2130969173, 2130969212, 2130969245, 2130969248,
            2130969249, 2130969318, 2130969321, 2130969367, 2130969376};
    /**
     * One entry, so 0 is its only valid index; the same id is also entry 0 of attrsLowerK1.
     */
    public static final int[] attrsLowerT = {16842931};
    public static final int[] attrsLowerV = {16843071};
    /**
     * Empty, as is attrsO, so no index constant is in range for either, and a TypedArray built
     * from one has nothing to read.
     */
    public static final int[] attrsLowerX = new int[0];
    /**
     * Shares five of its six ids with attrsLowerA: 2130968643 is index 0 in both, while 2130969376
     * is index 5 here and 28 there. Reordering this array moves only its own positions.
     */
    public static final int[] attrsLowerY = {2130968643, 2130968644, 2130968705, 2130968859, 2130969321, 2130969376};
    public static final int[] attrsE = {2130968796, 2130969076};
    public static final int[] attrsF = {16842994, 2130968666, 2130968667, 2130969161, 2130969162, 2130969209, 2130969296, 2130969297};
    public static final int[] attrsO = new int[0];
    public static final int[] attrsP = {16843033, 2130969309, 2130969365, 2130969366};
    public static final int[] attrsT = {16843074, 2130969362, 2130969363, 2130969364};
    /**
     * Seven ids; its first, 16842804, is also index 0 of attrsLowerG0.
     */
    public static final int[] attrsY = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 ids, indices 0 to 21. The ids at 16, 17, 20 and 21 reappear at 12 to 15 in attrsE2, so a
     * shared attribute keeps no fixed index across arrays.
     */
    public static final int[] attrsLowerG0 = {16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968777, 2130968778,
            2130968779, 2130968780, 2130968782, 2130968783, 2130968784, 2130968785, 2130968794, 2130968802,
            2130968833, 2130968842, 2130969082, 2130969156, 2130969331, 2130969348};
    /**
     * 127 ids, indices 0 to 126, the longest array here. The largest index constant in the class,
     * 126, is exactly its last slot, and any index from 127 up would fall off the end.
     */
    public static final int[] attrsLowerY0 = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968613, 2130968618, 2130968619, 2130968620, 2130968621, 2130968636,
            2130968657, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968668, 2130968669,
            2130968693, 2130968694, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714,
            2130968715, 2130968716, 2130968717, 2130968718, 2130968741, 2130968762, 2130968763, 2130968764,
            2130968770, 2130968772, 2130968787, 2130968788, 2130968790, 2130968791, 2130968792, 2130968861,
            2130969070, 2130969157, 2130969158, 2130969159, 2130969160, 2130969163, 2130969164, 2130969165,
            2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969231, 2130969232,
            2130969233, 2130969244, 2130969246, 2130969256, 2130969257, 2130969258, 2130969259, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969301, 2130969302, 2130969325, 2130969332, 2130969333,
            2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969345, 2130969346,
            2130969377, 2130969378, 2130969379, 2130969380, 2130969398, 2130969413, 2130969414, 2130969415,
            2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422};
    public static final int[] attrsN0 = {2130968624};
    public static final int[] attrsP0 = {16843016, 2130968690, 2130968691, 2130968692};
    public static final int[] attrsU0 = {16843015, 2130968664, 2130968670, 2130968671};
    public static final int[] attrsZ0 = {2130968632, 2130968633, 2130968648, 2130968708, 2130968781, 2130968845, 2130969300, 2130969358};
    public static final int[] attrsLowerA1 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968766, 2130968771, 2130969181, 2130969293};
    public static final int[] attrsLowerK1 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] attrsLowerL1 = {16843436, 16843437};
    public static final int[] attrsLowerO1 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 ids, so 22 is its highest index. A value of 22, such as resIdS1, fits here but exceeds
     * every array shorter than 23 entries.
     */
    public static final int[] attrsLowerV1 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968612, 2130968626, 2130968728,
            2130969065, 2130969066, 2130969217, 2130969289, 2130969381};
    /**
     * Nine ids; 16842926 at index 0 here is index 1 of attrsLowerY0.
     */
    public static final int[] attrsT1 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969247, 2130969316};
    public static final int[] attrsY1 = {16843126, 16843465, 2130969225};
    public static final int[] attrsLowerB2 = {2130969313};
    public static final int[] attrsLowerC2 = {2130969227, 2130969230};
    /**
     * 17 ids, indices 0 to 16; its first id, 16842970, is also index 1 of attrsLowerS3.
     */
    public static final int[] attrsLowerF2 = {16842970, 16843039, 16843296, 16843364, 2130968704, 2130968719, 2130968757, 2130968846,
            2130969067, 2130969083, 2130969253, 2130969254, 2130969280, 2130969281, 2130969317, 2130969322,
            2130969404};
    public static final int[] attrsLowerX2 = {16842930, 16843126, 16843131, 16843362, 2130969245};
    /**
     * 14 ids; 16843074 sits at index 2 here but at index 0 in attrsT, another attribute with
     * different slots in different arrays.
     */
    public static final int[] attrsD2 = {16843044, 16843045, 16843074, 2130969295, 2130969303, 2130969323, 2130969324, 2130969326,
            2130969359, 2130969360, 2130969361, 2130969385, 2130969386, 2130969387};
    /**
     * 16 ids, indices 0 to 15. The upper-case 2-suffixed constants reach 15 at resIdN2, the
     * highest index this array accepts.
     */
    public static final int[] attrsE2 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130968833, 2130968842, 2130969331, 2130969348};
    /**
     * 30 ids, indices 0 to 29; together with attrsLowerY0 it is one of only two arrays long enough
     * for index 29.
     */
    public static final int[] attrsO2 = {16842927, 16843072, 2130968665, 2130968706, 2130968707, 2130968729, 2130968730, 2130968731,
            2130968732, 2130968733, 2130968734, 2130969173, 2130969174, 2130969176, 2130969182, 2130969210,
            2130969211, 2130969245, 2130969318, 2130969319, 2130969320, 2130969367, 2130969368, 2130969369,
            2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375};
    public static final int[] attrsLowerS3 = {16842752, 16842970, 2130969228, 2130969229, 2130969357};
    public static final int[] attrsLowerV3 = {16842964, 2130968646, 2130968647};
    /**
     * Three ids. 16842960 also appears at index 1 of attrsLowerO1 and index 2 of attrsLowerV1, and
     * 16842994 is index 0 of attrsF.
     */
    public static final int[] attrsLowerZ3 = {16842960, 16842994, 16842995};
}
