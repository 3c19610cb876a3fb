/*
 * Builds one child view per adapter item at layout time, sizes every slot to the widest child, and
 * places slot i at i times that width minus the scroll offset. A gesture detector sees every touch
 * first: a sideways scroll or a long press sets a flag that makes this view intercept the rest of
 * the gesture from the slots' buttons. Drag events colour the slot under the finger, and a valid
 * drop swaps two slots' notes and pictures in the static stores that the track number selects.
 * After the swap the view rebuilds its slots, the patch is told, and the pad is updated if it is
 * showing this track.
 */
package com.beldatix.puresynthpro.UI;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.Sequences;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;
import com.beldatix.puresynthpro.pureData.PureControl;

/**
 * The sequence organizer's list: the adapter's slots side by side, one width each, scrolled
 * sideways under a finger. Its content description holds its track, 1 to 4 the synths and 5 the
 * beats. A slot dragged onto another slot of the same list trades places with it.
 */
public class HorizontalListView extends AdapterView<ListAdapter> implements View.OnDragListener {

    private ListAdapter mAdapter;
    /**
     * Starts true so that the first layout builds the slots.
     */
    private boolean mDataChanged = true;
    /**
     * Pixels the content is shifted left; onLayout clamps it to the scrollable range.
     */
    private int mScrollX = 0;
    /**
     * Width of the widest child from the last build; while it is 0, positionAt finds no slot.
     */
    private int mSlotWidth = 0;
    /**
     * Set by a scroll and cleared on each new finger down; while either flag is set,
     * onInterceptTouchEvent takes the gesture.
     */
    private boolean mScrolling = false;
    private boolean mLongPressed = false;
    private final GestureDetector mGesture;

    /**
     * Any change or invalidation of the adapter's data marks the slots for a full rebuild.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch clears both flags, so the slots' buttons get taps until this
                // gesture turns into a scroll or a long press.
                mScrolling = false;
                mLongPressed = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrolling = true;
                // distanceX is positive when the finger moves left, so a 30 px swipe left adds 30
                // and the slots shift 30 px left at the next layout.
                mScrollX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionAt(e.getX());
                // Position 0 is the adapter's empty spacer, which has no item id.
                if (position > 0 && getOnItemLongClickListener() != null) {
                    // From here on the list intercepts the rest of the gesture, so the slot's
                    // button does not see a tap.
                    mLongPressed = true;
                    // Children are added in adapter order from index 0, so a position is also the
                    // child's index.
                    getOnItemLongClickListener().onItemLongClick(HorizontalListView.this,
                            getChildAt(position), position, mAdapter.getItemId(position));
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so that its changes no longer rebuild this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts scrolled fully left.
        mScrollX = 0;
        refresh();
    }

    @Override
    public View getSelectedView() {
        // The list keeps no selection, so setSelection is ignored.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Builds the slots again from the adapter at the next layout. */
    private void refresh() {
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        int height = bottom - top;
        if (mDataChanged) {
            // Every child is thrown away and built again with a null convertView; no view is
            // recycled.
            removeAllViewsInLayout();
            mSlotWidth = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout adds the child without asking for another layout in the middle
                // of this one.
                addViewInLayout(child, -1, params, true);
                // An unspecified width lets each child report its natural width at the list's
                // exact height.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                mSlotWidth = Math.max(mSlotWidth, child.getMeasuredWidth());
            }
            mDataChanged = false;
        }
        // With 6 slots of 100 px in a 400 px view, the scroll is held to 0 through 200; if the
        // slots are narrower than the view, the upper bound goes negative and max pins the scroll
        // at 0.
        mScrollX = Math.max(0, Math.min(mScrollX, getChildCount() * mSlotWidth - getWidth()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured again at the common slot width so that every slot is equally
            // wide.
            child.measure(MeasureSpec.makeMeasureSpec(mSlotWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // Slot 2 with 100 px slots and a scroll of 50 spans 150 to 250.
            int x = i * mSlotWidth - mScrollX;
            child.layout(x, 0, x + mSlotWidth, height);
        }
    }

    /** The slot under x, a coordinate of this view, or INVALID_POSITION. */
    int positionAt(float x) {
        // No slot exists before the first build or left of the view.
        if (mSlotWidth == 0 || x < 0) {
            return INVALID_POSITION;
        }
        // x = 130 with a scroll of 50 and 100 px slots gives (130 + 50) / 100 = slot 1.
        int position = ((int) x + mScrollX) / mSlotWidth;
        // A point past the last slot finds nothing.
        return position < getChildCount() ? position : INVALID_POSITION;
    }

    // Every touch goes through the gesture detector first; the slots' own buttons keep their taps
    // until the finger scrolls the list or a long press starts a drag.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is fed even the events a slot goes on to consume; that lets it notice
        // scrolls and long presses that start on a button.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, the child gets a cancel and this view's onTouchEvent receives
        // the rest of the gesture.
        return mScrolling || mLongPressed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Claiming every event keeps the gesture coming to this view even when no slot takes the
        // down.
        return true;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                // Every slot is reset first, so only the slot under the finger shows hover or
                // wrong.
                showNormalState();
                int over = positionAt(event.getX());
                if (over != INVALID_POSITION) {
                    slotBackground(getChildAt(over)).setBackgroundResource(canDrop(draggedHere(event), over)
                            ? R.drawable.fondo_sequence_organizer_hover : R.drawable.fondo_sequence_organizer_wrong);
                }
                return true;
            case DragEvent.ACTION_DROP:
                showNormalState();
                // The clip's first item must hold the source position as decimal text; anything
                // else makes parseInt throw.
                int from = Integer.parseInt(event.getClipData().getItemAt(0).getText().toString());
                int to = positionAt(event.getX());
                // A slot dragged out of another track's list has no place in this one.
                boolean fromAnotherList = event.getLocalState() instanceof View && draggedHere(event) != from;
                if (fromAnotherList || !canDrop(from, to)) {
                    // Returning false reports the drop as not taken, and nothing moves.
                    return false;
                }
                swapSlots(from, to);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
            // Leaving the list or ending the drag restores the normal backgrounds.
            case DragEvent.ACTION_DRAG_ENDED:
                showNormalState();
                return true;
            default:
                // Returning true for the other actions, such as the drag starting, keeps this
                // listener receiving events for the rest of the drag.
                return true;
        }
    }

