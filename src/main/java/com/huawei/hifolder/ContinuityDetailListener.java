package com.huawei.hifolder;

/**
 * Receives the page results of a ContinuityDetailPolicy.
 */
public interface ContinuityDetailListener {
    /**
     * One page of cards, or a failure.
     *
     * @param policy the policy that loaded the page
     * @param resultCode 0 for a page, -1 for a failure
     * @param result the page; on failure it carries the page index and failure reason
     * @param isFromServer false when the page was served from the local cache
     */
    void onResult(ContinuityDetailPolicy policy, int resultCode, CardListResult result, boolean isFromServer);
}
