/*
 * Mutable holder of counters for green, red, yellow and gray categories, each kept as a now/pre
 * pair, plus one total of enterprises. The bean only stores and returns the nine ints; any
 * comparison between the now and pre values, or against the total, is left to the caller.
 */
package com.dorvatra.code.bean;

public class StatisticsDataBean extends ParentBean {

    /**
     * Each colour has a now* and a pre* field; setting one never changes its partner.
     */
    private int nowGreenNum;
    private int preGreenNum;
    private int nowRedNum;
    private int preRedNum;
    private int nowYellowNum;
    private int preYellowNum;
    /**
     * The total has no pre counterpart and is not checked against the sum of the colour counts.
     */
    private int allEnterpriseNum;
    /**
     * Unlike the other three colours, the gray pair carries an extra All in its names.
     */
    private int nowAllGrayNum;
    private int preAllGrayNum;

    public int getNowGreenNum() {
        return nowGreenNum;
    }

    public void setNowGreenNum(int nowGreenNum) {
        this.nowGreenNum = nowGreenNum;
    }

    public int getPreGreenNum() {
        return preGreenNum;
    }

    public void setPreGreenNum(int preGreenNum) {
        this.preGreenNum = preGreenNum;
    }

    public int getNowRedNum() {
        return nowRedNum;
    }

    public void setNowRedNum(int nowRedNum) {
        this.nowRedNum = nowRedNum;
    }

    public int getPreRedNum() {
        return preRedNum;
    }

    public void setPreRedNum(int preRedNum) {
        this.preRedNum = preRedNum;
    }

    public int getNowYellowNum() {
        return nowYellowNum;
    }

    public void setNowYellowNum(int nowYellowNum) {
        this.nowYellowNum = nowYellowNum;
    }

    public int getPreYellowNum() {
        return preYellowNum;
    }

    public void setPreYellowNum(int preYellowNum) {
        this.preYellowNum = preYellowNum;
    }

    public int getAllEnterpriseNum() {
        return allEnterpriseNum;
    }

    public void setAllEnterpriseNum(int allEnterpriseNum) {
        this.allEnterpriseNum = allEnterpriseNum;
    }

    public int getNowAllGrayNum() {
        return nowAllGrayNum;
    }

    public void setNowAllGrayNum(int nowAllGrayNum) {
        this.nowAllGrayNum = nowAllGrayNum;
    }

    public int getPreAllGrayNum() {
        return preAllGrayNum;
    }

    public void setPreAllGrayNum(int preAllGrayNum) {
        this.preAllGrayNum = preAllGrayNum;
    }
}
