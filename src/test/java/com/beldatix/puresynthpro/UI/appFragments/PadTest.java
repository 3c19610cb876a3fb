/*
 * Checks the pad tab's 12x16 grid of toggle buttons and the track buttons above it. A tap writes a
 * note into the selected track's displayed slot and sends it to the engine. Flings change the slot
 * and vertical drags change synth octaves. Long presses copy, paste and clear slots. Buttons are
 * indexed [row][column], and a track's notes [row][column][slot].
 */
package com.beldatix.puresynthpro.UI.appFragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.beldatix.puresynthpro.AppStart;
import com.beldatix.puresynthpro.AppTest;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.Main;

import java.time.Duration;

import org.junit.Test;

/** The 12x16 pad of the pad tab and the track buttons above it. */
public class PadTest extends AppTest {

    /**
     * The pad fragment is looked up by the tag "tab".
     */
    private Tab2 pad() {
        return (Tab2) main().getSupportFragmentManager().findFragmentByTag("tab");
    }

    private static MotionEvent at(float x, float y) {
        // Builds a move event at the given point; only the coordinates differ between calls.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void aTapSetsOneNotePerSynthColumnAndAnyNumberForBeats() {
        // Synth columns hold one note. Row 2 of column 5 sends "6Sel1 3.0", that is column + 1
        // then row + 1, and row 4 replaces it with 5.0. Tapping row 4 again clears the column and
        // sends 0.0.
        click(Tab2.buttons[2][5]);
        assertTrue(Main.sequences1.getAllSequences()[2][5][1]);
        assertSent("6Sel1 3.0");
        click(Tab2.buttons[4][5]);
        assertFalse(Tab2.buttons[2][5].isChecked());
        assertFalse(Main.sequences1.getAllSequences()[2][5][1]);
        assertSent("6Sel1 5.0");
        click(Tab2.buttons[4][5]);
        assertFalse(Main.sequences1.getAllSequences()[4][5][1]);
        assertSent("6Sel1 0.0");

        // With Beats selected, rows 2 and 4 of column 5 stay checked together; the row-2 note is
        // sent as beat6tres with 1.0 when set and 0.0 when cleared.
        click(view(R.id.Beats));
        click(Tab2.buttons[2][5]);
        click(Tab2.buttons[4][5]);
        assertTrue(Tab2.buttons[2][5].isChecked());
        assertTrue(Main.sequencesBeat.getAllSequences()[2][5][1] && Main.sequencesBeat.getAllSequences()[4][5][1]);
        assertSent("beat6tres 1.0");
        click(Tab2.buttons[2][5]);
        assertSent("beat6tres 0.0");
    }

    @Test
    public void aTrackButtonShowsThatTracksNotesColourAndControls() {
        // Selecting synth 3 shows its notes, unchecks synth 1, tints the table and moves synth 3's
        // wave drawer into the pad. A second click keeps it checked and selected.
        Main.sequences3.getAllSequences()[7][0][1] = true;
        ToggleButton synth3 = view(R.id.Sint3);
        click(synth3);
        assertEquals(3, Tab2.SintBeatSelected);
        assertTrue(Tab2.buttons[7][0].isChecked());
        assertFalse(((ToggleButton) view(R.id.Sint1)).isChecked());
        assertEquals(0x809CD8CA, ((ColorDrawable) Tab2.table.getBackground()).getColor());
        assertEquals(Tab2.LinearWave, Main.Sint3.waveDrawer.getParent().getParent());
        click(synth3);
        assertTrue(synth3.isChecked());
        assertEquals(3, Tab2.SintBeatSelected);
    }

