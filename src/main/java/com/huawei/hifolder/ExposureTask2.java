/*
 * Builds exposure records for the category and event content held in a BiInfo. getExposureDetails
 * hands them to addExposureDetail, which picks a TabDetailBean and asks getExposureDetailList for
 * entries; a non-empty list becomes one ExposureDetail. Entries normally come from a JSON array of
 * appId objects matched against cards. When the RequestByPageForTabDetail preference is on and no
 * cards are counted, they come instead from parseExposureResult after resolveLaunchSource rewrites
 * the content. That path reads and writes shared AppState fields, so its result depends on earlier
 * calls.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.detail.TabDetailManager;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.exposure.bean.ExposureDetail;
import com.huawei.hifolder.exposure.bean.ExposureDetailInfo;
import com.huawei.hifolder.support.entity.core.BiInfo;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExposureTask2 extends ExposureTask {
    public BiInfo biInfo;

    /**
     * Beans fetched by getTabDetailBean are keyed only by category, so a hit is returned whether
     * the lookup asked for the cloud or the page source; null results are never stored.
     */
    private final ConcurrentHashMap<String, TabDetailBean> tabDetailCache = new ConcurrentHashMap<>();

    private final long timestamp;

    /**
     * This is passed to each ExposureDetailInfo built here and stays null until setPageName is
     * called.
     */
    private String pageName;

    public ExposureTask2(long timestamp, BiInfo info) {
        super();
        this.timestamp = timestamp;
        this.biInfo = info;
    }

    @Override
    protected List<ExposureDetail> getExposureDetails() {
        List<ExposureDetail> exposureData = new ArrayList<>();
        if (biInfo == null) {
            // Without a BiInfo an empty list is returned and the cache is not touched.
            return exposureData;
        }
        addExposureDetail(exposureData, biInfo.getCat(), biInfo.getEventContent());
        // Emptying the cache after each run means a later run fetches beans again.
        clearTabCache();
        return exposureData;
    }

    protected void addExposureDetail(List<ExposureDetail> exposureData, String cat, String eventContent) {
        if (exposureData == null) {
            return;
        }

        String layoutCategory = HiFolderUtils.resolvePackageName(cat);
        TabDetailBean tabDetailBean = null;
        // Categories in the alt-id map always read the cloud exposure bean. Others read the page
        // repository when RequestByPageForTabDetail is on, and TabDetailManager otherwise, using
        // the BiInfo's category rather than the cat argument.
        if (CategoryMapper.getAltIdToFolderNameMap().containsKey(cat)) {
            tabDetailBean = getTabDetailBean(layoutCategory, false);
        } else {
            boolean isRequestByPage = PreferenceStore.getInstance().getBoolean("RequestByPageForTabDetail", false);
            if (isRequestByPage) {
                tabDetailBean = getTabDetailBean(layoutCategory, true);
            } else {
                tabDetailBean = TabDetailManager.getInstance().getTabDetail(biInfo.getCat());
            }
        }
        // Without a bean the record carries layout id -1.
        int layoutId = tabDetailBean == null ? -1 : tabDetailBean.getLayoutId();
        ArrayList<ExposureDetailInfo> exposureDetailList = getExposureDetailList(cat, eventContent, tabDetailBean);
        // An empty result adds nothing, so exposureData can stay empty.
        if (ListUtils.isListEmpty(exposureDetailList)) {
            Logger2.warn("ExposureTask ", "getExposureDetail, the " + layoutCategory + " is empty!");
            return;
        }
        Logger2.info("ExposureTask ", "getExposureDetail exposureData size " + exposureDetailList.size());
        ExposureDetail exposureDetail = new ExposureDetail();
        exposureDetail.setLayoutId(String.valueOf(layoutId));
        // Layout time and ts come from two separate clock reads and may differ by a millisecond.
        exposureDetail.setLayoutTime(System.currentTimeMillis());
        exposureDetail.setTs(System.currentTimeMillis());
        exposureDetail.setDetailInfos(exposureDetailList);
        exposureData.add(exposureDetail);

    }

    protected void clearTabCache() {
        tabDetailCache.clear();
    }

    @Override
    protected boolean canExpose() {
        return true;
    }

    private ArrayList<ExposureDetailInfo> getExposureDetailList(String category, String eventContent, TabDetailBean mTabDetailBean) {
        // Empty or null content yields an empty list before any preference or state is read.
        if (TextUtils.isEmpty(eventContent)) {
            Logger2.info("ExposureTask ", "getExposureDetail eventContent is null.");
            return new ArrayList<>();
        }

        boolean isRequestByPage = PreferenceStore.getInstance().getBoolean("RequestByPageForTabDetail", false);
        boolean isHasContinuityCache = CategoryMapper.getAltIdToFolderNameMap().containsKey(category);
        // The rewrite path runs only when the category is not in the alt-id map, page mode is on
        // and AppState counts no cards; for example, an alt-id category always takes the
        // card-matching path.
        if (!isHasContinuityCache && isRequestByPage && AppState.getInstance().getCardCount() == 0) {
            eventContent = resolveLaunchSource(eventContent);
            return parseExposureResult(eventContent, category);
        } else {
            return getExposureDetailInfoList(eventContent, category, mTabDetailBean, isRequestByPage, isHasContinuityCache);
        }
    }

    /**
     * Maintenance reports are sent only for cards found in the passed bean, not for cards from
     * TabDetailManager.
     */
    private ArrayList<ExposureDetailInfo> getExposureDetailInfoList(String eventContent, String category, TabDetailBean mTabDetailBean, boolean isRequestByPage, boolean isHasContinuityCache) {
        // Each array object with an appId is matched to a card and objects without one are
        // skipped. A JSONException on any element ends the loop but keeps the entries already
        // added.
        ArrayList<ExposureDetailInfo> detailList = new ArrayList<>();
        if (mTabDetailBean == null) {
            return detailList;
        }
        List<HorizontalCardInfo> allCardInfoList = mTabDetailBean.getDataList();
        if (ListUtils.isListEmpty(allCardInfoList)) {
            return detailList;
        }
        String layoutCategory = HiFolderUtils.resolvePackageName(category);
        HorizontalCardInfo cardInfo;
        ExposureDetailInfo exposureDetailInfo;
        boolean reportFlag;
        try {
            JSONArray eventJSONArray = new JSONArray(eventContent);
            for (int i = 0; i < eventJSONArray.length(); i++) {
                JSONObject eventJSON = eventJSONArray.getJSONObject(i);
                if (eventJSON.has("appId")) {
                    String appId = eventJSON.getString("appId");
                    // The card source follows the same rule as addExposureDetail: alt-id
                    // categories and page mode search the passed bean, and everything else reads
                    // TabDetailManager's card cache by category.
                    if (!isHasContinuityCache) {
                        if (isRequestByPage) {
                            cardInfo = findCardInfoByAppId(mTabDetailBean, appId);
                            reportFlag = true;
                        } else {
                            cardInfo = TabDetailManager.getInstance().getCardFromCache(category, appId);
                            reportFlag = false;
                        }
                    } else {
                        cardInfo = findCardInfoByAppId(mTabDetailBean, appId);
                        reportFlag = true;
                    }
                    exposureDetailInfo = toExposureDetailInfo(cardInfo, eventJSON);

                    if (exposureDetailInfo != null) {
                        detailList.add(exposureDetailInfo);
                        // cardInfo cannot be null here, because toExposureDetailInfo returns null
                        // whenever it is.
                        if (reportFlag) {
                            MaintenanceReporter.reportLayoutClick(String.valueOf(mTabDetailBean.getLayoutId()), cardInfo.getDetailId(), cardInfo.getPackageName(), layoutCategory);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.error("ExposureTask ", "getExposureDetailInfoList " + e.toString());
        }
        Logger2.info("ExposureTask ", "getExposureDetailInfoList detailList" + detailList.toString());
        return detailList;


    }

    /**
     * Returns null when the card or JSON is missing or the card has no detail id. getLong or
     * getInt throw JSONException on a non-numeric time or area, which the caller catches.
     */
    private ExposureDetailInfo toExposureDetailInfo(HorizontalCardInfo cardInfo, JSONObject eventJSON) throws JSONException {
        if (eventJSON == null || cardInfo == null) {
            Logger2.warn("ExposureTask ", "exposeJsonToExposureDetailInfo, cardInfo or jsonObject is null!");
            return null;
        }
        String tempDetailId = cardInfo.getDetailId();
        if (TextUtils.isEmpty(tempDetailId)) {
            Logger2.warn("ExposureTask ", "exposeJsonToExposureDetailInfo, the app detailId is empty : " + cardInfo.getAppid());
            return null;
        }

        String trace = cardInfo.getTrace();
        // The content is the detail id, the marker "#$#", then the trace, so "d1" and "t9" give
        // "d1#$#t9"; a null trace is appended as the text "null".
        String eventContent = tempDetailId + "#$#" + trace;
        ExposureDetailInfo exposureDetailInfo = new ExposureDetailInfo(eventContent, pageName);
        if (eventJSON.has("time")) {
            exposureDetailInfo.setTime(eventJSON.getLong("time"));
        }
        if (eventJSON.has("area")) {
            exposureDetailInfo.setArea(eventJSON.getInt("area"));
        }
        return exposureDetailInfo;
    }

    /**
     * Returns the first card whose app id equals appId, or null when the bean, list or id is empty
     * or nothing matches.
     */
    private HorizontalCardInfo findCardInfoByAppId(TabDetailBean mTabDetailBean, String appId) {
        if (mTabDetailBean == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        List<HorizontalCardInfo> cardInfoList = mTabDetailBean.getDataList();
        if (ListUtils.isListEmpty(cardInfoList)) {
            return null;
        }
        for (HorizontalCardInfo cardInfo : cardInfoList) {
            if (appId.equals(cardInfo.getAppid())) {
                return cardInfo;
            }
        }
        return null;
    }


    private TabDetailBean getTabDetailBean(String cat, boolean isRequestByPage) {
        TabDetailBean mTabDetailBean = null;
        if (TextUtils.isEmpty(cat)) {
            return null;
        }
        if (tabDetailCache.containsKey(cat)) {
            mTabDetailBean = tabDetailCache.get(cat);
        } else {
            if (!isRequestByPage) {
                mTabDetailBean = CloudTabDetailMgr.getInstance().getExposureTabDetailBean(cat);
            } else {
                mTabDetailBean = PageDetailRepository.getInstance().getTabDetailBean(cat);
            }
            // A null bean is not cached, so the next call for the category asks its source again.
            if (mTabDetailBean != null) {
                tabDetailCache.put(cat, mTabDetailBean);
            }
        }
        return mTabDetailBean;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    private String resolveLaunchSource(String eventContent) {
        // A set checked flag jumps selectedMode to 4 and clears itself, so the recording below is
        // skipped from then on.
        if (AppState.getInstance().checked) {
            AppState.getInstance().selectedMode = 4;
            AppState.getInstance().checked = false;
        }
        String sourceTag = null;
        // Modes 0 to 3 each record the current time and content at their own index, so durations
        // and labels must hold at least four entries; mode 4 and above return the content
        // unchanged.
        if (AppState.getInstance().selectedMode < 4) {
            AppState.getInstance().durations[AppState.getInstance().selectedMode] = System.currentTimeMillis();
            AppState.getInstance().labels[AppState.getInstance().selectedMode] = eventContent;
            // Mode 0 has no source tag, so the first call returns null and parseExposureResult
            // then yields an empty list.
            if (AppState.getInstance().selectedMode == 0) {
                Logger2.info("ExposureTask ", "Launcher to HiFolder one 1");
            }
            if (AppState.getInstance().selectedMode == 1) {
                // Each gap is measured against the previous call's time with an 800 ms threshold.
                // For calls at 0 and 1000 ms, the gap of 1000 picks labels[0], the first call's
                // content, while a 500 ms gap returns null.
                long duration = AppState.getInstance().durations[1] - AppState.getInstance().durations[0];
                if (duration < 800) {
                    Logger2.info("ExposureTask ", "Launcher to HiFolder two 1");
                } else {
                    Logger2.info("ExposureTask ", "Launcher to HiFolder two 2");
                    sourceTag = AppState.getInstance().labels[0];
                }
            }
            // Mode 2 never returns null: a short gap picks the previous call's content labels[1],
            // and a long one picks the current content labels[2].
            if (AppState.getInstance().selectedMode == 2) {
                long duration = AppState.getInstance().durations[2] - AppState.getInstance().durations[1];
                if (duration < 800) {
                    Logger2.info("ExposureTask ", "Launcher to HiFolder three 1");
                    sourceTag = AppState.getInstance().labels[1];
                } else {
                    Logger2.info("ExposureTask ", "Launcher to HiFolder three 2");
                    sourceTag = AppState.getInstance().labels[2];
                }
            }
            // Mode 3 writes straight to eventContent: labels[2] after a short gap, or labels[3],
            // the current content, after a long one.
            if (AppState.getInstance().selectedMode == 3) {
                long duration = AppState.getInstance().durations[3] - AppState.getInstance().durations[2];
                if (duration < 800) {
                    Logger2.info("ExposureTask ", "Launcher to HiFolder four 1");
                    eventContent = AppState.getInstance().labels[2];
                } else {
                    Logger2.info("ExposureTask ", "Launcher to HiFolder four 2");
                    eventContent = AppState.getInstance().labels[3];
                }
            } else {
                // Modes 0 to 2 return sourceTag, which stays null for mode 0 and for mode 1 after
                // a short gap.
                eventContent = sourceTag;
            }
            // Each recorded call advances the mode, so after four calls the content passes through
            // unchanged.
            AppState.getInstance().selectedMode += 1;
        }
        return eventContent;
    }

    /**
     * This only logs, and only with debug logging on; it prints the app name for each list entry
     * with the same id.
     */
    private void logAppPosition(String appId, String appPosition) {
        if (Logger2.isDebugEnabled()) {
            List<AppInfo> cacheAppInfos = AppState.getInstance().getAppList();
            if (!ListUtils.isListEmpty(cacheAppInfos)) {
                for (int i = 0; i < cacheAppInfos.size(); i++) {
                    if (appId.equals(cacheAppInfos.get(i).getAppId())) {
                        Logger2.info("ExposureTask ", "appInfo position:" + appPosition + " name:" + cacheAppInfos.get(i).getAppName());
                    }
                }
            }
        }
    }

    /**
     * With debug logging off, the raw appId is logged instead of names.
     */
    private void logAlreadyExposed(String appId) {
        if (Logger2.isDebugEnabled()) {
            List<AppInfo> cacheAppInfos = AppState.getInstance().getAppList();
            if (!ListUtils.isListEmpty(cacheAppInfos)) {
                for (int i = 0; i < cacheAppInfos.size(); i++) {
                    if (appId.equals(cacheAppInfos.get(i).getAppId())) {
                        Logger2.warn("ExposureTask ", "appInfo name " + cacheAppInfos.get(i).getAppName() + " has exposure.");
                    }
                }
            }
        } else {
            Logger2.warn("ExposureTask ", "appInfo appId " + appId + " has exposure.");
        }
    }

    /**
     * Builds entries for cards not yet exposed, recording each in AppState's card map so that a
     * later call skips the same appId.
     */
    private ArrayList<ExposureDetailInfo> parseExposureResult(String eventContent, String category) {
        ArrayList<ExposureDetailInfo> detailList = new ArrayList<>();
        Logger2.info("ExposureTask ", "handleResult:" + eventContent);
        if (TextUtils.isEmpty(eventContent)) {
            return detailList;
        }
        try {
            JSONArray jsonArray = new JSONArray(eventContent);
            ExposureDetailInfo exposureDetailInfo;
            boolean findIndex = false;
            int currentIndex = 0;
            String tempDetailId;
            String trace;
            JSONObject jsonObject;
            String eventContent2;
            String appPosition;
            String layoutCategory = HiFolderUtils.resolvePackageName(category);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (!jsonObject.has("appId")) {
                    continue;
                }
                String appId = jsonObject.getString("appId");

                // The page lookup runs only from mode 4 on, for content that differs from the
                // stored sourceTag, and at most once per call. The first appId found in AppState's
                // app list sets the page to its position divided by 4, so position 9 gives page 2.
                if (AppState.getInstance().selectedMode >= 4
                        && !eventContent.equals(AppState.getInstance().sourceTag) && !findIndex) {
                    List<AppInfo> cacheAppInfos = AppState.getInstance().getAppList();
                    int cacheAppCount = cacheAppInfos == null ? 0 : cacheAppInfos.size();
                    for (int j = 0; j < cacheAppCount; j++) {
                        if (appId.equals(cacheAppInfos.get(j).getAppId())) {
                            currentIndex = j / 4;
                            findIndex = true;
                            break;
                        }
                    }
                }

                // currentIndex starts at 0, so without a lookup an entry is skipped whenever the
                // page index is 0. Once it matches, it stays fixed, so every later entry in this
                // call is skipped too. The content is stored as sourceTag, which turns the lookup
                // off for later calls with the same content.
                if (currentIndex == AppState.getInstance().getPageIndex()) {
                    AppState.getInstance().sourceTag = eventContent;
                    Logger2.warn("ExposureTask ",
                            "currentIndex " + currentIndex + ", loadPage " + AppState.getInstance().getPageIndex());
                    continue;
                }
                HorizontalCardInfo cardInfo
                         = PageDetailRepository.getInstance().getCardInfo(layoutCategory, appId);
                if (cardInfo == null) {
                    Logger2.warn("ExposureTask ",
                            "getAppByPageProblemDetailList, the " + appId + " is not exist from cache data.");
                    continue;
                }
                tempDetailId = cardInfo.getDetailId();
                if (TextUtils.isEmpty(tempDetailId)) {
                    Logger2.warn("ExposureTask ", "getAppByPageProblemDetailList, the app detailId is empty.");
                    continue;
                }
                trace = cardInfo.getTrace();

                // A missing map is replaced by a new one, which is stored back in AppState only
                // when a card is added.
                HashMap<String, HorizontalCardInfo> cardInfoMap = AppState.getInstance().getCardInfos();
                if (cardInfoMap == null) {
                    cardInfoMap = new HashMap<>();
                }

                // An appId already in the map was exposed earlier and gets no new entry.
                if (cardInfoMap.containsKey(appId)) {
                    logAlreadyExposed(appId);
                } else {
                    cardInfoMap.put(appId, cardInfo);
                    AppState.getInstance().setCardInfos(cardInfoMap);

                    eventContent2 = tempDetailId + "#$#" + trace;
                    exposureDetailInfo = new ExposureDetailInfo(eventContent2, pageName);
                    detailList.add(exposureDetailInfo);
                    // The position value is only logged; it does not change the entry.
                    if (jsonObject.has("position")) {
                        appPosition = jsonObject.getString("position");
                        logAppPosition(appId, appPosition);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.error("ExposureTask ", "getAppByPageProblemDetailList " + e.toString());
        }
        Logger2.info("ExposureTask ", "getAppByPageProblemDetailList detailList:" + detailList.toString());
        return detailList;
    }

}
