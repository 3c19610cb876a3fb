/*
 * Fragment for the first tab that hosts the control panels of the synths and the beat section.
 * onCreateView inflates the layout, keeps its nine containers in static fields and fills them from
 * the panels held by Main, so loadSynthBeatsView depends on a view having been created. A touch
 * down on any of the five control containers closes the general menu's extended state.
 */
package com.beldatix.puresynthpro.UI.appFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.Main;

public class Tab1 extends Fragment implements View.OnTouchListener {

    /**
     * Static so that loadSynthBeatsView can reach them without an instance; they point at the
     * containers of the most recently created view.
     */
    static LinearLayout LinearControlsSynth1,LinearControlsSynth2,LinearControlsSynth3,LinearControlsSynth4, LinearControlsBeats;
    static LinearLayout LinearWave1,LinearWave2,LinearWave3,LinearWave4;
    String TAG;
    ViewGroup mRoot;


    public static Fragment newInstance() {
        Tab1 mFrgment = new Tab1();
        return mFrgment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = (ViewGroup) inflater.inflate(R.layout.tab1, container, false);

        //LinearControls
        LinearControlsSynth1 = (LinearLayout) mRoot.findViewById(R.id.LinearControlsSynth1);
        // The same listener is set on each of the five control containers; the wave containers get
        // none.
        LinearControlsSynth1.setOnTouchListener(this);
        LinearControlsSynth2 = (LinearLayout) mRoot.findViewById(R.id.LinearControlsSynth2);
        LinearControlsSynth2.setOnTouchListener(this);
        LinearControlsSynth3 = (LinearLayout) mRoot.findViewById(R.id.LinearControlsSynth3);
        LinearControlsSynth3.setOnTouchListener(this);
        LinearControlsSynth4 = (LinearLayout) mRoot.findViewById(R.id.LinearControlsSynth4);
        LinearControlsSynth4.setOnTouchListener(this);
        LinearControlsBeats = (LinearLayout) mRoot.findViewById(R.id.LinearControlsBeats);
        LinearControlsBeats.setOnTouchListener(this);


        //LinearWaveView
        LinearWave1 = (LinearLayout) mRoot.findViewById(R.id.LinearWave1);
        LinearWave2 = (LinearLayout) mRoot.findViewById(R.id.LinearWave2);
        LinearWave3 = (LinearLayout) mRoot.findViewById(R.id.LinearWave3);
        LinearWave4 = (LinearLayout) mRoot.findViewById(R.id.LinearWave4);

        // Runs after all the lookups, because it adds into the fields they fill.
        loadSynthBeatsView();

        return mRoot;
    }

    /**
     * Fills four synth control areas, the beat area and four wave areas. Each btControls call
     * detaches its panel from any old parent first, so this can run again after the fragment's
     * view is recreated.
     */
    public static void  loadSynthBeatsView(){
        LinearControlsSynth1.addView(Main.Sint1.btControls());
        LinearControlsSynth2.addView(Main.Sint2.btControls());
        LinearControlsSynth3.addView(Main.Sint3.btControls());
        LinearControlsSynth4.addView(Main.Sint4.btControls());

        LinearControlsBeats.addView(Main.beats.btControls());

        LinearWave1.addView(Main.Sint1.btWave());
        LinearWave2.addView(Main.Sint2.btWave());
        LinearWave3.addView(Main.Sint3.btWave());
        LinearWave4.addView(Main.Sint4.btWave());

    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

        case MotionEvent.ACTION_DOWN:
            Main.generalMenu.closeExtend();

            break;


        }
        return false;
    }

}
