/*
 * Holds only fixed data: int constants whose values all lie between 0 and 123, and int arrays,
 * with no methods, so other classes read the fields directly. The constants are compile-time
 * constants, so javac copies their values into each class that reads them, and a changed value
 * takes effect there only after that class is recompiled. The arrays are built when this class is
 * initialized and are read through their fields at run time. Every non-empty array is in strictly
 * ascending order. The longest array has 124 entries, so every constant is a valid position in it,
 * but not always in the shorter arrays.
 */
package com.huawei.hifolder;

/**
 * Styleable attribute id arrays and the index constants into them.
 */
public final class ResourceAttrIds {

    /**
     * As a worked example, position 29 of attrIdSetLb holds 2130968649. attrIdSetX2 holds the same
     * id at 29, because those two arrays agree on their first 34 entries.
     */
    public static final int attrIndexA = 29;

    /**
     * In attrIdSetLb, positions 55 to 102 hold the unbroken run 2130969088 to 2130969135, so
     * position i there holds 2130969033 + i, and 100 selects 2130969133. Position 100 exists only
     * in arrays of at least 101 entries, which here are attrIdSetLb, attrIdSetV0, attrIdSetX2 and
     * attrIdSetx4.
     */
    public static final int attrIndexA0 = 100;

    /**
     * Equal to attrIndexLd6. Constants are plain ints, so nothing ties two equal values together,
     * and editing one leaves the other unchanged.
     */
    public static final int attrIndexA1 = 42;

    /**
     * The value 94 is also held by attrIndexLk4 and attrIndexLu0.
     */
    public static final int attrIndexA2 = 94;

    /**
     * Shares 33 with attrIndexE, attrIndexW5 and attrIndexLr1, so a stored 33 alone does not show
     * which constant produced it.
     */
    public static final int attrIndexA3 = 33;

    /**
     * Positions 13 to 22 of attrIdSetLb hold 16843551 to 16843560 in a row, so position i there is
     * 16843538 + i, and 17 gives 16843555.
     */
    public static final int attrIndexA4 = 17;

    public static final int attrIndexA5 = 8;

    public static final int attrIndexA6 = 67;

    /**
     * An index of 1 needs an array of at least two entries. attrIdSeti7 and attrIdSetF7 hold one
     * entry each, so reading position 1 from them throws ArrayIndexOutOfBoundsException.
     */
    public static final int attrIndexA7 = 1;

    /**
     * Position 30 of attrIdSetLb holds 2130968650, the entry right after the one at attrIndexA.
     */
    public static final int attrIndexB = 30;

    public static final int attrIndexB0 = 101;

    public static final int attrIndexB1 = 43;

    public static final int attrIndexB2 = 95;

    public static final int attrIndexB3 = 34;

    public static final int attrIndexB4 = 18;

    public static final int attrIndexB5 = 9;

    public static final int attrIndexB6 = 68;

    /**
     * In attrIdSetLb, attrIdSetX2 and attrIdSetx4, position 2 holds 16842972, because all three
     * start with the same thirteen ids.
     */
    public static final int attrIndexB7 = 2;

    public static final int attrIndexC = 31;

    public static final int attrIndexC0 = 102;

    public static final int attrIndexC1 = 44;

    public static final int attrIndexC2 = 96;

    public static final int attrIndexC3 = 54;

    public static final int attrIndexC4 = 19;

    public static final int attrIndexC5 = 10;

    public static final int attrIndexC6 = 69;

    public static final int attrIndexC7 = 3;

    /**
     * In attrIdSetLb, position 32 holds 2130968689.
     */
    public static final int attrIndexD = 32;

    public static final int attrIndexD0 = 104;

    public static final int attrIndexD1 = 45;

    public static final int attrIndexD2 = 97;

    public static final int attrIndexD3 = 55;

    public static final int attrIndexD4 = 20;

    public static final int attrIndexD5 = 11;

    public static final int attrIndexD6 = 71;

    public static final int attrIndexD7 = 4;

    /**
     * Position 33 is the last one where attrIdSetLb and attrIdSetX2 agree, holding 2130968724 in
     * both. At 34 the first has 2130968725 and the second has 2130968776.
     */
    public static final int attrIndexE = 33;

    public static final int attrIndexE0 = 105;

    public static final int attrIndexE1 = 46;

    public static final int attrIndexE2 = 98;

    public static final int attrIndexE3 = 56;

    public static final int attrIndexE4 = 21;

    public static final int attrIndexE5 = 12;

    public static final int attrIndexF = 35;

    public static final int attrIndexF0 = 106;

    public static final int attrIndexF1 = 47;

