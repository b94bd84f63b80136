/*
 * Implements Component and adds no members, state or behavior of its own.
 */
package com.huawei.hifolder;

public final class EmptyComponent implements Component {

}
