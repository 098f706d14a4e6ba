package com.baidu.sapi2.model;

/**
 * Stand-in for the account service's registration answer. This stand-in never asks a
 * registration for a verify code, so mVcodeStr stays null.
 */
public class PhoneRegResponse {

    public String mVcodeStr;
}
