package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.entity.tabdetail.FolderCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Readies card lists for the launcher: every card gets the icon token under which
 * ImageProvider serves its icon, derived from the icon URL when the server sent none. The lists
 * are changed in place and returned.
 */
public final class FolderCardConverter {
    private static final String TAG = "FolderCardConverter";

    private FolderCardConverter() {
    }

    /**
     * Apps or cards from the server or the cache.
     *
     * @param cards cards, may be null
     * @return the same list
     */
    public static <T extends AppInfo> List<T> convertCards(List<T> cards) {
        if (cards != null) {
            for (T card : cards) {
                fillIconToken(card);
            }
        }
        return cards;
    }

    /**
     * Preset cards; their icon URL names the icon file in the assets, which ImageProvider copies
     * out under the token on first use.
     *
     * @param cards cards, may be null
     * @return the same list
     */
    public static ArrayList<FolderCardInfo> convertPreConfigCards(ArrayList<FolderCardInfo> cards) {
        convertCards(cards);
        Logger2.info(TAG, "pre config cards " + (cards == null ? 0 : cards.size()));
        return cards;
    }

    /**
     * Cards of the more-apps list.
     *
     * @param cards cards, may be null
     * @return the same list
     */
    public static ArrayList<HorizontalCardInfo> convert(ArrayList<HorizontalCardInfo> cards) {
        if (cards != null) {
            for (HorizontalCardInfo card : cards) {
                if (card != null && TextUtils.isEmpty(card.getIconToken()) && !TextUtils.isEmpty(card.getIcon())) {
                    card.setIconToken(IconFileUtils.getIconToken(card.getIcon()));
                }
            }
        }
        return cards;
    }

    private static void fillIconToken(AppInfo card) {
        if (card != null && TextUtils.isEmpty(card.getIconToken()) && !TextUtils.isEmpty(card.getIconUrl())) {
            card.setIconToken(IconFileUtils.getIconToken(card.getIconUrl()));
        }
    }
}
