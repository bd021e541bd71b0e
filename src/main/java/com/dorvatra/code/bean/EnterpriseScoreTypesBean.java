/*
 * Mutable data holder for one scoring type: an id, a name, an icon string, a score and several
 * counters, each read and written through a plain getter/setter pair. It holds the same nine
 * fields as ScoreTypeBean, yet the two share only ParentBean, so one cannot be passed where the
 * other is expected.
 */
package com.dorvatra.code.bean;

public class EnterpriseScoreTypesBean extends ParentBean {
    private int id;
    private String name;
    private String typeIcon;
    private int score;
    /**
     * Setters store the counts as given; nothing checks them against allItemNum or against zero.
     */
    private int unqualifiedNum;
    private int isScoreNum;
    private int allItemNum;
    private int uploadItemNum;
    /**
     * This flag is an int, so any value round-trips, not only 0 and 1.
     */
    private int isAddScoreItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUnqualifiedNum() {
        return unqualifiedNum;
    }

    public void setUnqualifiedNum(int unqualifiedNum) {
        this.unqualifiedNum = unqualifiedNum;
    }

    public int getIsScoreNum() {
        return isScoreNum;
    }

    public void setIsScoreNum(int isScoreNum) {
        this.isScoreNum = isScoreNum;
    }

    public int getAllItemNum() {
        return allItemNum;
    }

    public void setAllItemNum(int allItemNum) {
        this.allItemNum = allItemNum;
    }

    public int getUploadItemNum() {
        return uploadItemNum;
    }

    public void setUploadItemNum(int uploadItemNum) {
        this.uploadItemNum = uploadItemNum;
    }

    public int getIsAddScoreItem() {
        return isAddScoreItem;
    }

    public void setIsAddScoreItem(int isAddScoreItem) {
        this.isAddScoreItem = isAddScoreItem;
    }
}
