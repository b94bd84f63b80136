package com.huawei.hifolder;

/**
 * Base type of the chunk indexes.
 */
class BaseChunkIndex {
}
