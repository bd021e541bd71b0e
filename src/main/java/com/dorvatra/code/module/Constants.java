/*
 * Four String constants holding the names of the login, register, forgotten-password and
 * reset-password fragments.
 */
package com.dorvatra.code.module;

public class Constants {
    public static final String LOGIN_FRAGMENT = "LoginFragment";
    public static final String REGISTER_FRAGMENT = "RegisterFragment";
    public static final String FORGETPDW_FRAGMENT = "ForgetPdwFragment";
    public static final String RESETPWD_FRAGMENT = "ResetPwdFragment";
}
