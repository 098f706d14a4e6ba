package com.baidu.sapi2.account;

import java.util.List;

/**
 * Stand-in for the listener of AccountAPI's requests; it is called on the main thread.
 */
public interface LocalAccountsListener {

    /**
     * Answers asyncDeleteSingleItem: whether the account was saved and is now removed.
     */
    void getResult(boolean result);

    /**
     * Answers asyncGetAccounts.
     */
    void getResult(List<DisplayAccount> accounts);
}
