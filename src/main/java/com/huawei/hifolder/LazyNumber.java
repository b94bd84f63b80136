/*
 * Keeps a number as its original text and parses it on each conversion call. Equality and hashing
 * use the text, so "1" and "1.0" are different values.
 */
package com.huawei.hifolder;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class LazyNumber extends Number {
    
    private final String value;

    public LazyNumber(String value) {
        this.value = value;
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof LazyNumber) {
            LazyNumber that = (LazyNumber) obj;
            return value == that.value || value.equals(that.value);
        }

        return false;
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public int intValue() {
        // Falls back from int to long to BigDecimal: "3000000000" overflows int, parses as a long
        // and casts to -1294967296, while "1.5" fails both parses and BigDecimal gives 1.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException nfe) {
                return new BigDecimal(value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Always refuses to deserialize; streams written from this class hold the BigDecimal produced
     * by writeReplace instead.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }
    
    // Serialized in the form of a BigDecimal.
    private Object writeReplace() throws ObjectStreamException {
        return new BigDecimal(value);
    }    
}
