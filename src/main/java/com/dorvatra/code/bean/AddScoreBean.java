/*
 * Holds one bonus record: its id, the bonus score, the reason text and the attached files, all
 * read through getters only. FilesListBean adds nothing to the file shape it takes from
 * ScoreDetailsBean.FileListBean.
 */
package com.dorvatra.code.bean;

import java.util.List;

/**
 * A bonus given to an enterprise; bonusScore is 1 to 5.
 */
public class AddScoreBean extends ParentBean {
    private int id;
    private int bonusScore;
    private String bonusReason;
    private List<FilesListBean> filesList;

    public int getId() {
        return id;
    }

    public int getBonusScore() {
        return bonusScore;
    }

    public String getBonusReason() {
        return bonusReason;
    }

    public List<FilesListBean> getFilesList() {
        return filesList;
    }

    public static class FilesListBean extends ScoreDetailsBean.FileListBean {
    }
}
