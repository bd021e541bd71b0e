package com.dorvatra.code.bean;

/**
 * A scoring item of one enterprise, as the regulator sees it.
 */
public class ScoreItemFromJGBean extends ParentBean {
    private int id;
    private String itemName;
    private int scoringItemScore;
    private int isMust;

    public int getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public int getScoringItemScore() {
        return scoringItemScore;
    }

    public int getIsMust() {
        return isMust;
    }
}
