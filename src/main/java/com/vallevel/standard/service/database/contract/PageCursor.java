/*
 * Tracks a page number together with a LoginUserProfile. Numbering starts at 1, not 0, because the
 * constructor sets pageNumber to 1.
 */
package com.vallevel.standard.service.database.contract;

public class PageCursor {
    private int pageNumber;
    private LoginUserProfile page;

    public PageCursor() {
        pageNumber = 1;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPage(LoginUserProfile page) {
        this.page = page;
    }

    public LoginUserProfile getPage() {
        return page;
    }
}
