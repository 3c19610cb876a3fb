/*
 * Drives Main's knobs and buttons through their views and checks two things: the "receiver value"
 * lines the sound engine got, and the progress values kept in SynthsValues and on the synth and
 * beat objects. The helpers knob, turn and dragDown reach a control either by setting its progress
 * directly or by sending it touch events, either straight to it or through the mixer's ZoomView.
 * Each test starts from AppTest's fresh app, so on the pad tab the knobs belong to synth 1 until a
 * track button such as Sint4 or Beats is clicked.
 */
package com.beldatix.puresynthpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.UI.CustomUIs.CircularSeekBar;
import com.beldatix.puresynthpro.UI.CustomUIs.ZoomView;
import com.beldatix.puresynthpro.UI.Main;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The synth and beat controls, on the pad tab and on the mixer tab. */
public class ControlsTest extends AppTest {

    private CircularSeekBar knob(int id) {
        return view(id);
    }

    private static void turn(CircularSeekBar knob, int value) {
        // setProgress stands in for a turn by hand: the tests expect it to send the value just as
        // a touch would.
        knob.setProgress(value);
    }

    @Test
    public void synthKnobsSendTheirValuesWithTheirFloorsAndKeepThem() {
        // A distortion of 0 goes out as 1, while progress keeps the 0 that was set.
        turn(knob(R.id.knobDistortion), 0);
        assertSent("dist 1.0");
        assertEquals(0, SynthsValues.Sint1DistortionProgress);
        // Attack time 3 goes out as 5, but 6 goes out as itself, so the test pins a floor of 5.
        turn(knob(R.id.knobAttackTime), 3);
        assertSent("ta 5.0");
        assertEquals(3, Main.Sint1.TiempoAtaqueProgress);
        turn(knob(R.id.knobAttackTime), 6);
        assertSent("ta 6.0");
        // Modulation 3 goes out as 0 and 4 as itself: values below 4 are zeroed instead of raised.
        turn(knob(R.id.knobModulation), 3);
        assertSent("modulation 0.0");
        turn(knob(R.id.knobModulation), 4);
        assertSent("modulation 4.0");
        turn(knob(R.id.knobPanning), 2);
        assertSent("pan1 0.0");
        assertEquals(2, SynthsValues.Sint1PanningProgress);
        turn(knob(R.id.knobSustainTime), 0);
        assertSent("ts 0.0");

        // After Sint4 is selected, the same knobs address synth 4: the oscillator 3 amplitude goes
        // to amposc34.
        click(view(R.id.Sint4));
        turn(knob(R.id.knobThird), 70);
        assertSent("amposc34 70.0");
        assertEquals(70, SynthsValues.Sint4Osc3Progress);
    }

