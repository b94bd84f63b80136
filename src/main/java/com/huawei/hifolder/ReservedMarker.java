/*
 * Empty final class with no members in the hifolder package.
 */
package com.huawei.hifolder;

public final class ReservedMarker {}
