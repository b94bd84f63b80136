/*
 * Holds fixed lookup tables that map the seven category ids, and alternate ids built from them, to
 * folder keys, side keys, more keys, recommend names and display names. Every table is filled
 * once, at class load, from the Category enum, whose constructor derives each key from the
 * category's value with StringUtils.buildKey. Most lookups fall back to the Business entry when a
 * key is absent. getRecommendName falls back to "hiFolderRecommend" instead, and getIdByAltId and
 * getDisplayName can return null. The getters hand out the live static collections, so a change a
 * caller makes is seen by every later lookup.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  文件夹ID 统一管理类
 */
public class CategoryMapper {

    /**
     * Ordered Business, Entertainment, Communication, Lifestyle, Games, HotApp, TopRecommend,
     * which is not the order of categoryNames, so index i in one list does not name the same
     * category in the other.
     */
    private static final List<String> categoryIds = new ArrayList<String>() {
        {
            add(Category.BUSINESS.getId());
            add(Category.ENTERTAINMENT.getId());
            add(Category.COMMUNICATION.getId());
            add(Category.LIFESTYLE.getId());
            add(Category.GAMES.getId());
            add(Category.HOTAPP.getId());
            add(Category.TOPRECOMMEND.getId());
        }
    };

    /**
     * Sized for exactly the seven categories; these are the plain display strings, not built keys.
     */
    private static final ArrayList<String> categoryNames = new ArrayList<String>(7) {
        {
            add("Communication");
            add("Business");
            add("Entertainment");
            add("Lifestyle");
            add("Games");
            add("HotApp");
            add("TopRecommend");
        }
    };

    private static final HashMap<String, String> idToFolderName = new HashMap<String, String>() {
        {
            put(Category.BUSINESS.getId(), Category.BUSINESS.getKey());
            put(Category.GAMES.getId(), Category.GAMES.getKey());
            put(Category.COMMUNICATION.getId(), Category.COMMUNICATION.getKey());
            put(Category.ENTERTAINMENT.getId(), Category.ENTERTAINMENT.getKey());
            put(Category.LIFESTYLE.getId(), Category.LIFESTYLE.getKey());
            put(Category.HOTAPP.getId(), Category.HOTAPP.getKey());
            put(Category.TOPRECOMMEND.getId(), Category.TOPRECOMMEND.getKey());
        }
    };

    /**
     * Same folder keys as idToFolderName but keyed by alt id; getSideNameByAltId reads this table,
     * so it returns plain folder keys, not side keys.
     */
    private static final HashMap<String, String> altIdToFolderName = new HashMap<String, String>() {
        {
            put(Category.BUSINESS.getAltId(), Category.BUSINESS.getKey());
            put(Category.GAMES.getAltId(), Category.GAMES.getKey());
            put(Category.COMMUNICATION.getAltId(), Category.COMMUNICATION.getKey());
            put(Category.ENTERTAINMENT.getAltId(), Category.ENTERTAINMENT.getKey());
            put(Category.LIFESTYLE.getAltId(), Category.LIFESTYLE.getKey());
            put(Category.HOTAPP.getAltId(), Category.HOTAPP.getKey());
            put(Category.TOPRECOMMEND.getAltId(), Category.TOPRECOMMEND.getKey());
        }
    };

    private static final HashMap<String, String> idToSideName = new HashMap<String, String>() {
        {
            put(Category.BUSINESS.getId(), Category.BUSINESS.getSideKey());
            put(Category.GAMES.getId(), Category.GAMES.getSideKey());
            put(Category.COMMUNICATION.getId(), Category.COMMUNICATION.getSideKey());
            put(Category.ENTERTAINMENT.getId(), Category.ENTERTAINMENT.getSideKey());
            put(Category.LIFESTYLE.getId(), Category.LIFESTYLE.getSideKey());
            put(Category.HOTAPP.getId(), Category.HOTAPP.getSideKey());
            put(Category.TOPRECOMMEND.getId(), Category.TOPRECOMMEND.getSideKey());
        }
    };

    /**
     * Inverse of the id-to-alt-id derivation in the Category constructor; getIdByAltId and
     * getAltIdToIdMap expose it.
     */
    private static final HashMap<String, String> altIdToId = new HashMap<String, String>() {
        {
            put(Category.BUSINESS.getAltId(), Category.BUSINESS.getId());
            put(Category.GAMES.getAltId(), Category.GAMES.getId());
            put(Category.COMMUNICATION.getAltId(), Category.COMMUNICATION.getId());
            put(Category.ENTERTAINMENT.getAltId(), Category.ENTERTAINMENT.getId());
            put(Category.LIFESTYLE.getAltId(), Category.LIFESTYLE.getId());
            put(Category.HOTAPP.getAltId(), Category.HOTAPP.getId());
            put(Category.TOPRECOMMEND.getAltId(), Category.TOPRECOMMEND.getId());
        }
    };

