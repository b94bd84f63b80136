/*
 * Task that, when executed, asks IconImageProvider to ensure a local image for its key and value;
 * both are empty until set. Two tasks are equal only when both keys are non-empty and match
 * ignoring case, and the value plays no part.
 */
package com.huawei.hifolder;

public class KeyValueEventTask extends BaseTask {
    private String key = "";
    private String value = "";

    @Override
    public void execute() {
        IconImageProvider.getInstance().ensureLocalImage(this.key, this.value);
    }

    public void setKey(String str) {
        this.key = str;
    }

    public void setValue(String str) {
        this.value = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof KeyValueEventTask)) {
            KeyValueEventTask keyValueEventTask = (KeyValueEventTask) obj;
            if (!StringUtils.isEmpty(this.key) && !StringUtils.isEmpty(keyValueEventTask.key) && keyValueEventTask.key.equalsIgnoreCase(this.key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (StringUtils.isEmpty(this.key)) {
            return 0;
        }
        // Case-insensitive, so that keys equal by equals() share a hash code
        int hash = 0;
        for (int i = 0; i < this.key.length(); i++) {
            // Upper-casing and then lower-casing each character folds case per character, so keys
            // such as "Ab" and "aB" hash alike.
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(this.key.charAt(i)));
        }
        return hash;
    }
}
