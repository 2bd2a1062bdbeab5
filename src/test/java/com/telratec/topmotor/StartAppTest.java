package com.telratec.topmotor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.telratec.topmotor.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher entry and reports the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherReachesMainScreen() {
        Activity screen = AppDriver.start();
        System.out.println("Reached screen: " + screen.getClass().getName());
        assertEquals(MainActivity.class, screen.getClass());
    }
}
