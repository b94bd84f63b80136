/*
 * Holds per-category switch values, plus a display count and a refresh time, as plain fields with
 * getters and setters. The business, entertainment, communication, lifestyle, games, hifolder,
 * hot-app and top-recommend switches default to 1, while the overseas hot-app switch defaults to
 * 0. An instance that was never filled in therefore reports those defaults. displayApps_ and
 * refreshTime_ start at 0.
 */
package com.huawei.hifolder.general.bean;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;

/**
 * 功能开关数据类
 *
 */
public class IntegrateData extends ResponseBean {

    /**
     * 商务，默认为1
     */
    private int businessSwitch_ = 1;

    /**
     * 娱乐
     */
    private int entertainmentSwitch_ = 1;

    /**
     * 通讯
     */
    private int communicationSwitch_ = 1;

    /**
     * 生活
     */
    private int lifestyleSwitch_ = 1;

    /**
     * 游戏
     */
    private int gamesSwitch_ = 1;

    /**
     * hifolder
     */
    private int hiFolderSwitch_ = 1;

    /**
     * 热门应用
     */
    private int hotAppSwitch_ = 1;

    /**
     * top推荐
     */
    private int topRecommendSwitch_ = 1;

    /**
     * 出海热门应用，默认为0
     */
    private int outHotAppSwitch_ = 0;

    /**
     * 显示的应用数
     */
    private int displayApps_;

    /**
     * 刷新时间
     */
    private long refreshTime_;

    public int getBusinessSwitch() {
        return businessSwitch_;
    }

    public int getEntertainmentSwitch() {
        return entertainmentSwitch_;
    }

    public int getCommunicationSwitch() {
        return communicationSwitch_;
    }

    public int getLifestyleSwitch() {
        return lifestyleSwitch_;
    }

    public int getGamesSwitch() {
        return gamesSwitch_;
    }

    public int getHiFolderSwitch() {
        return hiFolderSwitch_;
    }

    public int getHotAppSwitch() {
        return hotAppSwitch_;
    }

    public int getTopRecommendSwitch() {
        return topRecommendSwitch_;
    }

    /**
     * Unlike the other eight switches this one defaults to 0, so it reads as 0 until set.
     */
    public int getOutHotAppSwitch() {
        return outHotAppSwitch_;
    }

    /**
     * 0 until set; no bound is checked here.
     */
    public int getDisplayApps() {
        return displayApps_;
    }

    /**
     * A long with no unit enforced in this class; 0 until set.
     */
    public long getRefreshTime() {
        return refreshTime_;
    }

    /**
     * No setter range-checks its value, so any int or long, including negatives or values other
     * than 0 and 1, is stored as given.
     */
    public void setBusinessSwitch(int businessSwitch) {
        businessSwitch_ = businessSwitch;
    }

    public void setEntertainmentSwitch(int entertainmentSwitch) {
        entertainmentSwitch_ = entertainmentSwitch;
    }

    public void setCommunicationSwitch(int communicationSwitch) {
        communicationSwitch_ = communicationSwitch;
    }

    public void setLifestyleSwitch(int lifestyleSwitch) {
        lifestyleSwitch_ = lifestyleSwitch;
    }

    public void setGamesSwitch(int gamesSwitch) {
        gamesSwitch_ = gamesSwitch;
    }

    public void setHiFolderSwitch(int hiFolderSwitch) {
        hiFolderSwitch_ = hiFolderSwitch;
    }

    public void setHotAppSwitch(int hotAppSwitch) {
        hotAppSwitch_ = hotAppSwitch;
    }

    public void setTopRecommendSwitch(int topRecommendSwitch) {
        topRecommendSwitch_ = topRecommendSwitch;
    }

    public void setOutHotAppSwitch(int outHotAppSwitch) {
        outHotAppSwitch_ = outHotAppSwitch;
    }

    public void setDisplayApps(int displayApps) {
        displayApps_ = displayApps;
    }

    public void setRefreshTime(long refreshTime) {
        refreshTime_ = refreshTime;
    }
}
