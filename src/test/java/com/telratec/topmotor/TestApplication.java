package com.telratec.topmotor;

import android.app.Application;
import com.android.vending.billing.InAppBillingService;
import com.telratec.topmotor.data.DatabaseHelper;
import com.telratec.topmotor.utilities.AppUtils;
import java.lang.reflect.Field;

/**
 * The application of every test (robolectric.properties). Robolectric gives each test a new
 * application but keeps the app's static state, so the shared database helper, the purchase flags
 * and the billing stand-in's test purchases are reset to a fresh install's here.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        reset(DatabaseHelper.class, "instance", null);
        reset(AppUtils.class, "enabled", true);
        reset(AppUtils.class, "flagOne", false);
        reset(AppUtils.class, "flagTwo", false);
        reset(AppUtils.class, "flagThree", false);
        InAppBillingService.TEST_OWNED.clear();
    }

    private static void reset(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
