/*
 * Robolectric tests of the scare triggered by the screen. armedService arms protection through the
 * main screen with picture entry 4, then creates the service from the intent MainActivity started.
 * Robolectric records start requests without running them, so screen sends a screen broadcast and
 * replays the intent the receiver started with onto the same service. With the screen off,
 * ImageScare starts in a new task, the phone vibrates for 10000 ms, the raw sound aa plays, and
 * ImageScare shows imagefull5. Turning the screen on, or turning it off after the service is
 * destroyed, starts no activity.
 */
package com.galvevo.scaredProtection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** While armed, turning the screen off scares. */
@RunWith(RobolectricTestRunner.class)
public class ScareTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Arms the service as MainActivity starts it, with picture entry 4 chosen. */
    private ServiceController<AEScreenOnOffService> armedService() throws Exception {
        MainActivity main = MainScreenTest.launch();
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(4);
        // Idling lets the selection listener record entry 4 before the button press arms the
        // service.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.button).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        // Start id 1 is used for the arming start, and replays in screen use 2.
        return Robolectric.buildService(AEScreenOnOffService.class, start).create().startCommand(0, 1);
    }

    /** Sends a screen broadcast and hands the service the intent its receiver started it with. */
    private Intent screen(ServiceController<AEScreenOnOffService> service, String action) {
        // The receiver that the running service registered is what reacts to this broadcast.
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
        // Null here means no receiver asked for the service again, and then nothing is replayed.
        Intent again = shadowOf(app).getNextStartedService();
        if (again != null) {
            service.withIntent(again).startCommand(0, 2);
        }
        return again;
    }

    @Test
    public void screenOffShowsPictureVibratesAndPlays() throws Exception {
        // The sound is addressed by its android.resource URI, so the shadow player can match it to
        // the media info below.
        DataSource aa = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.aa);
        // Registers this source with a 500 ms duration and no preparation delay, so the shadow
        // player can load and start it at once.
        ShadowMediaPlayer.addMediaInfo(aa, new ShadowMediaPlayer.MediaInfo(500, 0));
        ServiceController<AEScreenOnOffService> service = armedService();
        // Arming alone must not show the scare screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent again = screen(service, Intent.ACTION_SCREEN_OFF);
        assertEquals(AEScreenOnOffService.class.getName(), again.getComponent().getClassName());
        assertFalse(again.getBooleanExtra("screen_state", true));
        Intent scare = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageScare.class.getName(), scare.getComponent().getClassName());
        assertTrue((scare.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(10000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The player is read from the service's private field "mp" by reflection, so renaming that
        // field breaks this test.
        ShadowMediaPlayer player = Shadow.extract(ReflectionHelpers.<MediaPlayer>getField(service.get(), "mp"));
        assertEquals(aa, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        ImageScare screen = Robolectric.buildActivity(ImageScare.class, scare).setup().get();
        // Entry 4 selects imagefull5, and ImageScare shows it as the view's background, not as its
        // image drawable.
        assertEquals(R.drawable.imagefull5, shadowOf(screen.img.getBackground()).getCreatedFromResId());
    }

    @Test
    public void screenOnAndDestroyedServiceScareNobody() throws Exception {
        ServiceController<AEScreenOnOffService> service = armedService();
        // Screen on restarts the service with screen_state true, which must start no activity.
        assertTrue(screen(service, Intent.ACTION_SCREEN_ON).getBooleanExtra("screen_state", false));
        assertNull(shadowOf(app).getNextStartedActivity());

        service.destroy();
        // The test expects that a destroyed service's receiver no longer restarts it, so the
        // screen-off broadcast leads nowhere.
        assertNull(screen(service, Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
