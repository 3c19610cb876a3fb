/*
 * An editable single-cycle waveform view for one of four synths, chosen by the number passed to
 * the constructor, that exchanges points with Pure Data through PdBase. The wave is held as 64
 * integer levels from 0 to 20 in waveValues. It is drawn as green line segments into an offscreen
 * bitmap that onDraw copies to the screen. drawWave sends to this synth's readWaveX receiver,
 * waits 500 ms and then draws whatever waveValues holds, while receivePdwave fills the array one
 * sample at a time. A touch sets the nearest point, redraws only its two neighbouring segments,
 * sends that point to Pd and marks the synth's wave as user defined; sendPdwave resends every
 * point of a user-defined wave.
 */
package com.beldatix.puresynthpro.UI.CustomUIs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.beldatix.puresynthpro.Definitions.SynthsValues;

import org.puredata.core.PdBase;

public class WaveDrawer extends View {

    /**
     * Vertical resolution: levels run 0..heightRes, and larger levels are drawn lower because
     * screen Y grows downward.
     */
    int heightRes=20;
    /**
     * Number of points in one cycle and the length of waveValues.
     */
    int widthRes=64;

    private float lastX, lastY, currentX, currentY;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mBitmapPaint,mPaint,mPaintClear;
    public int [] waveValues;
    int width,height;
    /**
     * Which synth this view edits, 1 to 4; it picks the Pd receiver names and the SynthsValues
     * field, and any other value makes every switch do nothing.
     */
    int sint;
    /**
     * Next write index for receivePdwave, wrapping at widthRes.
     */
    int valX=0;



    public WaveDrawer(Context c,int n) {
        super(c);
        waveValues=new int[widthRes];
        sint=n;
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint.setStrokeWidth(3);

        mPaintClear = new Paint();
        mPaintClear.setAntiAlias(true);
        mPaintClear.setDither(true);
        mPaintClear.setColor(Color.BLACK);
        mPaintClear.setStyle(Paint.Style.STROKE);
        mPaintClear.setStrokeJoin(Paint.Join.ROUND);
        mPaintClear.setStrokeCap(Paint.Cap.ROUND);
        mPaintClear.setStrokeWidth(4);

    }

    //stores one wave sample read back from pd
    public void receivePdwave(float val){
        // Maps a sample in -1..1 to 0..1 and then to 0..heightRes, truncating; e.g. 0 gives 10 and
        // 1 gives 20, while samples outside -1..1 give levels outside that range.
        val= (1+val)/2;
        float valY=val*heightRes;
        waveValues[valX]=(int)valY;

        valX++;
        // After 64 samples the index wraps, so later samples overwrite the cycle from the start.
        if(valX>=widthRes)valX=0;
    }

