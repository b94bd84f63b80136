// Stand-in for the maker's network kit class com.huawei.hms.network.api.advance.AdvanceNetworkKit:
// the kit's extra actions. The stand-in keeps no connection data of its own, so the clean action
// has nothing to remove.
package com.huawei.hms.network.api.advance;

/**
 * Entry point for the network kit's maintenance actions.
 */
public class AdvanceNetworkKit {
    private static final AdvanceNetworkKit INSTANCE = new AdvanceNetworkKit();

    public static AdvanceNetworkKit getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the named action, e.g. "network.clean.ConnectData". Unknown actions are ignored.
     */
    public void doAction(String action) {
    }
}
