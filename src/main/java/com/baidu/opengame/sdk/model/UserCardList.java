/*
 * Serializable holder of a card list, with lookup of a card by its bind id.
 */
package com.baidu.opengame.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCardList implements Serializable {

    /**
     * A fixed serial id keeps stored forms readable while the class shape stays compatible.
     */
    private static final long serialVersionUID = -6051155587245247433L;

    private ArrayList<CardInfo> userCardsList = new ArrayList<CardInfo>();

    public ArrayList<CardInfo> getUserCardsList() {
        return userCardsList;
    }

    public void setUserCardsList(ArrayList<CardInfo> userCardsList) {
        this.userCardsList = userCardsList;
    }

    /**
     * Returns the first card whose bind id matches, or null for a null or empty list or when
     * nothing matches.
     */
    public CardInfo getCardInfoFromBindId(int bindId) {
        if(userCardsList != null && userCardsList.size() > 0) {
            for(CardInfo info : userCardsList) {
                if(info.getBindid() == bindId) {
                    return info;
                }
            }
        }
        return null;
    }
}
