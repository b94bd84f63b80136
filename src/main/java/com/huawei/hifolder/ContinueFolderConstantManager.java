/*
 * Builds the folder category tables from a list of FolderCatInfo entries. A non-empty list first
 * empties the category id and name lists, then registers each entry whose cat and name are both
 * non-empty. Each registration records the id and name and fills several CategoryMapper maps,
 * keyed by the id or by "10" plus the id, with folder names that start with a key chosen from the
 * current column count. An empty list leaves the existing tables as they are.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.support.entity.core.FolderCatInfo;

import java.util.List;

public class ContinueFolderConstantManager {
    private static final String TAG = "ContinueFolderConstantM";
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ContinueFolderConstantManager instance;

    private ContinueFolderConstantManager() {
    }

    public static ContinueFolderConstantManager getInstance() {
        if (instance == null) {
            synchronized (ContinueFolderConstantManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new ContinueFolderConstantManager();
                }
            }
        }
        return instance;
    }

    public void initFolderConstants(List<FolderCatInfo> folderCatInfos) {
        if (ListUtils.isListEmpty(folderCatInfos)) {
            AppLogger.warn(TAG, "use default data ");
            return;
        }
        clearFolderCategories();
        for (FolderCatInfo folderCatInfo : folderCatInfos) {
            AppLogger.info(TAG, "initContinuityFolderConstant folderCatInfo " + folderCatInfo.getCat());
            if (!(StringUtils.isEmpty(folderCatInfo.getCat()) || StringUtils.isEmpty(folderCatInfo.getCatName()))) {
                addFolderCategory(folderCatInfo.getCat(), folderCatInfo.getCatName());
            }
        }
    }

    private void clearFolderCategories() {
        CategoryMapper.getCategoryIds().clear();
        CategoryMapper.getCategoryNames().clear();
    }

    public String getFolderKey() {
        // Read on every call, so entries registered under different column counts get different
        // prefixes.
        return AppState.getInstance().getColumnCount() == 0 ? "hiFolder" : "hiFolderOut";
    }

    private void addFolderCategory(String cat, String name) {
        // Category "0" is only mapped to the recommend name and never added to the id or name
        // lists.
        if ("0".equals(cat)) {
            CategoryMapper.getIdToRecommendNameMap().put(cat, "hiFolderRecommend");
            return;
        }
        CategoryMapper.getCategoryIds().add(cat);
        if ("title".equals(name)) {
            name = CategoryMapper.getDisplayName(cat);
        }
        CategoryMapper.getCategoryNames().add(name);
        // Applied after the name is stored, so the list keeps "Lifestyle" while the folder keys
        // use "LifeStyle".
        if ("Lifestyle".equals(name)) {
            name = "LifeStyle";
        }
        String foldKey = getFolderKey();
        String middleLevelFolderB = StringUtils.concat(foldKey, name);
        String allAppFolderB = StringUtils.concat(foldKey, name, "More");
        String sideFolder = StringUtils.concat(foldKey, name, "Side");
        // For example, cat "5" gives the key "105".
        String cardRecentKey = StringUtils.concat("10", cat);
        CategoryMapper.getFolderNameMap().put(cat, middleLevelFolderB);
        CategoryMapper.getIdToSideNameMap().put(cat, sideFolder);
        CategoryMapper.getAltIdToFolderNameMap().put(cardRecentKey, middleLevelFolderB);
        CategoryMapper.getAltIdToIdMap().put(cardRecentKey, cat);
        CategoryMapper.getIdToRecommendNameMap().put(cat, sideFolder);
        CategoryMapper.getAltIdToMoreNameMap().put(cardRecentKey, allAppFolderB);
    }
}
