package com.pelretec.manager.dhbean.responsebean;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one photo category taken on a visit.
 */
public class GysVisitPhotographDetailBean {
    private String photographTypeName;
    private List<PhotoListBean> photo_list;

    public String getPhotographTypeName() {
        return photographTypeName;
    }

    public List<PhotoListBean> getPhoto_list() {
        return photo_list == null ? new ArrayList<PhotoListBean>() : photo_list;
    }
}
