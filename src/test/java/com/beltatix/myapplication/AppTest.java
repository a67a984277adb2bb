/*
 * Drives the app under Robolectric the way a user would, and checks what each screen shows. Every
 * test starts through Start.launch, which builds the activity named by the manifest's launcher
 * intent. Menu items are followed into the activity they start. The helpers below click, select
 * and read views, idling the main looper where the app reacts later. Only
 * saveSettingsRestoresThemOnNextStart depends on two launches in order, since the second launch
 * must read what the first one saved.
 */
package com.beltatix.myapplication;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static com.beltatix.myapplication.Start.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, run as the app joins them: from the launcher intent, by clicks and menu items. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Relies on the click having started an activity: the intent the shadow recorded is handed to
     * Start.start, which needs its component to find the class.
     */
    private static Activity startedBy(Activity activity, int menuItem) throws Exception {
        shadowOf(activity).clickMenuItem(menuItem);
        return Start.start(shadowOf(activity).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Results count as shown only when both the table and the seekbar are visible; either one
     * alone gives false.
     */
    private static boolean resultsShown(Activity activity) {
        return activity.findViewById(R.id.tableLayout2).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.seekbar).getVisibility() == View.VISIBLE;
    }

    /**
     * Asserting right after the click means every later "hidden" check proves that the input
     * change hid the results, not that they were never shown.
     */
    private static void calculate(Activity activity) {
        activity.findViewById(R.id.btnErgebnisse).performClick();
        assertTrue(resultsShown(activity));
    }

    /**
     * Idling lets the spinner's selection callback, which arrives through the main looper, reach
     * the activity before the test looks at it.
     */
    private static void selectWidth(Activity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsDefaults() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof MainActivity);
        assertEquals("63", text(activity, R.id.etip));
        assertEquals("36", text(activity, R.id.etd));
        assertTrue(((RadioButton) activity.findViewById(R.id.rb1)).isChecked());
        // Robolectric's drawable shadow records the resource id the image was created from, so the
        // picture is compared by id rather than by pixels.
        assertEquals(R.drawable.kabel_2pol,
                shadowOf(((ImageView) activity.findViewById(R.id.imageView)).getDrawable())
                        .getCreatedFromResId());
        // Position 0 of the same spinner shows "19", as the last test checks.
        assertEquals("25", ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItem().toString());
        assertFalse(resultsShown(activity));
        assertTrue(activity.findViewById(R.id.btnErgebnisse).isEnabled());
    }

    @Test
    public void inputCheckEnablesButtonAndHidesResults() throws Exception {
        Activity activity = launch();
        View button = activity.findViewById(R.id.btnErgebnisse);
        EditText ip = activity.findViewById(R.id.etip);
        EditText d = activity.findViewById(R.id.etd);
        // The button is enabled only while both fields hold non-blank text: an empty field and a
        // lone space each disable it.
        ip.setText("");
        assertFalse(button.isEnabled());
        ip.setText("63");
        d.setText(" ");
        assertFalse(button.isEnabled());
        d.setText("36");
        assertTrue(button.isEnabled());
        // "." is non-blank, so the button stays enabled, but the click must still not show
        // results.
        ip.setText(".");
        button.performClick();
        assertFalse(resultsShown(activity));
        ip.setText("63");

        // Each kind of change (field text, the rb2 cable type, the spinner width) must hide the
        // results, so results are shown again before each one.
        calculate(activity);
        ip.setText("64");
        assertFalse(resultsShown(activity));
        calculate(activity);
        activity.findViewById(R.id.rb2).performClick();
        assertFalse(resultsShown(activity));
        calculate(activity);
        selectWidth(activity, 0);
        assertFalse(resultsShown(activity));
    }

    @Test
    public void calculateByCableTypeAndWidth() throws Exception {
        Activity activity = launch();
        calculate(activity);
        // Expected figures for the defaults 63 and 36 with rb1 and width 25; the calculation also
        // shows the toast_msg1 toast.
        assertEquals("58.0 cm", text(activity, R.id.tvMaxZulBuendelungsabstand));
        assertEquals("5.0", text(activity, R.id.tvMaxAnzLagen));
        assertEquals("5.0", text(activity, R.id.tvAnzLagen));
        assertEquals("148.75 m", text(activity, R.id.tvBandmenge));
        assertEquals(activity.getString(R.string.toast_msg1), ShadowToast.getTextOfLatestToast());

        // Switching to rb2 lowers the maximum layers from 5.0 to 4.0 and the amount to 153.99 m;
        // width position 0 then gives 5.0 layers and 192.11 m.
        activity.findViewById(R.id.rb2).performClick();
        calculate(activity);
        assertEquals("4.0", text(activity, R.id.tvMaxAnzLagen));
        assertEquals("153.99 m", text(activity, R.id.tvBandmenge));

        selectWidth(activity, 0);
        calculate(activity);
        assertEquals("5.0", text(activity, R.id.tvMaxAnzLagen));
        assertEquals("192.11 m", text(activity, R.id.tvBandmenge));
    }

    @Test
    public void seekbarReducesDistance() throws Exception {
        Activity activity = launch();
        calculate(activity);
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        // The bar starts at its maximum of 29, where the reduced distance equals the 58.0 cm
        // maximum. Progress 0 shows 29.0 cm, 3.0 layers and 180.44 m, while the maximum layers
        // stay 5.0.
        assertEquals(29, seekBar.getMax());
        assertEquals("58.0 cm", text(activity, R.id.tvRedBuendelungsabstand));
        seekBar.setProgress(0);
        assertEquals("29.0 cm", text(activity, R.id.tvRedBuendelungsabstand));
        assertEquals("3.0", text(activity, R.id.tvAnzLagen));
        assertEquals("180.44 m", text(activity, R.id.tvBandmenge));
        assertEquals("5.0", text(activity, R.id.tvMaxAnzLagen));
    }

    @Test
    public void infoShowsGeneratedVersion() throws Exception {
        Activity info = startedBy(launch(), R.id.item1);
        assertTrue(info instanceof InfoActivity);
        assertEquals("Version:\n- Code: 1\n- Name: 1.0\n- Min. SDK-Version: 21\n- Target SDK-Version: 29",
                text(info, R.id.tvVersion));
        assertTrue(text(info, R.id.tvCopyright).startsWith("©"));
    }

    @Test
    public void algorithmOpensBundledPdf() throws Exception {
        Activity algorithm = startedBy(launch(), R.id.item2);
        assertTrue(algorithm instanceof AlgorithmusActivity);
        // The viewer copies the asset to the cache before it hands it to Pdfium, on its own thread.
        File copy = new File(algorithm.getCacheDir(), "algorithmus.pdf-pdfview.pdf");
        // Polls for up to 100 rounds of 100 ms, idling the looper each time so that the viewer's
        // callbacks on the main thread can run.
        for (int i = 0; i < 100 && !copy.exists(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(copy.exists());
        // The copy's length must equal what available() reports for the bundled asset stream.
        assertEquals(algorithm.getAssets().open("algorithmus.pdf").available(), copy.length());
    }

    @Test
    public void saveSettingsRestoresThemOnNextStart() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.rb2).performClick();
        ((EditText) activity.findViewById(R.id.etip)).setText("70");
        ((EditText) activity.findViewById(R.id.etd)).setText("40");
        selectWidth(activity, 0);
        // Menu item item3 saves the current inputs and confirms with the toast_msg2 toast.
        shadowOf(activity).clickMenuItem(R.id.item3);
        assertEquals(activity.getString(R.string.toast_msg2), ShadowToast.getTextOfLatestToast());

        // The second launch in the same test must find the rb2 choice, both texts and width "19"
        // that item3 saved.
        Activity next = launch();
        assertTrue(((RadioButton) next.findViewById(R.id.rb2)).isChecked());
        assertEquals("70", text(next, R.id.etip));
        assertEquals("40", text(next, R.id.etd));
        assertEquals("19", ((Spinner) next.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
