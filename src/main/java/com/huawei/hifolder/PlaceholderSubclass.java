/*
 * Empty package-private subclass of PlaceholderBase that adds no members.
 */
package com.huawei.hifolder;

class PlaceholderSubclass extends PlaceholderBase {
}
