package com.huawei.hifolder;

/**
 * Tells the launcher about folder switches after the store sent new ones (GeneralStoreCallback):
 * the switch status of every cloud folder type is broadcast again, since a folder shows only
 * while both its local and its cloud switch are on.
 */
public final class ConfigChangeNotifier {
    private static final ConfigChangeNotifier INSTANCE = new ConfigChangeNotifier();

    private ConfigChangeNotifier() {
    }

    public static ConfigChangeNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        for (String folderType : CategoryMapper.getCategoryNames()) {
            MoreRecommendSwitchUtils.sendSwitchStatusBct(folderType);
        }
    }
}
