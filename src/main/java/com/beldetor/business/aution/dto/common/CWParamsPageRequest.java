/*
 * Adds a page number to CWParamsRequest, starting on the first page.
 */
package com.beldetor.business.aution.dto.common;

/**
 * Paged request: the common request fields and param, plus the 1-based page number.
 */
public class CWParamsPageRequest<T> extends CWParamsRequest<T> {

    /**
     * 页码, starting at 1.
     */
    private int pageNo = 1;

    public int getPageNo() {
        return pageNo;
    }

    /**
     * There is no range check: values below 1 are stored as given.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
