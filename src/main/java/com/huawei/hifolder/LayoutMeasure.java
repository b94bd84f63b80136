/*
 * Mutable holder of one measured layout: node, fixed flag, size, edges, column widths, count,
 * offset, child items and selected index. Getters exist only for height, count, width and offset.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.List;

public class LayoutMeasure {
    LayoutNode node;
    boolean fixed;
    int width;
    int height;
    int left;
    int top;
    int right;
    int bottom;

    public int getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    int[] columnWidths = null;
    int count = 0;
    int offset = 0;
    final List<LayoutNode> items = new ArrayList<>();
    int selectedIndex = -1;

    public int getWidth() {
        return width;
    }

    public int getOffset() {
        return offset;
    }
}
