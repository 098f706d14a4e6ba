/*
 * Exposes a single permission name as a constant, grouped under a nested class.
 */
package com.telderia.sanguoWo.ureal;

public final class Manifest { 
    public static final class permission {
        public static final String SHARE="com.baidu.permission.SHARE";
    }
}
