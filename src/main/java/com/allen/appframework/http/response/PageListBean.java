package com.allen.appframework.http.response;

import java.util.List;

/**
 * One page of a paged list: the page number, the total row count and the rows of this page.
 */
public class PageListBean<T> {
    private int pageNo;
    private int totalCount;
    private List<T> content;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getContent() {
        return content;
    }
}
