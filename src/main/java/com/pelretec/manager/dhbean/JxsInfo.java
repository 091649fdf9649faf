package com.pelretec.manager.dhbean;

import java.io.Serializable;

/**
 * 手机号所属的经销商（组织）
 * id : 经销商 id，登录时作为 gys_id 上送
 * organizationName : 经销商名称
 */
public class JxsInfo implements Serializable {

    private int id;
    private String organizationName;

    public int getId() {
        return id;
    }

    public String getOrganizationName() {
        return organizationName;
    }
}
