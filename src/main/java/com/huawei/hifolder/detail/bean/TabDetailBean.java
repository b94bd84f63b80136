/*
 * Holds one tab's data: its name, list id, layout id and name, filter flags, data-list type and
 * the list of HorizontalCardInfo cards, plus an optional ComponentData. copy() makes a second bean
 * that shares the card list with this one.
 */
package com.huawei.hifolder.detail.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TabDetailBean extends JsonBean implements Serializable {
    private static final long serialVersionUID = -3683066954680886025L;
    private ComponentData componentData_;

    /**
     * 数据列表
     */
    private ArrayList<HorizontalCardInfo> dataList_;

    private int dataListtype_;
    private int isInstalledFilter_;
    private int isUpdatableFilter_;
    /**
     * 样式
     */
    private int layoutId_;
    private String layoutName_;

    private String listId_;

    /**
     * tab页名称
     */
    private String name_;

    /**
     * Shallow copy: the new bean points at the same ArrayList, so adding or removing cards through
     * either bean changes both. componentData_ is not carried over, so the copy's
     * getComponentData() returns null until setComponentData is called.
     */
    public TabDetailBean copy() {
        TabDetailBean tabDetailBean = new TabDetailBean();
        tabDetailBean.setDataList(getDataList());
        tabDetailBean.setDataListtype(getDataListtype());
        tabDetailBean.setIsInstalledFilter(getIsInstalledFilter());
        tabDetailBean.setIsUpdatableFilter(getIsUpdatableFilter());
        tabDetailBean.setLayoutId(getLayoutId());
        tabDetailBean.setLayoutName(getLayoutName());
        tabDetailBean.setListId(getListId());
        tabDetailBean.setName(getName());
        return tabDetailBean;
    }

    public ComponentData getComponentData() {
        return componentData_;
    }

    /**
     * Returns the stored list itself and not a copy; it is null until setDataList or
     * deserialization fills it.
     */
    public ArrayList<HorizontalCardInfo> getDataList() {
        return dataList_;
    }

    public int getDataListtype() {
        return dataListtype_;
    }

    public int getIsInstalledFilter() {
        return isInstalledFilter_;
    }

    public int getIsUpdatableFilter() {
        return isUpdatableFilter_;
    }

    public int getLayoutId() {
        return layoutId_;
    }

    public String getLayoutName() {
        return layoutName_;
    }

    public String getListId() {
        return listId_;
    }

    public String getName() {
        return name_;
    }

    public void setComponentData(ComponentData componentData) {
        this.componentData_ = componentData;
    }

    public void setDataList(ArrayList<HorizontalCardInfo> dataList) {
        this.dataList_ = dataList;
    }

    public void setDataListtype(int dataListtype) {
        this.dataListtype_ = dataListtype;
    }

    public void setIsInstalledFilter(int isInstalledFilter) {
        this.isInstalledFilter_ = isInstalledFilter;
    }

    public void setIsUpdatableFilter(int isUpdatableFilter) {
        this.isUpdatableFilter_ = isUpdatableFilter;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId_ = layoutId;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName_ = layoutName;
    }

    public void setListId(String listId) {
        this.listId_ = listId;
    }

    public void setName(String name) {
        this.name_ = name;
    }
}
