package com.baidu.sapi2.account;

/**
 * Stand-in for an account saved on this device, as the login form lists it.
 */
public class DisplayAccount {

    private final String mAccountName;
    private final AccountType mAccountType;

    public DisplayAccount(String accountName, AccountType accountType) {
        mAccountName = accountName;
        mAccountType = accountType;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public AccountType getAccountType() {
        return mAccountType;
    }
}
