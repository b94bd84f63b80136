package com.huawei.hifolder;

final class DoubleMantissa {
  /** Returns the significand of {@code x} as a {@code long}. */
  static long toMantissaBits(double x) {
    // isNormalValue is true for every finite value, subnormals included. It is false only for NaN
    // and infinities, whose exponent is 1024.
    Preconditions2.checkArgument(isNormalValue(x), "not a normal value");
    int exponent = Math.getExponent(x);
    // The low 52 bits are the stored fraction field.
    long mantissa = Double.doubleToRawLongBits(x) & 0xFFFFFFFFFFFFFL;
    // For normal values, add back the implicit leading 1 bit.
    // For subnormal values, shift left by one instead.
    return (exponent == -1023) ? (mantissa << 1) : (mantissa | (1L << 52));
  }
  static boolean isNormalValue(double x) {
    return Math.getExponent(x) <= 1023;
  }
}
