/*
 * Mutable data holder for one scoring item: an id, a score, a name and three int flags, with
 * getters and setters that store values unchanged. It mirrors ExterpriseTypeItemBean field for
 * field, though neither type extends the other.
 */
package com.dorvatra.code.bean;

public class ScoreItemBean extends ParentBean {

    private int id;
    private int scoringItemScore;
    private String scoringItemName;
    /**
     * isUploadMateril, isScore and isMust are ints, so values other than 0 and 1 are kept as
     * given.
     */
    private int isUploadMateril;
    private int isScore;
    private int isMust;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScoringItemScore() {
        return scoringItemScore;
    }

    public void setScoringItemScore(int scoringItemScore) {
        this.scoringItemScore = scoringItemScore;
    }

    public String getScoringItemName() {
        return scoringItemName;
    }

    public void setScoringItemName(String scoringItemName) {
        this.scoringItemName = scoringItemName;
    }

    public int getIsUploadMateril() {
        return isUploadMateril;
    }

    public void setIsUploadMateril(int isUploadMateril) {
        this.isUploadMateril = isUploadMateril;
    }

    public int getIsScore() {
        return isScore;
    }

    public void setIsScore(int isScore) {
        this.isScore = isScore;
    }

    public int getIsMust() {
        return isMust;
    }

    public void setIsMust(int isMust) {
        this.isMust = isMust;
    }
}
