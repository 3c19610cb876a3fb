/*
 * Checks how the app reacts to the patch's messages, fed as floats into PureReceiver's dispatcher.
 * A step marks its pad column, and the bar's last step moves each track to its next slot in play
 * and sends that slot's notes. Drawn wave points go to the engine, and the patch's wave values are
 * stored per synth. patchSends lets queued work run after each message, so checks see the updated
 * views.
 */
package com.beldatix.puresynthpro.pureData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.beldatix.puresynthpro.AppStart;
import com.beldatix.puresynthpro.AppTest;
import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.CustomUIs.WaveDrawer;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;

import org.junit.Test;

/** The patch's answers, delivered as Pd would through PureReceiver's dispatcher. */
public class PureReceiverTest extends AppTest {

    private static void patchSends(String symbol, float x) {
        PureReceiver.dispatcher.receiveFloat(symbol, x);
        AppStart.idle();
    }

    @Test
    public void aStepMarksItsColumnAndTheNextOneRestoresIt() {
        // own is synth 1's note; other is a note of synth 2, which the pad does not show.
        ToggleButton own = Tab2.buttons[2][3];
        ToggleButton other = Tab2.buttons[5][3];
        click(own);
        Main.sequences2.getAllSequences()[5][3][1] = true;
        // On step 3 the shown note's button is disabled, the other track's note row is dimmed to
        // 0.85 and an empty button stays at 1. Step 4 restores both.
        patchSends("step", 3);
        assertFalse(own.isEnabled());
        assertEquals(0.85f, other.getAlpha(), 0.001f);
        assertEquals(1f, Tab2.buttons[7][3].getAlpha(), 0.001f);
        patchSends("step", 4);
        assertTrue(own.isEnabled());
        assertEquals(1f, other.getAlpha(), 0.001f);
    }

    @Test
    public void theBarsLastStepMovesEachTrackToItsNextSlotAndSendsItsNotes() {
        // Track 1 plays every slot, track 3 loses slot 1 and track 4 gains slot 3, so the bar end
        // tests each case.
        Main.sequences1.changeMode("all");
        Main.sequences1.getAllSequences()[0][0][2] = true;
        Main.sequences3.activeDeactiveSequence(1, false);
        Main.sequences4.activeDeactiveSequence(3, true);
        AppStart.clearSent();
        // Step 14 leaves track 1 on slot 1; step 15, the bar's last, moves it to slot 2. Track 2
        // stays on 1, track 3 falls to 0, track 4 goes to 3, and slot 2's note at [0][0] goes out
        // as "1Sel1 1.0".
        patchSends("step", 14);
        assertEquals(1, Main.sequences1.getPosActiveSequence());
        patchSends("step", 15);
        assertEquals(2, Main.sequences1.getPosActiveSequence());
        assertEquals(1, Main.sequences2.getPosActiveSequence());
        assertEquals(0, Main.sequences3.getPosActiveSequence());
        assertEquals(3, Main.sequences4.getPosActiveSequence());
        assertSent("1Sel1 1.0");
        View organizer = view(R.id.listviewhorizontal);
        assertEquals(R.drawable.fondo_sequence_organizer_off, background(organizer, 1));
        assertEquals(R.drawable.fondo_sequence_organizer_on, background(organizer, 2));
    }

    @Test
    public void droppingTheOnlySlotInPlayParksTheTrackOnSlotZeroAtTheBarEnd() throws Exception {
        // Slot 10 is put in play and slot 1 taken out, then the track's length is changed; after
        // synth 2 is selected, the bar end must park track 1 on slot 0.
        Main.sequences1.activeDeactiveSequence(10, true);
        Main.sequences1.activeDeactiveSequence(1, false);
        Main.sequences1.addRemSequence(4);
        click(view(R.id.Sint2));
        barEnd(Main.sequences1);
        assertEquals(0, Main.sequences1.getPosActiveSequence());
    }

    private static int background(View organizer, int slot) {
        View fondo = ((ViewGroup) organizer).getChildAt(slot).findViewById(R.id.relativeFondoSequence);
        return shadowOf(fondo.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aDrawnPointGoesToPdAndPdsWaveIsKept() {
        WaveDrawer drawer = Main.Sint1.waveDrawer;
        // The drawer must be wider than 40 and taller than 20 pixels so that the points below land
        // inside it.
        assertTrue(drawer.getWidth() > 40 && drawer.getHeight() > 20);
        long t = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, drawer.getHeight() / 2f, 0));
        // x maps to one of 64 columns by integer division, e.g. a width of 640 gives 20 * 64 / 640
        // = 2.
        int column = 20 * 64 / drawer.getWidth();
        assertSent("waveDrawerXaxe1 " + (float) column);
        assertSent("waveDrawerYaxe1 0.0");
        assertEquals(-1, SynthsValues.Sint1wave);

        // The patch's waveX2 values 1 and -1 are stored for synth 2 as 20 and 0 at indices 0 and
        // 1, while synth 1's values stay untouched.
        patchSends("waveX2", 1f);
        patchSends("waveX2", -1f);
        assertEquals(20, Main.Sint2.waveDrawer.waveValues[0]);
        assertEquals(0, Main.Sint2.waveDrawer.waveValues[1]);
        assertEquals(0, Main.Sint1.waveDrawer.waveValues[0]);
    }
}
