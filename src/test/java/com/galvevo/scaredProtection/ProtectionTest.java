/*
 * Robolectric tests of the main button that arms and disarms protection. Pressing it while
 * disarmed saves 1 under "etat", shows the stop text and green status, posts notification 0 with
 * the ticker "is active", and starts AEScreenOnOffService. Pressing it while armed saves 0, shows
 * the start text and red status, replaces notification 0 with "is not active", stops the service
 * and starts nothing. notificationZero checks the fields that both notifications share.
 */
package com.galvevo.scaredProtection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

/** The button arms and disarms the protection. */
@RunWith(RobolectricTestRunner.class)
public class ProtectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preference file and key that MainActivity reads when it opens, so the saved
     * value also decides the next launch's screen.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("ttsunlock", Context.MODE_PRIVATE);

    private ShadowNotification notificationZero(String ticker) {
        // Arming and disarming both post under id 0, so the disarm notification replaces the arm
        // one instead of adding a second.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals(ticker, n.tickerText.toString());
        assertEquals(R.drawable.imageicon, n.icon);
        assertEquals("Scared Protection", shadowOf(n).getContentTitle().toString());
        return shadowOf(n);
    }

    @Test
    public void startSavesStatePostsNotificationAndStartsTheService() throws Exception {
        MainActivity main = MainScreenTest.launch();
        Button button = (Button) main.findViewById(R.id.button);
        button.performClick();

        // The default passed to getInt differs from the expected value in each test, 0 here and 1
        // below, so a missing write makes the assertion fail.
        assertEquals(1, prefs.getInt("etat", 0));
        assertEquals("Stop protection", button.getText().toString());
        assertEquals(R.drawable.green, MainScreenTest.resourceOf(main.Img_Statut));
        assertEquals("the protection is activated", notificationZero("is active").getContentText().toString());
        // The started intent is resolved through the package manager, so the check holds whether
        // MainActivity starts the service explicitly or by action.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AEScreenOnOffService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
    }

    @Test
    public void stopSavesStateReplacesNotificationAndStopsTheService() throws Exception {
        prefs.edit().putInt("etat", 1).commit();
        MainActivity main = MainScreenTest.launch();
        Button button = (Button) main.findViewById(R.id.button);
        button.performClick();

        assertEquals(0, prefs.getInt("etat", 1));
        assertEquals("Start protection", button.getText().toString());
        assertEquals(R.drawable.red, MainScreenTest.resourceOf(main.Img_Statut));
        assertEquals("the protection is disabled", notificationZero("is not active").getContentText().toString());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(AEScreenOnOffService.class.getName(),
                app.getPackageManager().resolveService(stopped, 0).serviceInfo.name);
        // Disarming must only stop the service, so no start request may be queued.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
