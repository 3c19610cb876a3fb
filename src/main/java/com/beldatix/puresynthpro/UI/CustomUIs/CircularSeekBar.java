/*
 * A rotary knob control: the layout inflates its child views, takes the first child as the knob
 * image and rotates it from -160 degrees at progress 0 to +160 at valueMax. A touch listener on
 * the layout turns drags into progress. It uses vertical movement by default, or the angle around
 * the touch-down point once the finger has moved more than 50 px sideways. Both paths end in
 * setProgress, which rotates the knob and notifies the single Listener. Touch-down hides Tab2's
 * wave view, and the shared step after up and move events shows it again.
 */
package com.beldatix.puresynthpro.UI.CustomUIs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;

public class CircularSeekBar extends LinearLayout implements View.OnTouchListener {

    /**
     * lastProgress is in 0..valueMax units; internalProgress is scratch space that holds the same
     * value as a 0..100 percentage during a drag and is rescaled before use.
     */
    private int lastProgress,internalProgress;
    float initXlocation,initYlocation;
    private ImageView Knob;
    /**
     * Starts at -160, the rotation that matches progress 0.
     */
    private int progressDegrees = -160;
    private int valueMax = 100;
    /**
     * Y of the previous move event in vertical mode, so each move adds only its own step.
     */
    float lastYposition=0;
    final int MODEYAXE=0;
    final int MODEFOLLOWFINGER=1;
    /**
     * Reset to vertical on each touch-down; once switched to follow-finger it stays that way until
     * the next down.
     */
    int MODE=MODEYAXE;

    public CircularSeekBar(final Context context) {
        this(context, null);
    }

    public CircularSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Ensure that pressed state is set and propagated to dependents.
                        setPressed(true);
                        setSelected(true);
                        if(Tab2.LinearWave != null)Tab2.setVisibilityLinearWave(false);
                        lastYposition=event.getY();
                        MODE=MODEYAXE;
                        initXlocation=event.getX();
                        initYlocation=event.getY();
                        // Returning true makes this view receive the rest of the gesture.
                        return true;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        setPressed(true);
                        setSelected(true);
                        // a clear sideways move switches to turning the knob around its center
                        if(Math.abs(initXlocation-event.getX())>50)MODE=MODEFOLLOWFINGER;

                        if(MODE== MODEYAXE){
                            int y = 0;
                            // Working in percent keeps the drag speed independent of valueMax;
                            // e.g. lastProgress 80 with valueMax 200 gives 40, then y is -10.
                            internalProgress = (lastProgress * 100 / valueMax);
                            y = internalProgress - 50;
                            float newYposition=event.getY();
                            // Positive when the finger moves up, since screen Y grows downward, so
                            // dragging up raises the value.
                            float pasD=lastYposition-newYposition;

                            if(y<=50&&y>=-50){
                                // Half the pixel step is added and the compound assignment
                                // truncates to int; e.g. y -10 with a 30 px upward step becomes 5,
                                // giving 55 percent.
                                y+=pasD/2;
                                if(y>50)y=50;
                                if(y<-50)y=-50;
                            }
                            lastYposition=newYposition;

                            internalProgress = y + 50;
                            // Back to valueMax units, rounding down; e.g. 55 percent of max 200 is
                            // 110.
                            internalProgress = internalProgress * valueMax / 100;

                            setProgress(internalProgress);

                        }



                        else if( MODE== MODEFOLLOWFINGER){
                            double totalDegrees,Xcoord,Ycoord;
                            Xcoord=event.getX()-initXlocation;
                            Ycoord=event.getY()-initYlocation;

                          // atan2 with X first measures the angle of the finger around the
                          // touch-down point, starting straight down and turning toward the right;
                          // after folding into 0..360 and flipping, results below 20 or above 340
                          // fall in a dead zone and are ignored.
                          totalDegrees=Math.toDegrees(Math.atan2(Xcoord,Ycoord));
                            if(totalDegrees<0)totalDegrees+=360;
                            totalDegrees=360-totalDegrees;
                            if(totalDegrees>340||totalDegrees<20){
                            }else{
                                internalProgress = (lastProgress * 100 / valueMax);
                                int oldProgress=internalProgress;

                                // Maps the 320-degree span to percent with a -6 offset; e.g. 180
                                // degrees gives 56.25 - 6, truncated to 50.
                                int newProg=(int)((totalDegrees*100)/320)-6;

                                // ignore jumps that are too far from the current position
                                if(Math.abs(internalProgress-newProg)<30){
                                    internalProgress=newProg;
                                    internalProgress = internalProgress * valueMax / 100;

                                    setProgress(internalProgress);
                                }
                            }
                        }


                        break;
                    case MotionEvent.ACTION_CANCEL:
                        setPressed(false);
                        setSelected(false);
                        // Cancel only clears the pressed state; the wave view is not shown again
                        // here.
                        return false;
                    default:
                        return false;
                }
                // Reached after ACTION_UP and after every ACTION_MOVE.
                setPressed(false);
                setSelected(false);
                if(Tab2.LinearWave != null)Tab2.setVisibilityLinearWave(true);

                return false;
            }
        });
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout must give this view an ImageView as its first child, which
        // getChildAt(0) casts to the knob.
        inflater.inflate(R.layout.view_seekbar_options, this, true);
        Knob = (ImageView) getChildAt(0);
        Knob.setRotation(progressDegrees);
        Knob.setOnTouchListener(this);
    }

    public void setOnCircularBarChangeListener(final Listener listener) {
        mListener = listener;
    }

    private Listener mListener = null;

    /**
     * Hiding uses INVISIBLE, so the control keeps its layout space.
     */
    public void setVisibility(boolean b){
        if(b)setVisibility(View.VISIBLE);
        else setVisibility(View.INVISIBLE);
    }


    public interface Listener {
        void onProgressChange(int progress);
    }

    /**
     * Progress is expected in 0..valueMax, and valueMax must not be zero since it divides. An
     * unchanged value returns early, so the listener hears only real changes. Rotation is
     * progress*320/valueMax - 160 with integer division; e.g. 55 of 100 gives 176 - 160 = 16
     * degrees.
     */
    public synchronized void setProgress(final int progress) {
        if (progress == lastProgress) {
            return;
        }

        lastProgress = progress;
        progressDegrees = (progress * 320 / valueMax);
        progressDegrees -= 160;
        Knob.setRotation(progressDegrees);

        if (mListener != null) {
            mListener.onProgressChange(lastProgress);
        }
    }



    public int getProgress() {
        return lastProgress;
    }

    /**
     * Only stores the max; the knob keeps its rotation until the next setProgress, and
     * lastProgress is not rescaled.
     */
    public void setMax(int max) {
        valueMax = max;
    }

    public synchronized int getMax() {
        return valueMax;
    }

    /**
     * Listener for the knob image: on touch-down in tab 2 it stops the parent from intercepting
     * the gesture, and on touch-up it allows that again; with no content description set,
     * touch-down also calls closeExtend on the general menu. Returning false leaves the event
     * unconsumed.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(Main.tab==2)getParent().requestDisallowInterceptTouchEvent(true);

                if(getContentDescription()==null)Main.generalMenu.closeExtend();

                break;
            case MotionEvent.ACTION_UP:
                if(Main.tab==2)getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return false;
    }
}
