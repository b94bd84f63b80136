package com.huawei.hifolder;

/**
 * An adapter behind a PullUpListView that can tell whether another page can be loaded.
 */
public interface AppCardCallback {
    boolean hasMore();
}