    public static final int attrIndexF2 = 99;

    public static final int attrIndexF3 = 57;

    public static final int attrIndexF4 = 22;

    public static final int attrIndexF5 = 13;

    public static final int attrIndexG = 54;

    public static final int attrIndexG0 = 107;

    public static final int attrIndexG1 = 48;

    public static final int attrIndexG2 = 100;

    public static final int attrIndexG3 = 58;

    public static final int attrIndexG4 = 23;

    public static final int attrIndexG5 = 15;

    /**
     * Position 0 is valid in every non-empty array. attrIdSetl5, attrIdSetm5 and attrIdSetn5 have
     * length 0, so even index 0 throws for them.
     */
    public static final int attrIndexG6 = 0;

    public static final int attrIndexH = 55;

    public static final int attrIndexH0 = 108;

    public static final int attrIndexH1 = 49;

    public static final int attrIndexH2 = 101;

    public static final int attrIndexH3 = 59;

    public static final int attrIndexH4 = 24;

    public static final int attrIndexH5 = 16;

    public static final int attrIndexH6 = 1;

    public static final int attrIndexI = 56;

    public static final int attrIndexI0 = 109;

    public static final int attrIndexI1 = 50;

    public static final int attrIndexI2 = 102;

    public static final int attrIndexI3 = 60;

    public static final int attrIndexI4 = 27;

    public static final int attrIndexI5 = 17;

    public static final int attrIndexI6 = 2;

    public static final int attrIndexJ = 57;

    public static final int attrIndexJ0 = 111;

    public static final int attrIndexJ1 = 51;

    public static final int attrIndexJ2 = 103;

    public static final int attrIndexJ3 = 64;

    public static final int attrIndexJ4 = 28;

    public static final int attrIndexJ5 = 18;

    public static final int attrIndexJ6 = 3;

    public static final int attrIndexK = 58;

    public static final int attrIndexK0 = 112;

    public static final int attrIndexK1 = 52;

    public static final int attrIndexK2 = 104;

    public static final int attrIndexK3 = 65;

    public static final int attrIndexK5 = 19;

    public static final int attrIndexK6 = 4;

    public static final int attrIndexL = 59;

    public static final int attrIndexL0 = 113;

    public static final int attrIndexL1 = 53;

    public static final int attrIndexL2 = 105;

    public static final int attrIndexL3 = 66;

    /**
     * Another constant equal to 0, like attrIndexG6, attrIndexS6 and attrIndexW0.
     */
    public static final int attrIndexL4 = 0;

    public static final int attrIndexL5 = 22;

    public static final int attrIndexL6 = 5;

    public static final int attrIndexM = 60;

    public static final int attrIndexM0 = 114;

    public static final int attrIndexM1 = 54;

    public static final int attrIndexM2 = 106;

    public static final int attrIndexM3 = 67;

    public static final int attrIndexM4 = 1;

    public static final int attrIndexM5 = 23;

    public static final int attrIndexM6 = 6;

    public static final int attrIndexN = 61;

    public static final int attrIndexN0 = 116;

    public static final int attrIndexN1 = 55;

    public static final int attrIndexN2 = 107;

    public static final int attrIndexN3 = 68;

    public static final int attrIndexN4 = 2;

    public static final int attrIndexN5 = 24;

    public static final int attrIndexN6 = 7;

    public static final int attrIndexO = 62;

    public static final int attrIndexO0 = 117;

    public static final int attrIndexO1 = 56;

    public static final int attrIndexO2 = 108;

    public static final int attrIndexO3 = 69;

    public static final int attrIndexO4 = 3;

    public static final int attrIndexO5 = 25;

    public static final int attrIndexO6 = 8;

    public static final int attrIndexP = 63;

    public static final int attrIndexP0 = 118;

    public static final int attrIndexP1 = 57;

    public static final int attrIndexP2 = 109;

    public static final int attrIndexP3 = 70;

    public static final int attrIndexP4 = 4;

    public static final int attrIndexP5 = 26;

    public static final int attrIndexP6 = 9;

    public static final int attrIndexQ = 64;

    public static final int attrIndexQ0 = 119;

    public static final int attrIndexQ1 = 58;

    public static final int attrIndexQ2 = 110;

    public static final int attrIndexQ3 = 71;

    public static final int attrIndexQ4 = 5;

    public static final int attrIndexQ5 = 27;

    public static final int attrIndexR = 65;

    public static final int attrIndexR0 = 120;

    public static final int attrIndexR1 = 59;

    public static final int attrIndexR2 = 111;

    public static final int attrIndexR3 = 72;

