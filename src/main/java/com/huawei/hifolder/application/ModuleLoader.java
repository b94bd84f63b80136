/*
 * Instantiates a fixed, ordered set of module entry classes by reflection and passes lifecycle
 * callbacks on to them. One eagerly built shared instance keeps the loaded modules and their names
 * in two lists that are filled side by side. loadModules has to run before notifyCreated or
 * notifyDestroyed, which otherwise loop over nothing. A second call to loadModules appends every
 * module again.
 */
package com.huawei.hifolder.application;

import android.content.Context;
import android.util.Pair;

import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.Module;

import java.util.ArrayList;
import java.util.List;

public final class ModuleLoader {
    private static final ModuleLoader INSTANCE = new ModuleLoader();

    /**
     * Each pair maps a name (first) to the class name to load (second). List order sets both the
     * load order and the callback order.
     */
    private static final List<Pair<String, String>> moduleEntries = new ArrayList<Pair<String, String>>() {
        private static final long serialVersionUID = 1L;

        {
            add(new Pair<>("Core.API", "com.huawei.hifolder.logic.connect.MainEntry"));
            add(new Pair<>("AppUISkip.API", "com.huawei.hifolder.logic.uiskip.MainEntry"));
            add(new Pair<>("AppRecommend.API", "com.huawei.hifolder.logic.recommend.MainEntry"));
            add(new Pair<>("AppTabDetail.API", "com.huawei.hifolder.logic.continu.tabdetail.MainEntry"));
            add(new Pair<>("Configure.API", "com.huawei.hifolder.logic.configure.MainEntry"));
            add(new Pair<>("NotifyUpdate.API", "com.huawei.hifolder.logic.notify.MainEntry"));
            add(new Pair<>("AppBiReport.API", "com.huawei.hifolder.logic.bi.MainEntry"));
            add(new Pair<>("AppRemove.API", "com.huawei.hifolder.logic.removeapp.MainEntry"));
            add(new Pair<>("FolderRemove.API", "com.huawei.hifolder.logic.removefolder.MainEntry"));
            add(new Pair<>("AppDrop.API", "com.huawei.hifolder.logic.dropapp.MainEntry"));
            add(new Pair<>("CheckCreateFolder.API", "com.huawei.hifolder.logic.checkcreatefolder.MainEntry"));
            add(new Pair<>("CheckProtocol.API", "com.huawei.hifolder.logic.checkprotocol.MainEntry"));
            add(new Pair<>("MoreRecommendSwitch.API", "com.huawei.hifolder.logic.morerecommendswitch.MainEntry"));
        }
    };

    /**
     * Filled only by loadModules; entry i here matches name i in moduleNames.
     */
    private final List<Module> modules = new ArrayList<>();

    private final List<String> moduleNames = new ArrayList<>();

    private ModuleLoader() {
    }

    public static ModuleLoader getInstance() {
        return INSTANCE;
    }

    public void loadModules() {
        for (Pair<String, String> entryInfo : moduleEntries) {
            try {
                // The class needs an accessible no-argument constructor. The cast to Module
                // is not inside the caught exceptions, so a class of another type stops the loop.
                Module module = (Module) Class.forName(entryInfo.second).newInstance();
                // Both lists are appended only after construction succeeds, so a failed entry
                // leaves no name behind and the indexes stay aligned.
                modules.add(module);
                moduleNames.add(entryInfo.first);
            } catch (InstantiationException e) {
                // Each failure is logged and skipped, and the loop goes on to the next entry.
                AppLogger.error("ModuleLoader", " Instancing module " + entryInfo.first + " failed. InstantiationException");
            } catch (IllegalAccessException e) {
                AppLogger.error("ModuleLoader", " Instancing module " + entryInfo.first + " failed. IllegalAccessException");
            } catch (ClassNotFoundException e) {
                AppLogger.error("ModuleLoader", " Instancing module " + entryInfo.first + " failed. ClassNotFoundException");
            }
        }
    }

    public List<String> getModuleNames() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(moduleNames);
    }

    public void notifyCreated(Context context) {
        // Modules are notified in load order; an exception thrown by one callback stops the rest
        // from being notified.
        for (Module module : modules) {
            module.onCreated(context);
        }
    }

    public void notifyDestroyed(Context context) {
        for (Module module : modules) {
            module.onDestroyed(context);
        }
    }
}
