/*
 * Builds and drives the control panels for one synth, numbered 1 to 4 by n. The constructor
 * inflates three views once: the waveform strip, the knob panel and the sequence list.
 * SequencesOrganizer, btWave and btControls each detach their view from any former parent, wire
 * its listeners and return it for the caller to attach. Knob and waveform listeners turn user
 * input into PdBase.sendFloat messages on receivers named for the synth number. They also copy
 * each value into the static SynthsValues fields and into this instance's progress fields, which
 * SetSynthUI later reads back into the knobs. Clearing notes and refreshing the list go through
 * static members of Main, PureControl and Tab2.
 */
package com.beldatix.puresynthpro;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.UI.CustomUIs.CircularSeekBar;
import com.beldatix.puresynthpro.UI.CustomUIs.WaveDrawer;
import com.beldatix.puresynthpro.UI.HorizontalListView;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.SequenceAdapter;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;
import com.beldatix.puresynthpro.pureData.PureControl;

import org.puredata.core.PdBase;

/**
 * Holds one synth's views, knob references and last knob positions, one instance per synth number.
 * WaveDraw, listviewItemPosition, limInf and limSup are static and shared by every instance, so
 * any instance's constructor or long press changes them for all synths.
 */
public class Synthetizer {
    /**
     * Used to inflate the three layouts and to build the WaveDrawer and SequenceAdapter in the
     * constructor.
     */
    Context context;
    /**
     * Synth number. Every switch in this class uses it to pick receiver names, SynthsValues fields
     * and Main sequences for cases 1 to 4. Any other value matches no case, so nothing is sent to
     * Pd or stored in SynthsValues, though the instance progress fields are still updated.
     */
    private final int n;
    /**
     * These progress fields hold the last raw knob positions, one per knob. The matching listener
     * in btControls writes each one and SetSynthUI reads it to restore the knob. They hold
     * getProgress(), not the adjusted value sent to Pd, so a Distortion knob at 0 is stored as 0
     * even though 1 is sent.
     */
    public int AmpSostenProgress;
    public int DistortionProgress;
    public int FeedbackProgress;
    /**
     * Set by the modulation listener to the value sent times 1/limInf. With limInf 4, a value of 8
     * gives 0.25 × 8 = 2.0, and a value of 3, first zeroed by the cutoff, gives 0.
     */
    float Hz;
    public int ModulationProgress;
    public int Osc1Progress;
    public int Osc2Progress;
    public int Osc3Progress;
    public int Osc4Progress;
    public int Osc5Progress;
    public int Osc6Progress;
    public int PanningProgress;
    public int PitchProgress;
    public int TiempoAtaqueProgress;
    public int TiempoDecayProgress;
    public int TiempoRelaxProgress;
    public int TiempoSostenProgress;
    public int VolumeProgress;
    /**
     * Created once per instance in the constructor. Each SequencesOrganizer call attaches this
     * same adapter to the list, and updateListView refreshes it.
     */
    SequenceAdapter sequenceAdapter;
    private LinearLayout SynthViewWave;
    private View SynthViewControls;
    /**
     * Passed to Tab2.ActualizarPad after this synth's notes are cleared.
     */
    public int estrofaSelec;
    public int oct;
    /**
     * Current waveform index, 0 to 3. It indexes WaveDraw, is the float sent on the selwave
     * receiver, and advances 0, 1, 2, 3, 0 on each tap. It starts at 0 unless other code assigns
     * it, since it is public.
     */
    public int wave;
    private ImageButton btWaveform;
    public WaveDrawer waveDrawer;
    /**
     * Static map from waveform index to drawable id, shared by all instances. Each constructor
     * refills it with the same four ids.
     */
    static int[] WaveDraw = new int[4];
    private View SequencesView;
    /**
     * Static, so a long press on any synth's list overwrites the position recorded by another
     * synth's list.
     */
    public static int listviewItemPosition = 0;
    private CircularSeekBar Volume;
    private CircularSeekBar Distortion;
    private CircularSeekBar Pitch;
    private CircularSeekBar Feedback;
    private CircularSeekBar Modulation;
    private CircularSeekBar Panning;
    private CircularSeekBar TiempoAtaque;
    private CircularSeekBar TiempoDecay;
    private CircularSeekBar TiempoSosten;
    private CircularSeekBar TiempoRelax;
    private CircularSeekBar AmpSosten;
    private CircularSeekBar Osc1;
    private CircularSeekBar Osc2;
    private CircularSeekBar Osc3;
    private CircularSeekBar Osc4;
    private CircularSeekBar Osc5;
    private CircularSeekBar Osc6;

