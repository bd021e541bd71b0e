/*
 * Declares no members; every field and method comes from EnterpriseBean.
 */
package com.dorvatra.code.bean;

public class CompanyBean extends EnterpriseBean {
}
