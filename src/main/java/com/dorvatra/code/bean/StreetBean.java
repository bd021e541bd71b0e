/*
 * Holds a list of street names, read only through getStreets.
 */
package com.dorvatra.code.bean;

import java.util.List;

public class StreetBean extends ParentBean {
    private List<String> streets;

    public List<String> getStreets() {
        return streets;
    }
}
