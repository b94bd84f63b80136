package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.HashMap;
import java.util.List;

/**
 * App 状态
 */
public final class AppState {
    /**
     * 单例实例
     */
    private static volatile AppState INSTANCE;
    /**
     * 选择模式 默认值 0
     */
    public int selectedMode = 0;

    /**
     * 时间间隔
     */
    public long[] durations = new long[4];

    /**
     * 标签
     */
    public String[] labels = new String[4];

    /**
     * 选中
     */
    public boolean checked = false;

    /**
     * 排序顺序 默认值 1
     */
    public int sortOrder = 1;

    /** App 列表 */
    public List<AppInfo> appList;

    /**
     * 卡片数
     */
    private int cardCount;

    /**
     * 列数
     */
    private int columnCount;

    /**
     * 行数
     */
    private int rowCount;

    /**
     * 跨度
     */
    private int spanCount;

    /**
     * 开始时间
     */
    public long startTimeMs;

    /**
     * 时间戳
     */
    private long timestamp;

    /** 来源标签 */
    public String sourceTag;

    /**
     * 卡片ID
     */
    private String cardId;

    /**
     * App id of the card shown in the detail dialog.
     */
    private String currentAppId;

    /**
     * 标题
     */
    private String title;

    /**
     * 状态
     */
    private int status = -1;

    /**
     * 显示数量
     */
    private int displayCount;

    /**
     * 水平卡片 卡片信息映射
     */
    private HashMap<String, HorizontalCardInfo> cardInfos;

    /**
     * 布局类型
     */
    private int layoutType;

    /**
     * 页面索引
     */
    private int pageIndex;

    /**
     * 页面数量
     */
    private int pageCount;

    /**
     * 可见
     */
    private boolean visible;

    /**
     * 已连接的客户端数
     */
    private int connectionCount;

    /**
     * 私有构造函数 不让外层的调用
     */
    private AppState() {
    }

    /**
     * 单例模式获取实例
     *
     * @return 实例
     */
    public static AppState getInstance() {
        // The volatile field plus the second check inside the lock give every thread the same
        // fully built instance. The fields themselves are read and written without locking.
        if (INSTANCE == null) {
            synchronized (AppState.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppState();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 设置卡片计数
     *
     * @param count 卡片数
     */
    public void setCardCount(int count) {
        cardCount = count;
    }

    /**
     * 设置列数
     *
     * @param column 列数
     */
    public void setColumnCount(int column) {
        columnCount = column;
    }

    /**
     * 设置行计数
     *
     * @param count 行数
     */
    public void setRowCount(int count) {
        rowCount = count;
    }

    /**
     * 设置跨度计数
     *
     * @param count 计数
     */
    public void setSpanCount(int count) {
        spanCount = count;
    }

    /**
     * 设置开始时间
     *
     * @param start 开始时间
     */
    public void setStartTimeMs(long start) {
        startTimeMs = start;
    }

    /**
     * 设置页码
     *
     * @param pageIndex 页码
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 设置页数
     *
     * @param pageCount 页计数
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * 设置可见状态
     *
     * @param visible true表示可见，false表示不可见
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 获取布局类型
     *
     * @return 布局类型
     */
    public int getLayoutType() {
        return layoutType;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 获取应用信息列表
     *
     * @return 应用信息列表
     */
    public List<AppInfo> getAppList() {
        return appList;
    }

    /**
     * 获取卡ID
     *
     * @return 卡片ID，为空时返回 "0"
     */
    public String getCardId() {
        // Falls back to "0" whenever StringUtils.isEmpty(cardId) holds, so that value is never
        // returned as is.
        return StringUtils.isEmpty(cardId) ? "0" : cardId;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取状态
     *
     * @return 状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获取显示计数
     *
     * @return 显示计数
     */
    public int getDisplayCount() {
        return displayCount;
    }

    /**
     * 获取卡信息
     *
     * @return 卡信息
     */
    public HashMap<String, HorizontalCardInfo> getCardInfos() {
        return cardInfos;
    }

    /**
     * 获取卡片计数
     *
     * @return 计数
     */
    public int getCardCount() {
        return cardCount;
    }

    /**
     * 获取列计数
     *
     * @return 计数
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * 获取行数
     *
     * @return 行数
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * 获取跨度计数
     *
     * @return 计数
     */
    public int getSpanCount() {
        return spanCount;
    }

    /**
     * 获取页码
     *
     * @return 页码
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 获取页数
     *
     * @return 页计数
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * 判断是否就绪（状态为 1 或 2）
     *
     * @return true：已就绪，false：未就绪
     */
    public boolean isReady() {
        // status starts at -1, so this is false until setStatus or reset runs. reset sets 1, which
        // counts as ready.
        return status == 1 || status == 2;
    }

    /**
     * 获取可见状态
     *
     * @return true：可见，false：不可见
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * A client connected: counted until its disconnect.
     */
    public synchronized void onConnect() {
        connectionCount++;
    }

    /**
     * A client disconnected; the count never drops below 0.
     */
    public synchronized void onDisconnect() {
        if (connectionCount > 0) {
            connectionCount--;
        }
    }

    public synchronized int getConnectionCount() {
        return connectionCount;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Leaves selectedMode, durations, labels, checked, sortOrder, appList, cardCount,
        // columnCount, sourceTag, cardId, cardInfos and layoutType untouched. status becomes 1,
        // not its initial -1.
        pageIndex = 0;
        pageCount = 0;
        displayCount = 0;
        startTimeMs = 0;
        rowCount = 0;
        spanCount = 0;
        timestamp = 0;
        title = null;
        status = 1;
        visible = false;
    }

    /**
     * 设置布局类型
     *
     * @param layoutType 布局类型
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * 设置时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 设置应用信息列表
     *
     * @param data 应用信息列表
     */
    public void setAppList(List<AppInfo> data) {
        // Stores the caller's list itself, so later changes to it show here.
        appList = data;
    }

    /**
     * The app id of the card the detail dialog shows, for the dialog's reports.
     */
    public void setCurrentAppId(String appId) {
        currentAppId = appId;
    }

    /**
     * 设置卡标识
     *
     * @param id 卡标识
     */
    public void setCardId(String id) {
        cardId = id;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置显示计数
     *
     * @param count 计数
     */
    public void setDisplayCount(int count) {
        displayCount = count;
    }

    /**
     * 设置卡信息映射
     *
     * @param cardInfos 卡信息映射
     */
    public void setCardInfos(HashMap<String, HorizontalCardInfo> cardInfos) {
        // Stores the caller's map itself; getCardInfos hands back that same map.
        this.cardInfos = cardInfos;
    }
}
