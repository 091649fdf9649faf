/*
 * Holds two boxed Long values, id and qit, set together by the only constructor and changed later
 * through setters; either may be null, and the class implements Serializable.
 */
package com.pelretec.manager.dhbean.requestbean;

import java.io.Serializable;

public class ReqShoppingCartBean implements Serializable {
    private Long id;
    private Long qit;

    public ReqShoppingCartBean(Long id, Long qit) {
        this.id = id;
        this.qit = qit;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getQit() {
        return qit;
    }

    public void setQit(Long qit) {
        this.qit = qit;
    }
}
