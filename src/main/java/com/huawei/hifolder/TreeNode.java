/*
 * Forms a tree of TreeItem nodes whose children are kept in insertion order. draw paints the node
 * and then each child in list order. updateTree walks depth-first into child nodes only, and reset
 * empties the list before the base reset runs.
 */
package com.huawei.hifolder;

import java.util.ArrayList;

public class TreeNode extends TreeItem {
    public ArrayList<TreeItem> children = new ArrayList<>();

    /**
     * The view is appended first. If it already had a parent, that parent's removeChild takes it
     * out and resets it. Only then does setParent make this node its parent. The cast assumes any
     * existing parent is a TreeNode.
     */
    public void addChild(TreeItem view) {
        children.add(view);
        // detach from the previous parent before re-parenting
        if (view.getParent() != null) {
            ((TreeNode) view.getParent()).removeChild(view);
        }
        view.setParent(this);
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    public ArrayList<TreeItem> getChildren() {
        return children;
    }

    /**
     * Only nested TreeNodes are visited; leaf items get no call, so the walk just reaches every
     * node depth-first.
     */
    public void updateTree() {
        if (children == null) {
            return;
        }

        int size = children.size();
        for (int i = 0; i < size; i++) {
            TreeItem tmp = children.get(i);
            if (tmp instanceof TreeNode) {
                ((TreeNode) tmp).updateTree();
            }
        }
    }

    /**
     * Unlike clearChildren, this also resets the removed child.
     */
    public void removeChild(TreeItem child) {
        children.remove(child);
        child.reset();
    }

    public void clearChildren() {
        children.clear();
    }

    @Override
    public void draw(DrawCache canvas) {
        super.draw(canvas);
        for (int i = 0, size = children.size(); i < size; i++) {
            children.get(i).draw(canvas);
        }
    }
}
