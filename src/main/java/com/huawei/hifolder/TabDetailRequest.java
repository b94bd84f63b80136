/*
 * Answers a TabDetailInfo request: the category is mapped to a recommend name, one page of cards
 * is fetched from PageDetailRepository, and the callback answers through the inherited responder
 * with a TabDetailResp. On success it also updates the page index and app list in the shared
 * AppState and saves the cards. For a first page with no cards counted yet, it schedules an
 * exposure task. That task reads cached cards back from the same repository through getDetailIds
 * and builds a single exposure record.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.exposure.bean.ExposureDetail;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.entity.tabdetail.TabDetailInfo;
import com.huawei.hifolder.support.entity.tabdetail.TabDetailResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabDetailRequest extends AidlRequest<TabDetailInfo> {

    @Override
    protected void onRequest(TabDetailInfo entity) {
        Logger2.info("TabDetailAIDLRequest", "onRequest ");

        // The recommend name keys the page request, the ad-info preference and the saved cards.
        String uri = CategoryMapper.getRecommendName(entity.getCat());
        PreferenceStore.getInstance().putBoolean("RequestByPageForTabDetail", true);
        AppState.getInstance().setSpanCount(entity.getNumPage());
        Logger2.info("TabDetailAIDLRequest", "entity.getPage is : " + entity.getPage() + " ," +
                "entity.getNumPage is :" + entity.getNumPage());
        PageDetailRepository.getInstance().requestPage(uri, entity.getPage(), entity.getNumPage(), new TabDetailCallback() {
            @Override
            public void onFailure(CardListResult result) {
                TabDetailResp resp = new TabDetailResp();
                int responseCode;
                if (result != null) {
                    // A non-null failure result passes its total on as the response code; a null
                    // result gives -1000.
                    responseCode = result.getTotal();
                    Logger2.info("TabDetailAIDLRequest", "failed responseCode is : " + responseCode);
                } else {
                    responseCode = -1000;
                }
                resp.setResponseCode(responseCode);
                responder.respondEntity(resp);
            }

            @Override
            public void onSuccess(final CardListResult result, boolean isPaging) {
                TabDetailResp resp = new TabDetailResp();
                // A null success result is answered like a failure, with -1000.
                if (result == null) {
                    resp.setResponseCode(-1000);
                    responder.respondEntity(resp);
                    return;
                }
                // The result's count is used as the page index that is sent back and stored in
                // AppState.
                int page = result.getCount();
                boolean hasNextPage = result.isHasMore();
                List<AppInfo> infos = result.getAppList();
                int finalResponseCode = getFinalResponseCode(result);
                Logger2.info("TabDetailAIDLRequest", "success : uri " + uri + " , page index : " + page +
                        " , hasNextPage " + hasNextPage + " , finalResponseCode " + finalResponseCode);
                resp.setResponseCode(finalResponseCode);
                resp.setCardInfoList(infos);
                resp.setPage(page);
                resp.setCat(entity.getCat());
                resp.setHasNextPage(hasNextPage);
                boolean isShowAdInfo = PreferenceStore.getInstance().getBoolean("show_ad_info_in_" + uri,
                        false);
                resp.setShowAdInfo(isShowAdInfo);
                Logger2.info("TabDetailAIDLRequest", uri + " isShowAdInfo " + isShowAdInfo + "  infos "
                        + (infos == null ? 0 : infos.size()));
                // An empty page leaves the previously stored app list in AppState.
                if (!ListUtils.isListEmpty(infos)) {
                    AppState.getInstance().setAppList(infos);
                }
                AppState.getInstance().setPageIndex(page);
                // The response goes out before the cards are saved and the reports are sent.
                responder.respondEntity(resp);

                PageDetailRepository.getInstance().saveCards(uri, infos);

                // Load delay is measured from AppState.startTimeMs to now and reported with the
                // page title and the paging flag.
                if (infos != null && infos.size() > 0) {
                    long startTimeMs = AppState.getInstance().startTimeMs;
                    long currentTime = System.currentTimeMillis();
                    long delayTs = currentTime - startTimeMs;
                    MaintenanceReporter.reportModelState(result.getTitle(),
				                                     delayTs, isPaging);
                }

                // Exposure is scheduled only for the first page, and only while AppState counts no
                // cards yet.
                if (page == 1 && AppState.getInstance().getCardCount() == 0) {
                    new TabExposureTask(System.currentTimeMillis(), entity.getCat()).scheduleNow();
                }
            }
        });
    }

    /**
     * Builds up to four "detailId#$#trace" strings from the first four cached cards, skipping
     * cards with an empty detailId, and returns null when the cache is empty. For 6 cached cards
     * where the second has no detailId, only cards 0, 2 and 3 give entries.
     */
    private ArrayList<String> getDetailIds(final String cat) {
        ArrayList<String> detailList = new ArrayList<>();
        String uri = CategoryMapper.getRecommendName(cat);
        List<HorizontalCardInfo> horizontalCardInfosFromCache = PageDetailRepository.getInstance().getCachedCards(uri);
        if (horizontalCardInfosFromCache == null || horizontalCardInfosFromCache.size() <= 0) {
            Logger2.warn("TabDetailAIDLRequest", "getExposureDetail, horizontalCardInfosFromCache is null.");
            return null;
        }
        int size = Math.min(horizontalCardInfosFromCache.size(), 4);
        for (int i = 0; i < size; i++) {
            HorizontalCardInfo app = horizontalCardInfosFromCache.get(i);
            String detailId = app.getDetailId();
            if (TextUtils.isEmpty(detailId)) {
                Logger2.warn("TabDetailAIDLRequest", "getInsideAppDetail, the app detailId is empty.");
                continue;
            }
            // While no cards are counted, each card is also stored in the AppState map under its
            // appId; a card with an empty appId is then skipped entirely and gets no detail entry.
            if (AppState.getInstance().getCardCount() == 0) {
                HashMap<String, HorizontalCardInfo> cardInfos = AppState.getInstance().getCardInfos();
                if (cardInfos == null) {
                    cardInfos = new HashMap<>();
                }
                String appId = app.getAppid();
                if (TextUtils.isEmpty(appId)) {
                    continue;
                }
                cardInfos.put(appId, app);
                AppState.getInstance().setCardInfos(cardInfos);
            }
            detailList.add(detailId + "#$#" + app.getTrace());
        }
        Logger2.info("BiRequest", "getStartFourAppList detailList:" + detailList.toString());
        return detailList;
    }


    /**
     * Response code 0 when the page has apps; otherwise the result's total, with a total of 0
     * mapped to 1002.
     */
    private int getFinalResponseCode(CardListResult result) {
        List<AppInfo> infos = result.getAppList();
        int finalResponseCode;
        if (!ListUtils.isListEmpty(infos)) {
            finalResponseCode = 0;
            Logger2.warn("TabDetailAIDLRequest", "infos size is " + infos.size());
        } else {
            Logger2.warn("TabDetailAIDLRequest", "infos is null");
            finalResponseCode = result.getTotal() == 0 ? 1002 : result.getTotal();
        }
        return finalResponseCode;
    }

    /**
     * Exposure task for one category's first page; canExpose always allows it.
     */
    private class TabExposureTask extends ExposureTask {
        private String category;
        private long startTime;

        /**
         * 曝光任务
         *
         * @param startTime 曝光开始时间
         * @param category  曝光位置
         */
        TabExposureTask(long startTime, String category) {
            this.startTime = startTime;
            this.category = category;
        }

        /**
         * Returns an empty list when no detail IDs exist, otherwise one ExposureDetail that holds
         * all of them.
         */
        @Override
        protected List<ExposureDetail> getExposureDetails() {
            ArrayList<ExposureDetail> detailList = new ArrayList<>();
            ArrayList<String> detailIds = getDetailIds(category);
            if (ListUtils.isListEmpty(detailIds)) {
                return detailList;
            }
            ExposureDetail exposureDetail = new ExposureDetail();
            String uri;
            // Category "0" maps to a fixed name chosen by home country instead of going through
            // the category mapper.
            if (category.equals("0")) {
                if (!HomeCountryUtils.isChina()) {
                    uri = "hiFolderApp";
                } else {
                    uri = "hiFolderRecommend";
                }
            } else {
                uri = CategoryMapper.getRecommendName(category);
            }
            TabDetailBean bean = PageDetailRepository.getInstance().getTabDetailBean(uri);
            // A missing tab bean gives layout id -1.
            exposureDetail.setLayoutId(String.valueOf(bean == null ? -1 : bean.getLayoutId()));
            exposureDetail.setLayoutTime(System.currentTimeMillis());
            exposureDetail.setTs(System.currentTimeMillis());
            exposureDetail.setDetailInfosFormDetailList(detailIds, "smallFolder");
            detailList.add(exposureDetail);
            return detailList;
        }

        @Override
        protected boolean canExpose() {
            return true;
        }
    }
}
