/*
 * Mutable holder that pairs a File with a label string; neither field is null at first.
 */
package com.huawei.hifolder;

import java.io.File;

public final class FileEntry {
    public File path = new File("");
    public String label = "";
}