    /** The position of the dragged slot in this list, or INVALID_POSITION for another list's. */
    private int draggedHere(DragEvent event) {
        Object dragged = event.getLocalState();
        // indexOfChild gives -1, the value of INVALID_POSITION, for a view that is not a slot
        // here, so canDrop rejects it.
        return dragged instanceof View ? indexOfChild((View) dragged) : INVALID_POSITION;
    }

    /** Neither the spacer at 0 nor the dragged slot itself takes a drop. */
    private static boolean canDrop(int from, int to) {
        // canDrop(3, 0) is false because of the spacer, canDrop(3, 3) is false because a slot
        // cannot be dropped on itself, and canDrop(-1, 2) is false for a slot from another list.
        return from > 0 && to > 0 && to != from;
    }

    private static View slotBackground(View slot) {
        View background = slot.findViewById(R.id.relativeFondoSequence);
        // Falls back to the slot itself when its layout has no relativeFondoSequence.
        return background != null ? background : slot;
    }

    private void showNormalState() {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == 0) {
                // The spacer never shows a background.
                getChildAt(i).setBackground(null);
            } else {
                // Slots that the track's Sequences reports through isActualSequence show the on
                // background; every other slot shows off.
                slotBackground(getChildAt(i)).setBackgroundResource(sequences().isActualSequence(i)
                        ? R.drawable.fondo_sequence_organizer_on : R.drawable.fondo_sequence_organizer_off);
            }
        }
    }

    private int track() {
        // The content description must be a number, or parseInt throws.
        return Integer.parseInt(getContentDescription().toString());
    }

    private Sequences sequences() {
        // Any track other than 1 to 4 falls to the beats; this also holds for pictures and
        // selectedSlot.
        switch (track()) {
            case 1: return Main.sequences1;
            case 2: return Main.sequences2;
            case 3: return Main.sequences3;
            case 4: return Main.sequences4;
            default: return Main.sequencesBeat;
        }
    }

    private Bitmap[] pictures() {
        switch (track()) {
            case 1: return Tab2.backsSequence1;
            case 2: return Tab2.backsSequence2;
            case 3: return Tab2.backsSequence3;
            case 4: return Tab2.backsSequence4;
            default: return Tab2.backsSequenceBeats;
        }
    }

    private int selectedSlot() {
        switch (track()) {
            case 1: return Main.Sint1.estrofaSelec;
            case 2: return Main.Sint2.estrofaSelec;
            case 3: return Main.Sint3.estrofaSelec;
            case 4: return Main.Sint4.estrofaSelec;
            default: return Main.beats.estrofaSelec;
        }
    }

    /** The two slots trade their notes and their pad pictures; the patch and the pad follow. */
    private void swapSlots(int from, int to) {
        Sequences sequences = sequences();
        // The source slot's notes are read before copySequence and pasteSequence move notes
        // between the two slots.
        boolean[][] dragged = sequences.getSequence(from);
        sequences.copySequence(to, from);
        sequences.pasteSequence(dragged, to);
        Bitmap[] pictures = pictures();
        // The two pictures are swapped inside the shared array, so the tab that owns it sees them
        // too.
        Bitmap picture = pictures[from];
        pictures[from] = pictures[to];
        pictures[to] = picture;
        // Rebuilding the slots lets the adapter draw the swapped pictures.
        refresh();
        PureControl.MarcarNotas();
        // The pad is redrawn only when tab 2 is open on this same track, and then only for that
        // track's selected slot.
        if (Main.tab == 2 && Tab2.SintBeatSelected == track()) {
            Tab2.ActualizarPad(selectedSlot());
        }
    }
}
