/*
 * Immutable bound card built from one entry of the pay query's data array. It is Serializable so a
 * card list can travel in an Intent extra.
 */
package com.baidu.opengame.sdk.model;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class CardInfo implements Serializable {

    private static final long serialVersionUID = 6403590741213476195L;

    /**
     * Taken from the entry's bindid with getInt, so a missing or non-numeric value aborts the
     * parse.
     */
    private int bindid;
    private String card_name;
    private String card_last;

    public CardInfo(int bindid, String card_name, String card_last) {
        this.bindid = bindid;
        this.card_name = card_name;
        this.card_last = card_last;
    }

    public int getBindid() {
        return bindid;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_last() {
        return card_last;
    }
}
