/*
 * Wraps one customer's visit sign list. The getter never returns null: when the list is unset, it
 * returns a fresh empty list.
 */
package com.pelretec.manager.dhbean.responsebean;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's visits of the month.
 */
public class VisitCustomDetailBean {
    private List<VisitRecoderBean> gysVisitSignList;

    public List<VisitRecoderBean> getGysVisitSignList() {
        // The empty list is not stored, so anything added to it is lost.
        return gysVisitSignList == null ? new ArrayList<VisitRecoderBean>() : gysVisitSignList;
    }
}
