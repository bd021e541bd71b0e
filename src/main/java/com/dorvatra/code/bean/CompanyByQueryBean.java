/*
 * Holds one page of an enterprise query, with the enterprises on this page and a PageBean whose
 * totalPage lets a caller tell whether more pages follow.
 */
package com.dorvatra.code.bean;

import java.util.List;

/**
 * One page of enterprises sorted by distance.
 */
public class CompanyByQueryBean extends ParentBean {
    private PageBean page;
    private List<CompanyBean> list;

    public PageBean getPage() {
        return page;
    }

    public List<CompanyBean> getList() {
        return list;
    }

    public static class PageBean extends ParentBean {
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}
