/*
 * Rebuilds the category lookup tables held by CategoryIdInfoMapper from a list of folder
 * categories. updateCategories clears every table first, then registers each entry whose id and
 * name are both non-empty; an empty list leaves the existing tables untouched. registerCategory
 * builds folder, "More" and "Side" names from a prefix chosen by the app's version type, and
 * derives an alternate id by joining "10" with the id, so the tables can be looked up by either
 * id.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.support.entity.core.FolderCatInfo;

import java.util.List;

/**
 * 文件夹常量管理类
 */
public class FolderConstantManager {
    private static volatile FolderConstantManager instance;

    private FolderConstantManager() {
    }

    /**
     * register category
     *
     * @param id   id
     * @param name name
     */
    private void registerCategory(String id, String name) {
        // Id "0" only gets a fixed recommend name; it joins neither the id and name lists nor the
        // other maps.
        if ("0".equals(id)) {
            CategoryIdInfoMapper.getIdToRecommendNameMap().put(id, "hiFolderRecommend");
        } else {
            CategoryIdInfoMapper.getCategoryIds().add(id);
            // The placeholder name "title" is swapped for the display name looked up by id.
            if ("title".equals(name)) {
                name = CategoryIdInfoMapper.getDisplayName(id);
            }
            CategoryIdInfoMapper.getCategoryNames().add(name);
            // This respelling comes after the name list is filled, so only the derived folder
            // names use "LifeStyle".
            if ("Lifestyle".equals(name)) {
                name = "LifeStyle";
            }
            String prefix = getFolderPrefix();
            String folderName = StringUtils.concat(prefix, name);
            String moreName = StringUtils.concatWithSuffixes(prefix, name, "More");
            String sideName = StringUtils.concatWithSuffixes(prefix, name, "Side");
            // Tables keyed by the alternate id hold the folder name, the original id and the
            // "More" name; tables keyed by id hold the folder name and the "Side" name.
            String altId = StringUtils.concat("10", id);

            CategoryIdInfoMapper.getFolderNameMap().put(id, folderName);
            CategoryIdInfoMapper.getIdToSideNameMap().put(id, sideName);
            CategoryIdInfoMapper.getAltIdToFolderNameMap().put(altId, folderName);
            CategoryIdInfoMapper.getAltIdToIdMap().put(altId, id);
            // For every non-zero id the recommend name is the same as the side name.
            CategoryIdInfoMapper.getIdToRecommendNameMap().put(id, sideName);
            CategoryIdInfoMapper.getAltIdToMoreNameMap().put(altId, moreName);
        }
    }

    /**
     * clear constants
     */
    private void clearConstants() {
        CategoryIdInfoMapper.getCategoryIds().clear();
        CategoryIdInfoMapper.getCategoryNames().clear();
        CategoryIdInfoMapper.getFolderNameMap().clear();
        CategoryIdInfoMapper.getIdToSideNameMap().clear();
        CategoryIdInfoMapper.getAltIdToFolderNameMap().clear();
        CategoryIdInfoMapper.getAltIdToIdMap().clear();
        CategoryIdInfoMapper.getIdToRecommendNameMap().clear();
        CategoryIdInfoMapper.getAltIdToMoreNameMap().clear();
    }

    /**
     * Get FolderConstantManager for singleton
     *
     * @return FolderConstantManager
     */
    public static FolderConstantManager getInstance() {
        if (instance == null) {
            synchronized (FolderConstantManager.class) {
                if (instance == null) {
                    instance = new FolderConstantManager();
                }
            }
        }
        return instance;
    }

    public String getFolderPrefix() {
        // Version type 0 selects "hiFolder"; any other value selects "hiFolderOut".
        return AppConfig.getInstance().getVersionType() == 0 ? "hiFolder" : "hiFolderOut";
    }

    /**
     * update categories
     *
     * @param folderCatInfos categories
     */
    public void updateCategories(List<FolderCatInfo> folderCatInfos) {
        if (!CollectionUtils.isEmpty(folderCatInfos)) {
            // Clearing before the loop means the tables reflect only this list; entries skipped
            // for empty fields simply disappear.
            clearConstants();
            for (FolderCatInfo folderCatInfo : folderCatInfos) {
                Logger2.info("ContinueFolderConstantM", "folderCatInfo " + folderCatInfo.toString());
                if (!(StringUtils.isEmpty(folderCatInfo.getCat())
                        || StringUtils.isEmpty(folderCatInfo.getCatName()))) {
                    registerCategory(folderCatInfo.getCat(), folderCatInfo.getCatName());
                }
            }
        } else {
            Logger2.warn("ContinueFolderConstantM", "use default data ");
        }
    }
}
