/*
 * Builds and drives the beat section's UI: a controls panel with twelve volume knobs plus clear
 * and store buttons, and a separate sequence organizer list. The constructor inflates both views
 * once and keeps them. btControls and SequencesOrganizer then detach those views from any old
 * parent, wire their listeners and return them for a host container to add. Each knob change is
 * kept in this object, mirrored into SynthsValues and sent to Pure Data, while SetBeatUI puts the
 * stored values back onto the knobs. Clearing notes goes through the shared beat sequence in Main
 * and then refreshes Pd and the pad display.
 */
package com.beldatix.puresynthpro.UI.appFragments;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.CustomUIs.CircularSeekBar;
import com.beldatix.puresynthpro.UI.HorizontalListView;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.SequenceAdapter;
import com.beldatix.puresynthpro.pureData.PureControl;

import org.puredata.core.PdBase;

public class Beats {

    /**
     * Section index passed to Tab2.ActualizarPad after clearing; nothing in this class sets it, so
     * it stays 0 unless a caller assigns it.
     */
    public int estrofaSelec;
    private Context context;
    private ImageButton btClearNotes, btSaveLoad;
    /**
     * Static, so it is shared by every Beats instance; it holds the position of the last item
     * long-pressed for dragging.
     */
    public static int listviewItemPosition = 0;
    /**
     * Created in SequencesOrganizer; updateListView needs it to exist, so SequencesOrganizer must
     * run first.
     */
    SequenceAdapter sequenceAdapter;
    private View BeatsViewControls, SequencesView;
    private CircularSeekBar VolBeat1,VolBeat2,VolBeat3,VolBeat4,VolBeat5,VolBeat6,VolBeat7,VolBeat8,VolBeat9,VolBeat10,VolBeat11,VolBeat12;
    /**
     * Last value reported by each knob, 0 until that knob changes; SetBeatUI reads them back onto
     * the knobs.
     */
    public int Vol1progress,Vol2progress,Vol3progress,Vol4progress,Vol5progress,Vol6progress,Vol7progress,Vol8progress,Vol9progress,Vol10progress,Vol11progress,Vol12progress;
    int oct = 0;