    //send to pd
    public void sendPdwave(){
        // The bitmap is cleared even when the wave is not user defined, and in that case nothing
        // is sent.
        clear();
        switch(sint){
            case 1:
                if(SynthsValues.Sint1wave==UserDefined){
                    for(int i=0;i<widthRes;i++){
                        // Inverse of receivePdwave's mapping: level 10 gives 0 and level 20 gives
                        // 1; each point is sent as its index followed by its value.
                        float normalizedValY=((float) waveValues[i]/heightRes)*2-1;

                        Log.e("","waveValues["+i+"]: "+waveValues[i]);
                        Log.e("","normalizedValY"+normalizedValY);
                        PdBase.sendFloat("waveDrawerXaxe1",i);
                        PdBase.sendFloat("waveDrawerYaxe1",normalizedValY);
                    }
                }
                break;
            case 2:
                if(SynthsValues.Sint2wave==UserDefined){
                    for(int i=0;i<widthRes;i++){
                        float normalizedValY=((float) waveValues[i]/heightRes)*2-1;
                        Log.e("","waveValues["+i+"]: "+waveValues[i]);
                        Log.e("","normalizedValY"+normalizedValY);
                        PdBase.sendFloat("waveDrawerXaxe2",i);
                        PdBase.sendFloat("waveDrawerYaxe2",normalizedValY);
                    }
                }
                break;
            case 3:
                if(SynthsValues.Sint3wave==UserDefined){
                    for(int i=0;i<widthRes;i++){
                        float normalizedValY=(((float) waveValues[i]/heightRes))*2-1;
                        Log.e("","waveValues["+i+"]: "+waveValues[i]);
                        Log.e("","normalizedValY"+normalizedValY);
                        PdBase.sendFloat("waveDrawerXaxe3",i);
                        PdBase.sendFloat("waveDrawerYaxe3",normalizedValY);
                    }
                }
                break;
            case 4:
                if(SynthsValues.Sint4wave==UserDefined){
                    for(int i=0;i<widthRes;i++){
                        float normalizedValY=((float) waveValues[i]/heightRes)*2-1;
                        Log.e("","waveValues["+i+"]: "+waveValues[i]);
                        Log.e("","normalizedValY"+normalizedValY);
                        PdBase.sendFloat("waveDrawerXaxe4",i);
                        PdBase.sendFloat("waveDrawerYaxe4",normalizedValY);
                    }
                }
                break;
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A new bitmap is made at each size change, so earlier drawing is lost and drawWave
        // repaints from waveValues; width and height are stored first because the drawing uses
        // them.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        height=h;
        width=w;

        drawWave();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

    }


    public void drawWave(){



        switch(sint){
            case 1:
                PdBase.sendFloat("readWaveX1",1);
                break;
            case 2:
                PdBase.sendFloat("readWaveX2",1);
                break;
            case 3:
                PdBase.sendFloat("readWaveX3",1);
                break;
            case 4:
                PdBase.sendFloat("readWaveX4",1);
                break;
        }


        // draw once pd has had time to send the wave back
        Handler handler = new Handler();
    // The Thread is never started; postDelayed runs it as a plain Runnable on the thread whose
    // Looper the Handler was created on.
    Thread t1 = new Thread() {
        @Override
        public void run() {

            for(int i=0;i<widthRes;i++){
                if(i!=0){

                    // Each segment joins point i-1 to point i, scaled from 64 columns and 20
                    // levels to pixels; e.g. width 640 puts point 32 at x 320, and height 200 puts
                    // level 15 at y 150.
                    int previousPointrealX=(i-1)*width/widthRes;
                    int previousPointrealY=(waveValues[i-1])*height/heightRes;
                    int realX=(width*i)/widthRes;
                    int realY=(waveValues[i])*height/heightRes;

                    mCanvas.drawLine(previousPointrealX,previousPointrealY,realX,realY,mPaint);
                }


            }
            // Makes onDraw copy the updated bitmap to the screen.
            invalidate();

        }
    };handler.postDelayed(t1,500);
    }



    /**
     * Marker stored in SynthsValues to show a synth's wave was drawn by hand; sendPdwave only
     * resends waves with this marker.
     */
    private static final int UserDefined=-1;


    /**
     * Minimum move in pixels, on either axis, before a touch point is taken.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private void touch_start(float x, float y) {
        lastX = x;
        lastY = y;

        // lastX and lastY equal the new point here, so the tolerance check rejects it and the
        // touch-down point itself is not drawn.
        touch_move(x,y);
    }

    private void touch_move(float x, float y) {
        // Points on or beyond the view's edges are ignored, which keeps ValueX within 0..63 and
        // ValueY within 0..19.
        if(x<=0||x>=width||y<=0||y>=height){

        }else{
            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                currentX = x;
                currentY = y;

                // Pixel to grid: with width 640 and height 200, x 325 gives column 32 and y 150
                // gives level 15.
                int ValueX=(int)(widthRes*x/width);
                int ValueY=(int)(heightRes*y/height);

                int currentRealX=(width*ValueX)/widthRes;
                // Old pixel Y of this point, read before the array changes, so the old segments
                // can be painted over.
                int lastCurrentRealY=(waveValues[ValueX])*height/heightRes;

                // erase the old segments around the touched point
                if(ValueX-1>=0){
                    int previousPointRealX=((ValueX-1)*width)/widthRes;
                    int previousPointRealY=(waveValues[ValueX-1])*height/heightRes;
                    // The black erase stroke is 4 px against the 3 px green line, so it covers the
                    // old segment.
                    mCanvas.drawLine(previousPointRealX,previousPointRealY,currentRealX,lastCurrentRealY,mPaintClear);
                }
                if(ValueX+1<widthRes){
                    int nextPointRealX=(ValueX+1)*width/widthRes;
                    int nextPointRealY=(waveValues[ValueX+1])*height/heightRes;
                    mCanvas.drawLine(currentRealX,lastCurrentRealY,nextPointRealX,nextPointRealY,mPaintClear);

                }

                // Only this one point changes, so a fast drag that skips columns leaves the
                // skipped columns as they were.
                waveValues[ValueX]=ValueY;

                int currentRealY=(waveValues[ValueX])*height/heightRes;


                if(ValueX-1>=0){
                    int previousPointRealX=((ValueX-1)*width)/widthRes;
                    int previousPointRealY=(waveValues[ValueX-1])*height/heightRes;
                    mCanvas.drawLine(previousPointRealX,previousPointRealY,currentRealX,currentRealY,mPaint);
                }
                if(ValueX+1<widthRes){
                    int nextPointRealX=(ValueX+1)*width/widthRes;
                    int nextPointRealY=(waveValues[ValueX+1])*height/heightRes;
                    mCanvas.drawLine(currentRealX,currentRealY,nextPointRealX,nextPointRealY,mPaint);

                }


                // Level 15 of 20 gives 0.5, the same mapping sendPdwave uses.
                float normalizedValY=((float)ValueY/heightRes)*2-1;

                switch(sint){
                    case 1:
                        PdBase.sendFloat("waveDrawerXaxe1",ValueX);
                        PdBase.sendFloat("waveDrawerYaxe1",normalizedValY);
                        break;
                    case 2:
                        PdBase.sendFloat("waveDrawerXaxe2",ValueX);
                        PdBase.sendFloat("waveDrawerYaxe2",normalizedValY);
                        break;
                    case 3:
                        PdBase.sendFloat("waveDrawerXaxe3",ValueX);
                        PdBase.sendFloat("waveDrawerYaxe3",normalizedValY);
                        break;
                    case 4:
                        PdBase.sendFloat("waveDrawerXaxe4",ValueX);
                        PdBase.sendFloat("waveDrawerYaxe4",normalizedValY);
                        break;
                }
                // The last position moves only when a point is accepted, so small moves add up
                // until they pass the tolerance.
                lastX = currentX;
                lastY = currentY;
                Log.d("","X: "+ValueX+", Y: "+normalizedValY+", sint: "+sint);
            }
        }
    }

    private void touch_up() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();

                switch(sint){
                    case 1:
                        // Touching the wave marks this synth's wave as user defined, which
                        // sendPdwave needs before it resends.
                        if(SynthsValues.Sint1wave!=UserDefined)SynthsValues.Sint1wave=UserDefined;
                        break;
                    case 2:
                        if(SynthsValues.Sint2wave!=UserDefined)SynthsValues.Sint2wave=UserDefined;
                        break;
                    case 3:
                        if(SynthsValues.Sint3wave!=UserDefined)SynthsValues.Sint3wave=UserDefined;
                        break;
                    case 4:
                        if(SynthsValues.Sint4wave!=UserDefined)SynthsValues.Sint4wave=UserDefined;
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true for every action keeps this view receiving the whole gesture.
        return true;
    }


    public void clear(){

        if(mBitmap != null){
            // Fills with black, the same colour as the erase paint; before the first size change
            // there is no bitmap, and only a log line is written.
            mBitmap.eraseColor(Color.BLACK);
            invalidate();
            System.gc();
            Log.e("", "mBitmap: not null");
        } else {
            Log.e("", "mBitmap: null");
        }}

}
