package com.galvevo.scaredProtection;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: opens the activity of the package's launcher intent
 * and prints what the main screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void openTheApp() throws Exception {
        MainActivity main = MainScreenTest.launch();
        Spinner spinner = (Spinner) main.findViewById(R.id.spinner);
        StringBuilder screen = new StringBuilder(main.getTitle() + " (" + main.getComponentName().getClassName() + ")\n");
        screen.append("status: ").append(drawableName(main, main.Img_Statut)).append('\n');
        screen.append("button: ").append(((Button) main.findViewById(R.id.button)).getText()).append('\n');
        for (int i = 0; i < spinner.getCount(); i++) {
            screen.append(i == spinner.getSelectedItemPosition() ? "picture > " : "picture   ")
                    .append(spinner.getItemAtPosition(i)).append('\n');
        }
        screen.append("preview: ").append(drawableName(main, main.img));
        System.out.println(screen);
    }

    private static String drawableName(MainActivity main, ImageView view) {
        return main.getResources().getResourceEntryName(MainScreenTest.resourceOf(view));
    }
}
