/*
 * Checks saving, loading and deleting named synth settings and sequences through popupDB dialogs,
 * stored with ORMLite behind Main.getHelper(). open presses a dialog button, turning on the
 * sequences switch first when asked, and builds the list's rows. save opens the save view, types a
 * name and confirms. Loading back is checked against both the restored values and the messages
 * re-sent to the engine.
 */
package com.beldatix.puresynthpro.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.beldatix.puresynthpro.AppStart;
import com.beldatix.puresynthpro.AppTest;
import com.beldatix.puresynthpro.Database.DBHelper;
import com.beldatix.puresynthpro.Database.SynthControlsDb;
import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.CustomUIs.CircularSeekBar;
import com.beldatix.puresynthpro.UI.CustomUIs.WaveDrawer;

import com.j256.ormlite.stmt.SelectArg;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Save, load and delete by name, reached behind the store gate by constructing popupDB. */
public class PopupDBTest extends AppTest {

    private ListView open(popupDB popup, int button, boolean sequences) {
        // The switch is set before the button is pressed, so the list that opens is the sequences
        // list rather than the controls list.
        if (sequences) {
            ((Switch) popup.overView.findViewById(R.id.switchSynthSeq)).setChecked(true);
        }
        click(popup.overView.findViewById(button));
        AppStart.idle();
        ListView list = (ListView) popup.overView.findViewById(R.id.listViewLoad);
        // populateItems makes the ListView create its child views, so rows can be read, clicked
        // and long-pressed.
        shadowOf(list).populateItems();
        return list;
    }

    private void save(int track, boolean sequences, String name) {
        popupDB popup = new popupDB(track);
        open(popup, R.id.btSave, sequences);
        ((EditText) popup.overView.findViewById(R.id.editTextSave)).setText(name);
        click(popup.overView.findViewById(R.id.btOk));
    }

    private static String row(ListView list, int position) {
        // The tests compare column 0 of the row's cursor with saved names.
        return ((Cursor) list.getItemAtPosition(position)).getString(0);
    }

    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
    }

    private static List<SynthControlsDb> saved(String name) throws Exception {
        // SelectArg binds the name as a query argument, so an apostrophe such as the one in
        // "Bob's" needs no escaping.
        return Main.getHelper().getSynthControlsDao().queryForEq("name", new SelectArg(name));
    }

    @Test
    public void synthSettingsAreSavedAndLoadedBackByName() throws Exception {
        // The settings are saved while the volume is still 100; it is then changed to 30, so
        // loading must bring back 100, redraw the knob and resend vol1 along with the octave, 42.
        save(1, false, "Bob's bright");
        CircularSeekBar volume = view(R.id.knobVolumen);
        volume.setProgress(30);
        assertEquals(30, SynthsValues.Sint1VolumeProgress);

        popupDB popup = new popupDB(1);
        ListView list = open(popup, R.id.btLoad, false);
        assertEquals("Bob's bright", row(list, 0));
        AppStart.clearSent();
        shadowOf(list).performItemClick(0);
        assertEquals(100, SynthsValues.Sint1VolumeProgress);
        assertEquals(100, ((CircularSeekBar) view(R.id.knobVolumen)).getProgress());
        assertSent("vol1 100.0");
        assertSent("selOctava 42.0");
    }

    @Test
    public void aDrawnWaveIsSavedAndLoadedBackWithTheSynthSettings() {
        WaveDrawer drawer = Main.Sint1.waveDrawer;
        long t = SystemClock.uptimeMillis();
        // A press and a move draw a point, making synth 1's wave a drawn one (-1); btWave then
        // switches to wave 0 before loading.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, drawer.getHeight() / 2f, 0));
        save(1, false, "drawn");
        click(view(R.id.btWave));
        assertEquals(0, SynthsValues.Sint1wave);

        ListView list = open(new popupDB(1), R.id.btLoad, false);
        AppStart.clearSent();
        shadowOf(list).performItemClick(0);
        assertEquals(-1, SynthsValues.Sint1wave);
        // The expected column uses integer division before the cast, e.g. a width of 320 gives 20
        // * 64 / 320 = 4 and "waveDrawerXaxe1 4.0".
        assertSent("waveDrawerXaxe1 " + (float) (20 * 64 / drawer.getWidth()));
        assertSent("waveDrawerYaxe1 0.0");
    }

    @Test
    public void savingAnExistingNameUpdatesItsRow() throws Exception {
        save(1, false, "bright");
        ((CircularSeekBar) view(R.id.knobVolumen)).setProgress(30);
        // Saving under an existing name must change that row in place, leaving one row that
        // carries the new volume, 30.
        save(1, false, "bright");
        assertEquals(1, saved("bright").size());
        assertEquals(30, saved("bright").get(0).getVolumeProgress());
    }

    @Test
    public void aSequenceLoadedWithNoSlotInPlayParksOnSlotZeroAtTheBarEnd() throws Exception {
        // Slot 1 is taken out of play before saving with the sequences switch on. After the loaded
        // track is left by selecting synth 2, the bar end must park track 1 on slot 0.
        Main.sequences1.activeDeactiveSequence(1, false);
        save(1, true, "silent");
        shadowOf(open(new popupDB(1), R.id.btLoad, true)).performItemClick(0);
        click(view(R.id.Sint2));
        barEnd(Main.sequences1);
        assertEquals(0, Main.sequences1.getPosActiveSequence());
    }

    @Test
    public void theBeatsListShowsOnlyBeatSequencesAndALongPressDeletesAName() throws Exception {
        save(1, true, "verse");
        save(5, true, "groove");
        // Track 5's list shows only the beats sequence. Track 2's list, with the switch on, shows
        // only the synth sequence saved from track 1.
        ListView beats = open(new popupDB(5), R.id.btLoad, false);
        assertEquals(1, beats.getCount());
        assertEquals("groove", row(beats, 0));
        ListView synths = open(new popupDB(2), R.id.btLoad, true);
        assertEquals(1, synths.getCount());
        assertEquals("verse", row(synths, 0));

        save(1, false, "Bob's");
        ListView controls = open(new popupDB(1), R.id.btLoad, false);
        // The long-click listener is called directly on row 0; yes() then confirms, and the name
        // must be gone from both the table and popupDB's own lookup.
        controls.getOnItemLongClickListener().onItemLongClick(controls, controls.getChildAt(0), 0, controls.getItemIdAtPosition(0));
        yes();
        assertTrue(saved("Bob's").isEmpty());
        assertFalse(new popupDB(1).existsInDatabase("Bob's", 0));
    }

    @Test
    public void anUpgradeOfTheDatabaseKeepsTheSavedRows() throws Exception {
        save(1, false, "bright");
        DBHelper helper = Main.getHelper();
        // Upgrading from version 1 to 2 on the live database must keep the saved row.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        assertEquals(1, saved("bright").size());
    }
}
