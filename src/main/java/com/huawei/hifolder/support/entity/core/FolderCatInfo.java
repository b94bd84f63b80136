/*
 * Pairs a category code with a category name as a Header payload. ConnectInfo carries a list of
 * these, and both fields are @ParcelField-annotated.
 */
package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class FolderCatInfo implements Header {
    @ParcelField
    private String cat;

    @ParcelField
    private String catName;

    public String getCat() {
        return cat;
    }

    public String getCatName() {
        return catName;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
