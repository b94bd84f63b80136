/*
 * ListView that loads further pages as the user nears the end, driving a footer that shows
 * progress, a no-more tip or a retry prompt. In init it registers itself as the list's scroll
 * listener, and it forwards events to the listener passed to setOnScrollListener. Paging works
 * only when the adapter implements AppCardCallback: setAdapter then adds the footer, and hasMore
 * decides whether onScroll, onScrollStateChanged and handleDataChanged request a page through
 * LoadMoreListener or show the no-more tip. Footer state 2 is set just before each page request,
 * and checks against it stop a second request.
 */
package com.huawei.appgallery.foundation.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.huawei.hifolder.AppCardCallback;
import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.R;

public class PullUpListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * footerView is non-null only while loadMoreAdapter is too. setAdapter sets both in one branch
     * and clears both in the other, which is why some methods use loadMoreAdapter after checking
     * only footerView.
     */
    protected FooterView footerView = null;

    protected LoadMoreListener loadingListener = null;

    protected AppCardCallback loadMoreAdapter = null;

    protected boolean pullRefreshing = false;

    private OnScrollListener scrollListener = null;

    private boolean needFootView = true;

    private boolean footerShowing = false;

    /**
     * Stays -1 until the first scroll state change. onScroll uses -1 to skip footer handling
     * before any scroll has happened.
     */
    private int currScrollState = -1;

    private boolean glideEnabled = false;

    protected Scroller scroller;

    private boolean overScrollLocked = false;

    /**
     * Once true, the footer is no longer shown, idle-time page loads stop and over-scroll past a
     * list that fits on screen is blocked. handleDataChanged sets it when the adapter runs out of
     * data, and only the setter clears it.
     */
    private boolean interceptScrollOnBottom = false;

    public PullUpListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullUpListView(Context context) {
        this(context, null);
    }

    public PullUpListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Total item count from the latest onScroll, with headers and footer included. The idle-time
     * check in onScrollStateChanged uses it.
     */
    private int lastTotalItemCount = 0;

    private boolean showFooterOnDataChanged = true;

    public interface LoadMoreListener {
        void onLoadMore();

        void onRetry();
    }

    protected Scroller createScroller(Context context) {
        return new Scroller(context, new DecelerateInterpolator());
    }

    /**
     * Called from onScroll only after loadMoreAdapter has been checked for null. When no more data
     * exists, it swaps the footer for the no-more tip. Otherwise it requests a page unless the
     * footer is already in state 2.
     */
    protected void requestLoadMore() {
        if (null == footerView) {
            Logger2.warn("PullUpListView", "doExec, mFooterView = null");
            return;
        }
        if (!loadMoreAdapter.hasMore()) {
            hideFooterView();
            showNoMoreTip(0);
            return;
        }
        if (footerView.getCurrentState() != 2) {
            footerView.setState(2);
            if (null != loadingListener) {
                Logger2.info("PullUpListView", "doExec, data not full screen, onLoadingMore()");
                loadingListener.onLoadMore();
            }
        }
    }

    public void showNoMoreTip(int hintTextResId) {
        if (null != footerView) {
            footerView.showNoMoreTip(hintTextResId);
        } else {
            Logger2.warn("PullUpListView", "showNoMoreTip mFooterView null");
        }
    }

    /**
     * Clearing footerShowing lets showFooterIfNeeded show the footer again later.
     */
    public void hideFooterView() {
        if (null == footerView) {
            return;
        }
        footerShowing = false;
        footerView.hide();
        Logger2.info("PullUpListView", "hideFooterView");
    }

    public boolean isNeedFootView() {
        return needFootView;
    }

    /**
     * While the scroller is still animating, postInvalidate schedules another draw, and that draw
     * calls computeScroll again. The loop therefore repeats each frame until the scroller
     * finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            this.postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Also true when all content fits on screen, so isAtTop and isAtBottom can both hold at once.
     */
    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    /**
     * Reads and writes of the flag share this object's lock.
     */
    public synchronized boolean isPullRefreshing() {
        return pullRefreshing;
    }

    public void showLoadingFailed() {
        if (null == footerView) {
            Logger2.warn("PullUpListView", "loadingFailed, mFooterView == null");
            return;
        }
        // The retry listener sets state 2 before onRetry, as requestLoadMore does before
        // onLoadMore. Without a loadingListener, a tap does nothing.
        footerView.showLoadFailed(getResources().getString(R.string.footer_load_prompt_failed), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != loadingListener) {
                    footerView.setState(2);
                    loadingListener.onRetry();
                }
            }
        });
    }

    /**
     * Only loadingFailed affects restoration. Fields are written as boxed values, Boolean then
     * Integer, and the Parcel constructor must read them in that same order.
     */
    protected static class SavedState extends BaseSavedState {
        private boolean loadingFailed = false;

        private int savedScrollState = SCROLL_STATE_IDLE;

        public SavedState(Parcel source) {
            super(source);
            loadingFailed = (Boolean) source.readValue(null);
            savedScrollState = (Integer) source.readValue(null);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(Boolean.valueOf(loadingFailed));
            out.writeValue(Integer.valueOf(savedScrollState));
        }

        @Override
        public String toString() {
            return new StringBuilder(64).append("PullUpListView.SavedState{")
                .append(Integer.toHexString(System.identityHashCode(this))).append(" loadingFailed=")
                .append(loadingFailed).append("}").toString();
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public int getCurrScrollState() {
        return currScrollState;
    }

    public void showFooterView() {
        if (null == footerView) {
            return;
        }
        footerShowing = true;
        footerView.show();
        Logger2.info("PullUpListView", "showFooterView");
    }

    private void dispatchScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != scrollListener) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * AbsListView calls this during layout after the adapter's data changes. The footer is reset
     * to state 0. The first time the adapter reports no more data, the footer gives way to the
     * no-more tip and interceptScrollOnBottom is set, so that branch does not run again until the
     * flag is cleared.
     */
    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();

        if (null == footerView) {
            Logger2.warn("PullUpListView", "handleDataChanged, mFooterView = null");
            return;
        }

        if (showFooterOnDataChanged) {
            footerView.setState(0);
        }

        if (!loadMoreAdapter.hasMore() && !interceptScrollOnBottom) {
            hideFooterView();
            showNoMoreTip(0);
            this.setInterceptScrollOnBottom(true);
        }
    }

    @Override
    protected void layoutChildren() {
        // Any exception from the framework layout pass is logged instead of propagating out of
        // layout.
        try {
            super.layoutChildren();
        } catch (Exception e) {
            Logger2.error("PullUpListView", "layoutChildren, execption: " + e.toString());
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that onSaveInstanceState did not produce goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // A failed load survives recreation because the retry prompt is shown again.
        if (savedState.loadingFailed) {
            showLoadingFailed();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());

        if (null == footerView) {
            Logger2.error("PullUpListView", "onSaveInstanceState, mFooterView = null");
            return savedState;
        }

        // Copies FooterView's loadingFailed field so that a failure on screen at save time is
        // restored later.
        if (footerView.loadingFailed) {
            savedState.loadingFailed = true;
        }

        return savedState;
    }

    /**
     * Shows the footer only when paging works, more data exists and the list is not yet
     * intercepting at the bottom. footerShowing avoids repeated show calls.
     */
    private void showFooterIfNeeded() {
        if (interceptScrollOnBottom || footerShowing || loadMoreAdapter == null) {
            return;
        }
        if (!loadMoreAdapter.hasMore()) {
            return;
        }
        showFooterView();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastTotalItemCount = totalItemCount;

        boolean loadNextPage = false;

        if (visibleItemCount == 0) {
            loadNextPage = false;
        } else {
            // With one header, one footer and 20 items, a first visible item of 15 and 5 visible
            // items give 20 > 2 and 20 <= 20, so the end is reached. The first test keeps a list
            // that holds only a header and a footer from paging.
            if (totalItemCount > (getFooterViewsCount() + getHeaderViewsCount())
                && totalItemCount <= (firstVisibleItem + visibleItemCount)) {
                loadNextPage = true;
            }
        }

        // Returning here means the forwarded listener does not see this scroll event.
        if (loadMoreAdapter != null && loadMoreAdapter.hasMore() && loadNextPage) {
            requestLoadMore();
            return;
        }

        // Before any scroll state change, the event is forwarded but the footer is left alone.
        if (getCurrScrollState() == -1) {
            dispatchScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            return;
        }

        showFooterIfNeeded();
        int offsetYStart = firstVisibleItem;
        int offsetYEnd = firstVisibleItem + visibleItemCount;

        // offsetYEnd minus offsetYStart equals visibleItemCount, so the listener receives the same
        // values onScroll was given.
        if (null != scrollListener) {
            scrollListener.onScroll(view, offsetYStart, offsetYEnd - offsetYStart, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        setCurrScrollState(scrollState);

        updateImageLoading(scrollState);

        // Load the next page once scrolling stops within four items of the end
        boolean doLoadMore = !isPullRefreshing() && !interceptScrollOnBottom && loadMoreAdapter != null
            && footerView != null && loadMoreAdapter.hasMore() && scrollState == SCROLL_STATE_IDLE
            && getLastVisiblePosition() >= lastTotalItemCount - 4;

        // With lastTotalItemCount at 30, the load starts once the last visible position is 26 or
        // more. The state 2 check stops a repeat request while the footer is already in that
        // state.
        if (doLoadMore && null != loadingListener && footerView.getCurrentState() != 2) {
            footerView.setState(2);
            showFooterIfNeeded();
            loadingListener.onLoadMore();
        }

        if (null != scrollListener) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Runs only when glideEnabled, which init sets from DeviceUtil.isLowMemory. The idle state
     * resumes image requests, and every other state pauses them.
     */
    private void updateImageLoading(int scrollState) {
        if (!glideEnabled) {
            return;
        }
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            com.bumptech.glide.Glide.with(getContext()).resumeRequests();
        } else {
            com.bumptech.glide.Glide.with(getContext()).pauseRequests();
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
        int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // Setting deltaY to zero cancels the over-scroll for this step.
        if (overScrollLocked && deltaY < 0 && isAtTop() && !isAtBottom()) {
            deltaY = 0;
        }

        // For a list whose content fits on screen, an over-scroll past the end is dropped once no
        // more data can arrive.
        if (interceptScrollOnBottom && deltaY > 0 && scrollY >= 0 && isAtTop() && isAtBottom()) {
            deltaY = 0;
        }

        // At the bottom, over-scroll in either direction is blocked unless the footer is in state
        // 3.
        if (footerView != null && footerView.getCurrentState() != 3 && isAtBottom()) {
            deltaY = 0;
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
            maxOverScrollY, isTouchEvent);
    }

    /**
     * The old footer is removed first, so replacing the adapter never stacks footers. A new footer
     * is added only if none remains and needFootView is set, and it is added before
     * super.setAdapter so the list includes it when wrapping the adapter. An adapter that does not
     * implement AppCardCallback turns paging off.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        removeFooter();
        if (adapter instanceof AppCardCallback) {
            loadMoreAdapter = (AppCardCallback) adapter;

            if (getFooterViewsCount() == 0 && isNeedFootView()) {
                footerView = new FooterView(getContext());
                addFooterView(footerView);
                if (!loadMoreAdapter.hasMore()) {
                    hideFooterView();
                    showNoMoreTip(0);
                }
            }
        } else {
            loadMoreAdapter = null;
            footerView = null;
        }
        super.setAdapter(adapter);
    }

    public void setCurrScrollState(int currScrollState) {
        this.currScrollState = currScrollState;
    }

    public void setInterceptScrollOnBottom(boolean interceptScrollOnBottom) {
        this.interceptScrollOnBottom = interceptScrollOnBottom;
    }

    public void setLoadingListener(LoadMoreListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setNeedFootView(boolean needFootView) {
        this.needFootView = needFootView;
    }

    @Override
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public synchronized void setPullRefreshing(boolean pullRefreshing) {
        this.pullRefreshing = pullRefreshing;
    }

    /**
     * super.setOnScrollListener registers this view itself, because the overridden
     * setOnScrollListener only stores the outside listener for forwarding.
     */
    private void init(Context context) {
        scroller = createScroller(context);
        glideEnabled = DeviceUtil.isLowMemory(context);
        super.setOnScrollListener(this);
    }

    private void removeFooter() {
        if (null == footerView) {
            return;
        }
        removeFooterView(footerView);
    }
}
