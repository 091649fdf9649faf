// Stand-in for the tree view library's TreeNode (com.unnamed.b.atv), not served: a node of a tree
// holding a value, its children, the holder that makes its view, and its click listener. The root
// is at level 0, its children at level 1, and so on.
package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final Object mValue;
    private TreeNode mParent;
    private final List<TreeNode> mChildren = new ArrayList<>();
    private BaseNodeViewHolder mViewHolder;
    private TreeNodeClickListener mClickListener;
    private boolean mExpanded;

    public TreeNode(Object value) {
        mValue = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode addChild(TreeNode childNode) {
        childNode.mParent = this;
        mChildren.add(childNode);
        return this;
    }

    public List<TreeNode> getChildren() {
        return mChildren;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public int getLevel() {
        int level = 0;
        for (TreeNode node = mParent; node != null; node = node.mParent) {
            level++;
        }
        return level;
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        viewHolder.mNode = this;
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public void setClickListener(TreeNodeClickListener listener) {
        mClickListener = listener;
    }

    public TreeNodeClickListener getClickListener() {
        return mClickListener;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /**
     * Makes a node's view: the holder's own node view with, below it, a box for the children's
     * views, shown while the node is expanded.
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        TreeNode mNode;
        private View mView;
        private LinearLayout mNodeItems;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public View getView() {
            if (mView == null) {
                LinearLayout container = new LinearLayout(context);
                container.setOrientation(LinearLayout.VERTICAL);
                container.addView(createNodeView(mNode, (E) mNode.getValue()));
                mNodeItems = new LinearLayout(context);
                mNodeItems.setOrientation(LinearLayout.VERTICAL);
                mNodeItems.setVisibility(View.GONE);
                container.addView(mNodeItems, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mView = container;
            }
            return mView;
        }

        /** The box the children's views go in. */
        public ViewGroup getNodeItemsView() {
            getView();
            return mNodeItems;
        }

        public void toggle(boolean active) {
            getNodeItemsView().setVisibility(active ? View.VISIBLE : View.GONE);
        }

        public abstract View createNodeView(TreeNode node, E value);
    }
}