    public static final int attrIndexR4 = 6;

    public static final int attrIndexR5 = 28;

    public static final int attrIndexS = 66;

    public static final int attrIndexS0 = 121;

    public static final int attrIndexS1 = 60;

    public static final int attrIndexS2 = 112;

    public static final int attrIndexS3 = 73;

    public static final int attrIndexS4 = 7;

    public static final int attrIndexS5 = 29;

    public static final int attrIndexS6 = 0;

    public static final int attrIndexT = 67;

    /**
     * 122 is the last valid position of attrIdSetx4, which has 123 entries. There, as in
     * attrIdSetLb, it holds 2130969392, so this index gives the same id in both arrays.
     */
    public static final int attrIndexT0 = 122;

    public static final int attrIndexT1 = 61;

    public static final int attrIndexT2 = 113;

    public static final int attrIndexT3 = 74;

    public static final int attrIndexT4 = 8;

    public static final int attrIndexT5 = 30;

    public static final int attrIndexT6 = 1;

    public static final int attrIndexU = 68;

    /**
     * 123 is the largest value among the constants. Only attrIdSetLb, with 124 entries, has a
     * position 123, where it holds 2130969403. Every other array throws for this index.
     */
    public static final int attrIndexU0 = 123;

    public static final int attrIndexU1 = 62;

    public static final int attrIndexU2 = 114;

    public static final int attrIndexU3 = 75;

    public static final int attrIndexU4 = 9;

    public static final int attrIndexU5 = 31;

    public static final int attrIndexV = 69;

    public static final int attrIndexV1 = 63;

    public static final int attrIndexV3 = 76;

    public static final int attrIndexV4 = 10;

    public static final int attrIndexV5 = 32;

    public static final int attrIndexW = 70;

    public static final int attrIndexW0 = 0;

    public static final int attrIndexW1 = 64;

    public static final int attrIndexW3 = 77;

    public static final int attrIndexW5 = 33;

    public static final int attrIndexX = 71;

    public static final int attrIndexX0 = 1;

    public static final int attrIndexX1 = 65;

    public static final int attrIndexX3 = 78;

    public static final int attrIndexX4 = 0;

    public static final int attrIndexX5 = 34;

    public static final int attrIndexY = 72;

    public static final int attrIndexY0 = 2;

    public static final int attrIndexY1 = 66;

    public static final int attrIndexY2 = 0;

    public static final int attrIndexY3 = 79;

    public static final int attrIndexY4 = 1;

    public static final int attrIndexY5 = 37;

    public static final int attrIndexZ = 73;

    public static final int attrIndexZ0 = 3;

    public static final int attrIndexZ1 = 67;

    public static final int attrIndexZ2 = 1;

    public static final int attrIndexZ3 = 80;

    public static final int attrIndexZ4 = 2;

    public static final int attrIndexZ5 = 38;

    public static final int attrIndexLa0 = 74;

    public static final int attrIndexLa1 = 4;

    public static final int attrIndexLa2 = 68;

    public static final int attrIndexLa3 = 2;

    public static final int attrIndexLa4 = 81;

    public static final int attrIndexLa5 = 3;

    public static final int attrIndexLa6 = 39;

    public static final int attrIndexLb0 = 75;

    public static final int attrIndexLb1 = 5;

    public static final int attrIndexLb2 = 69;

    public static final int attrIndexLb3 = 3;

    public static final int attrIndexLb4 = 82;

    public static final int attrIndexLb5 = 4;

    public static final int attrIndexLb6 = 40;

    public static final int attrIndexLb7 = 0;

    /**
     * Together with attrIndexLd through attrIndexLk, this takes the values 0 to 8 in steps of one.
     * attrIndexLl then jumps to 13, so these values cannot be derived from one another by
     * counting.
     */
    public static final int attrIndexLc = 0;

    public static final int attrIndexLc0 = 76;

    public static final int attrIndexLc1 = 6;

    public static final int attrIndexLc2 = 70;

    public static final int attrIndexLc3 = 4;

    public static final int attrIndexLc4 = 83;

    public static final int attrIndexLc5 = 5;

    public static final int attrIndexLc6 = 41;

    public static final int attrIndexLc7 = 1;

    public static final int attrIndexLd = 1;

    public static final int attrIndexLd0 = 77;

    public static final int attrIndexLd1 = 14;

    public static final int attrIndexLd2 = 71;

    public static final int attrIndexLd3 = 5;

    public static final int attrIndexLd4 = 85;

    public static final int attrIndexLd5 = 6;

    public static final int attrIndexLd6 = 42;

    public static final int attrIndexLd7 = 3;

