package com.pelretec.manager.dhbean;

import java.util.ArrayList;
import java.util.List;

/**
 * A department: its parent is the department whose id equals pId.
 */
public class TreeNodeBean {
    private long id;
    private long pId;
    private String name;
    private List<TreeNodeBean> childTreeNode;

    public long getId() {
        return id;
    }

    public long getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /**
     * Never null: a node without children gives a new empty list, not kept here.
     */
    public List<TreeNodeBean> getChildTreeNode() {
        return childTreeNode == null ? new ArrayList<TreeNodeBean>() : childTreeNode;
    }

    public void setChildTreeNode(List<TreeNodeBean> childTreeNode) {
        this.childTreeNode = childTreeNode;
    }
}
