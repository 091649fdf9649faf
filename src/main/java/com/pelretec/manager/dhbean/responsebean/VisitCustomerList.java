package com.pelretec.manager.dhbean.responsebean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of visitable customers, and (on the first page) the customers planned for today.
 */
public class VisitCustomerList {
    private List<VisitCustomerBean> buyer_list;
    private ArrayList<VisitCustomerBean> plan_buyer_list;

    public List<VisitCustomerBean> getBuyer_list() {
        return buyer_list;
    }

    public ArrayList<VisitCustomerBean> getPlan_buyer_list() {
        return plan_buyer_list;
    }
}