    public static final int attrIndexLe = 2;

    public static final int attrIndexLe0 = 78;

    public static final int attrIndexLe1 = 15;

    public static final int attrIndexLe2 = 72;

    public static final int attrIndexLe3 = 6;

    public static final int attrIndexLe4 = 87;

    public static final int attrIndexLe5 = 7;

    public static final int attrIndexLe6 = 43;

    public static final int attrIndexLe7 = 4;

    public static final int attrIndexLf = 3;

    public static final int attrIndexLf0 = 79;

    public static final int attrIndexLf1 = 16;

    public static final int attrIndexLf2 = 73;

    public static final int attrIndexLf3 = 7;

    public static final int attrIndexLf4 = 88;

    public static final int attrIndexLf5 = 8;

    public static final int attrIndexLf6 = 44;

    public static final int attrIndexLg = 4;

    public static final int attrIndexLg0 = 80;

    public static final int attrIndexLg1 = 17;

    public static final int attrIndexLg2 = 74;

    public static final int attrIndexLg3 = 8;

    public static final int attrIndexLg4 = 89;

    public static final int attrIndexLg5 = 9;

    public static final int attrIndexLg6 = 45;

    public static final int attrIndexLg7 = 0;

    public static final int attrIndexLh = 5;

    public static final int attrIndexLh0 = 81;

    public static final int attrIndexLh1 = 18;

    public static final int attrIndexLh2 = 75;

    public static final int attrIndexLh3 = 13;

    public static final int attrIndexLh4 = 90;

    public static final int attrIndexLh5 = 10;

    public static final int attrIndexLh6 = 46;

    public static final int attrIndexLh7 = 1;

    public static final int attrIndexLi = 6;

    public static final int attrIndexLi0 = 82;

    public static final int attrIndexLi1 = 19;

    public static final int attrIndexLi2 = 76;

    public static final int attrIndexLi3 = 14;

    public static final int attrIndexLi4 = 91;

    public static final int attrIndexLi6 = 47;

    public static final int attrIndexLj = 7;

    public static final int attrIndexLj0 = 83;

    public static final int attrIndexLj1 = 22;

    public static final int attrIndexLj2 = 77;

    public static final int attrIndexLj3 = 15;

    public static final int attrIndexLj4 = 92;

    public static final int attrIndexLj6 = 48;

    public static final int attrIndexLk = 8;

    public static final int attrIndexLk0 = 84;

    public static final int attrIndexLk1 = 25;

    public static final int attrIndexLk2 = 78;

    public static final int attrIndexLk3 = 16;

    /**
     * Equal to attrIndexA2 and attrIndexLu0.
     */
    public static final int attrIndexLk4 = 94;

    public static final int attrIndexLk6 = 49;

    public static final int attrIndexLl = 13;

    public static final int attrIndexLl0 = 85;

    public static final int attrIndexLl1 = 26;

    public static final int attrIndexLl2 = 79;

    public static final int attrIndexLl3 = 17;

    public static final int attrIndexLl4 = 95;

    public static final int attrIndexLl6 = 50;

    public static final int attrIndexLl7 = 0;

    public static final int attrIndexLm = 14;

    public static final int attrIndexLm0 = 86;

    public static final int attrIndexLm1 = 27;

    public static final int attrIndexLm2 = 80;

    public static final int attrIndexLm3 = 18;

    public static final int attrIndexLm4 = 96;

    public static final int attrIndexLm6 = 51;

    public static final int attrIndexLm7 = 1;

    public static final int attrIndexLn = 15;

    public static final int attrIndexLn0 = 87;

    public static final int attrIndexLn1 = 29;

    public static final int attrIndexLn2 = 81;

    public static final int attrIndexLn3 = 19;

    public static final int attrIndexLn4 = 97;

    public static final int attrIndexLn6 = 52;

    public static final int attrIndexLn7 = 2;

    public static final int attrIndexLo = 16;

    public static final int attrIndexLo0 = 88;

    public static final int attrIndexLo1 = 30;

    public static final int attrIndexLo2 = 82;

    public static final int attrIndexLo3 = 20;

    public static final int attrIndexLo4 = 98;

    public static final int attrIndexLo6 = 53;

    public static final int attrIndexLo7 = 3;

    public static final int attrIndexLp = 17;

    public static final int attrIndexLp0 = 89;

    public static final int attrIndexLp1 = 31;

    public static final int attrIndexLp2 = 83;

    public static final int attrIndexLp3 = 21;

    /**
     * Shares 100 with attrIndexA0 and attrIndexG2.
     */
    public static final int attrIndexLp4 = 100;