    /**
     * Inflates the wave, controls and sequences layouts once and keeps them. Later calls to the
     * view-returning methods reuse these same view objects and their child views instead of
     * inflating new ones, so knob objects persist between showings.
     */
    public Synthetizer(Context context, int n) {
        this.context = context;
        this.n = n;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root returns the layout's own root view, which is why it can be
        // cast to LinearLayout. No parent layout params apply until some container adds it.
        SynthViewWave = (LinearLayout) inflater.inflate(R.layout.imageview, null);
        btWaveform = (ImageButton) SynthViewWave.findViewById(R.id.btWave);
        waveDrawer = new WaveDrawer(context, n);
        // Width 0 with weight 1 gives the drawer the width left over beside the other children
        // when the LinearLayout arranges them horizontally.
        SynthViewWave.addView(waveDrawer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        WaveDraw[0] = R.drawable.square;
        WaveDraw[1] = R.drawable.triangular;
        WaveDraw[2] = R.drawable.saw;
        WaveDraw[3] = R.drawable.sine;
        // Every knob and both buttons are looked up in this single inflated view. A field stays
        // null if its id is not in the layout.
        SynthViewControls = inflater.inflate(R.layout.controls_synths, null);
        SequencesView = inflater.inflate(R.layout.sequences_organizer, null);
        btClearNotes = (ImageButton) SynthViewControls.findViewById(R.id.btClearNotes);
        btSaveLoad = (ImageButton) SynthViewControls.findViewById(R.id.btSaveLoad);
        Volume = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobVolumen);
        Distortion = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobDistortion);
        Pitch = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobPitch);
        Feedback = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobFeedback);
        Modulation = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobModulation);
        Panning = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobPanning);
        TiempoAtaque = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobAttackTime);
        TiempoDecay = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobDecayTime);
        TiempoSosten = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobSustainTime);
        TiempoRelax = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobReleaseTime);
        AmpSosten = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobSustainLevel);
        // The six oscillator knobs map to the knobFirst, knobSecond, knobThird, knobFifth,
        // knobSeventh and knobNinth views in that order. Their listeners use the amposc1, 2, 3, 5,
        // 7 and 9 receiver bases.
        Osc1 = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobFirst);
        Osc2 = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobSecond);
        Osc3 = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobThird);
        Osc4 = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobFifth);
        Osc5 = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobSeventh);
        Osc6 = (CircularSeekBar) SynthViewControls.findViewById(R.id.knobNinth);
        sequenceAdapter = new SequenceAdapter(this.context, n);

    }


    /**
     * Returns the same sequences view on every call, after detaching it and setting its adapter
     * and listeners again. Setting a listener replaces the one set by an earlier call, so repeated
     * calls do not stack handlers.
     */
    public View SequencesOrganizer() {
        // A View can have only one parent, and adding one still attached elsewhere throws
        // IllegalStateException. The view is therefore removed from its old parent before being
        // returned for reuse.
        if (SequencesView.getParent() != null) {
            ((ViewGroup) SequencesView.getParent()).removeView(SequencesView);
        }
        View v = SequencesView;
        HorizontalListView listview = (HorizontalListView) v.findViewById(R.id.listviewhorizontal);
        // Stores the synth number as text in the list view's content description. Any code holding
        // only the list view can read it from there.
        listview.setContentDescription(Integer.toString(n));
        listview.setAdapter(sequenceAdapter);
        // The list view serves as its own drag listener, so HorizontalListView handles the drag
        // that the long press below starts.
        listview.setOnDragListener(listview);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {
                // positionStart only feeds the log line below. The static listviewItemPosition is
                // the value kept after the press.
                final int positionStart = pos;
                listviewItemPosition = pos;
                // The pressed item's position travels as plain text in the ClipData. The row view
                // itself goes to startDrag as local state, so a listener in this app can get it
                // back from the drag event.
                ClipData data = ClipData.newPlainText("position", Integer.toString(pos));
                int flags = 0;
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                // Flags 0 sets no DRAG_FLAG_GLOBAL, so the drag is not offered to other windows.
                v.startDrag(data, shadowBuilder, v, flags);
                Log.e("", "positionStart: " + positionStart);

                // Returning true reports the long press as handled.
                return true;
            }
        });
        return v;
    }

    /**
     * Can be called from any thread. The refresh is posted to Main.activity's UI thread, because
     * adapter change notifications must run there.
     */
    public void updateListView() {
        Main.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The check runs when the posted Runnable executes, not when updateListView is
                // called.
                if (sequenceAdapter != null)
                    sequenceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Uses the same detach-and-rewire pattern as SequencesOrganizer for the waveform strip, then
     * slides the strip down into place.
     */
    public View btWave() {
        if (SynthViewWave.getParent() != null) {
            ((ViewGroup) SynthViewWave.getParent()).removeView(SynthViewWave);
        }
        View v = SynthViewWave;
        btWaveform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index advances before anything is sent, so the first tap after construction
                // selects 1. A tap at 3 wraps to 0.
                if (wave < 3) {
                    wave += 1;
                } else {
                    wave = 0;
                }
                // For synth n, the new index is sent on receiver selwave followed by n and stored
                // in SynthsValues.Sint<n>wave. For example, n 2 and wave 1 shows the second
                // drawable and sends 1 on selwave2.
                switch (n) {
                    case 1:
                        switch (wave) {
                            case 0:
                                btWaveform.setImageResource(WaveDraw[0]);
                                PdBase.sendFloat("selwave1", 0);
                                break;
                            case 1:
                                btWaveform.setImageResource(WaveDraw[1]);
                                PdBase.sendFloat("selwave1", 1);
                                break;
                            case 2:
                                btWaveform.setImageResource(WaveDraw[2]);
                                PdBase.sendFloat("selwave1", 2);
                                break;
                            case 3:
                                btWaveform.setImageResource(WaveDraw[3]);
                                PdBase.sendFloat("selwave1", 3);
                                break;
                        }
                        // Stored after the send, so SynthsValues always holds the index just sent
                        // for a valid n.
                        SynthsValues.Sint1wave = wave;
                        break;
                    case 2:
                        switch (wave) {
                            case 0:
                                btWaveform.setImageResource(WaveDraw[0]);
                                PdBase.sendFloat("selwave2", 0);
                                break;
                            case 1:
                                btWaveform.setImageResource(WaveDraw[1]);
                                PdBase.sendFloat("selwave2", 1);
                                break;
                            case 2:
                                btWaveform.setImageResource(WaveDraw[2]);
                                PdBase.sendFloat("selwave2", 2);
                                break;
                            case 3:
                                btWaveform.setImageResource(WaveDraw[3]);
                                PdBase.sendFloat("selwave2", 3);
                                break;
                        }
                        SynthsValues.Sint2wave = wave;
                        break;
                    case 3:
                        switch (wave) {
                            case 0:
                                btWaveform.setImageResource(WaveDraw[0]);
                                PdBase.sendFloat("selwave3", 0);
                                break;
                            case 1:
                                btWaveform.setImageResource(WaveDraw[1]);
                                PdBase.sendFloat("selwave3", 1);
                                break;
                            case 2:
                                btWaveform.setImageResource(WaveDraw[2]);
                                PdBase.sendFloat("selwave3", 2);
                                break;
                            case 3:
                                btWaveform.setImageResource(WaveDraw[3]);
                                PdBase.sendFloat("selwave3", 3);
                                break;
                        }
                        SynthsValues.Sint3wave = wave;
                        break;
                    case 4:
                        switch (wave) {
                            case 0:
                                btWaveform.setImageResource(WaveDraw[0]);
                                PdBase.sendFloat("selwave4", 0);
                                break;
                            case 1:
                                btWaveform.setImageResource(WaveDraw[1]);
                                PdBase.sendFloat("selwave4", 1);
                                break;
                            case 2:
                                btWaveform.setImageResource(WaveDraw[2]);
                                PdBase.sendFloat("selwave4", 2);
                                break;
                            case 3:
                                btWaveform.setImageResource(WaveDraw[3]);
                                PdBase.sendFloat("selwave4", 3);
                                break;
                        }
                        SynthsValues.Sint4wave = wave;
                        break;
                }
            }
        });
        // Starts the strip one full view height above its final place and moves it to 0 over 250
        // ms. getHeight returns 0 for a view not yet laid out, and then the strip appears without
        // visible movement.
        TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, -v.getHeight(), 0.0f);
        translate.setDuration(250);
        v.startAnimation(translate);
        return v;
    }

    /**
     * Looked up in the constructor and given their listeners in btControls.
     */
    private ImageButton btClearNotes;
    private ImageButton btSaveLoad;


    /**
     * Sets every knob listener and both button listeners again on each call, restores the knob
     * positions, then slides the panel up from 300 px below.
     */
    public View btControls() {
        if (SynthViewControls.getParent() != null) {
            ((ViewGroup) SynthViewControls.getParent()).removeView(SynthViewControls);
        }
        View v = SynthViewControls;

        // Clearing needs a long press, not a tap. The steps run in order: clear the notes, call
        // Tab2.getSetSequenceBackground with "deletePics", then refresh the list adapter on the UI
        // thread.
        btClearNotes.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clearNotesSynth();
                Tab2.getSetSequenceBackground(0, n, "deletePics");
                updateListView();
                return true;
            }
        });

        // A tap opens the app's store listing through openPlayStore.
        btSaveLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
            }
        });

        // Every knob listener follows one pattern: switch on n, store getProgress() in
        // SynthsValues, send valor to that synth's receiver, then copy getProgress() into the
        // instance field. Volume sends valor unchanged on vol1 to vol4.
        Volume.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                switch (n) {
                    case 1:
                        SynthsValues.Sint1VolumeProgress = Volume.getProgress();
                        PdBase.sendFloat("vol1", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2VolumeProgress = Volume.getProgress();
                        PdBase.sendFloat("vol2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3VolumeProgress = Volume.getProgress();
                        PdBase.sendFloat("vol3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4VolumeProgress = Volume.getProgress();
                        PdBase.sendFloat("vol4", valor);
                        break;
                }
                VolumeProgress = Volume.getProgress();
            }
        });

        // For n 1 the receiver is dist with no number. For n 2 to 4 it is dist2 to dist4.
        Distortion.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                // A value of 0 is sent as 1, and every other value is sent unchanged. For example,
                // 0 sends 1 and 3 sends 3, while the stored progress keeps the knob's own 0.
                if (valor == 0) {
                    valor = 1;
                }
                switch (n) {
                    case 1:
                        SynthsValues.Sint1DistortionProgress = Distortion.getProgress();
                        PdBase.sendFloat("dist", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2DistortionProgress = Distortion.getProgress();
                        PdBase.sendFloat("dist2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3DistortionProgress = Distortion.getProgress();
                        PdBase.sendFloat("dist3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4DistortionProgress = Distortion.getProgress();
                        PdBase.sendFloat("dist4", valor);
                        break;
                }
                DistortionProgress = Distortion.getProgress();
            }
        });

        // The pitch range is fixed at 200 before the listener is attached. The same minimum-of-1
        // rule applies on the pitch1 to pitch4 receivers.
        Pitch.setMax(200);
        Pitch.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                if (valor == 0) {
                    valor = 1;
                }
                switch (n) {
                    case 1:
                        SynthsValues.Sint1PitchProgress = Pitch.getProgress();
                        PdBase.sendFloat("pitch1", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2PitchProgress = Pitch.getProgress();
                        PdBase.sendFloat("pitch2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3PitchProgress = Pitch.getProgress();
                        PdBase.sendFloat("pitch3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4PitchProgress = Pitch.getProgress();
                        PdBase.sendFloat("pitch4", valor);
                        break;
                }
                PitchProgress = Pitch.getProgress();
            }
        });

        // Feedback uses the same rule as distortion: 0 is sent as 1 on the feedback1 to feedback4
        // receivers.
        Feedback.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                if (valor == 0) {
                    valor = 1;
                }
                switch (n) {
                    case 1:
                        SynthsValues.Sint1FeedbackProgress = Feedback.getProgress();
                        PdBase.sendFloat("feedback1", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2FeedbackProgress = Feedback.getProgress();
                        PdBase.sendFloat("feedback2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3FeedbackProgress = Feedback.getProgress();
                        PdBase.sendFloat("feedback3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4FeedbackProgress = Feedback.getProgress();
                        PdBase.sendFloat("feedback4", valor);
                        break;
                }
                FeedbackProgress = Feedback.getProgress();
            }
        });

        // limSup is 80.0f, and the int cast makes the modulation knob's maximum 80.
        Modulation.setMax((int) limSup);
        Modulation.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                // Values below limInf, which is 4, are sent as 0. For example, 3 sends 0 and 4
                // sends 4.
                if (valor < limInf) {
                    valor = 0;
                }
                switch (n) {
                    case 1:
                        SynthsValues.Sint1ModulationProgress = Modulation.getProgress();
                        // For n 1 the receiver is modulation with no number. For n 2 to 4 it is
                        // modulation2 to modulation4.
                        PdBase.sendFloat("modulation", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2ModulationProgress = Modulation.getProgress();
                        PdBase.sendFloat("modulation2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3ModulationProgress = Modulation.getProgress();
                        PdBase.sendFloat("modulation3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4ModulationProgress = Modulation.getProgress();
                        PdBase.sendFloat("modulation4", valor);
                        break;
                }
                ModulationProgress = Modulation.getProgress();
                Hz = 1.0f / limInf;
                Hz = Hz * valor;
            }
        });


        // No maximum is set here, so the panning knob keeps whatever maximum CircularSeekBar has.
        // It shares the limInf cutoff, so 3 is sent as 0 on pan1 to pan4.
        Panning.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                if (valor < limInf) {
                    valor = 0;
                }
                switch (n) {
                    case 1:
                        SynthsValues.Sint1PanningProgress = Panning.getProgress();
                        PdBase.sendFloat("pan1", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2PanningProgress = Panning.getProgress();
                        PdBase.sendFloat("pan2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3PanningProgress = Panning.getProgress();
                        PdBase.sendFloat("pan3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4PanningProgress = Panning.getProgress();
                        PdBase.sendFloat("pan4", valor);
                        break;
                }
                PanningProgress = Panning.getProgress();
            }
        });


        // The attack range is 0 to 1000.
        TiempoAtaque.setMax(1000);
        TiempoAtaque.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                // Any value from 0 to 5 is sent as 5, and 6 or more is sent unchanged. The stored
                // progress is still the raw knob position.
                if (valor <= 5) {
                    valor = 5;
                }
                switch (n) {
                    case 1:
                        SynthsValues.Sint1TiempoAtaqueProgress = TiempoAtaque.getProgress();
                        PdBase.sendFloat("ta", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2TiempoAtaqueProgress = TiempoAtaque.getProgress();
                        PdBase.sendFloat("ta2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3TiempoAtaqueProgress = TiempoAtaque.getProgress();
                        PdBase.sendFloat("ta3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4TiempoAtaqueProgress = TiempoAtaque.getProgress();
                        PdBase.sendFloat("ta4", valor);
                        break;
                }
                TiempoAtaqueProgress = TiempoAtaque.getProgress();
            }
        });

        // Decay uses the 1000 range and the same floor of 5 as attack, on receivers td to td4.
        TiempoDecay.setMax(1000);
        TiempoDecay.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                if (valor <= 5) {
                    valor = 5;
                }
                switch (n) {
                    case 1:
                        SynthsValues.Sint1TiempoDecayProgress = TiempoDecay.getProgress();
                        PdBase.sendFloat("td", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2TiempoDecayProgress = TiempoDecay.getProgress();
                        PdBase.sendFloat("td2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3TiempoDecayProgress = TiempoDecay.getProgress();
                        PdBase.sendFloat("td3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4TiempoDecayProgress = TiempoDecay.getProgress();
                        PdBase.sendFloat("td4", valor);
                        break;
                }
                TiempoDecayProgress = TiempoDecay.getProgress();
            }
        });

        // Sustain time uses the 1000 range with no floor, so 0 is sent as 0 on ts to ts4.
        TiempoSosten.setMax(1000);
        TiempoSosten.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                switch (n) {
                    case 1:
                        SynthsValues.Sint1TiempoSostenProgress = TiempoSosten.getProgress();
                        PdBase.sendFloat("ts", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2TiempoSostenProgress = TiempoSosten.getProgress();
                        PdBase.sendFloat("ts2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3TiempoSostenProgress = TiempoSosten.getProgress();
                        PdBase.sendFloat("ts3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4TiempoSostenProgress = TiempoSosten.getProgress();
                        PdBase.sendFloat("ts4", valor);
                        break;
                }
                TiempoSostenProgress = TiempoSosten.getProgress();
            }
        });

        // Release uses the 1000 range and a floor of 5, on receivers tr to tr4.
        TiempoRelax.setMax(1000);
        TiempoRelax.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                if (valor <= 5) {
                    valor = 5;
                }
                switch (n) {
                    case 1:
                        SynthsValues.Sint1TiempoRelaxProgress = TiempoRelax.getProgress();
                        PdBase.sendFloat("tr", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2TiempoRelaxProgress = TiempoRelax.getProgress();
                        PdBase.sendFloat("tr2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3TiempoRelaxProgress = TiempoRelax.getProgress();
                        PdBase.sendFloat("tr3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4TiempoRelaxProgress = TiempoRelax.getProgress();
                        PdBase.sendFloat("tr4", valor);
                        break;
                }
                TiempoRelaxProgress = TiempoRelax.getProgress();
            }
        });

        // Sustain level has no range set here and no adjustment, and is sent on as to as4.
        AmpSosten.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                switch (n) {
                    case 1:
                        SynthsValues.Sint1AmpSostenProgress = AmpSosten.getProgress();
                        PdBase.sendFloat("as", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2AmpSostenProgress = AmpSosten.getProgress();
                        PdBase.sendFloat("as2", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3AmpSostenProgress = AmpSosten.getProgress();
                        PdBase.sendFloat("as3", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4AmpSostenProgress = AmpSosten.getProgress();
                        PdBase.sendFloat("as4", valor);
                        break;
                }
                AmpSostenProgress = AmpSosten.getProgress();
            }
        });

        // The six oscillator knobs send valor unchanged. The receiver is the base name alone for n
        // 1 and the base followed by n for n 2 to 4, so Osc1 on synth 3 sends on amposc13.
        Osc1.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                switch (n) {
                    case 1:
                        SynthsValues.Sint1Osc1Progress = Osc1.getProgress();
                        PdBase.sendFloat("amposc1", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2Osc1Progress = Osc1.getProgress();
                        PdBase.sendFloat("amposc12", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3Osc1Progress = Osc1.getProgress();
                        PdBase.sendFloat("amposc13", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4Osc1Progress = Osc1.getProgress();
                        PdBase.sendFloat("amposc14", valor);
                        break;
                }
                Osc1Progress = Osc1.getProgress();
            }
        });

        Osc2.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                switch (n) {
                    case 1:
                        SynthsValues.Sint1Osc2Progress = Osc2.getProgress();
                        PdBase.sendFloat("amposc2", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2Osc2Progress = Osc2.getProgress();
                        PdBase.sendFloat("amposc22", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3Osc2Progress = Osc2.getProgress();
                        PdBase.sendFloat("amposc23", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4Osc2Progress = Osc2.getProgress();
                        PdBase.sendFloat("amposc24", valor);
                        break;
                }
                Osc2Progress = Osc2.getProgress();
            }
        });


        Osc3.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                switch (n) {
                    case 1:
                        SynthsValues.Sint1Osc3Progress = Osc3.getProgress();
                        PdBase.sendFloat("amposc3", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2Osc3Progress = Osc3.getProgress();
                        PdBase.sendFloat("amposc32", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3Osc3Progress = Osc3.getProgress();
                        PdBase.sendFloat("amposc33", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4Osc3Progress = Osc3.getProgress();
                        PdBase.sendFloat("amposc34", valor);
                        break;
                }
                Osc3Progress = Osc3.getProgress();
            }
        });

        // This knob uses the amposc5 base, so synth 2 sends on amposc52.
        Osc4.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                switch (n) {
                    case 1:
                        SynthsValues.Sint1Osc4Progress = Osc4.getProgress();
                        PdBase.sendFloat("amposc5", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2Osc4Progress = Osc4.getProgress();
                        PdBase.sendFloat("amposc52", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3Osc4Progress = Osc4.getProgress();
                        PdBase.sendFloat("amposc53", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4Osc4Progress = Osc4.getProgress();
                        PdBase.sendFloat("amposc54", valor);
                        break;
                }
                Osc4Progress = Osc4.getProgress();
            }
        });

        Osc5.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                switch (n) {
                    case 1:
                        SynthsValues.Sint1Osc5Progress = Osc5.getProgress();
                        PdBase.sendFloat("amposc7", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2Osc5Progress = Osc5.getProgress();
                        PdBase.sendFloat("amposc72", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3Osc5Progress = Osc5.getProgress();
                        PdBase.sendFloat("amposc73", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4Osc5Progress = Osc5.getProgress();
                        PdBase.sendFloat("amposc74", valor);
                        break;
                }
                Osc5Progress = Osc5.getProgress();
            }
        });

        Osc6.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            @Override
            public void onProgressChange(int valor) {
                switch (n) {
                    case 1:
                        SynthsValues.Sint1Osc6Progress = Osc6.getProgress();
                        PdBase.sendFloat("amposc9", valor);
                        break;
                    case 2:
                        SynthsValues.Sint2Osc6Progress = Osc6.getProgress();
                        PdBase.sendFloat("amposc92", valor);
                        break;
                    case 3:
                        SynthsValues.Sint3Osc6Progress = Osc6.getProgress();
                        PdBase.sendFloat("amposc93", valor);
                        break;
                    case 4:
                        SynthsValues.Sint4Osc6Progress = Osc6.getProgress();
                        PdBase.sendFloat("amposc94", valor);
                        break;
                }
                Osc6Progress = Osc6.getProgress();
            }
        });

        // Called after every listener is attached. It pushes the stored instance progress values
        // back into the knobs each time the panel is returned.
        SetSynthUI();

        // The slide starts from a fixed 300 px below, not from the view's height as in btWave, and
        // lasts 250 ms.
        TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, 300.0f, 0.0f);
        translate.setDuration(250);
        v.startAnimation(translate);

        return v;
    }

    /**
     * Restores the waveform image and all seventeen knob positions from the instance fields. It
     * sends nothing to Pd itself. Whether setProgress triggers onProgressChange, and so a send, is
     * decided by CircularSeekBar.
     */
    public void SetSynthUI() {
        // A wave value outside 0 to 3 matches no case and leaves the button image unchanged.
        switch (wave) {
            case 0:
                btWaveform.setImageResource(WaveDraw[0]);
                break;
            case 1:
                btWaveform.setImageResource(WaveDraw[1]);
                break;
            case 2:
                btWaveform.setImageResource(WaveDraw[2]);
                break;
            case 3:
                btWaveform.setImageResource(WaveDraw[3]);
                break;
        }

        // Progress fields never written by a listener are still 0 here, so a knob shown for the
        // first time is set to 0.
        Volume.setProgress(VolumeProgress);
        Distortion.setProgress(DistortionProgress);
        Pitch.setProgress(PitchProgress);
        Feedback.setProgress(FeedbackProgress);
        Modulation.setProgress(ModulationProgress);
        Panning.setProgress(PanningProgress);
        TiempoAtaque.setProgress(TiempoAtaqueProgress);
        TiempoDecay.setProgress(TiempoDecayProgress);
        TiempoSosten.setProgress(TiempoSostenProgress);
        TiempoRelax.setProgress(TiempoRelaxProgress);
        AmpSosten.setProgress(AmpSostenProgress);
        Osc1.setProgress(Osc1Progress);
        Osc2.setProgress(Osc2Progress);
        Osc3.setProgress(Osc3Progress);
        Osc4.setProgress(Osc4Progress);
        Osc5.setProgress(Osc5Progress);
        Osc6.setProgress(Osc6Progress);
    }

    /**
     * Clears the sequence in Main that matches n, then calls PureControl.MarcarNotas and
     * Tab2.ActualizarPad with estrofaSelec. Those two calls also run when n matches no case and
     * nothing was cleared.
     */
    public void clearNotesSynth() {
        switch (n) {
            case 1:
                Main.sequences1.clearNotes();
                break;
            case 2:
                Main.sequences2.clearNotes();
                break;
            case 3:
                Main.sequences3.clearNotes();
                break;
            case 4:
                Main.sequences4.clearNotes();
                break;
        }
        PureControl.MarcarNotas();
        Tab2.ActualizarPad(estrofaSelec);
    }

    static boolean focus = false;

    // Modulation and panning values below limInf are sent as 0; limSup is the modulation knob's maximum.
    static float limInf = 4.0f;
    static float limSup = 80.0f;

    static int resetMod = 0;

    /**
     * Opens the app's store listing through a market: URI. When no activity handles that intent,
     * the catch opens the same listing as a web page.
     */
    public void openPlayStore() {
        try {
            Main.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.beldatix.pureSynthPro")));
        } catch (ActivityNotFoundException e) {
            Main.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.beldatix.pureSynthPro")));
        }
    }
}
