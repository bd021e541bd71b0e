/*
 * Mutable set of the four code counts under one label. Unlike StatisticsDataIndustryBean, every
 * field has a setter, so a caller can fill one from an industry's counts and send months and
 * industries down the same chart path.
 */
package com.dorvatra.code.bean;

/**
 * Code counts of one month; the charts also reuse it for an industry, with the name in
 * staticMonth.
 */
public class StatisticsDataMouthBean extends ParentBean {
    private String staticMonth;
    private int greenNum;
    private int yellowNum;
    private int redNum;
    private int grayNum;

    public String getStaticMonth() {
        return staticMonth;
    }

    /**
     * This holds either a month or an industry name, so code that reads it must not assume a date
     * format.
     */
    public void setStaticMonth(String staticMonth) {
        this.staticMonth = staticMonth;
    }

    public int getGreenNum() {
        return greenNum;
    }

    public void setGreenNum(int greenNum) {
        this.greenNum = greenNum;
    }

    public int getYellowNum() {
        return yellowNum;
    }

    public void setYellowNum(int yellowNum) {
        this.yellowNum = yellowNum;
    }

    public int getRedNum() {
        return redNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public int getGrayNum() {
        return grayNum;
    }

    public void setGrayNum(int grayNum) {
        this.grayNum = grayNum;
    }
}
