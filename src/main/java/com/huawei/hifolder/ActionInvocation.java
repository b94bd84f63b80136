/*
 * Bundles a module name, a caller package name and an InvocationCallback into one object that is
 * built through the nested Builder. The constructor copies the builder's fields and fills in a
 * default caller package when none was given. toString prints all three values.
 */
package com.huawei.hifolder;

public class ActionInvocation {
    private InvocationCallback callback;
    private String callingPackageName;
    private String moduleName;


    ActionInvocation(Builder builder) {
        this.callingPackageName = builder.callingPackageName;
        // When setCallingPackageName was never called or was given null, the caller defaults to
        // the package of the context held by AppContextHolder.
        if (this.callingPackageName == null) {
            this.callingPackageName = AppContextHolder.getContext().getPackageName();
        }

        this.moduleName = builder.moduleName;
        this.callback = builder.callback;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "ActionInvocation{CallingPackageName='" + callingPackageName + "', ModuleName='" + moduleName + "', "
                + callback + "}";
    }

    public static class Builder {
        private String moduleName;
        private String callingPackageName;
        private InvocationCallback callback;

        /**
         * Private, so instances can only start from ActionInvocation.builder().
         */
        private Builder() {
        }

        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder setCallback(InvocationCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCallingPackageName(String callingPackageName) {
            this.callingPackageName = callingPackageName;
            return this;
        }

        public ActionInvocation build() {
            return new ActionInvocation(this);
        }
    }

}
