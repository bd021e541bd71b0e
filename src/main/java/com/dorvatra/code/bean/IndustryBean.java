package com.dorvatra.code.bean;

/**
 * An industry. The picker shows toString(), so it returns the name.
 */
public class IndustryBean extends ParentBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
