package com.beldatix.puresynthpro.pureData;

import com.beldatix.puresynthpro.Metronomy;
import com.beldatix.puresynthpro.Synthetizer;
import com.beldatix.puresynthpro.UI.Main;

import org.puredata.android.utils.PdUiDispatcher;
import org.puredata.core.PdBase;
import org.puredata.core.utils.PdListener;

/**
 * Creates the Pure Data listeners: the patch's step counter drives the playhead and the change of
 * slot at the end of each bar, and the waves that the patch reads back reach each synth's drawer.
 */
public class PureReceiver {

    /** The patch counts the steps of a bar, 0 to 15, to this symbol. */
    static final String STEP = "step";
    /** After "readWaveXn" the patch sends synth n's wave, point by point, to "waveXn". */
    static final String WAVE = "waveX";

    public static PdUiDispatcher dispatcher;

    public void Start() {
        dispatcher = new PdUiDispatcher();
        PdBase.setReceiver(dispatcher);

        dispatcher.addListener(STEP, new PdListener() {
            @Override
            public void receiveFloat(String source, float x) {
                Metronomy.Metro(x);
                if ((int) x == 15) {
                    Main.sequences1.nextSequence();
                    Main.sequences2.nextSequence();
                    Main.sequences3.nextSequence();
                    Main.sequences4.nextSequence();
                    Main.sequencesBeat.nextSequence();
                    PureControl.MarcarNotas();
                }
            }
        });

        for (int n = 1; n <= 4; n++) {
            final int synth = n;
            dispatcher.addListener(WAVE + n, new PdListener() {
                @Override
                public void receiveFloat(String source, float x) {
                    Synthetizer[] synths = {Main.Sint1, Main.Sint2, Main.Sint3, Main.Sint4};
                    synths[synth - 1].waveDrawer.receivePdwave(x);
                }
            });
        }

        PureControl.SetTab1Pd();
        new PureControl(Main.activity).SetPdBeat();
    }
}
