/*
 * Opens and uses the general menu's controls on a freshly started app and checks what each one
 * changes: the lines the sound engine got, the static values in SynthsValues and GeneralControl,
 * button images, toasts, and the intents that were started. record drives the name dialog that
 * bt_rec opens, and several tests depend on its effects: the file path sent, the recording state
 * that makes play refuse, and the file that share later sends. Step messages are fed straight to
 * PureReceiver's dispatcher to make the pad mark a step, as the patch would.
 */
package com.beldatix.puresynthpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.Service.ServiceSynth;
import com.beldatix.puresynthpro.UI.CustomUIs.CircularSeekBar;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;
import com.beldatix.puresynthpro.pureData.PureReceiver;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The slide-down general menu: metronome, tempo, equaliser, record, stop, play and share. */
public class GeneralMenuTest extends AppTest {

    private TextView bpm() {
        return view(R.id.textViewBPM);
    }

    private void record(String name) {
        click(view(R.id.bt_rec));
        // The latest dialog is the one bt_rec just opened; its custom view is the name field.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
    }

    @Test
    public void theMenuOpensAndCloses() {
        View menu = (View) view(R.id.btExtend).getParent();
        // Closed, the menu sits 80 px above its place; each click on btExtend toggles it.
        assertEquals(-80f, menu.getY(), 0.5f);
        click(view(R.id.btExtend));
        assertEquals(0f, menu.getY(), 0.5f);
        click(view(R.id.btExtend));
        assertEquals(-80f, menu.getY(), 0.5f);
    }

    @Test
    public void switchingTheMetronomeOffStopsItAndClearsThePadsMarks() {
        // A note at slot 0, step 2 of synth 1, so that step 2 has something to mark.
        Main.sequences1.getAllSequences()[0][2][1] = true;
        PureReceiver.dispatcher.receiveFloat("step", 2);
        AppStart.idle();
        // A step message marks the pad's buttons for that step by disabling them.
        assertFalse(Tab2.buttons[0][2].isEnabled());
        click(view(R.id.OnOff));
        assertSent("metroStop 1.0");
        assertFalse(SynthsValues.onoff);
        // Switching off must also re-enable the marked buttons.
        assertTrue(Tab2.buttons[0][2].isEnabled());
        click(view(R.id.OnOff));
        assertSent("metroStart 1.0");
    }

    @Test
    public void tempoStepsByTapAndHoldWithinTwentyFiveAndTwoHundred() throws Exception {
        // The asserted sends match 15000 divided by the tempo: 200 gives 75 and 25 gives 600.
        assertEquals("125", bpm().getText().toString());
        click(view(R.id.buttonMenosBPM));
        click(view(R.id.buttonMenosBPM));
        assertEquals("124", bpm().getText().toString());
        assertSent("bpm 120.0");
        // Forcing BPMnum far above the range shows that one step up lands on the 200 ceiling.
        GeneralControl.BPMnum = 800;
        click(view(R.id.buttonMasBPM));
        assertEquals("200", bpm().getText().toString());
        assertSent("bpm 75.0");
        AppStart.clearSent();
        // A newly created service must send the current tempo again.
        Robolectric.buildService(ServiceSynth.class).create();
        assertSent("bpm 75.0");
        // Set low, one step down lands on the 25 floor.
        GeneralControl.BPMnum = 100;
        click(view(R.id.buttonMenosBPM));
        assertEquals("25", bpm().getText().toString());
        assertSent("bpm 600.0");

        View plus = view(R.id.buttonMasBPM);
        long t = SystemClock.uptimeMillis();
        plus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding the button for half a second must keep raising BPMnum past 102, beyond what the
        // floor left it at.
        Thread.sleep(500);
        plus.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
        AppStart.idle();
        assertTrue(GeneralControl.BPMnum > 102);
    }

    @Test
    public void equaliserKnobsSendTheirBands() {
        ((CircularSeekBar) view(R.id.knobHighs)).setProgress(20);
        ((CircularSeekBar) view(R.id.knobMids)).setProgress(30);
        ((CircularSeekBar) view(R.id.knobBass)).setProgress(40);
        assertSent("Highs 20.0");
        assertSent("Mids 30.0");
        assertSent("Bass 40.0");
        assertEquals(40, SynthsValues.BassProgress);
    }

    @Test
    public void recordAsksANameAndStopEndsIt() {
        File folder = new File(Environment.getExternalStorageDirectory(), "pureSynth");
        AppStart.clearSent();
        // An empty name records to none.wav in the pureSynth folder, and the path is the first
        // line sent, before record_start.
        record("");
        assertEquals("filepath " + folder + "/none.wav", sent().get(0));
        assertEquals("record_start 1.0", sent().get(1));
        ImageButton rec = view(R.id.bt_rec);
        assertEquals(R.drawable.bt_rec_on, shadowOf(rec.getDrawable()).getCreatedFromResId());
        // Play during a recording is refused with a toast.
        click(view(R.id.bt_play));
        assertEquals("First stop recording", ShadowToast.getTextOfLatestToast());
        click(view(R.id.bt_stop));
        assertSent("record_stop 1.0");
        assertEquals(R.drawable.bt_rec_off, shadowOf(rec.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playNeedsThePureSynthFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "pureSynth");
        // The folder is absent on a fresh start, so play sends nothing until mkdirs creates it.
        assertFalse(folder.exists());
        click(view(R.id.bt_play));
        assertFalse(sent().contains("play 1.0"));
        assertTrue(folder.mkdirs());
        click(view(R.id.bt_play));
        assertSent("play 1.0");
        // Playing a recording also stops the metronome.
        assertSent("metroStop 1.0");
    }

    @Test
    public void shareNeedsARecordingAndSendsItsContentUri() {
        // Share is refused with a toast until a recording exists.
        click(view(R.id.bt_share));
        assertEquals("No file recorded", ShadowToast.getTextOfLatestToast());
        record("song");
        click(view(R.id.bt_stop));
        // As on a phone, a file: URI handed to another app throws FileUriExposedException.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        try {
            click(view(R.id.bt_share));
        } finally {
            // The policy is reset even when the click throws, so later tests do not die on a file
            // URI.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        Intent chooser = shadowOf(main()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, which carries the same content URI as data and
        // as EXTRA_STREAM, plus a read grant so the receiving app can open it.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", share.getData().getScheme());
        assertTrue(share.getData().toString().endsWith("song.wav"));
        assertEquals(share.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
