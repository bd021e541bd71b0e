/*
 * Read-only record of one scoring item: type and item names, description, maximum and current
 * score, the required flag, the selected grade id, the attached files and two grade lists.
 * GradeInfoListBean has the only setter, so a screen can move the selected grade and then redraw
 * it.
 */
package com.dorvatra.code.bean;

import java.util.List;

/**
 * A scoring item with its files and, for veto items, its grades.
 */
public class ScoreDetailsBean extends ParentBean {
    private int itemId;
    private String typeName;
    private String itemName;
    private String itemDesc;
    private int itemMaxScore;
    private int scoringItemScore;
    private int isRequired;
    private int gradeId;
    private List<FileListBean> fileList;
    private List<GradeInfoListBean> gradeInfoList;
    private List<GradeInfoListBean> inconformityGradeInfoList;

    public int getItemId() {
        return itemId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public int getItemMaxScore() {
        return itemMaxScore;
    }

    public int getScoringItemScore() {
        return scoringItemScore;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getGradeId() {
        return gradeId;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public List<GradeInfoListBean> getGradeInfoList() {
        return gradeInfoList;
    }

    public List<GradeInfoListBean> getInconformityGradeInfoList() {
        return inconformityGradeInfoList;
    }

    /**
     * AddScoreBean and NoteInfoBean extend this for their files too, so a field added here reaches
     * all three.
     */
    public static class FileListBean extends ParentBean {
        private int id;
        private String url;
        private String name;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * score 1 marks the selected grade.
     */
    public static class GradeInfoListBean extends ParentBean {
        private int id;
        private String name;
        private int score;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }

        /**
         * AdapterComplete reads score in every getView, so after a change the list must be
         * redrawn, for example with notifyDataSetChanged, before the check moves.
         */
        public void setScore(int score) {
            this.score = score;
        }
    }
}
