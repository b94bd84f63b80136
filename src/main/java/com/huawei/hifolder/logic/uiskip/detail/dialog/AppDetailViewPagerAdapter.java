/*
 * Gives a ViewPager2 its pages from a fragment list that the adapter holds itself, instead of
 * building fragments on demand. updateCards rebuilds that list with one card fragment per non-null
 * card. The two add methods each append one banner or list page only if no page of that kind
 * exists yet, and post a data-change notice to the pager's first child. removeCard drops a page by
 * detaching and reattaching the adapter, picks the page to show next and reports the result to the
 * listener. The add methods do nothing until updateCards has stored non-null card data.
 */
package com.huawei.hifolder.logic.uiskip.detail.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hifolder.CardListResult;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AppDetailViewPagerAdapter extends FragmentStateAdapter {
    private static final String TAG = "AppDetailViewPagerAdapter";
    private CardListResult cardData;
    private OnCardRemoveListener removeListener;
    /**
     * Page index equals list index, and both getItemCount and createFragment read from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<HorizontalCardInfo> cardInfos;
    /**
     * Only stored and returned for callers; nothing in this class reads it.
     */
    private int cardPosition = 0;
    private boolean showMore = false;
    private String appId;
    /**
     * Passed to each card fragment as its focus index in updateCards, so it must be set before
     * updateCards to take effect.
     */
    private int cardStyle;
    private String sourceTag;
    /**
     * onCardRemoved receives the removed position and the position now shown; onAllCardsRemoved
     * fires instead when no pages remain.
     */
    public interface OnCardRemoveListener {
        void onCardRemoved(int position, int oldPos);
        void onAllCardsRemoved();
    }
    public AppDetailViewPagerAdapter(@NonNull FragmentManager fragmentManager,
        @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (fragments != null && (fragments.size() > position)) {
            return fragments.get(position);
        }
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        return fragments != null ? fragments.size() : 0;
    }

    /**
     * 增加卡片。
     *
     * @param viewPager 卡片列表
     * @param fragment 卡片
     * @param card 卡片数据对象
     */
    public void addAppDetailBannerFragment(ViewPager2 viewPager, AppDetailBannerFragment fragment,
        HorizontalCardInfo card) {
        // cardData is set only by updateCards, so calling this first does nothing.
        if (cardData == null || card == null) {
            return;
        }
        boolean addFlag = false;
        // addFlag ends true if any page is already a banner, so at most one banner page is
        // appended.
        for (int index = 0; index < fragments.size(); index++) {
            if (fragments.get(index) instanceof AppDetailBannerFragment) {
                addFlag = true;
                break;
            } else {
                addFlag = false;
            }
        }
        Logger2.info(TAG, "addAppDetailBannerFragment " + addFlag);
        if (!addFlag) {
            if (fragment == null) {
                fragment = AppDetailBannerFragment.newInstance(appId);
            }
            fragment.setCardInfo(card);
            fragments.add(fragment);
            // The notice runs in a later message on the view's thread, not inside this call.
            viewPager.getChildAt(0).post(new Runnable() {
                @Override
                public void run() { notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 增加多卡片。
     *
     * @param viewPager 卡片列表
     * @param fragment 卡片
     * @param card 卡片数据对象
     */
    public void addAppDetailMoreFragment(ViewPager2 viewPager, AppDetailListCardFragment fragment,
        List<HorizontalCardInfo> card, boolean isFocused) {
        // Unlike the banner case, this also needs at least one page already present.
        if (cardData == null || ListUtils.isListEmpty(fragments) || ListUtils.isListEmpty(card)) {
            return;
        }
        boolean addFlag = false;
        for (int index = 0; index < fragments.size(); index++) {
            if (fragments.get(index) instanceof AppDetailListCardFragment) {
                addFlag = true;
                break;
            } else {
                addFlag = false;
            }
        }
        Logger2.info(TAG, "addAppDetailMoreFragment " + addFlag);
        if (!addFlag) {
            if (fragment == null) {
                fragment = AppDetailListCardFragment.newInstance(appId, isFocused);
            }
            fragment.setCardInfos(card);

            fragments.add(fragment);
            viewPager.getChildAt(0).post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Out-of-range positions and pages that are not AppDetailCardFragment, such as banner or list
     * pages, are ignored.
     */
    public void setCardExpanded(int position, boolean isFocused) {
        if (fragments.size() > position && position >= 0) {
            Fragment fragment = fragments.get(position);
            if (!(fragment instanceof AppDetailCardFragment)) {
                return;
            }
            AppDetailCardFragment cardFragment = (AppDetailCardFragment) fragment;
            cardFragment.setContentFocused(isFocused);
        }
    }

    public String getAppId() {
        return appId;
    }

    public int getCardPosition() {
        return cardPosition;
    }

    public boolean isShowMore() {
        return showMore;
    }

    /**
     * Resets only card fragments; banner and list pages are skipped.
     */
    public void refreshCards() {
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof AppDetailCardFragment)) {
                continue;
            }
            ((AppDetailCardFragment) fragment).resetState();
        }
    }

    /**
     * 移除卡片。
     *
     * @param viewPager 卡片列表
     * @param position 卡片
     */
    public void removeCard(ViewPager2 viewPager, int position) {
        Logger2.info(TAG, "detail card remove Item, position =" + position);
        // Detaching the adapter before removing and reattaching it afterwards makes the pager
        // rebuild its pages from the changed list; a position outside the list makes remove throw.
        viewPager.setAdapter(null);
        // Clears focus on the page before it leaves the list.
        setCardExpanded(position, false);
        fragments.remove(position);
        viewPager.setAdapter(this);
        int currentPosition = 0;
        // With three pages, removing position 2 leaves a count of 2, so page 1 is shown; removing
        // position 0 shows the new page 0; removing the only page leaves position 0 and then fires
        // onAllCardsRemoved.
        if (this.getItemCount() == position && position > 0) {
            viewPager.setCurrentItem(position - 1, false);
            currentPosition = position - 1;
        } else {
            viewPager.setCurrentItem(position, false);
            currentPosition = position;
        }
        if (this.fragments.size() == 0) {
            if (removeListener != null) {
                removeListener.onAllCardsRemoved();
            }
        } else {
            if (removeListener != null) {
                removeListener.onCardRemoved(position, currentPosition);
            }
        }
    }

    /**
     * Clears the pages even when the new data is null or empty, leaving zero pages; it does not
     * notify the pager itself.
     */
    public void updateCards(CardListResult cardData, String appId, String fromType) {
        this.cardData = cardData;
        this.appId = appId;
        this.sourceTag = fromType;
        fragments.clear();
        if (this.cardData == null || ListUtils.isListEmpty(this.cardData.getCardList())) {
            return;
        }
        cardInfos = this.cardData.getCardList();
        for (int i = 0; i < cardInfos.size(); i++) {
            HorizontalCardInfo card = cardInfos.get(i);
            if (card == null) {
                continue;
            }
            // Each card fragment gets its own card's app id together with the host app id.
            AppDetailCardFragment cardFragment = AppDetailCardFragment.newInstance(card.getAppid(), this.appId);
            cardFragment.setAppInfo(card);
            cardFragment.setFocusIndex(cardStyle);
            fragments.add(cardFragment);
        }
    }

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setRemoveListener(OnCardRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setCardPosition(int cardPosition) {
        this.cardPosition = cardPosition;
    }
}
