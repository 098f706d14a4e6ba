/*
 * Robolectric test that acts as the Android host for the sample game. It builds and sets up
 * ExampleGameActivity. Then, until the time limit passes, it drains the main looper, launches the
 * next activity the app asked for and tears down any activity that is finishing. Controllers of
 * live activities are kept in one list so finished ones can be destroyed and dropped.
 */
package com.baidu.opengame.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part for the example: Android (Robolectric) starts the game, then for a while runs
 * the main looper, starts each activity that is asked for and destroys each that finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void runGame() throws Exception {
        List<ActivityController<? extends Activity>> running = new ArrayList<>();
        running.add(Robolectric.buildActivity(ExampleGameActivity.class).setup());
        // Run time comes from the system property example.seconds, default 20. With the 100 ms
        // sleep per pass, that is about 200 passes.
        long end = System.currentTimeMillis() + Long.getLong("example.seconds", 20) * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only one started intent is taken per pass; any others wait for later passes.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getShortClassName());
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                running.add(Robolectric.buildActivity(type, next).setup());
            }
            // Iterating over a copy is what allows removing from running inside the loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
                if (controller.get().isFinishing()) {
                    System.out.println("finished " + controller.get().getClass().getSimpleName());
                    controller.pause().stop().destroy();
                    running.remove(controller);
                }
            }
            Thread.sleep(100);
        }
    }
}
