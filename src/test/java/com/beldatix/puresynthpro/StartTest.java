/*
 * Checks the app's start under Robolectric and the sound engine's life around it. The tests cover
 * the splash handing over to Main, Main building its tabs and starting ServiceSynth, and the
 * service opening the patch and pushing the settings. They also cover phone calls, pausing and
 * service destruction stopping or restarting audio. Apart from the splash test, each test works
 * through the app handle and helpers it inherits from AppTest. Ordering checks compare positions
 * in the list of messages the engine received.
 */
package com.beldatix.puresynthpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;

import com.beldatix.puresynthpro.Service.ServiceSynth;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.ScreenSplash;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.puredata.android.io.PdAudio;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void splashFadesItsBlackCoverAndOpensMain() throws Exception {
        // This test builds its own ScreenSplash instead of using the inherited Main, so the
        // hand-over itself is what gets observed.
        ActivityController<ScreenSplash> splash = Robolectric.buildActivity(ScreenSplash.class).setup();
        Intent next = AppStart.splashToMain(splash);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // An alpha of 0 means the splash's black cover ended fully transparent after its fade.
        ColorDrawable cover = (ColorDrawable) splash.get().findViewById(R.id.RelativeBlack).getBackground();
        assertEquals(0, cover.getAlpha());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void mainBuildsTheMixerThenThePadAndStartsTheService() {
        // The mixer took every synth's wave view, then the pad took synth 1's.
        assertEquals(R.id.LinearWave2, ((View) Main.Sint2.waveDrawer.getParent().getParent()).getId());
        // The wave view's grandparent is checked because each drawer sits one level inside its
        // container; synth 1's ending under LinearWave shows the pad moved it after the mixer.
        assertEquals(R.id.LinearWave, ((View) Main.Sint1.waveDrawer.getParent().getParent()).getId());
        // Exactly one fragment is attached, the pad, and Main.tab records it as tab 2.
        List<Fragment> tabs = main().getSupportFragmentManager().getFragments();
        assertEquals(1, tabs.size());
        assertTrue(tabs.get(0) instanceof Tab2);
        assertEquals(2, Main.tab);
        // serviceIntent is the intent Main used to start the service, so its component names the
        // service class.
        assertEquals(ServiceSynth.class.getName(), app.serviceIntent.getComponent().getClassName());
        assertTrue(view(R.id.btExtend).isShown());
    }

    @Test
    public void aRefusedStoragePermissionShowsAToast() {
        // Robolectric's shadow keeps the last permission request, whose permissions are handed
        // back below with request code 1.
        String[] asked = shadowOf(main()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // A granted result must leave no toast, so the denied result's toast is the only one
        // checked.
        main().onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        main().onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServiceOpensThePatchStartsAudioAndPushesTheSettings() {
        // The patch must exist as a real file under the app's files directory before openPatch can
        // name its absolute path.
        File patch = new File(main().getFilesDir(), "pure/puresint.pd");
        assertTrue(patch.isFile());
        List<String> sent = sent();
        // indexOf gives -1 for a missing message, so 0 <= init fails if initAudio never came; the
        // chain then needs init < open < start < ini, e.g. positions 0, 1, 2, 3 pass but 0, 2, 1,
        // 3 fail.
        int init = sent.indexOf("initAudio 44100 0 2 8");
        int open = sent.indexOf("openPatch " + patch.getAbsolutePath());
        int start = sent.indexOf("startAudio");
        int ini = sent.indexOf("ini 1.0");
        assertTrue(sent.toString(), 0 <= init && init < open && open < start && start < ini);
        assertTrue(ServiceSynth.isInitalized());
        assertTrue(PdAudio.isRunning());
        // lastIndexOf takes each setting's final sending, which must come after ini so the
        // settings apply to the opened patch.
        assertTrue(sent.lastIndexOf("1Sel1 0.0") > ini);
        assertTrue(sent.lastIndexOf("beat16doce 0.0") > ini);
        assertTrue(sent.lastIndexOf("vol1 100.0") > ini);
        assertTrue(sent.lastIndexOf("selOctava4 24.0") > ini);
        assertTrue(sent.lastIndexOf("bpm 120.0") > ini);
        assertTrue(sent.lastIndexOf("ampbeat12 100.0") > ini);
        // metroStart must be the very last message, after every setting has been pushed.
        assertEquals("metroStart 1.0", sent.get(sent.size() - 1));
    }

    @Test
    public void aCallStopsAudioAndItsEndStartsItAgainWithThePadBackInMain() {
        TelephonyManager phone = (TelephonyManager) main().getSystemService(Context.TELEPHONY_SERVICE);
        // Robolectric's shadow delivers the new call state to the app's phone-state listeners, so
        // ringing alone must stop audio and set llamadaIn.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(PdAudio.isRunning());
        assertTrue(ServiceSynth.llamadaIn);
        // Main is paused during the call, as it would be behind the phone screen, so the resume
        // below must bring the pad back.
        app.main.pause();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(PdAudio.isRunning());
        assertFalse(ServiceSynth.llamadaIn);
        app.main.resume();
        AppStart.idle();
        assertTrue(Tab2.buttons[0][0].isShown());
    }

    @Test
    public void pausingMainStopsTheMetronomeAndDestroyingTheServiceReleasesTheEngine() {
        // Clearing first makes the last message the one the pause itself sent.
        AppStart.clearSent();
        app.main.pause();
        assertEquals("metroStop 1.0", sent().get(sent().size() - 1));
        app.service.destroy();
        assertFalse(PdAudio.isRunning());
        assertFalse(ServiceSynth.isInitalized());
        assertTrue(sent().contains("releaseAudio"));
        assertTrue(sent().contains("release"));
    }

    @Test
    public void aServiceDestroyedDuringACallReleasesTheEngineAndTheCallsEndStartsNothing() {
        TelephonyManager phone = (TelephonyManager) main().getSystemService(Context.TELEPHONY_SERVICE);
        // The call starts before the service is destroyed, so audio is already stopped; the call's
        // end must not restart an engine that has been released.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppStart.clearSent();
        app.service.destroy();
        assertTrue(sent().contains("release"));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(PdAudio.isRunning());
    }
}
