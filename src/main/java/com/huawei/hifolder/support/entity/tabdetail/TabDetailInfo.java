/*
 * Describes which page of a category's content to ask for: a category string plus page number and
 * page count, all @ParcelField fields of a Header with plain accessors.
 */
package com.huawei.hifolder.support.entity.tabdetail;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

/**
 * Not final; FolderDetailInfo builds on these three fields and inherits their accessors.
 */
public class TabDetailInfo implements Header {
    @ParcelField
    private String cat;

    @ParcelField
    private int numPage;

    @ParcelField
    private int page;

    public String getCat() {
        return this.cat;
    }

    public int getNumPage() {
        return this.numPage;
    }

    public int getPage() {
        return this.page;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setNumPage(int numPage) {
        this.numPage = numPage;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
