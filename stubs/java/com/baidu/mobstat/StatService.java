package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics library's StatService: instead of reporting an event it writes it to
 * the log.
 */
public class StatService {

    private static final String TAG = "StatService";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " (" + label + ") from " + context.getClass().getSimpleName());
    }
}
