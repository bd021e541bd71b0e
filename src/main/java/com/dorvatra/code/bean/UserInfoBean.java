package com.dorvatra.code.bean;

/**
 * The signed-in user: roleId 3 is an enterprise, 2 a regulator.
 */
public class UserInfoBean extends ParentBean {
    private int roleId;
    private EnterpriseBean enterprise;

    public int getRoleId() {
        return roleId;
    }

    public EnterpriseBean getEnterprise() {
        return enterprise;
    }
}