    @Test
    public void aKnobFollowsAVerticalDrag() {
        CircularSeekBar volume = knob(R.id.knobVolumen);
        int before = volume.getProgress();
        long t = SystemClock.uptimeMillis();
        // A 20 px move down from y 100 to y 120 is expected to lower the knob by 10, half a step
        // per pixel, and to send the new volume.
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 120, 0));
        assertEquals(before - 10, volume.getProgress());
        assertSent("vol1 " + (float) (before - 10));
    }

    @Test
    public void aKnobHidesAndShowsByFlag() {
        CircularSeekBar volume = knob(R.id.knobVolumen);
        // The boolean overload maps false to INVISIBLE, not GONE.
        volume.setVisibility(false);
        assertEquals(View.INVISIBLE, volume.getVisibility());
        volume.setVisibility(true);
        assertEquals(View.VISIBLE, volume.getVisibility());
    }

    @Test
    public void theWaveButtonCyclesSquareTriangleSawSine() {
        ImageButton wave = view(R.id.btWave);
        // Five clicks show square, triangle, saw and sine, then square again; the value sent is
        // the click index mod 4.
        int[] images = {R.drawable.square, R.drawable.triangular, R.drawable.saw, R.drawable.sine, R.drawable.square};
        for (int i = 0; i < images.length; i++) {
            click(wave);
            assertSent("selwave1 " + (float) (i % 4));
            assertEquals(images[i], shadowOf(wave.getDrawable()).getCreatedFromResId());
            assertEquals(i % 4, SynthsValues.Sint1wave);
        }
    }

    @Test
    public void saveLoadOpensTheStorePageMarketFirst() {
        // The first click goes to the market: scheme, because nothing yet makes starting it fail.
        click(view(R.id.btSaveLoad));
        Intent store = shadowOf(main()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.beldatix.pureSynthPro", store.getDataString());

        // With activity checking on, starting an intent that nothing resolves throws; only the web
        // page is made resolvable, so the second click is expected to fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.beldatix.pureSynthPro"));
        shadowOf(main().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        click(view(R.id.btSaveLoad));
        assertEquals(web.getData(), shadowOf(main()).getNextStartedActivity().getData());
    }

    @Test
    public void beatVolumeKnobsSendAmpbeat() {
        click(view(R.id.Beats));
        // Knob i sets 10 + i and must send ampbeat(i + 1), so the twelfth ends at 21 in both
        // SynthsValues and Main.beats.
        int[] ids = {R.id.knobBeat1, R.id.knobBeat2, R.id.knobBeat3, R.id.knobBeat4, R.id.knobBeat5, R.id.knobBeat6,
                R.id.knobBeat7, R.id.knobBeat8, R.id.knobBeat9, R.id.knobBeat10, R.id.knobBeat11, R.id.knobBeat12};
        for (int i = 0; i < ids.length; i++) {
            turn(knob(ids[i]), 10 + i);
            assertSent("ampbeat" + (i + 1) + " " + (float) (10 + i));
        }
        assertEquals(21, SynthsValues.BeatsVol12progress);
        assertEquals(21, Main.beats.Vol12progress);
    }

    @Test
    public void theMixerHoldsEveryTracksControlsInAZoomView() {
        // The lateral buttons are loaded first so that btMixer exists to be clicked.
        main().loadLateralButtons();
        click(view(R.id.btMixer));
        int[] waves = {R.id.LinearWave1, R.id.LinearWave2, R.id.LinearWave3, R.id.LinearWave4};
        Synthetizer[] synths = {Main.Sint1, Main.Sint2, Main.Sint3, Main.Sint4};
        int[] controls = {R.id.LinearControlsSynth1, R.id.LinearControlsSynth2, R.id.LinearControlsSynth3,
                R.id.LinearControlsSynth4, R.id.LinearControlsBeats};
        for (int i = 0; i < 4; i++) {
            // Each synth's wave drawer must sit two levels below its LinearWave row in the mixer.
            assertEquals(view(waves[i]), synths[i].waveDrawer.getParent().getParent());
        }
        for (int id : controls) {
            // Each track's container holds exactly one inflated control panel.
            assertEquals(1, ((ViewGroup) view(id)).getChildCount());
        }
        View synth2 = ((ViewGroup) view(R.id.LinearControlsSynth2)).getChildAt(0);
        ((CircularSeekBar) synth2.findViewById(R.id.knobVolumen)).setProgress(33);
        assertSent("vol2 33.0");

        View up = view(R.id.LinearWave1);
        // Climbs from a wave row to the ZoomView that wraps the whole mixer.
        while (!(up instanceof ZoomView)) {
            up = (View) up.getParent();
        }
        ZoomView zoom = (ZoomView) up;
        View synth4 = ((ViewGroup) view(R.id.LinearControlsSynth4)).getChildAt(0);
        // Cleared so that the sends that follow can only come from the drags.
        AppStart.clearSent();
        dragDown(zoom, synth4.findViewById(R.id.knobVolumen));
        // The drag must reach the knob through the ZoomView, and the value sent must equal the
        // progress the knob then keeps.
        assertSent("vol4 " + (float) (SynthsValues.Sint4VolumeProgress));
        dragDown(zoom, view(R.id.knobBeat3));
        assertSent("ampbeat3 " + (float) (SynthsValues.BeatsVol3progress));

        float scale = zoom.getScaleX();
        long t = SystemClock.uptimeMillis();
        zoom.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A one-finger move 40 px left and 30 px up pans the mixer, so the translation turns
        // negative.
        zoom.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 70, 0));
        assertTrue(zoom.getTranslationX() < 0);
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] near = {coords(100, 100), coords(150, 100)};
        MotionEvent.PointerCoords[] far = {coords(100, 100), coords(700, 100)};
        // The pointer index sits in the action's bits from 8 up, so this is the second finger
        // going down, 50 px from the first.
        zoom.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2,
                fingers, near, 0, 0, 1, 1, 0, 0, 0, 0));
        // Spreading the fingers to 600 px apart is expected to zoom in.
        zoom.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 2, fingers, far, 0, 0, 1, 1, 0, 0, 0, 0));
        assertTrue(zoom.getScaleX() > scale);
    }

    /** A 20 px drag down from the knob's centre, dispatched through the mixer's ZoomView. */
    private static void dragDown(ZoomView zoom, View knob) {
        Rect r = new Rect();
        // The drawing rect is the knob's own bounds; the offset maps it into the ZoomView's
        // coordinates, so the events land on the knob's centre.
        knob.getDrawingRect(r);
        zoom.offsetDescendantRectToMyCoords(knob, r);
        long t = SystemClock.uptimeMillis();
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, r.centerX(), r.centerY() + 20, 0));
    }

    private static MotionEvent.PointerCoords coords(float x, float y) {
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        return c;
    }
}
