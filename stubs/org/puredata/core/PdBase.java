// Stand-in for libpd's PdBase (the Pure Data engine is native and is not rebuilt here).
// It runs no patch: every message sent to it is written as one android.util.Log line under the
// tag "PdBase" ("<receiver> <value>"), where a run or a test can read it.
package org.puredata.core;

import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class PdBase {

    public static final String TAG = "PdBase";

    private static int patches = 0;

    private PdBase() {
    }

    public static int sendFloat(String recv, float x) {
        Log.i(TAG, recv + " " + x);
        return 0;
    }

    public static int sendMessage(String recv, String message, Object... args) {
        StringBuilder line = new StringBuilder(recv).append(' ').append(message);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.i(TAG, line.toString());
        return 0;
    }

    /** Opens the patch file; like the engine, it fails when the file is not there. */
    public static int openPatch(String path) throws IOException {
        if (!new File(path).isFile()) {
            throw new IOException("can't open patch " + path);
        }
        Log.i(TAG, "openPatch " + path);
        return ++patches;
    }

    /** Keeps nothing: no patch runs here to answer, so a run or a test calls the receiver itself. */
    public static void setReceiver(PdReceiver pdReceiver) {
    }

    public static void release() {
        Log.i(TAG, "release");
    }
}
