// Stand-in for libpd's PdAudio (the device's audio output is not rebuilt here): it keeps whether
// audio runs and logs each call under the tag "PdBase", beside the messages.
package org.puredata.android.io;

import android.content.Context;
import android.util.Log;

import org.puredata.core.PdBase;

public final class PdAudio {

    private static boolean running = false;

    private PdAudio() {
    }

    public static void initAudio(int sampleRate, int inChannels, int outChannels, int ticksPerBuffer, boolean restart) {
        Log.i(PdBase.TAG, "initAudio " + sampleRate + " " + inChannels + " " + outChannels + " " + ticksPerBuffer);
    }

    public static void startAudio(Context context) {
        running = true;
        Log.i(PdBase.TAG, "startAudio");
    }

    public static void stopAudio() {
        running = false;
        Log.i(PdBase.TAG, "stopAudio");
    }

    public static boolean isRunning() {
        return running;
    }

    public static void release() {
        running = false;
        Log.i(PdBase.TAG, "releaseAudio");
    }
}
