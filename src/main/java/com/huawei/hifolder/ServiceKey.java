/*
 * Key pairing a name and a type, equal and hashed by both. The name passes through
 * ArraySearch.normalizeName on construction, so names that normalize alike give equal keys; equals
 * compares each field with ArraySearch.equalsSafe and requires the exact same class.
 */
package com.huawei.hifolder;

public class ServiceKey {
    private static final String FIELD_NAME = ArraySearch.getString(0);
    private static final String FIELD_VALUE = ArraySearch.getString(1);
    public final String name;
    public final String type;

    public ServiceKey(String name, String type) {
        this.name = ArraySearch.normalizeName(name);
        this.type = type;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ServiceKey entity = (ServiceKey) object;
        if (!ArraySearch.equalsSafe(this.name, entity.name) || !ArraySearch.equalsSafe(this.type, entity.type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // type is dereferenced directly, so a null type throws here, while a null name hashes as
        // 0.
        int result = this.type.hashCode() * 31;
        String str = this.name;
        return result + (str != null ? str.hashCode() : 0);
    }
}
