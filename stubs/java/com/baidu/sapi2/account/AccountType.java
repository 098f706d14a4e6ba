package com.baidu.sapi2.account;

/**
 * Stand-in for the account service's kinds of saved account; this project uses only NORMAL.
 */
public enum AccountType {
    NORMAL
}
