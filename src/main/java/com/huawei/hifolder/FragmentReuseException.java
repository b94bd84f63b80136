/*
 * Reports an attempt to reuse a fragment, carrying the fragment and the ID it had before.
 */
package com.huawei.hifolder;

import androidx.fragment.app.Fragment;

public final class FragmentReuseException extends FragmentPolicyViolation {
    private final String previousFragmentId;

    public FragmentReuseException(Fragment fragment, String previousFragmentId) {
        // describe runs before the super constructor, so ParamChecks checks both arguments before
        // the exception is built.
        super(fragment, describe(fragment, previousFragmentId));
        this.previousFragmentId = previousFragmentId;
    }

    /**
     * 校验参数非空，并创建一个包含 Fragment 和先前 ID 信息的描述字符串
     */
    private static String describe(Fragment fragment, String previousFragmentId) {
        ParamChecks.checkParameterNotNull(fragment, "fragment");
        ParamChecks.checkParameterNotNull(previousFragmentId, "previousFragmentId");
        return "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId;
    }
}