    public static final int attrIndexLp6 = 54;

    public static final int attrIndexLp7 = 4;

    public static final int attrIndexLq = 18;

    public static final int attrIndexLq0 = 90;

    public static final int attrIndexLq1 = 32;

    public static final int attrIndexLq2 = 84;

    public static final int attrIndexLq3 = 22;

    public static final int attrIndexLq4 = 101;

    public static final int attrIndexLq6 = 55;

    public static final int attrIndexLq7 = 5;

    public static final int attrIndexLr = 19;

    public static final int attrIndexLr0 = 91;

    public static final int attrIndexLr1 = 33;

    public static final int attrIndexLr2 = 85;

    public static final int attrIndexLr3 = 23;

    public static final int attrIndexLr4 = 102;

    public static final int attrIndexLr6 = 56;

    public static final int attrIndexLr7 = 6;

    public static final int attrIndexLs = 20;

    public static final int attrIndexLs0 = 92;

    public static final int attrIndexLs1 = 34;

    public static final int attrIndexLs2 = 86;

    public static final int attrIndexLs3 = 24;

    public static final int attrIndexLs4 = 103;

    public static final int attrIndexLs5 = 0;

    public static final int attrIndexLs6 = 58;

    public static final int attrIndexLs7 = 7;

    public static final int attrIndexLt = 21;

    public static final int attrIndexLt0 = 93;

    public static final int attrIndexLt1 = 35;

    public static final int attrIndexLt2 = 87;

    public static final int attrIndexLt3 = 25;

    public static final int attrIndexLt4 = 104;

    public static final int attrIndexLt5 = 1;

    public static final int attrIndexLt6 = 59;

    public static final int attrIndexLt7 = 8;

    public static final int attrIndexLu = 22;

    public static final int attrIndexLu0 = 94;

    public static final int attrIndexLu1 = 36;

    public static final int attrIndexLu2 = 88;

    public static final int attrIndexLu3 = 26;

    public static final int attrIndexLu4 = 105;

    public static final int attrIndexLu5 = 2;

    public static final int attrIndexLu6 = 60;

    public static final int attrIndexLu7 = 9;

    public static final int attrIndexLv = 23;

    public static final int attrIndexLv0 = 95;

    public static final int attrIndexLv1 = 37;

    public static final int attrIndexLv2 = 89;

    public static final int attrIndexLv3 = 28;

    public static final int attrIndexLv4 = 106;

    public static final int attrIndexLv5 = 3;

    public static final int attrIndexLv6 = 61;

    public static final int attrIndexLv7 = 10;

    public static final int attrIndexLw = 24;

    public static final int attrIndexLw0 = 96;

    public static final int attrIndexLw1 = 38;

    public static final int attrIndexLw2 = 90;

    public static final int attrIndexLw3 = 29;

    public static final int attrIndexLw4 = 107;

    public static final int attrIndexLw5 = 4;

    public static final int attrIndexLw6 = 62;

    public static final int attrIndexLw7 = 11;

    public static final int attrIndexLx = 25;

    public static final int attrIndexLx0 = 97;

    public static final int attrIndexLx1 = 39;

    public static final int attrIndexLx2 = 91;

    public static final int attrIndexLx3 = 30;

    public static final int attrIndexLx5 = 5;

    public static final int attrIndexLx6 = 64;

    public static final int attrIndexLy = 26;

    public static final int attrIndexLy0 = 98;

    public static final int attrIndexLy1 = 40;

    public static final int attrIndexLy2 = 92;

    public static final int attrIndexLy3 = 31;

    /**
     * Lower than its neighbours in the same letter group, such as attrIndexLy3 = 31. The numeric
     * suffixes do not follow one ordering across groups.
     */
    public static final int attrIndexLy4 = 15;

    public static final int attrIndexLy5 = 6;

    public static final int attrIndexLy6 = 65;

    public static final int attrIndexLz = 28;

    public static final int attrIndexLz0 = 99;

    public static final int attrIndexLz1 = 41;

    public static final int attrIndexLz2 = 93;

    public static final int attrIndexLz3 = 32;

    public static final int attrIndexLz4 = 16;

    public static final int attrIndexLz5 = 7;

    public static final int attrIndexLz6 = 66;

    /**
     * Equal to 0, so it is valid for each non-empty array, including the single-entry attrIdSeti7
     * and attrIdSetF7.
     */
    public static final int attrIndexLz7 = 0;

    /**
     * Ten consecutive ids, so positions 0 to 9 are valid and the entry at position i is 2130968679
     * + i. For example, position 4 holds 2130968683.
     */
    public static final int[] attrIdSetLa = {
        2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688
    };

