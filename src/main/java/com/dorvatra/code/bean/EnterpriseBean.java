/*
 * Read-only record of one enterprise: identity and credit code, code color and total score,
 * address parts, contacts, industry and map position. There are no setters, so each getter returns
 * the field as it was filled, and an absent number reads as 0 and absent text as null.
 */
package com.dorvatra.code.bean;

/**
 * An enterprise. codeType: 0 not activated, 1 green, 2 yellow, 3 red.
 */
public class EnterpriseBean extends ParentBean {
    private int id;
    private String enterpriseName;
    private String socialCreditCode;
    private int codeType;
    private int totalScore;
    private int unUploadNum;
    private String headImg;
    private String area;
    private String street;
    private String address;
    private String legalRepresentative;
    private String mobilePhone;
    private String contact;
    private String telephone;
    private IndustryBean industry;
    /**
     * The coordinates are numbers here, while PoiAddressBean keeps them as text, so moving a value
     * between the two needs a conversion.
     */
    private double latitude;
    private double longitude;
    /**
     * The distance is text, so sorting or comparing it as a number needs parsing first.
     */
    private String distanceLength;

    public int getId() {
        return id;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public int getCodeType() {
        return codeType;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getUnUploadNum() {
        return unUploadNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getContact() {
        return contact;
    }

    public String getTelephone() {
        return telephone;
    }

    public IndustryBean getIndustry() {
        return industry;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistanceLength() {
        return distanceLength;
    }
}
