/*
 * Immutable place picked on the location search screen: the constructor sets all four values once,
 * and they are only read afterwards.
 */
package com.dorvatra.code.bean;

/**
 * A place picked on the location search screen. The coordinates are kept as text.
 */
public class PoiAddressBean extends ParentBean {
    private String latitude;
    private String longitude;
    private String text;
    private String detailAddress;

    /**
     * LocationSearchActivity builds the coordinates with String.valueOf, so 30.25 arrives as
     * "30.25" and must be parsed back before use as a number.
     */
    public PoiAddressBean(String latitude, String longitude, String text, String detailAddress) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.text = text;
        this.detailAddress = detailAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getText() {
        return text;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}
