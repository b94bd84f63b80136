/*
 * Interface that loads cards for a catId from a list of CardMeta, returning a CardLoadResult.
 */
package com.huawei.hifolder;

import java.util.List;

public interface CardLoader {
    CardLoadResult loadCards(String catId, List<CardMeta> cardMetas);
}