    /**
     * Inflates both layouts with no parent so the methods that return them can attach them later,
     * and looks up the buttons and knobs once; their listeners are only added in btControls.
     */
    public Beats(Context param_context){
        context = param_context;

        LayoutInflater inflaterControls = LayoutInflater.from(context);
        BeatsViewControls = inflaterControls.inflate(R.layout.controls_beats, null);
        SequencesView = inflaterControls.inflate(R.layout.sequences_organizer, null);
        btClearNotes = (ImageButton) BeatsViewControls.findViewById(R.id.btClearNotes);
        btSaveLoad = (ImageButton) BeatsViewControls.findViewById(R.id.btSaveLoad);

        //circular volumen controls

        VolBeat1 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat1);
        VolBeat2 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat2);
        VolBeat3 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat3);
        VolBeat4 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat4);
        VolBeat5 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat5);
        VolBeat6 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat6);
        VolBeat7 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat7);
        VolBeat8 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat8);
        VolBeat9 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat9);
        VolBeat10 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat10);
        VolBeat11 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat11);
        VolBeat12 = (CircularSeekBar) BeatsViewControls.findViewById(R.id.knobBeat12);

    }


    /**
     * Returns the organizer view ready to add, detaching it first because a view may have only one
     * parent and addView on an attached view throws. A new SequenceAdapter is built on each call
     * with the value 5, which is also written as the list's content description, and a long press
     * starts a drag that carries the item's position.
     */
    public View SequencesOrganizer() {
        // Detaching works by emptying the current parent entirely, so any other children of that
        // parent are removed as well.
        if (SequencesView.getParent() != null) {
            ((ViewGroup) SequencesView.getParent()).removeAllViews();
        }

        HorizontalListView listview = (HorizontalListView) SequencesView.findViewById(R.id.listviewhorizontal);
        listview.setContentDescription(Integer.toString(5));
        sequenceAdapter = new SequenceAdapter(context, 5);
        listview.setAdapter(sequenceAdapter);
        // The list acts as its own drag listener, so drops are handled inside HorizontalListView.
        listview.setOnDragListener(listview);

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long arg) {
                listviewItemPosition = position;
                    /* 2-Create DragShadowBuilder class*/
                ClipData data = ClipData.newPlainText("position", Integer.toString(position));
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);


                    /* 3-Start dragging the item touched */
                view.startDrag(data, shadowBuilder, view, 0);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        return SequencesView;
    }

    /**
     * Posts the refresh through Main.activity so that it runs on the UI thread whichever thread
     * calls this; the adapter must already exist.
     */
    public void updateListView(){
        Main.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sequenceAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Returns the controls panel after detaching it and attaching its listeners. Setting a
     * listener replaces any earlier one, so repeated calls do not stack handlers. The method ends
     * by putting the stored knob values back on screen.
     */
    public View btControls () {
        //this code removes the view before the set attached to any container
        if(BeatsViewControls.getParent() != null){
            ((ViewGroup)BeatsViewControls.getParent()).removeAllViews();
        }

        // Clearing needs a long press, so a plain tap does nothing. After the notes are cleared,
        // the sequence backgrounds are reset and the list is refreshed.
        btClearNotes.setOnLongClickListener(new View.OnLongClickListener (){

            public boolean onLongClick(View v) {

                clearNotesBeat();
                // 5 matches the value given to SequenceAdapter in SequencesOrganizer.
                Tab2.getSetSequenceBackground(0, 5, "deletePics");
                updateListView();
                return true;
            }
        });



        // A plain tap leaves the app for its store listing.
        btSaveLoad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPlayStore();

            }
        });


        //volumen controls

        VolBeat1.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            // Each knob follows the same path: keep the value here, copy it to SynthsValues, then
            // send it as a float to the Pd receiver named ampbeatN. For example, knob 1 at 40
            // sends 40.0 to "ampbeat1". Knobs 2 to 12 repeat this with their own number.
            public void onProgressChange(int valor) {
                Vol1progress = valor;
                SynthsValues.BeatsVol1progress = Vol1progress;
                // The int value is widened to float for sendFloat.
                PdBase.sendFloat("ampbeat1", Vol1progress);

            }
        });

        VolBeat2.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol2progress = valor;
                SynthsValues.BeatsVol2progress = Vol2progress;
                PdBase.sendFloat("ampbeat2", Vol2progress);

            }
        });

        VolBeat3.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol3progress = valor;
                SynthsValues.BeatsVol3progress = Vol3progress;
                PdBase.sendFloat("ampbeat3", Vol3progress);

            }
        });

        VolBeat4.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol4progress = valor;
                SynthsValues.BeatsVol4progress = Vol4progress;
                PdBase.sendFloat("ampbeat4", Vol4progress);

            }
        });

        VolBeat5.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol5progress = valor;
                SynthsValues.BeatsVol5progress = Vol5progress;
                PdBase.sendFloat("ampbeat5", Vol5progress);

            }
        });

        VolBeat6.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol6progress = valor;
                SynthsValues.BeatsVol6progress = Vol6progress;
                PdBase.sendFloat("ampbeat6", Vol6progress);

            }
        });

        VolBeat7.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol7progress = valor;
                SynthsValues.BeatsVol7progress = Vol7progress;
                PdBase.sendFloat("ampbeat7", Vol7progress);

            }
        });

        VolBeat8.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol8progress = valor;
                SynthsValues.BeatsVol8progress = Vol8progress;
                PdBase.sendFloat("ampbeat8", Vol8progress);

            }
        });

        VolBeat9.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol9progress = valor;
                SynthsValues.BeatsVol9progress = Vol9progress;
                PdBase.sendFloat("ampbeat9", Vol9progress);

            }
        });

        VolBeat10.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol10progress = valor;
                SynthsValues.BeatsVol10progress = Vol10progress;
                PdBase.sendFloat("ampbeat10", Vol10progress);

            }
        });

        VolBeat11.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol11progress = valor;
                SynthsValues.BeatsVol11progress = Vol11progress;
                PdBase.sendFloat("ampbeat11", Vol11progress);

            }
        });

        VolBeat12.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
            public void onProgressChange(int valor) {
                Vol12progress = valor;
                SynthsValues.BeatsVol12progress = Vol12progress;
                PdBase.sendFloat("ampbeat12", Vol12progress);

            }
        });

        // Runs after the listeners are set, so the knobs show the stored values each time the
        // panel is returned.
        SetBeatUI();

        return BeatsViewControls;
    }

    /**
     * Copies the twelve stored values onto the knobs; this method makes no Pd call of its own.
     */
    public void SetBeatUI(){
        VolBeat1.setProgress(Vol1progress);
        VolBeat2.setProgress(Vol2progress);
        VolBeat3.setProgress(Vol3progress);
        VolBeat4.setProgress(Vol4progress);
        VolBeat5.setProgress(Vol5progress);
        VolBeat6.setProgress(Vol6progress);
        VolBeat7.setProgress(Vol7progress);
        VolBeat8.setProgress(Vol8progress);
        VolBeat9.setProgress(Vol9progress);
        VolBeat10.setProgress(Vol10progress);
        VolBeat11.setProgress(Vol11progress);
        VolBeat12.setProgress(Vol12progress);
    }

    /**
     * The order matters: the shared beat sequence is cleared before PureControl.MarcarNotas and
     * Tab2.ActualizarPad run, so both of those calls come after the data is emptied.
     */
    public void clearNotesBeat() {
        Main.sequencesBeat.clearNotes();
        PureControl.MarcarNotas();
        // Uses estrofaSelec, which is 0 unless it is set from outside.
        Tab2.ActualizarPad(estrofaSelec);

    }


    //el metodo openPlaystore abre la pantalla de google play donde se encuentra la aplicacion
    public void openPlayStore(){
        // Tries the store app first through its market: scheme. If no activity can handle that
        // URI, startActivity throws ActivityNotFoundException and the same listing opens as a web
        // page instead.
        try {
            Main.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.beldatix.pureSynthPro")));
        } catch (ActivityNotFoundException anfe) {
            // If nothing handles the web URI either, the exception from this second call is not
            // caught here.
            Main.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.beldatix.pureSynthPro")));
        }
    }




}
