package com.huawei.hifolder;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks which pages of the app detail pager have been on screen while the dialog is active.
 * start/reset/release follow the dialog's lifecycle; exposePage records a shown page, and the
 * refresher records the bound page again.
 */
public final class ExposureManager2 {
    private static final ExposureManager2 INSTANCE = new ExposureManager2();

    private final List<View> exposedPages = new ArrayList<>();
    private View boundView;
    private boolean active;
    private boolean scrolling;

    private final NetworkRefresher refresher = new NetworkRefresher() {
        @Override
        public void refresh() {
            if (boundView instanceof ViewGroup) {
                exposePage((ViewGroup) boundView);
            }
        }
    };

    private ExposureManager2() {
    }

    public static ExposureManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        active = true;
    }

    public synchronized void reset() {
        exposedPages.clear();
        scrolling = false;
    }

    public synchronized void release() {
        active = false;
        boundView = null;
        exposedPages.clear();
    }

    /**
     * The view whose page the refresher exposes again.
     */
    public synchronized void bindView(View view) {
        boundView = view;
    }

    /**
     * Records page as shown once the pager has settled; ignored while inactive.
     */
    public synchronized void exposePage(ViewGroup page) {
        scrolling = false;
        if (active && page != null && !exposedPages.contains(page)) {
            exposedPages.add(page);
        }
    }

    public synchronized void onPageScrolling() {
        scrolling = true;
    }

    /**
     * The manager never consumes the back key; it only ends a pending scroll.
     */
    public synchronized boolean handleBackKey() {
        scrolling = false;
        return false;
    }

    public NetworkRefresher getRefresher() {
        return refresher;
    }

    /**
     * The pages shown since the last reset or flush, or null when there are none.
     */
    public synchronized List<View> getExposureList() {
        return exposedPages.isEmpty() ? null : new ArrayList<>(exposedPages);
    }

    public synchronized void flush() {
        exposedPages.clear();
    }
}
