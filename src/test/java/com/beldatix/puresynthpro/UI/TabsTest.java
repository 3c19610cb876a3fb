/*
 * Checks the lateral tab buttons and the sequences tab. Each lateral button must show its own
 * fragment, set Main.tab and leave only itself checked. The sequences tab holds one organizer per
 * track, each with a mode-all toggle. ROWS and tracks() list the tracks in the same order, so
 * index i names one track in both.
 */
package com.beldatix.puresynthpro.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.beldatix.puresynthpro.AppTest;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.Sequences;
import com.beldatix.puresynthpro.UI.appFragments.Tab1;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;
import com.beldatix.puresynthpro.UI.appFragments.Tab3;

import org.junit.Test;

/** The lateral tab buttons and the sequences tab. */
public class TabsTest extends AppTest {

    /**
     * The rows of track 1 to 4 and then the beats row, in the order tracks() uses.
     */
    private static final int[] ROWS = {R.id.RelativeSequenceSynth1, R.id.RelativeSequenceSynth2,
            R.id.RelativeSequenceSynth3, R.id.RelativeSequenceSynth4, R.id.RelativeSequenceBeats};

    /** The organizer of track i (0 to 4) on the sequences tab. */
    private HorizontalListView organizer(int i) {
        // Every row's organizer has the same id, so the search is limited to the row's own view.
        return ((ViewGroup) view(ROWS[i])).findViewById(R.id.listviewhorizontal);
    }

    private static Sequences[] tracks() {
        return new Sequences[] {Main.sequences1, Main.sequences2, Main.sequences3, Main.sequences4, Main.sequencesBeat};
    }

    /**
     * Checks Main.tab, the class of the first attached fragment, and that, of the three lateral
     * buttons, only the one given is checked.
     */
    private void assertTab(int tab, Class<?> fragment, int checked) {
        assertEquals(tab, Main.tab);
        assertTrue(fragment.isInstance(main().getSupportFragmentManager().getFragments().get(0)));
        for (int id : new int[] {R.id.btMixer, R.id.btPad, R.id.btSequences}) {
            assertEquals(id == checked, ((ToggleButton) view(id)).isChecked());
        }
    }

    @Test
    public void lateralButtonsShowTheirTabAndUncheckTheOthers() {
        main().loadLateralButtons();
        click(view(R.id.btMixer));
        assertTab(1, Tab1.class, R.id.btMixer);
        click(view(R.id.btSequences));
        assertTab(3, Tab3.class, R.id.btSequences);
        click(view(R.id.btPad));
        assertTab(2, Tab2.class, R.id.btPad);
        // A second click on the pad's button must keep it checked and stay on tab 2, not turn the
        // pad off.
        click(view(R.id.btPad));
        assertTab(2, Tab2.class, R.id.btPad);
    }

    @Test
    public void theSequencesTabHoldsEveryOrganizerAndTogglesItsMode() {
        main().loadLateralButtons();
        click(view(R.id.btSequences));
        for (int i = 0; i < ROWS.length; i++) {
            HorizontalListView list = organizer(i);
            // Each organizer's content description is its track's number counted from 1.
            assertEquals(Integer.toString(i + 1), list.getContentDescription());
            // With no length changes, every track has as many slots as track 1.
            assertEquals(Main.sequences1.getNumOfSequences(), list.getChildCount());
        }
        int[] toggles = {R.id.btModeAllSq1, R.id.btModeAllSq2, R.id.btModeAllSq3, R.id.btModeAllSq4, R.id.btModeAllSqBeat};
        for (int i = 0; i < toggles.length; i++) {
            // Each toggle turns its own track's mode-all on and back off.
            click(view(toggles[i]));
            assertTrue(tracks()[i].getModeAll());
            click(view(toggles[i]));
            assertFalse(tracks()[i].getModeAll());
        }
    }

    @Test
    public void eachOrganizerShowsItsOwnTracksSlotsWhenTheTracksDifferInLength() {
        // Tracks 1 and 3 are given new lengths before the tab is built, so each organizer's child
        // count must follow its own track, and the first item's id must be 0.
        Main.sequences1.addRemSequence(4);
        Main.sequences3.addRemSequence(8);
        main().loadLateralButtons();
        click(view(R.id.btSequences));
        for (int i = 0; i < ROWS.length; i++) {
            HorizontalListView list = organizer(i);
            assertEquals(tracks()[i].getNumOfSequences(), list.getChildCount());
            assertEquals(0, list.getAdapter().getItemId(0));
        }
    }
}
