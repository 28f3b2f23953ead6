/*
 * Robolectric tests of MainActivity's menu and dialogs and of the handling of outgoing calls. The
 * About dialog's positive button disables the MainActivity component, which hides the launcher
 * entry, and its negative button leaves it unchanged. Dialling 000 re-enables the component,
 * cancels the call and shows a toast, while other numbers pass through untouched. Back asks before
 * exiting, and the second options item toasts "Hello World". JUnit builds a new instance for each
 * test, so the fields below are fresh every time.
 */
package com.galvevo.scaredProtection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Window;
import com.android.internal.view.menu.MenuBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** About and hide, unhide by dialling 000, leaving the app, and doThis. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();
    /**
     * Hiding and unhiding change the enabled setting of exactly this component.
     */
    private final ComponentName mainComponent = new ComponentName(app, MainActivity.class);

    /** Taps a dialog button; the dialog hands the tap on through the main looper. */
    private static void tap(AlertDialog dialog, int which) {
        // The dialog only posts the listener call on click, so the looper must be idled before its
        // effect can be checked.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private AlertDialog openAbout(MainActivity main) {
        // The About item is triggered through the window's options panel, as a user's tap would
        // be, and true means some handler consumed it.
        assertTrue(main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_about, 0));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.about_title), shadowOf(about).getTitle().toString());
        return about;
    }

    @Test
    public void aboutHidesTheLauncherEntryOnlyWhenAsked() throws Exception {
        MainActivity main = MainScreenTest.launch();
        // The prior setting is captured rather than assumed, so the negative-button check only
        // proves nothing changed.
        int before = pm.getComponentEnabledSetting(mainComponent);
        tap(openAbout(main), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(before, pm.getComponentEnabledSetting(mainComponent));

        tap(openAbout(main), DialogInterface.BUTTON_POSITIVE);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(mainComponent));
    }

    /** Dials a number as Android does, and returns the result data the receivers leave. */
    private String dial(String number) {
        // A one-element array holds the result because the anonymous receiver can only write
        // through an effectively final reference.
        final String[] result = new String[1];
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        // The ordered broadcast starts with the dialled number as its result data. The final
        // receiver runs after every app receiver, so it sees the data they leave, and null means a
        // receiver cancelled the call.
        app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, number, null);
        // Ordered broadcasts are delivered on the main looper, so result[0] stays unset until it
        // is idled.
        ShadowLooper.idleMainLooper();
        return result[0];
    }

    @Test
    public void dialling000CancelsTheCallAndUnhides() {
        // The component is disabled first so that the later ENABLED result can only come from
        // dialling 000.
        pm.setComponentEnabledSetting(mainComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        // A number other than 000 comes back unchanged, leaves the icon hidden and shows no toast.
        assertEquals("123", dial("123"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(mainComponent));
        assertNull(ShadowToast.getTextOfLatestToast());

        // For 000 the result data is cleared to null, which cancels the outgoing call.
        assertNull(dial("000"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(mainComponent));
        assertEquals("the icon is unhide", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAndYesFinishes() throws Exception {
        MainActivity main = MainScreenTest.launch();
        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("do you want to exit?", shadowOf(ask).getMessage().toString());
        // Choosing no dismisses the question and keeps the activity running.
        tap(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        // A second back press opens a new dialog, and choosing yes on it finishes the activity.
        main.onBackPressed();
        tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void doThisItemSaysHello() throws Exception {
        MainActivity main = MainScreenTest.launch();
        // A bare MenuBuilder stands in for the activity's menu, so the items come only from what
        // onCreateOptionsMenu adds.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        // Index 1 is the second item in menu order, so reordering the menu resource breaks this
        // test.
        menu.performItemAction(menu.getItem(1), 0);
        assertEquals("Hello World", ShadowToast.getTextOfLatestToast());
    }
}
