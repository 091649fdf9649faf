// Stand-in for the tree view library's AndroidTreeView (com.unnamed.b.atv), not served: shows the
// root's children, each by its holder's view. Clicking a node with children expands or collapses it
// (the children's views are made at the first expand); then the node's click listener is called.
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unnamed.b.atv.model.TreeNode;

public class AndroidTreeView {
    private final Context mContext;
    private final TreeNode mRoot;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    public View getView() {
        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        for (TreeNode child : mRoot.getChildren()) {
            addNode(view, child);
        }
        return view;
    }

    private void addNode(ViewGroup container, final TreeNode node) {
        final TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        View nodeView = holder.getView();
        container.addView(nodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder's own node view is the first child of its view.
        ((ViewGroup) nodeView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!node.getChildren().isEmpty()) {
                    toggle(node);
                }
                if (node.getClickListener() != null) {
                    node.getClickListener().onClick(node, node.getValue());
                }
            }
        });
    }

    private void toggle(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        ViewGroup items = holder.getNodeItemsView();
        if (!node.isExpanded() && items.getChildCount() == 0) {
            for (TreeNode child : node.getChildren()) {
                addNode(items, child);
            }
        }
        node.setExpanded(!node.isExpanded());
        holder.toggle(node.isExpanded());
    }
}
