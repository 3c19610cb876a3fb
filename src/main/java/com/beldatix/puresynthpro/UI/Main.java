/*
 * Hosts the synthesizer's full-screen tabbed UI and ties its lifetime to the Pd service. Each
 * onResume rebuilds the layout and recreates the four Synthetizer objects, beats and
 * GeneralControl in static fields, then copies saved values into them from SynthsValues. Unless a
 * call left the service running, it then takes audio focus and starts and binds the service, and
 * finally it shows the current tab. onPause and onStop release focus, unbind and stop the service,
 * except while ServiceSynth.llamadaIn reports a call. An ORMLite helper is opened lazily and
 * released in onDestroy.
 */
package com.beldatix.puresynthpro.UI;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.beldatix.puresynthpro.Database.DBHelper;
import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.GeneralControl;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.Sequences;
import com.beldatix.puresynthpro.Service.ServiceSynth;
import com.beldatix.puresynthpro.Synthetizer;
import com.beldatix.puresynthpro.UI.appFragments.Beats;
import com.beldatix.puresynthpro.UI.appFragments.Tab1;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;
import com.beldatix.puresynthpro.UI.appFragments.Tab3;

import java.lang.reflect.Method;

import org.puredata.core.PdBase;

public class Main extends FragmentActivity implements View.OnTouchListener {

    /**
     * Selected tab, 1 to 3; being static, the choice survives the activity being recreated, and
     * onResume shows it again. The default 2 matches btPad starting checked.
     */
    public static int tab=2;

    /**
     * Reassigned with new objects on every onResume, then filled by loadStaticVariables.
     */
    public static Synthetizer Sint1, Sint2, Sint3, Sint4;
    public static Beats beats;
    public static GeneralControl generalMenu;

    /**
     * Created once when the class loads and, unlike the synths, not recreated in onResume.
     */
    public static Sequences sequences1 = new Sequences(16, 1), sequences2  = new Sequences(16, 2), sequences3  = new Sequences(16, 3), sequences4  = new Sequences(16, 4),
            sequencesBeat  = new Sequences(16,5);

    /**
     * Set in onCreate; getHelper uses it as the context for the database helper.
     */
    public static FragmentActivity activity;

    Context ctx;

    /**
     * Fragment currently shown in layoutTabs; ChangeTab removes it before adding the next one.
     */
    Fragment fg;	//Fragmento actual

    static ToggleButton btMixer, btPad, btSequences;

    /**
     * Assigned only in SetAudioAndroid; onPause uses it, which relies on a resume outside a call
     * having run that first.
     */
    static AudioManager mAudioManager;

    static AudioManager.OnAudioFocusChangeListener mListener;

    /**
     * Created on the first getHelper call and cleared in onDestroy, so the next call obtains a
     * fresh reference.
     */
    private static DBHelper mDBHelper = null;

    /**
     * True when onPause ran during a call. onResume then skips audio focus and the service start,
     * because Pd was left running, and still loads the tabs into the rebuilt layout.
     */
    static boolean noResume = false;

    /**
     * Guards the writes to mService and mBound in onServiceConnected and cleanup.
     */
    private final Object lock = new Object();