    /**
     * 124 entries in strictly ascending order, the longest array here. Adding or removing an entry
     * shifts every later entry by one, so any constant that points past the change would then
     * select a different id. The final keyword fixes only the array reference; the element storage
     * is shared by every class that reads this field.
     */
    public static final int[] attrIdSetLb = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
        16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
        16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,  2130968628,  2130968629,  2130968649,
        2130968650,  2130968651,  2130968689,  2130968724,  2130968725,  2130968776,  2130968805,  2130968806,  2130968807,  2130968808,
        2130968809,  2130968810,  2130968811,  2130968812,  2130968813,  2130968814, 2130968815, 2130968816, 2130968817, 2130968819,
        2130968820,  2130968821,  2130968822,  2130968823,  2130968858, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
        2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098,  2130969099,  2130969100,  2130969101,  2130969102,
        2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,  2130969109,  2130969110, 2130969111, 2130969112,
        2130969113, 2130969114, 2130969115, 2130969116, 2130969117,  2130969118,  2130969119,  2130969120,  2130969121,  2130969122,
        2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
        2130969133, 2130969134, 2130969135, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145,
        2130969146, 2130969154, 2130969203, 2130969204, 2130969234, 2130969241,  2130969243,  2130969250, 2130969251, 2130969252,
        2130969388, 2130969390, 2130969392, 2130969403
    };

    /**
     * 115 entries in strictly ascending order, so valid positions are 0 to 114. It matches
     * attrIdSetLb only at position 0 (16842948): at 1 this array holds 16842965 where attrIdSetLb
     * holds 16842960. The same position therefore usually picks different ids in the two arrays.
     */
    public static final int[] attrIdSetV0 = {
        16842948 , 16842965,  16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998,
        16842999, 16843000, 16843001, 16843002,  16843039, 16843040, 16843071, 16843072, 16843699, 16843700,
        16843701, 16843702, 16843840, 16844091, 16844092,  2130968649, 2130968650, 2130968651, 2130968689, 2130968696,
        2130968697, 2130968698, 2130968699,  2130968700,  2130968721,  2130968724,  2130968725,  2130968805,  2130968806,  2130968807,
        2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817,
        2130968819,  2130968820,  2130968821,  2130968822,  2130968823,  2130968858,  2130969084,  2130969088,  2130969089, 2130969090,
        2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098,  2130969099,  2130969100,
        2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,  2130969109,  2130969110,
        2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116,  2130969117,  2130969118, 2130969119, 2130969120,
        2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126,  2130969127,  2130969128, 2130969129, 2130969130,
        2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969139,  2130969140,  2130969141, 2130969142, 2130969143,
        2130969144, 2130969145, 2130969146, 2130969151, 2130969154
    };

    /**
     * Four consecutive ids, 2130969260 to 2130969263, at positions 0 to 3.
     */
    public static final int[] attrIdSetV2 = {
        2130969260, 2130969261, 2130969262, 2130969263
    };

    /**
     * Two entries, so only positions 0 and 1 are valid.
     */
    public static final int[] attrIdSetW2 = {
        2130968727, 2130969242
    };

    /**
     * 108 entries, valid positions 0 to 107. The first 34 entries equal those of attrIdSetLb.
     * After that the arrays diverge: 2130968725 appears there but not here, and 2130969205 appears
     * here but not there.
     */
    public static final int[] attrIdSetX2 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
        16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
        16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,  2130968628,  2130968629,  2130968649,
        2130968650, 2130968651, 2130968689, 2130968724, 2130968776, 2130968805,  2130968806,  2130968807,  2130968808,  2130968809,
        2130968810, 2130968811, 2130968812,  2130968813, 2130968814, 2130968815, 2130968816,  2130968817, 2130968819, 2130968820,
        2130968821, 2130968822, 2130968823, 2130968858, 2130969088, 2130969089, 2130969090, 2130969094, 2130969098,  2130969099,
        2130969100, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110,  2130969111,
        2130969112, 2130969113, 2130969114, 2130969117, 2130969122, 2130969123, 2130969126, 2130969127, 2130969128, 2130969129,
        2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969139,  2130969140,  2130969141, 2130969142,
        2130969143, 2130969144, 2130969145, 2130969146, 2130969154, 2130969203, 2130969204, 2130969205, 2130969234, 2130969241,
        2130969243, 2130969250, 2130969251, 2130969252, 2130969388, 2130969390, 2130969392, 2130969403
    };

    /**
     * 123 entries, valid positions 0 to 122. It agrees with attrIdSetLb on positions 0 to 12. At
     * 13 it holds 16843189 where attrIdSetLb holds 16843551, so from there on the two arrays
     * differ position by position.
     */
    public static final int[] attrIdSetx4 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
        16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555,
        16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628,
        2130968629, 2130968649, 2130968650, 2130968651, 2130968689, 2130968720, 2130968724, 2130968725, 2130968761,
        2130968776, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812,
        2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968819, 2130968820, 2130968821, 2130968822,
        2130968823, 2130968858, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094,
        2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103,
        2130969104, 2130969105, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
        2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
        2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969130, 2130969131, 2130969132,
        2130969133, 2130969134, 2130969135, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
        2130969145, 2130969146, 2130969154, 2130969203, 2130969204, 2130969234, 2130969241, 2130969243, 2130969252,
        2130969312,2130969390, 2130969392
    };

    /**
     * 11 entries. Positions 1 to 6 hold 2130968745 + i, but 2130968752 is absent, so position 7
     * holds 2130968753 and breaks that formula. The last entry, 2130969183, is far above the rest.
     */
    public static final int[] attrIdSetK4 = {
        2130968634,  2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968753, 2130968754,
        2130968755,  2130969183
    };

    /**
     * Eleven consecutive ids, so the entry at position i is 2130968847 + i for i from 0 to 10.
     */
    public static final int[] attrIdSetW4 = {
        2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855,
        2130968856, 2130968857
    };

    /**
     * 14 entries in ascending order. The four ids 2130969071 to 2130969074 sit at positions 5 to
     * 8.
     */
    public static final int[] attrIdSeti5 = {
        2130968627, 2130968652, 2130968658, 2130968740, 2130968743, 2130969071, 2130969072, 2130969073, 2130969074,
        2130969226, 2130969271, 2130969272, 2130969278, 2130969405
    };

    /**
     * 19 entries, beginning with all ten ids from 16843551 to 16843560 at positions 0 to 9.
     */
    public static final int[] attrIdSetj5 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968745, 2130968844, 2130969203, 2130969205, 2130969388, 2130969390, 2130969392
    };

    /**
     * 21 entries. Unlike attrIdSetj5, it lacks 16843552 and 16843553, so shared ids sit at
     * different positions. For example, 16843554 is at position 3 in attrIdSetj5 but at position 1
     * here.
     */
    public static final int[] attrIdSetk5 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968745,
        2130968844, 2130969203, 2130969205, 2130969390, 2130969392, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411
    };

    /**
     * Length 0: a loop over it runs zero times, and any indexed read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdSetl5 = {
    };

    /**
     * Also of length 0, with the same behaviour as attrIdSetl5.
     */
    public static final int[] attrIdSetm5 = {
    };

    /**
     * Also of length 0. Like attrIdSetl5 and attrIdSetm5, it is a distinct array object, so
     * reference comparison with those two is false.
     */
    public static final int[] attrIdSetn5 = {
    };

    /**
     * 12 entries in ascending order, positions 0 to 11.
     */
    public static final int[] attrIdSeto5 = {
        2130968745, 2130968776, 2130968844, 2130969080, 2130969205, 2130969234, 2130969236, 2130969237, 2130969238, 2130969239, 2130969298, 2130969390
    };

    /**
     * 21 entries whose first 16 equal those of attrIdSetk5. Here 2130969406 to 2130969410 follow,
     * where attrIdSetk5 has 2130969407 to 2130969411, so position 16 is 2130969406 here and
     * 2130969407 there.
     */
    public static final int[] attrIdSetp5 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968745,
        2130968844, 2130969203, 2130969205, 2130969390, 2130969392, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410
    };

    /**
     * 13 entries. The last three, 2130969400 to 2130969402, are consecutive at positions 10 to 12.
     */
    public static final int[] attrIdSetq5 = {
        2130968844, 2130969205, 2130969206, 2130969207, 2130969218, 2130969220, 2130969221, 2130969393, 2130969394, 2130969395,
        2130969400, 2130969401, 2130969402
    };

    /**
     * 76 entries. For positions 16 to 49 the entry is 2130969072 + i. Because 2130969122 is
     * absent, position 50 holds 2130969123 rather than 2130969122, and the formula stops there.
     */
    public static final int[] attrIdSetr5 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968649,
        2130968650, 2130968651, 2130968689, 2130968724, 2130968725, 2130968858, 2130969088, 2130969089,
        2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
        2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
        2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
        2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121,
        2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130,
        2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969139, 2130969140, 2130969141,
        2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969154, 2130969177, 2130969180,
        2130969184, 2130969185
    };

    /**
     * Six consecutive ids: position i holds 2130969186 + i for i from 0 to 5.
     */
    public static final int[] attrIdSetE6 = {
        2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191
    };

    /**
     * 10 entries in ascending order.
     */
    public static final int[] attrIdSetF6 = {
        2130968628, 2130968629, 2130968776, 2130969202, 2130969204, 2130969234, 2130969250, 2130969251, 2130969252, 2130969390
    };

    /**
     * Eight consecutive ids, 2130969193 to 2130969200, at positions 0 to 7.
     */
    public static final int[] attrIdSetQ6 = {
        2130969193,2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200
    };

    /**
     * Two entries that are not consecutive: 2130969219 at position 0 and 2130969222 at position 1.
     */
    public static final int[] attrIdSetR6 = {
        2130969219,2130969222
    };

    /**
     * 25 entries in ascending order, valid positions 0 to 24.
     */
    public static final int[] attrIdSetU6 = {
        16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108,  16843692,  16844085,  2130968653,
        2130968654, 2130969279, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969349,  2130969350,
        2130969351,  2130969352,  2130969353,  2130969354,  2130969355, 2130969356
    };

    /**
     * Six entries, positions 0 to 5.
     */
    public static final int[] attrIdSetV6 = {
        2130968630, 2130968744, 2130969084, 2130969192,  2130969203, 2130969294
    };

    /**
     * Two entries, positions 0 and 1.
     */
    public static final int[] attrIdSetW6 = {
        2130968756, 2130969085
    };

    /**
     * Three consecutive ids: position i holds 2130969328 + i.
     */
    public static final int[] attrIdSetX6 = {
        2130969328, 2130969329, 2130969330
    };

    /**
     * Two entries, 2130968702 and 2130969327.
     */
    public static final int[] attrIdSetY6 = {
        2130968702,2130969327
    };

    /**
     * 19 entries. The run 2130969304 to 2130969308 fills positions 11 to 15, and 2130969382 to
     * 2130969384 fills positions 16 to 18.
     */
    public static final int[] attrIdSetZ6 = {
        2130968635, 2130968773, 2130968774, 2130968775,  2130969155,  2130969175, 2130969179,  2130969208, 2130969213,
        2130969224, 2130969270, 2130969304, 2130969305, 2130969306,  2130969307, 2130969308, 2130969382, 2130969383,
        2130969384
    };

    /**
     * Five entries, and each one also appears in attrIdSetLb, though at different positions.
     */
    public static final int[] attrIdSeta7 = {
        16842972, 16843551, 2130969122, 2130969203,  2130969403
    };

    /**
     * Two entries. 16842960 at position 0 is also the first entry of attrIdSetx7 and attrIdSetE7.
     */
    public static final int[] attrIdSetf7 = {
        16842960, 2130968726
    };

    /**
     * One entry, so 0 is the only valid position.
     */
    public static final int[] attrIdSeti7 = {
        2130968758
    };

    /**
     * 14 entries. The ids 16843105 to 16843108 sit together at positions 4 to 7.
     */
    public static final int[] attrIdSetj7 = {
        16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108,
        16843692, 2130968653, 2130968654,  2130969347, 2130969349, 2130969350
    };

    /**
     * 12 entries: 16843552 to 16843560 at positions 0 to 8, then 16843770, 16843840 and
     * 2130969388. All twelve also appear in attrIdSetLb.
     */
    public static final int[] attrIdSetk7 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
        2130969388
    };

    /**
     * 11 entries in ascending order.
     */
    public static final int[] attrIdSetx7 = {
        16842960, 2130968642, 2130968722, 2130968723,  2130968789, 2130969085, 2130969201, 2130969234, 2130969311,
        2130969389, 2130969391
    };

    /**
     * Five entries. Position 0 holds 2130968726, the same id as position 1 of attrIdSetf7, and
     * positions 1 to 4 hold 2130969265 to 2130969268.
     */
    public static final int[] attrIdSety7 = {
        2130968726, 2130969265, 2130969266, 2130969267, 2130969268
    };

    /**
     * 15 entries. The two smallest app-range ids here, 2130968576 and 2130968577, sit at positions
     * 1 and 2.
     */
    public static final int[] attrIdSetE7 = {
        16842960, 2130968576, 2130968577, 2130968701, 2130968789, 2130969068, 2130969069, 2130969201, 2130969205,
        2130969223, 2130969234, 2130969287, 2130969389, 2130969397, 2130969399
    };

    /**
     * One entry, 2130968721, an id that also appears in attrIdSetV0. Only position 0 is valid.
     */
    public static final int[] attrIdSetF7 = {
        2130968721
    };

}
