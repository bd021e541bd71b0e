/*
 * Read-only counts of enterprises in one industry by code color: green, yellow, red and gray. For
 * charts, the name and counts are copied into a StatisticsDataMouthBean.
 */
package com.dorvatra.code.bean;

/**
 * Code counts of one industry.
 */
public class StatisticsDataIndustryBean extends ParentBean {
    private String name;
    private int greenNum;
    private int yellowNum;
    private int redNum;
    private int grayNum;

    public String getName() {
        return name;
    }

    public int getGreenNum() {
        return greenNum;
    }

    public int getYellowNum() {
        return yellowNum;
    }

    public int getRedNum() {
        return redNum;
    }

    public int getGrayNum() {
        return grayNum;
    }
}