    @Test
    public void aSidewaysFlingMovesToTheNextOrPreviousSlotWithinBounds() {
        Main.sequences1.getAllSequences()[3][3][2] = true;
        // A right-to-left fling (x 400 to 200, velocity -1000) moves to slot 2 and shows its note,
        // and a left-to-right fling moves back. Neither fling goes below slot 1 or past the last
        // slot.
        pad().onFling(at(400, 100), at(200, 100), -1000, 0);
        assertEquals(2, Main.Sint1.estrofaSelec);
        assertTrue(Tab2.buttons[3][3].isChecked());
        pad().onFling(at(200, 100), at(400, 100), 1000, 0);
        assertEquals(1, Main.Sint1.estrofaSelec);
        pad().onFling(at(200, 100), at(400, 100), 1000, 0);
        assertEquals(1, Main.Sint1.estrofaSelec);
        Main.Sint1.estrofaSelec = Main.sequences1.getNumOfSequences() - 1;
        pad().onFling(at(400, 100), at(200, 100), -1000, 0);
        assertEquals(Main.sequences1.getNumOfSequences() - 1, Main.Sint1.estrofaSelec);
    }

    @Test
    public void aVerticalDragMovesTheOctaveWithinItsRangeAndShowsThePiano() {
        // An upward drag (y 300 to 200) raises the octave from 42 to 43, sends it and shows the
        // piano image; a downward drag lowers it. The octave does not rise at 84 or fall at 12.
        pad().onScroll(at(100, 300), at(100, 200), 0, 50);
        assertEquals(43, Main.Sint1.oct);
        assertSent("selOctava 43.0");
        assertNotNull(view(R.id.imageView2));
        pad().onScroll(at(100, 200), at(100, 300), 0, -50);
        assertEquals(42, Main.Sint1.oct);
        Main.Sint1.oct = 84;
        pad().onScroll(at(100, 300), at(100, 200), 0, 50);
        assertEquals(84, Main.Sint1.oct);
        Main.Sint1.oct = 12;
        pad().onScroll(at(100, 200), at(100, 300), 0, -50);
        assertEquals(12, Main.Sint1.oct);

        // Beats has no octave, so a drag sends nothing. After 2 seconds of looper time the piano
        // image is gone.
        click(view(R.id.Beats));
        AppStart.clearSent();
        pad().onScroll(at(100, 300), at(100, 200), 0, 50);
        assertTrue(sent().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(view(R.id.imageView2));
    }

    @Test
    public void aLongPressCopiesASlotThatPastesOnlyAmongSynths() {
        Main.sequences1.getAllSequences()[6][2][1] = true;
        View copyPaste = view(R.id.btCopy);
        // A long press with nothing copied hides paste; btCopy then copies synth 1's displayed
        // slot.
        Tab2.buttons[0][0].performLongClick();
        assertEquals(View.INVISIBLE, view(R.id.btPaste).getVisibility());
        click(copyPaste);

        click(view(R.id.Sint2));
        // On synth 2 the copy can be pasted: slot 1 becomes synth 1's slot 1, and the note at row
        // 6, column 2 is sent as "3Sel2 7.0".
        Tab2.buttons[0][0].performLongClick();
        assertEquals(View.VISIBLE, view(R.id.btPaste).getVisibility());
        AppStart.clearSent();
        click(view(R.id.btPaste));
        assertArrayEquals(Main.sequences1.getSequence(1), Main.sequences2.getSequence(1));
        assertTrue(Tab2.buttons[6][2].isChecked());
        assertSent("3Sel2 7.0");

        click(view(R.id.Beats));
        // On Beats, paste stays hidden even though a copy is held.
        Tab2.buttons[0][0].performLongClick();
        assertEquals(View.INVISIBLE, view(R.id.btPaste).getVisibility());
    }

    @Test
    public void aLongPressOnClearEmptiesOnlyThatTracksNotes() {
        click(Tab2.buttons[1][1]);
        Main.sequences2.getAllSequences()[2][2][1] = true;
        // A long press on clear empties synth 1's notes and their buttons, but leaves synth 2's
        // note in place.
        view(R.id.btClearNotes).performLongClick();
        assertFalse(Main.sequences1.getAllSequences()[1][1][1]);
        assertFalse(Tab2.buttons[1][1].isChecked());
        assertTrue(Main.sequences2.getAllSequences()[2][2][1]);
    }
}
