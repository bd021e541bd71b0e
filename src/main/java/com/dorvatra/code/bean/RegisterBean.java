/*
 * Empty ParentBean subclass that declares no fields or methods of its own.
 */
package com.dorvatra.code.bean;

public class RegisterBean extends ParentBean {
}
