/*
 * Pairs an info object with an id list and gives the pair value equality. equals accepts only the
 * exact same class and compares both fields. hashCode adds the info hash to 31 times the ids hash,
 * so equal pairs hash equally.
 */
package com.huawei.hifolder;

public final class KeyedIdPair {
    private static final String infoKey = ArraySearch.intToKey(0);
    private static final String idsKey = ArraySearch.intToKey(1);
    public yg1 info;
    public IdList<Integer> ids;

    public int getCount() {
        return this.info.c;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && KeyedIdPair.class == obj.getClass()) {
            KeyedIdPair other = (KeyedIdPair) obj;
            return this.info.equals(other.info) && this.ids.equals(other.ids);
        }
        return false;
    }

    public int hashCode() {
        return this.info.hashCode() + (this.ids.hashCode() * 31);
    }
}