    ServiceSynth mService = null;
    /**
     * Set true only in onServiceConnected and cleared on disconnect or in onStop; initPdService
     * and onStop both test it.
     */
    boolean mBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored statically before anything else so that getHelper can use it.
        activity = this;
        ctx = getBaseContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= 23) {
            // Request code 1 is the only one onRequestPermissionsResult handles.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

    }
    @Override
    public void onPause() {
        super.onPause();

        // During a call the binding and audio focus are left in place, so the service and its
        // stopped Pd audio survive the pause.
        if (!ServiceSynth.llamadaIn) {
            cleanup();
            mAudioManager.abandonAudioFocus(mListener);
            // Restores the sound effects that SetAudioAndroid unloaded.
            mAudioManager.loadSoundEffects();
            noResume = false;
        }else{
            noResume = true;
        }
        // Sent in both branches, so Pd receives "metroStop" whenever the activity pauses, during a
        // call or not.
        PdBase.sendFloat("metroStop", 1);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.e("onStop", "onPause");

        // A service that was both started and bound ends only after stopService and the last
        // unbind. onPause's cleanup may have unbound already, and cleanup tolerates that. During
        // a call (noResume) the service is kept, as onPause keeps the binding.
        if(mBound == true && !noResume) {
            stopService(new Intent(this, ServiceSynth.class));
            cleanup();
            mBound = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("onResume", "onResume");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The layout and every synth object are rebuilt on each resume, not just the first, so
        // state that must survive lives in static fields and SynthsValues.
        setContentView(R.layout.frame_content_tabs);
        ((LinearLayout) findViewById(R.id.linearLateralButtons)).setVisibility(View.GONE);

        // loadStaticVariables writes into these and into beats, so it must run after all five
        // exist.
        Sint1 = new Synthetizer(this, 1);
        Sint2 = new Synthetizer(this, 2);
        Sint3 = new Synthetizer(this, 3);
        Sint4 = new Synthetizer(this, 4);
        beats = new Beats(this);

        //Clases: Generan las clases que contienen las acciones de botones y controles
        generalMenu = new GeneralControl(this);

		loadStaticVariables();

        if (!noResume) {
            SetAudioAndroid();
            initPdService();
        }
        // ChangeTab(tab) then replaces Tab1: with tab=2, Tab1 is added and removed again in favour
        // of Tab2; with tab=1, a second Tab1 replaces the first.
        ChangeTab(1);
        ChangeTab(tab);

        generalMenu.init();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On losing focus, calls the hidden StatusBarManager.collapse method by reflection to
        // close a pulled-down status bar; any failure, such as the method being absent, is
        // swallowed.
        if (!hasFocus) {
            try {
                Object statusBarService = getSystemService("statusbar");
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

                Method collapse = statusbarManager.getMethod("collapse");
                collapse.setAccessible(true);

                collapse.invoke(statusBarService);

            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:

                // A grant needs no action; only a refusal or an empty result, which occurs when
                // the request is interrupted, shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    public void loadLateralButtons(){

        // Each button gets this activity as its touch listener, so a press first closes the
        // extended menu through onTouch.
        btMixer = (ToggleButton) findViewById(R.id.btMixer);
        btMixer.setOnTouchListener(this);
        btPad = (ToggleButton) findViewById(R.id.btPad);
        btPad.setOnTouchListener(this);
        btPad.setChecked(true);
        btSequences = (ToggleButton) findViewById(R.id.btSequences);
        btSequences.setOnTouchListener(this);

        // The three click listeners act as a radio group: each checks its own button, unchecks the
        // other two, and changes tab only when a different one is chosen.
        btMixer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btMixer.setChecked(true);
                btPad.setChecked(false);
                btSequences.setChecked(false);

                if(tab!=1) {
                    // When leaving tab 2, Tab2.getSetSequenceBackground is called with the
                    // selected strophe of the synth (1 to 4) or beats (5) picked in Tab2, before
                    // the tab is swapped; any other SintBeatSelected value skips the call.
                    if (tab == 2) {
                        switch (Tab2.SintBeatSelected) {
                            case 1:
                                Tab2.getSetSequenceBackground(Main.Sint1.estrofaSelec, 1, "takePic");
                                break;
                            case 2:
                                Tab2.getSetSequenceBackground(Main.Sint2.estrofaSelec, 2, "takePic");
                                break;
                            case 3:
                                Tab2.getSetSequenceBackground(Main.Sint3.estrofaSelec, 3, "takePic");
                                break;
                            case 4:
                                Tab2.getSetSequenceBackground(Main.Sint4.estrofaSelec, 4, "takePic");
                                break;
                            case 5:
                                Tab2.getSetSequenceBackground(Main.beats.estrofaSelec, 5, "takePic");
                                break;
                        }
                    }

                    ChangeTab(1);
                    // tab is updated after ChangeTab, whose transaction has already run by then.
                    tab=1;
                }
            }

        });
        btPad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btMixer.setChecked(false);
                btSequences.setChecked(false);
                btPad.setChecked(true);

                // Entering the pad tab needs no call into Tab2, since tab 2 is the one being
                // shown.
                if(tab!=2) {
                    ChangeTab(2);
                    tab=2;
                }
            }

        });
        btSequences.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                btPad.setChecked(false);
                btMixer.setChecked(false);
                btSequences.setChecked(true);

                if(tab!=3) {
                    // Same Tab2 call as in the mixer listener, for the same five cases.
                    if(tab==2) {
                        switch (Tab2.SintBeatSelected){
                            case 1:
                                Tab2.getSetSequenceBackground(Main.Sint1.estrofaSelec, 1,"takePic");
                                break;
                            case 2:
                                Tab2.getSetSequenceBackground(Main.Sint2.estrofaSelec, 2,"takePic");
                                break;
                            case 3:
                                Tab2.getSetSequenceBackground(Main.Sint3.estrofaSelec, 3,"takePic");
                                break;
                            case 4:
                                Tab2.getSetSequenceBackground(Main.Sint4.estrofaSelec, 4,"takePic");
                                break;
                            case 5:
                                Tab2.getSetSequenceBackground(Main.beats.estrofaSelec, 5,"takePic");
                                break;
                        }
                    }

                    ChangeTab(3);
                    tab=3;
                }
            }

        });

    }

    /**
     * Removes the current fragment and adds a new one tagged "tab". A pos outside 1 to 3 commits an
     * empty transaction and leaves fg unchanged.
     */
    public void ChangeTab(int pos) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();     // Comenzar a cambiar elementos
        switch(pos){
            case 1:
                if (fg != null)
                    transaction.remove(fg);
                Fragment fg1 = Tab1.newInstance();
                transaction.attach(fg1);
                // This is set after the remove, so the animation applies only to the add that
                // follows.
                transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                transaction.add(R.id.layoutTabs, fg1, "tab");
                fg = fg1;
                break;

            case 2:
                if (fg != null)
                    transaction.remove(fg);
                Fragment fg2 = Tab2.newInstance();
                transaction.attach(fg2);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.add(R.id.layoutTabs, fg2, "tab");
                fg = fg2;
                break;
            case 3:
                if (fg != null)
                    transaction.remove(fg);
                Fragment fg3 = Tab3.newInstance();
                transaction.attach(fg3);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.add(R.id.layoutTabs, fg3, "tab");
                fg = fg3;
                break;
        }

        transaction.commit();     // Terminar cambios
        // Runs the commit at once instead of later on the main thread, so the new fragment is in
        // place when ChangeTab returns and a second call, as in onResume, removes it correctly.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Receives the service through ServiceSynth.LocalBinder; the cast assumes the binder handed
     * back is of that class.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {

            // Obtiene una instancia de nuestro servicio a través del Binder
            synchronized(lock) {
                ServiceSynth.LocalBinder binder = (ServiceSynth.LocalBinder) service;

                mService = binder.getService();

                mBound = true;
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Only mBound is cleared here, outside the lock, so mService keeps the last instance.
            mBound = false;
        }

    };

    private void initPdService() {
        // Does nothing when already bound or when the service is listed as running, as during a
        // call where onPause kept it; otherwise it both starts and binds the service.
        if ((mBound == true) || (isMyServiceRunning(ServiceSynth.class) == true)) {

        }else {
            Log.e("initPdService", "initPdService");

            Intent bindIntent = new Intent(this, ServiceSynth.class);

            // Starting as well as binding keeps the service alive when onPause unbinds.
            startService(bindIntent);  // Inicia el Servicio llamando a onCreate del servicio (pero no se enlaza al Context)
            bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);  // Habilita el Enlace con una Activity
        }
    }


    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many running services are listed; a match is by
        // fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void SetAudioAndroid(){
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sound effects stay unloaded while the synth holds focus and are reloaded in onPause.
        mAudioManager.unloadSoundEffects();
        // Requests lasting focus on the music stream, and setVolumeControlStream makes the
        // hardware volume keys adjust that stream while this activity is in front.
        mAudioManager.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Copies the persisted per-synth settings from SynthsValues into the newly created objects;
     * Sint1 to Sint4 and beats must already exist, or this throws a NullPointerException.
     */
    static void loadStaticVariables(){

        Sint1.estrofaSelec = SynthsValues.Sint1estrofaSelec;
        Sint1.oct = SynthsValues.Sint1oct;
        Sint1.wave = SynthsValues.Sint1wave;
        Sint1.VolumeProgress = SynthsValues.Sint1VolumeProgress;
        Sint1.DistortionProgress = SynthsValues.Sint1DistortionProgress;
        Sint1.PitchProgress = SynthsValues.Sint1PitchProgress;
        Sint1.FeedbackProgress = SynthsValues.Sint1FeedbackProgress;
        Sint1.ModulationProgress = SynthsValues.Sint1ModulationProgress;
        Sint1.PanningProgress = SynthsValues.Sint1PanningProgress;
        Sint1.TiempoAtaqueProgress = SynthsValues.Sint1TiempoAtaqueProgress;
        Sint1.TiempoDecayProgress = SynthsValues.Sint1TiempoDecayProgress;
        Sint1.TiempoSostenProgress = SynthsValues.Sint1TiempoSostenProgress;
        Sint1.TiempoRelaxProgress = SynthsValues.Sint1TiempoRelaxProgress;
        Sint1.AmpSostenProgress = SynthsValues.Sint1AmpSostenProgress;
        Sint1.Osc1Progress = SynthsValues.Sint1Osc1Progress;
        Sint1.Osc2Progress = SynthsValues.Sint1Osc2Progress;
        Sint1.Osc3Progress = SynthsValues.Sint1Osc3Progress;
        Sint1.Osc4Progress = SynthsValues.Sint1Osc4Progress;
        Sint1.Osc5Progress = SynthsValues.Sint1Osc5Progress;
        Sint1.Osc6Progress = SynthsValues.Sint1Osc6Progress;

        Sint2.estrofaSelec = SynthsValues.Sint2estrofaSelec;
        Sint2.oct = SynthsValues.Sint2oct;
        Sint2.wave = SynthsValues.Sint2wave;
        Sint2.VolumeProgress = SynthsValues.Sint2VolumeProgress;
        Sint2.DistortionProgress = SynthsValues.Sint2DistortionProgress;
        Sint2.PitchProgress = SynthsValues.Sint2PitchProgress;
        Sint2.FeedbackProgress = SynthsValues.Sint2FeedbackProgress;
        Sint2.ModulationProgress = SynthsValues.Sint2ModulationProgress;
        Sint2.PanningProgress = SynthsValues.Sint2PanningProgress;
        Sint2.TiempoAtaqueProgress = SynthsValues.Sint2TiempoAtaqueProgress;
        Sint2.TiempoDecayProgress = SynthsValues.Sint2TiempoDecayProgress;
        Sint2.TiempoSostenProgress = SynthsValues.Sint2TiempoSostenProgress;
        Sint2.TiempoRelaxProgress = SynthsValues.Sint2TiempoRelaxProgress;
        Sint2.AmpSostenProgress = SynthsValues.Sint2AmpSostenProgress;
        Sint2.Osc1Progress = SynthsValues.Sint2Osc1Progress;
        Sint2.Osc2Progress = SynthsValues.Sint2Osc2Progress;
        Sint2.Osc3Progress = SynthsValues.Sint2Osc3Progress;
        Sint2.Osc4Progress = SynthsValues.Sint2Osc4Progress;
        Sint2.Osc5Progress = SynthsValues.Sint2Osc5Progress;
        Sint2.Osc6Progress = SynthsValues.Sint2Osc6Progress;

        Sint3.estrofaSelec = SynthsValues.Sint3estrofaSelec;
        Sint3.oct = SynthsValues.Sint3oct;
        Sint3.wave = SynthsValues.Sint3wave;
        Sint3.VolumeProgress = SynthsValues.Sint3VolumeProgress;
        Sint3.DistortionProgress = SynthsValues.Sint3DistortionProgress;
        Sint3.PitchProgress = SynthsValues.Sint3PitchProgress;
        Sint3.FeedbackProgress = SynthsValues.Sint3FeedbackProgress;
        Sint3.ModulationProgress = SynthsValues.Sint3ModulationProgress;
        Sint3.PanningProgress = SynthsValues.Sint3PanningProgress;
        Sint3.TiempoAtaqueProgress = SynthsValues.Sint3TiempoAtaqueProgress;
        Sint3.TiempoDecayProgress = SynthsValues.Sint3TiempoDecayProgress;
        Sint3.TiempoSostenProgress = SynthsValues.Sint3TiempoSostenProgress;
        Sint3.TiempoRelaxProgress = SynthsValues.Sint3TiempoRelaxProgress;
        Sint3.AmpSostenProgress = SynthsValues.Sint3AmpSostenProgress;
        Sint3.Osc1Progress = SynthsValues.Sint3Osc1Progress;
        Sint3.Osc2Progress = SynthsValues.Sint3Osc2Progress;
        Sint3.Osc3Progress = SynthsValues.Sint3Osc3Progress;
        Sint3.Osc4Progress = SynthsValues.Sint3Osc4Progress;
        Sint3.Osc5Progress = SynthsValues.Sint3Osc5Progress;
        Sint3.Osc6Progress = SynthsValues.Sint3Osc6Progress;

        Sint4.estrofaSelec = SynthsValues.Sint4estrofaSelec;
        Sint4.oct = SynthsValues.Sint4oct;
        Sint4.wave = SynthsValues.Sint4wave;
        Sint4.VolumeProgress = SynthsValues.Sint4VolumeProgress;
        Sint4.DistortionProgress = SynthsValues.Sint4DistortionProgress;
        Sint4.PitchProgress = SynthsValues.Sint4PitchProgress;
        Sint4.FeedbackProgress = SynthsValues.Sint4FeedbackProgress;
        Sint4.ModulationProgress = SynthsValues.Sint4ModulationProgress;
        Sint4.PanningProgress = SynthsValues.Sint4PanningProgress;
        Sint4.TiempoAtaqueProgress = SynthsValues.Sint4TiempoAtaqueProgress;
        Sint4.TiempoDecayProgress = SynthsValues.Sint4TiempoDecayProgress;
        Sint4.TiempoSostenProgress = SynthsValues.Sint4TiempoSostenProgress;
        Sint4.TiempoRelaxProgress = SynthsValues.Sint4TiempoRelaxProgress;
        Sint4.AmpSostenProgress = SynthsValues.Sint4AmpSostenProgress;
        Sint4.Osc1Progress = SynthsValues.Sint4Osc1Progress;
        Sint4.Osc2Progress = SynthsValues.Sint4Osc2Progress;
        Sint4.Osc3Progress = SynthsValues.Sint4Osc3Progress;
        Sint4.Osc4Progress = SynthsValues.Sint4Osc4Progress;
        Sint4.Osc5Progress = SynthsValues.Sint4Osc5Progress;
        Sint4.Osc6Progress = SynthsValues.Sint4Osc6Progress;

        // beats carries a strophe selection and twelve volume values, Vol1 to Vol12.
        beats.estrofaSelec= SynthsValues.BeatestrofaSelec;
        beats.Vol1progress= SynthsValues.BeatsVol1progress;
        beats.Vol2progress= SynthsValues.BeatsVol2progress;
        beats.Vol3progress= SynthsValues.BeatsVol3progress;
        beats.Vol4progress= SynthsValues.BeatsVol4progress;
        beats.Vol5progress= SynthsValues.BeatsVol5progress;
        beats.Vol6progress= SynthsValues.BeatsVol6progress;
        beats.Vol7progress= SynthsValues.BeatsVol7progress;
        beats.Vol8progress= SynthsValues.BeatsVol8progress;
        beats.Vol9progress= SynthsValues.BeatsVol9progress;
        beats.Vol10progress= SynthsValues.BeatsVol10progress;
        beats.Vol11progress= SynthsValues.BeatsVol11progress;
        beats.Vol12progress= SynthsValues.BeatsVol12progress;


    }

    private void cleanup() {
        synchronized(lock) {
            // unbindService throws IllegalArgumentException when this connection is not
            // registered, as when onStop runs after onPause already unbound; that case only clears
            // mService, while a successful unbind leaves it set.
            try {
                unbindService(mConnection);
            }
            catch (IllegalArgumentException e) {
                mService = null;
            }
        }
    }
    protected static DBHelper getHelper() {
        if (mDBHelper == null) {
            // OpenHelperManager counts references, so this single lookup is matched by the one
            // releaseHelper call in onDestroy.
            mDBHelper = OpenHelperManager.getHelper(activity, DBHelper.class);
        }

        return mDBHelper;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDBHelper != null) {
            OpenHelperManager.releaseHelper();
            mDBHelper = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        //Cerrar el menu desplegable
        switch(motionEvent.getAction()){

            case MotionEvent.ACTION_DOWN:
                // Returning false below leaves the event unconsumed, so the button's click
                // listener still fires after the menu closes.
                generalMenu.closeExtend();
                break;
        }

        return false;
    }
}
