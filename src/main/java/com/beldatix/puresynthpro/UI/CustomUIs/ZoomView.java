/*
 * A pannable, pinch-zoomable container for a layout taken as 1000 by 750 dp, shown in a display
 * area equal to the screen size minus 20 dp. One-finger drags move it by setting its translation,
 * and a second finger switches to zoom, which scales it between displayWidth/layoutWidth and 2.
 * translate clamps the translation after each pan and after zooming out, within limits derived
 * from the layout size, display size and scale. onInterceptTouchEvent claims the gesture once a
 * second finger lands, and onTouchEvent then hands ZOOM events back to it to apply the scale.
 */
package com.beldatix.puresynthpro.UI.CustomUIs;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ZoomView extends LinearLayout {
    /**
     * Static, so every instance shares one scale and translation; 0.55 applies only to the first
     * instance in the process, and later instances reapply the last values in their constructor.
     */
    private static float mScaleFactor = 0.55f,lastScaleFactor=0.55f,translateX = 0.0f,translateY = 0.0f;
    /**
     * startX and startY are where the drag is measured from; the iflimit pair holds the latest
     * move position, so translate can restart the drag from there when it hits a limit.
     */
    private float startX=0, startY=0,startXiflimit=0, startYiflimit=0;
    final int NONE = 0;
    final int DRAG = 1;
    final int ZOOM = 2;
    int mode = NONE;
    double startDist;
    Context mContext;
    float displayWidth,displayHeight,layoutWidth,layoutHeight;


    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Resources r = getResources();
        // 20 dp is taken off each screen dimension to give the display area the limits use.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
        displayWidth = displayMetrics.widthPixels-px;
        displayHeight = displayMetrics.heightPixels-px;

        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1000, r.getDisplayMetrics());
        layoutWidth = px;
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 750, r.getDisplayMetrics());
        layoutHeight = px;
        // The smallest allowed scale makes the layout exactly as wide as the display area; e.g.
        // 800 px of display and 1000 px of layout give 0.8.
        float minScale = displayWidth/layoutWidth;
        mScaleFactor = Math.max(minScale,Math.min(mScaleFactor, 2.0f));
        translate();
        zoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mode = DRAG;
                //Remember where the finger went down
                startX = ev.getX();
                startY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                mode = NONE;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mode = NONE;
                break;
            }
            // Lifting either finger of a pinch ends both zoom and drag until the next down.
            case MotionEvent.ACTION_POINTER_UP: {
                mode = NONE;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    startXiflimit = ev.getX();
                    startYiflimit = ev.getY();

                    if(mScaleFactor < 0.7){
                        // Dragging is slowed down when zoomed out.
                        translateX = getTranslationX() + (ev.getX() - startX)/5;
                        translateY = getTranslationY() + (ev.getY() - startY)/5;
                    } else {
                        translateX = getTranslationX() + ev.getX() - startX;
                        translateY = getTranslationY() + ev.getY() - startY;
                    }
                }
                // Pointer IDs 0 and 1 must both be present; findPointerIndex returns -1 for a
                // missing one.
                if (mode == ZOOM && ev.findPointerIndex(0) != -1 && ev.findPointerIndex(1) != -1) {
                    float x1 = ev.getX(ev.findPointerIndex(0));
                    float y1 = ev.getY(ev.findPointerIndex(0));
                    float x2 = ev.getX(ev.findPointerIndex(1));
                    float y2 = ev.getY(ev.findPointerIndex(1));

                    double distance = Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
                    dist = distance;
                    // startDist is not updated during the pinch, so each move multiplies the scale
                    // again; fingers 100 px further apart than at the start scale it by 1.02 on
                    // every move event.
                    mScaleFactor *= (dist - startDist)/(5000) + 1;
                    float minScale = displayWidth/layoutWidth;
                    // Clamped to minScale..2 after every change.
                    mScaleFactor = Math.max(minScale,Math.min(mScaleFactor, 2.0f));

                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.findPointerIndex(0) != -1 && ev.findPointerIndex(1) != -1) {
                    float x1 = ev.getX(ev.findPointerIndex(0));
                    float y1 = ev.getY(ev.findPointerIndex(0));
                    float x2 = ev.getX(ev.findPointerIndex(1));
                    float y2 = ev.getY(ev.findPointerIndex(1));
                    startDist = Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
                    mode = ZOOM;
                }
                break;
        }
        if(mode == DRAG){
            translate();
        } else if(mode == ZOOM){
            // For a move in ZOOM mode, onInterceptTouchEvent calls zoom to apply the new scale.
            onInterceptTouchEvent(ev);//handle pinchzoom event
        }
        return false;
    }

    double dist;
    @Override
    public boolean onInterceptTouchEvent (MotionEvent ev) {
// Only pinch zoom events are intercepted; everything else is left to the children.
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                mode = DRAG;
                //Remember where the finger went down
                startX = ev.getX();
                startY = ev.getY();
                // Down is recorded but not intercepted, so children still get the touch.
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
            mode = ZOOM;
                if (ev.findPointerIndex(0) != -1 && ev.findPointerIndex(1) != -1) {
                    float X1 = ev.getX(ev.findPointerIndex(0));
                    float Y1 = ev.getY(ev.findPointerIndex(0));
                    float X2 = ev.getX(ev.findPointerIndex(1));
                    float Y2 = ev.getY(ev.findPointerIndex(1));
                    double distance =Math.sqrt(Math.pow((X1 - X2), 2) + Math.pow((Y1 - Y2), 2));
                    startDist = distance;
                    Log.d("","onInterceptTouchEvent startDist: "+startDist);
                }
                // Intercepting here routes the rest of the pinch to onTouchEvent.
                return true;
        }

        if (mode == ZOOM) {
            zoom();
            return true;
        }
        return false;
    }


    public void translate() {
        // The limits reduce to limLeft = (layoutWidth*scale - layoutWidth)/2 and limRight =
        // (layoutWidth + layoutWidth*scale)/2 - displayWidth, and likewise for height. With layout
        // 1000, display 800 and scale 1, translateX may range from -200 to 0; at scale 0.8 both
        // ends meet at -100.
        float limRight = layoutWidth/2 - displayWidth/2 + ((layoutWidth/2)*mScaleFactor) - displayWidth/2;
        float limLeft = layoutWidth*mScaleFactor - ((displayWidth )+limRight);
        float limTop = layoutHeight/2 - displayHeight/2 + ((layoutHeight/2)*mScaleFactor) - displayHeight/2;
        float limBottom = layoutHeight*mScaleFactor - ((displayHeight )+limTop);

        if (translateX > limLeft) {
            translateX = limLeft;
            // Hitting a limit restarts the drag from the current finger position, so moving back
            // responds at once.
            startX = startXiflimit;}
        else if (translateX < -limRight) {
            translateX = -limRight;
            startX = startXiflimit;}
        if (translateY > limBottom) {
            translateY = limBottom;
            startY = startYiflimit;}
        else if(translateY < -limTop) {
            translateY = -limTop;
            startY = startYiflimit;}

        setTranslationX(translateX);
        setTranslationY(translateY);
    }

    public void zoom() {
        setScaleX(mScaleFactor);
        setScaleY(mScaleFactor);
        // Only a shrinking scale re-clamps, because shrinking narrows the allowed translation
        // range while growing only widens it.
        if(mScaleFactor-lastScaleFactor<0){
            translate();
        }
        lastScaleFactor = mScaleFactor;
    }

}