    private static final HashMap<String, String> idToRecommendName = new HashMap<String, String>() {
        {
            // The extra "0" entry maps to the same name getRecommendName uses as its default, so
            // "0" and any unknown id both resolve to "hiFolderRecommend".
            put("0", "hiFolderRecommend");
            put(Category.BUSINESS.getId(), Category.BUSINESS.getSideKey());
            put(Category.GAMES.getId(), Category.GAMES.getSideKey());
            put(Category.COMMUNICATION.getId(), Category.COMMUNICATION.getSideKey());
            put(Category.ENTERTAINMENT.getId(), Category.ENTERTAINMENT.getSideKey());
            put(Category.LIFESTYLE.getId(), Category.LIFESTYLE.getSideKey());
            put(Category.HOTAPP.getId(), Category.HOTAPP.getSideKey());
            put(Category.TOPRECOMMEND.getId(), Category.TOPRECOMMEND.getSideKey());
        }
    };

    /**
     * Literal names, so Lifestyle keeps its lowercase "s" here, while the enum builds its keys
     * from "LifeStyle".
     */
    private static final HashMap<String, String> idToDisplayName = new HashMap<String, String>() {
        {
            put(Category.BUSINESS.getId(), "Business");
            put(Category.GAMES.getId(), "Games");
            put(Category.COMMUNICATION.getId(), "Communication");
            put(Category.ENTERTAINMENT.getId(), "Entertainment");
            put(Category.LIFESTYLE.getId(), "Lifestyle");
            put(Category.HOTAPP.getId(), "HotApp");
            put(Category.TOPRECOMMEND.getId(), "TopRecommend");
        }
    };

    private static final HashMap<String, String> altIdToMoreName = new HashMap<String, String>() {
        {
            put(Category.BUSINESS.getAltId(), Category.BUSINESS.getMoreKey());
            put(Category.GAMES.getAltId(), Category.GAMES.getMoreKey());
            put(Category.COMMUNICATION.getAltId(), Category.COMMUNICATION.getMoreKey());
            put(Category.ENTERTAINMENT.getAltId(), Category.ENTERTAINMENT.getMoreKey());
            put(Category.LIFESTYLE.getAltId(), Category.LIFESTYLE.getMoreKey());
            put(Category.HOTAPP.getAltId(), Category.HOTAPP.getMoreKey());
            put(Category.TOPRECOMMEND.getAltId(), Category.TOPRECOMMEND.getMoreKey());
        }
    };


    /**
     * Starts with the same entries as idToFolderName. getMergedFolderNameMap copies idToFolderName
     * over it on every call, so an entry a caller adds through the returned map stays unless its
     * key is one of the seven ids, in which case it is reset.
     */
    private static final HashMap<String, String> idToFolderNameCache = new HashMap<String, String>() {
        {
            put(Category.BUSINESS.getId(), Category.BUSINESS.getKey());
            put(Category.GAMES.getId(), Category.GAMES.getKey());
            put(Category.COMMUNICATION.getId(), Category.COMMUNICATION.getKey());
            put(Category.ENTERTAINMENT.getId(), Category.ENTERTAINMENT.getKey());
            put(Category.LIFESTYLE.getId(), Category.LIFESTYLE.getKey());
            put(Category.HOTAPP.getId(), Category.HOTAPP.getKey());
            put(Category.TOPRECOMMEND.getId(), Category.TOPRECOMMEND.getKey());
        }
    };

    /**
     * getIdByAltId
     *
     * @param altId altId
     * @return Id
     */
    public static String getIdByAltId(String altId) {
        // Plain HashMap.get, so an unknown or null alt id yields null rather than a Business
        // fallback.
        return altIdToId.get(altId);
    }

    /**
     * findKeyByValue
     *
     * @param map map
     * @param value value
     * @return Key
     */
    public static String findKeyByValue(HashMap<String, String> map, String value) {
        // A null map is logged and answered with the Business id, the same result as no match.
        // value must be non-null, because value.equals is called on it.
        if (map == null) {
            Logger2.info("ContinuityConstant", "source map should not be null!");
            return Category.BUSINESS.getId();
        }
        Set<Map.Entry<String, String>> tmpSet = map.entrySet();
        // Linear scan in HashMap iteration order, so if two keys share the value, which one is
        // returned is not fixed. Example: passing idToSideName with the Games side key returns
        // "2"; a value absent from the map returns "11".
        for (Map.Entry<String, String> entry : tmpSet) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return Category.BUSINESS.getId();
    }

