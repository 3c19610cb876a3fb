/*
 * Fragment for the third tab that shows the sequence organizers of the four synths and the beat
 * section, each with a toggle for its sequence mode. On view creation it looks up the five
 * containers and toggles, sets each toggle from the matching sequence in Main, and wires each
 * toggle to change that sequence's mode. It then places the organizer views. Toggle clicks also
 * close the general menu's extended state.
 */
package com.beldatix.puresynthpro.UI.appFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.Main;

public class Tab3 extends Fragment {

    /**
     * Static fields that point at the containers of the most recently created view.
     */
    static RelativeLayout RelativeSequenceSynth1, RelativeSequenceSynth2, RelativeSequenceSynth3, RelativeSequenceSynth4, RelativeSequenceBeats;
    View mRoot;
    ToggleButton btModeAllSq1, btModeAllSq2, btModeAllSq3, btModeAllSq4, btModeAllSqBeat;

    public static Fragment newInstance() {
        Tab3 mFrgment = new Tab3();
        return mFrgment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.tab3, container, false);

        RelativeSequenceSynth1 = (RelativeLayout) mRoot.findViewById(R.id.RelativeSequenceSynth1);
        RelativeSequenceSynth2 = (RelativeLayout) mRoot.findViewById(R.id.RelativeSequenceSynth2);
        RelativeSequenceSynth3 = (RelativeLayout) mRoot.findViewById(R.id.RelativeSequenceSynth3);
        RelativeSequenceSynth4 = (RelativeLayout) mRoot.findViewById(R.id.RelativeSequenceSynth4);
        RelativeSequenceBeats = (RelativeLayout) mRoot.findViewById(R.id.RelativeSequenceBeats);



        btModeAllSq1 = (ToggleButton) mRoot.findViewById(R.id.btModeAllSq1);
        btModeAllSq2 = (ToggleButton) mRoot.findViewById(R.id.btModeAllSq2);
        btModeAllSq3 = (ToggleButton) mRoot.findViewById(R.id.btModeAllSq3);
        btModeAllSq4 = (ToggleButton) mRoot.findViewById(R.id.btModeAllSq4);
        btModeAllSqBeat = (ToggleButton) mRoot.findViewById(R.id.btModeAllSqBeat);

        // This only ever checks a toggle; when getModeAll returns false, the toggle keeps its
        // layout default.
        if(Main.sequences1.getModeAll()){
            btModeAllSq1.setChecked(true);
        }
        if(Main.sequences2.getModeAll()){
            btModeAllSq2.setChecked(true);
        }
        if(Main.sequences3.getModeAll()){
            btModeAllSq3.setChecked(true);
        }
        if(Main.sequences4.getModeAll()){
            btModeAllSq4.setChecked(true);
        }
        if(Main.sequencesBeat.getModeAll()){
            btModeAllSqBeat.setChecked(true);
        }

        // By the time onClick runs, the ToggleButton has already flipped, so isChecked reports the
        // new state: checked selects "all" and unchecked selects "onlyselected". The other four
        // toggles repeat this for their own sequence.
        btModeAllSq1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Main.generalMenu.closeExtend();
                if(((ToggleButton)v).isChecked()){
                    Main.sequences1.changeMode("all");
                }else{
                    Main.sequences1.changeMode("onlyselected");
                }
            }
        });
        btModeAllSq2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Main.generalMenu.closeExtend();
                if(((ToggleButton)v).isChecked()){
                    Main.sequences2.changeMode("all");
                }else{
                    Main.sequences2.changeMode("onlyselected");
                }
            }
        });
        btModeAllSq3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Main.generalMenu.closeExtend();
                if(((ToggleButton)v).isChecked()){
                    Main.sequences3.changeMode("all");
                }else{
                    Main.sequences3.changeMode("onlyselected");
                }
            }
        });
        btModeAllSq4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Main.generalMenu.closeExtend();
                if(((ToggleButton)v).isChecked()){
                    Main.sequences4.changeMode("all");
                }else{
                    Main.sequences4.changeMode("onlyselected");
                }
            }
        });
        btModeAllSqBeat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Main.generalMenu.closeExtend();
                if(((ToggleButton)v).isChecked()){
                    Main.sequencesBeat.changeMode("all");
                }else{
                    Main.sequencesBeat.changeMode("onlyselected");
                }
            }
        });




        loadSequenceViews();

        return mRoot;
    }



    /**
     * Empties Tab2's sequence container when it exists. Then, for each of the five areas, it
     * clears the area and adds the view returned by SequencesOrganizer, which detaches itself from
     * any earlier parent first.
     */
    public void loadSequenceViews() {
        if(Tab2.LinearSequences != null){
            Tab2.LinearSequences.removeAllViews();
        }

        RelativeLayout frameLayout = new RelativeLayout(getActivity());
        View Filler;


        // Clearing before addView keeps a single organizer in each area when this method runs
        // again.
        RelativeSequenceSynth1.removeAllViews();
        Filler = Main.Sint1.SequencesOrganizer();
        RelativeSequenceSynth1.addView(Filler);

        RelativeSequenceSynth2.removeAllViews();
        Filler = Main.Sint2.SequencesOrganizer();
        RelativeSequenceSynth2.addView(Filler);

        RelativeSequenceSynth3.removeAllViews();
        Filler = Main.Sint3.SequencesOrganizer();
        RelativeSequenceSynth3.addView(Filler);

        RelativeSequenceSynth4.removeAllViews();
        Filler = Main.Sint4.SequencesOrganizer();
        RelativeSequenceSynth4.addView(Filler);

        RelativeSequenceBeats.removeAllViews();
        Filler = Main.beats.SequencesOrganizer();
        RelativeSequenceBeats.addView(Filler);


    }

}
