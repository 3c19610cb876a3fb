/*
 * Checks synth 1's slot organizer on the pad tab. Its number button selects a slot for the pad,
 * and its other button takes the slot out of play. A long press followed by a drop swaps the notes
 * of two slots. The helpers find a slot's view by position, build drag events that carry the
 * dragged slot both as local state and as clip text, and read a slot's background as the drawable
 * resource it was made from.
 */
package com.beldatix.puresynthpro.UI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.beldatix.puresynthpro.AppStart;
import com.beldatix.puresynthpro.AppTest;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.Synthetizer;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.DragEventBuilder;

/** The pad tab's organizer of synth 1's slots. */
public class HorizontalListViewTest extends AppTest {

    private HorizontalListView list;

    @Before
    public void findOrganizer() {
        // The organizer has one child per sequence of track 1, and slot 1 must start inside the
        // visible width so touches at its position reach it.
        list = view(R.id.listviewhorizontal);
        assertEquals(Main.sequences1.getNumOfSequences(), list.getChildCount());
        assertTrue(slot(1).getLeft() < list.getWidth());
    }

    private View slot(int position) {
        return list.getChildAt(position);
    }

    private ToggleButton button(int position, int index) {
        // Inside a slot's relativeFondoSequence group, the tests use child 1 to select the slot
        // and child 2 to toggle whether it is in play.
        return (ToggleButton) ((ViewGroup) slot(position).findViewById(R.id.relativeFondoSequence)).getChildAt(index);
    }

    /**
     * Midpoint of the slot's edges, e.g. left 100 and right 200 give 150.
     */
    private float centre(int position) {
        return (slot(position).getLeft() + slot(position).getRight()) / 2f;
    }

    private boolean drag(int action, int from, float x) {
        // The event sits at the list's vertical middle, so only x decides which slot lies under
        // it.
        DragEvent event = DragEventBuilder.newBuilder().setAction(action).setX(x).setY(list.getHeight() / 2f)
                .setLocalState(slot(from)).setClipData(ClipData.newPlainText("position", Integer.toString(from))).build();
        return list.dispatchDragEvent(event);
    }

    private int background(int position) {
        // getCreatedFromResId lets the slot's state be compared by drawable resource id rather
        // than by pixels.
        return shadowOf(slot(position).findViewById(R.id.relativeFondoSequence).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aSlotsNumberShowsItOnThePadAndItsOtherButtonTakesItOutOfPlay() {
        // The note is placed in slot 2 before the click so that the pad showing button [4][4]
        // checked proves slot 2 is now displayed.
        Main.sequences1.getAllSequences()[4][4][2] = true;
        click(button(2, 1));
        assertEquals(2, Main.Sint1.estrofaSelec);
        assertTrue(Tab2.buttons[4][4].isChecked());
        assertTrue(button(2, 1).isChecked());
        assertFalse(button(1, 1).isChecked());

        // Slot 1 starts in play, so the click on its in-play button must turn it off.
        assertTrue(Main.sequences1.isActiveSequence(1));
        click(button(1, 2));
        assertFalse(Main.sequences1.isActiveSequence(1));
    }

    @Test
    public void aLongPressDragsASlotAndADropTradesTheNotesOfTwoSlots() {
        boolean[][][] notes = Main.sequences1.getAllSequences();
        notes[1][1][2] = true;
        notes[9][9][4] = true;
        boolean[][] two = Main.sequences1.getSequence(2);
        boolean[][] four = Main.sequences1.getSequence(4);

        long t = SystemClock.uptimeMillis();
        // The press goes to slot 2's centre; idling the looper past the long-press timeout plus
        // 100 ms fires the long press, which records position 2.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, centre(2), 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals(2, Synthetizer.listviewItemPosition);

        assertTrue(drag(DragEvent.ACTION_DRAG_STARTED, 2, centre(2)));
        assertTrue(drag(DragEvent.ACTION_DRAG_LOCATION, 2, centre(4)));
        // Hovering over another slot marks it with the hover drawable; coming back over the
        // dragged slot marks it wrong and returns slot 4 to off.
        assertEquals(R.drawable.fondo_sequence_organizer_hover, background(4));
        assertTrue(drag(DragEvent.ACTION_DRAG_LOCATION, 2, centre(2)));
        assertEquals(R.drawable.fondo_sequence_organizer_wrong, background(2));
        assertEquals(R.drawable.fondo_sequence_organizer_off, background(4));

        AppStart.clearSent();
        // A drop on slot 0 is refused: it returns false, leaves slot 2's notes as they were and
        // sends nothing.
        assertFalse(drag(DragEvent.ACTION_DROP, 2, centre(0)));
        assertArrayEquals(two, Main.sequences1.getSequence(2));
        assertTrue(sent().isEmpty());

        // two and four hold the slots' contents from before the drag, so after the drop each slot
        // must hold the other's notes.
        assertTrue(drag(DragEvent.ACTION_DROP, 2, centre(4)));
        assertArrayEquals(four, Main.sequences1.getSequence(2));
        assertArrayEquals(two, Main.sequences1.getSequence(4));
        // The drop resends the in-play slot's notes, and slot 1 keeps the on background.
        assertSent("1Sel1 0.0");
        assertEquals(R.drawable.fondo_sequence_organizer_on, background(1));
    }
}