    /**
     * getCategoryNames
     *
     * @return category
     */
    public static List<String> getCategoryNames() {
        // Returns the shared static list itself, not a copy.
        return categoryNames;
    }


    /**
     * 获取文件夹名称
     * @param id 分类ID
     * @return displayName 文件夹名称
     */
    public static String getDisplayName(String id) {
        String displayName = idToDisplayName.get(id);

        // Falls back only when the id has no fixed display name. Example: for "11" the table gives
        // "Business" at once; for any other id the folder name is looked up and the shared folder
        // prefix is cut off its front.
        if (TextUtils.isEmpty(displayName)) {
            String folderName = getFolderNameById(id);
            String folderPrefix = ContinueFolderConstantManager.getInstance().getFolderKey();
            // If there is no prefix or the folder name does not start with it, displayName stays
            // null and null is returned.
            if (!TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(folderPrefix)
                    && folderName.startsWith(folderPrefix)) {
                displayName = folderName.substring(folderPrefix.length());
            }
        }
        return displayName;
    }

    public static HashMap<String, String> getAltIdToIdMap() {
        return altIdToId;
    }

    /**
     * 获取文件夹名称
     * @param id 分类ID
     * @return folderName 文件夹名称
     */
    public static String getFolderNameById(String id) {
        // Reads through getMergedFolderNameMap, so ids that callers added to the cache map resolve
        // too; anything else gets the Business folder key.
        return getMergedFolderNameMap().getOrDefault(id, CategoryMapper.Category.BUSINESS.getKey());
    }

    public static HashMap<String, String> getMergedFolderNameMap() {
        // Refreshes the seven fixed entries on each call before the cache is handed out.
        idToFolderNameCache.putAll(idToFolderName);
        return idToFolderNameCache;
    }

    public static String getSideNameByAltId(String altId) {
        // Unknown alt ids get the Business folder key.
        return altIdToFolderName.getOrDefault(altId, Category.BUSINESS.getKey());
    }

    public static List<String> getCategoryIds() {
        return categoryIds;
    }

    public static String getMoreNameByAltId(String altId) {
        // Unknown alt ids get the Business more key.
        return altIdToMoreName.getOrDefault(altId, Category.BUSINESS.getMoreKey());
    }

    public static HashMap<String, String> getFolderNameMap() {
        return idToFolderName;
    }

    public static String getSideNameById(String id) {
        // Unknown ids get the Business side key.
        return idToSideName.getOrDefault(id, Category.BUSINESS.getSideKey());
    }

    public static HashMap<String, String> getAltIdToMoreNameMap() {
        return altIdToMoreName;
    }

    public static String getRecommendName(String id) {
        return idToRecommendName.getOrDefault(id, "hiFolderRecommend");
    }

    public static HashMap<String, String> getIdToRecommendNameMap() {
        return idToRecommendName;
    }

    public static HashMap<String, String> getAltIdToFolderNameMap() {
        return altIdToFolderName;
    }

    public static HashMap<String, String> getIdToSideNameMap() {
        return idToSideName;
    }

    /**
     * Category
     */
    public enum Category {
        /**
         * Ids are string codes; each constant's alt id, folder key, more key and side key are all
         * derived from its id and value in the constructor.
         */
        GAMES("2", "Games"),
        BUSINESS("11", "Business"),
        ENTERTAINMENT("12", "Entertainment"),
        COMMUNICATION("13", "Communication"),
        LIFESTYLE("14", "Lifestyle"),
        HOTAPP("15", "HotApp"),
        TOPRECOMMEND("16", "TopRecommend");

        private String id;
        private String altId;
        private String key;
        private String moreKey;
        private String sideKey;

        Category(String id, String value) {
            this.id = id;
            // Every alt id is built from the prefix "10" and the id, and altIdToId maps it back.
            altId = StringUtils.concat("10", id);
            // Only Lifestyle is re-cased before key building, so its keys use "LifeStyle" while
            // its display name stays "Lifestyle".
            if (!TextUtils.isEmpty(value) && value.equals("Lifestyle")) {
                value = "LifeStyle";
            }
            // The three keys differ only by suffix: none for the folder key, "More" for the more
            // key and "Side" for the side key.
            key = StringUtils.buildKey("hiFolder", value, new String[0]);
            moreKey = StringUtils.buildKey("hiFolder", value, new String[]{"More"});
            sideKey = StringUtils.buildKey("hiFolder", value, new String[]{"Side"});
        }

        public String getId() {
            return id;
        }

        public String getAltId() {
            return altId;
        }

        public String getMoreKey() {
            return moreKey;
        }

        public String getSideKey() {
            return sideKey;
        }

        public String getKey() {
            return key;
        }
    }
}
