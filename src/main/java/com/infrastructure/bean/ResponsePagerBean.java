/*
 * Stores four paging values as strings set once through the constructor, with no getters or
 * setters.
 */
package com.infrastructure.bean;

/**
 * 请求中的分页信息，放在请求参数 "pager" 中
 */
public class ResponsePagerBean {

    /**
     * 每页条数
     */
    private String pageSize;
    /**
     * 总条数
     */
    private String totalCount;
    /**
     * 当前页，从 1 开始
     */
    private String currentPage;
    /**
     * 总页数
     */
    private String totalPage;

    public ResponsePagerBean(String pageSize, String totalCount, String currentPage, String totalPage) {
        this.pageSize = pageSize;
        this.totalCount = totalCount;
        this.currentPage = currentPage;
        this.totalPage = totalPage;
    }
}
