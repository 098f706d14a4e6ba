package com.telderia.sanguoWo.ureal;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
