/*
 * Read-only notice record with its id, title, remark, use time and attached files. The nested
 * FileBean takes the id, url and name of ScoreDetailsBean.FileListBean and differs from
 * com.dorvatra.code.bean.FileBean, which holds img rather than url.
 */
package com.dorvatra.code.bean;

import java.util.List;

/**
 * A notice to an enterprise. useTime is epoch milliseconds.
 */
public class NoteInfoBean extends ParentBean {
    private int id;
    private String title;
    private String remark;
    private long useTime;
    private List<FileBean> fileList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public long getUseTime() {
        return useTime;
    }

    public List<FileBean> getFileList() {
        return fileList;
    }

    public static class FileBean extends ScoreDetailsBean.FileListBean {
    }
}
