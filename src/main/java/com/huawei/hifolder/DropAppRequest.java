/*
 * Handles a DropAppInfo request. When DeviceCheck.isSupported() passes, it maps the folder type to
 * a key and rearranges the cached horizontal cards for that key. The cards of the dropped packages
 * move into the positions they already hold, in the order of the package list, and the result is
 * written back under two keys. In every case the info is then handed to responder.respondEntity.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.support.entity.dropapp.DropAppInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Card order is changed only when the device check passes. The request is still handed to
 * responder either way.
 */
public class DropAppRequest extends AidlRequest<DropAppInfo> {
    @Override
    protected void onRequest(DropAppInfo dropAppInfo) {
        AppLogger.info("DropAppRequest", "onRequest " + dropAppInfo.getPackageNames().toString() +"--" + dropAppInfo.getFolderType());
        if (DeviceCheck.isSupported()) {
            reorderCards(CategoryMapper.getSideNameByAltId(dropAppInfo.getFolderType()), dropAppInfo.getPackageNames());
        }
        responder.respondEntity(dropAppInfo);
    }

    /**
     * Puts the cards of the given packages, in the order of the package list,
     * into the positions those cards already take in the stored list.
     */
    private void reorderCards(String key, List<String> list) {
        // An empty package list or an empty cache for the key leaves the stored cards unchanged.
        if (ListUtils.isListEmpty(list)) {
            return;
        }
        ArrayList<HorizontalCardInfo> cardList = CloudTabDetailMgr.getInstance().getCachedCards(key);
        if (ListUtils.isListEmpty(cardList)) {
            return;
        }
        // The outer loop walks the package list and the inner loop walks the cards, so
        // matchedCards follows the package order. A package that matches several cards adds each
        // of them, and a package that is listed twice adds its card twice.
        List matchedIndices = new ArrayList();
        List matchedCards = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            for (int cardIndex = 0; cardIndex < cardList.size(); cardIndex++) {
                HorizontalCardInfo horizontalCardInfo = cardList.get(cardIndex);
                if (horizontalCardInfo.getPackageName().equals(list.get(i))) {
                    matchedIndices.add(Integer.valueOf(cardIndex));
                    matchedCards.add(horizontalCardInfo);
                }
            }
        }
        if (!(ListUtils.isListEmpty(matchedIndices) || ListUtils.isListEmpty(matchedCards))) {
            // Only the positions are sorted ascending; the cards keep the package order. The j-th
            // smallest position therefore receives the j-th matched card. For example, with cards
            // [A,B,C] and packages [C,A], the positions are [2,0] and sort to [0,2]. Slot 0 gets C
            // and slot 2 gets A, giving [C,B,A].
            matchedIndices.sort((Comparator<Integer>) (left, right) -> compareIndex(left, right));
            for (int j = 0; j < matchedIndices.size(); j++) {
                int intValue = ((Integer) matchedIndices.get(j)).intValue();
                // Removing and then inserting at the same index keeps the list size and every
                // unmatched card's position.
                cardList.remove(intValue);
                cardList.add(intValue, (HorizontalCardInfo) matchedCards.get(j));
            }
            AppLogger.debug("DropAppRequest", "horizontalCardInfoList:" + cardList.toString());
            CloudTabDetailMgr.getInstance().updateCardList(key, cardList);
            // The same reordered list is stored under the key and under the key with "CardFolder"
            // appended.
            CloudTabDetailMgr.getInstance().updateCardList(key + "CardFolder", cardList);
        }
    }

    private static int compareIndex(Integer left, Integer right) {
        // Plain subtraction cannot overflow here because both values are list indices of zero or
        // more.
        return left.intValue() - right.intValue();
    }

}
