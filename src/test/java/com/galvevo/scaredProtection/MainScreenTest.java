/*
 * Robolectric tests of the main screen as the launcher opens it. With nothing saved, the screen
 * shows the start text, the red status and six spinner entries with face1 previewed. Saving 1
 * under "etat" in the "ttsunlock" preferences and launching again gives the stop text and green
 * status. Choosing spinner entry 3 shows face4. The other test classes in the package open the
 * activity through launch.
 */
package com.galvevo.scaredProtection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the main screen, and the spinner picks a picture. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Opens the activity that the package's launcher intent names, as the launcher does. */
    static MainActivity launch() throws Exception {
        // The activity class is resolved from the launcher intent instead of being named directly,
        // so the test also checks which activity the launcher actually opens.
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // If the launcher names any activity other than MainActivity, this cast throws
        // ClassCastException and every caller of launch fails.
        MainActivity main = (MainActivity) Robolectric.buildActivity(activity, launcher).setup().get();
        // Idling runs the work posted during setup, such as the spinner's first selection
        // callback, before anything is asserted.
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    static int resourceOf(ImageView view) {
        // This is the drawable resource id the view's image was inflated from, so it can be
        // compared with R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensRedWithNothingSavedAndGreenWhenArmed() throws Exception {
        MainActivity main = launch();
        assertEquals("Start protection", ((Button) main.findViewById(R.id.button)).getText().toString());
        assertEquals(R.drawable.red, resourceOf(main.Img_Statut));
        assertEquals(6, ((Spinner) main.findViewById(R.id.spinner)).getCount());
        assertEquals(R.drawable.face1, resourceOf(main.img));

        // The preference is written before the second launch because the new activity reads it
        // while it is set up; the first activity instance is simply left alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("ttsunlock", Context.MODE_PRIVATE)
                .edit().putInt("etat", 1).commit();
        main = launch();
        assertEquals("Stop protection", ((Button) main.findViewById(R.id.button)).getText().toString());
        assertEquals(R.drawable.green, resourceOf(main.Img_Statut));
    }

    @Test
    public void choosingEntryThreeShowsFaceFour() throws Exception {
        MainActivity main = launch();
        Spinner spinner = (Spinner) main.findViewById(R.id.spinner);
        // Positions are zero-based, so 3 is the fourth entry, and it maps to face4.
        spinner.setSelection(3);
        // The selection listener is delivered through the main looper, so without idling, position
        // and the preview would not have changed yet.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(3, MainActivity.position);
        assertEquals(R.drawable.face4, resourceOf(main.img));
        // Child 0 of the spinner is the view shown for the current selection, and its text is
        // expected to be red.
        assertEquals(Color.RED, ((TextView) spinner.getChildAt(0)).getCurrentTextColor());
    }
}
