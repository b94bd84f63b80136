/*
 * Immutable key made of a name, two Formats and two counts; equals and hashCode cover all five
 * fields, so equal keys hash alike in maps and sets.
 */
package com.huawei.hifolder;

public final class CountedKey {
    public final int countA;
    public final int countB;
    public final Format first;
    public final String name;
    public final Format second;

    public CountedKey(String str, Format format, Format format2, int i, int i2) {
        // At least one count must be zero: counts (3, 0) and (0, 0) pass, while (3, 2) fails the
        // check.
        Assertions.checkArgument(i == 0 || i2 == 0);
        Assertions.checkNotNull(str);
        this.name = str;
        Assertions.checkNotNull(format);
        this.first = format;
        Assertions.checkNotNull(format2);
        this.second = format2;
        this.countA = i;
        this.countB = i2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes exactly, rather than using instanceof, keeps equals symmetric.
        if (obj == null || CountedKey.class != obj.getClass()) {
            return false;
        }
        CountedKey countedKey = (CountedKey) obj;
        if (this.countA == countedKey.countA && this.countB == countedKey.countB && this.name.equals(countedKey.name) && this.first.equals(countedKey.first) && this.second.equals(countedKey.second)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A standard multiply-by-31 chain: 527 is 17 times 31, to which countA is added, and each
        // later field is folded in the same order equals compares them.
        return ((((((((this.countA + 527) * 31) + this.countB) * 31) + this.name.hashCode()) * 31) + this.first.hashCode()) * 31) + this.second.hashCode();
    }
}
