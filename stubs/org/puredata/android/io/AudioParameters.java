// Stand-in for libpd's AudioParameters (no audio device here): it suggests plain CD-quality
// stereo output.
package org.puredata.android.io;

public final class AudioParameters {

    private AudioParameters() {
    }

    public static int suggestSampleRate() {
        return 44100;
    }

    public static int suggestOutputChannels() {
        return 2;
    }
}
