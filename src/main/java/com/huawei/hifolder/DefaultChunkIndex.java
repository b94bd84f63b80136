/*
 * Package-private subclass of BaseChunkIndex that adds no members of its own.
 */
package com.huawei.hifolder;

class DefaultChunkIndex extends BaseChunkIndex {
}
