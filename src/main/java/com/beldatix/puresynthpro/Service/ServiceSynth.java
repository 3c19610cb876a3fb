/*
 * Runs the Pure Data synthesizer engine as an Android service. onCreate first runs Control, which
 * sets up Pd audio, extracts and opens the patch, starts audio and sends 1 to "ini", recording
 * success in the static initialized flag. Only then does it register the call-state listener and
 * set up the receiver and PureControl. The listener stops audio while a call rings or is active
 * and reports that through the static llamadaIn flag; when the call returns to idle it restarts
 * audio or retries the whole setup. onDestroy undoes the setup only when initialized is true.
 */
package com.beldatix.puresynthpro.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.pureData.PureControl;
import com.beldatix.puresynthpro.pureData.PureReceiver;

import java.io.File;
import java.io.IOException;

import org.puredata.android.io.AudioParameters;
import org.puredata.android.io.PdAudio;
import org.puredata.core.PdBase;
import org.puredata.core.utils.IoUtils;

/**
 * Carga PureData. Inicializa el servicio
 */
public class ServiceSynth extends Service{

    private final String TAG = "Info Servicio";
    /**
     * Starts at 44100 and is lowered to the device's suggested rate when that is smaller; being an
     * instance field, a lowered value carries over into later Control retries on the same
     * instance.
     */
    private int SAMPLE_RATE = 44100;
    private PureReceiver purereceiver = new PureReceiver(); //Declara la clase que crea los listener de PureData
    /**
     * Read by the activity's onPause to decide whether to keep the service and Pd running; true
     * from ringing or off-hook until the call state returns to idle.
     */
    public static boolean llamadaIn = false;

    /**
     * Static, so it outlives a single service instance; isInitalized reports this same flag.
     */
    static boolean initialized = false;

    private PhoneStateListener callListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate(){
        // Control runs before the listener is registered, so a failed setup still gets a listener
        // whose idle case can retry it.
        Control();

        initSystemServices();
        purereceiver.Start();
        PureControl.MarcarNotas();

        PureControl.setPdSynth();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){

        // Relies on the activity having already assigned the static generalMenu; the activity's
        // onResume creates it before starting this service.
        Main.generalMenu.init();

        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Inicilizamos el servicio
     */
    private void Control() {

        try {
            initPd();
            loadPatch();

            PdAudio.startAudio(this);
            PdBase.sendFloat("ini", 1);

            initialized = true;

        } catch (IOException e) {
            Log.e(TAG, e.toString());

            // Reached only through an IOException from initPd or loadPatch, so this call never
            // started audio.
            onDestroy();

            initialized = false;
        }
    }

    /**
     * Cargando PD
     */
    private void initPd() throws IOException {

        // Example: a suggested rate of 48000 keeps 44100, while 22050 replaces it and the check
        // below then rejects it, so setup proceeds only when the device suggests at least 44100.
        if (AudioParameters.suggestSampleRate() < SAMPLE_RATE) {
            Log.d(TAG, "recomended sample rate:" + AudioParameters.suggestSampleRate());
            SAMPLE_RATE = AudioParameters.suggestSampleRate();
        }

        // Caps output at stereo: a device suggesting 6 channels gets 2, one suggesting 1 gets
        // mono, and 0 fails below.
        int nOut = Math.min(AudioParameters.suggestOutputChannels(), 2);


        // The exception ends Control's setup after the toast, so audio is neither initialised
        // nor started.
        if (nOut == 0 || SAMPLE_RATE < 44100){
            Toast toast = Toast.makeText(this, "Sorry, audio output is not available", Toast.LENGTH_LONG);
            toast.show();

            onDestroy();

            initialized = false;
            throw new IOException("audio output is not available");
        }

        //Inicia PD con los parámetros definidos anteriormente
        PdAudio.initAudio(SAMPLE_RATE, 0, nOut, 8, true);



    }

    /**
     * Carga los archivos de la librería de pd
     * @throws IOException
     */
    private void loadPatch() throws IOException {

        File dir = getFilesDir();
        // Unpacks the bundled zip into the app's files directory, overwriting existing files, so
        // the patch path below must match an entry inside that archive.
        IoUtils.extractZipResource(getResources().openRawResource(R.raw.puresint), dir, true);
        File patchFile = new File(dir, "pure/puresint.pd");

        PdBase.openPatch(patchFile.getAbsolutePath());

    }

    private void initSystemServices() {
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is kept in callListener because onDestroy needs the same object to
        // unregister it.
        telephonyManager.listen(callListener = new PhoneStateListener() {

            @Override

            public void onCallStateChanged(int state, String incomingNumber) {

                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        llamadaIn = true;
                        if (PdAudio.isRunning()) {
                            PdAudio.stopAudio();
                        }
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        llamadaIn = true;
                        if (PdAudio.isRunning()) {
                            PdAudio.stopAudio();
                        }
                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        llamadaIn = false;
                        if (!PdAudio.isRunning()) {
                            // Idle after a failed setup reruns the whole Control sequence rather
                            // than only restarting audio.
                            if (initialized) {
                                PdAudio.startAudio(getApplicationContext());
                            }else{
                                Control();
                            }
                        }
                        break;
                    // Any other state value is treated like a call in progress.
                    default:
                        llamadaIn = true;
                        if (PdAudio.isRunning()) {
                            PdAudio.stopAudio();
                        }
                        break;
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);

        Log.e("onUnbind", "1");

        // Returning false means onRebind is not called when a client binds again later.
        return false;
    }

    public class LocalBinder extends Binder {
        public ServiceSynth getService() {
            return ServiceSynth.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Once Pd was set up, everything is released, also during a call or with audio stopped,
        // and calls are no longer listened to. The failed setups that call this release nothing.
        if (initialized) {
            if (PdAudio.isRunning()) {
                PdAudio.stopAudio();
            }
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
            PureReceiver.dispatcher.release();
            PdAudio.release();
            PdBase.release();

            initialized = false;
        }
    }

    public static boolean isInitalized(){
        return initialized;
    }
}
