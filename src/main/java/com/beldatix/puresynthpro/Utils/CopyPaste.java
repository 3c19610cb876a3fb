/*
 * Builds an overlay with Copy and Paste buttons on top of an activity's content, hidden at first.
 * newCopyPaste records which of five sequence sets is in use (1 to 4 for the synths, 5 for the
 * beat) and wires the buttons. It then shows Paste only if the last copy came from the same kind
 * of set, and shows the overlay. Copy stores the selected estrofa of that set. Paste writes it
 * back, refreshes the Tab2 pads and resends every active grid through PureControl.MarcarNotas.
 * Both buttons hide the overlay, and the copy state is kept in static flags shared by all
 * instances.
 */
package com.beldatix.puresynthpro.Utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;
import com.beldatix.puresynthpro.pureData.PureControl;

public class CopyPaste {

    /**
     * Root of the inflated overlay; setVisibility toggles this view, not the individual buttons.
     */
    View mRoot;
    private Button Copy, Paste;
    /**
     * Set 1 to 4 means a synth and 5 means the beat. The click listeners read this field when
     * clicked, so they act on the value from the latest newCopyPaste call.
     */
    private int synthBeat;

    /**
     * Static, so it survives across instances; it keeps a synth copy from being offered for
     * pasting into the beat set and the reverse.
     */
    static boolean lastCopyWasBeat = false;
    /**
     * Only ever set to true in this class, once any Copy click has happened.
     */
    static boolean isSomethingToCopy = false;
    /**
     * Static mirror of the overlay state returned by isVisible(); it reflects whichever instance
     * changed visibility last.
     */
    static boolean isVisible = true;

    public CopyPaste(Activity activity) {

        //Copy/Paste Layout created dynamically and overlaps main Layout//
        mRoot = LayoutInflater.from(activity).inflate(
                R.layout.over_view_copypaste, null);

        Copy = (Button) mRoot.findViewById(R.id.btCopy);
        Paste = (Button) mRoot.findViewById(R.id.btPaste);

        // addContentView layers the overlay over the existing content instead of replacing it; the
        // layout params are supplied here because the inflate call above had no parent.
        activity.addContentView(mRoot, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Starts hidden until newCopyPaste is called.
        setVisibility(false);
    }

    /*
    Before showing the layout with the buttons Copy/Paste, the click listeners are set and the current synth/beat is received.
    Copy button when pressed, current Synth Sequence will be copied and the layout hidden.
    Paste button when pressed, current Synth Sequence will be pasted.
    Paste is only shown when the copied sequence matches the current kind (synth or beat).
     */
    public void newCopyPaste(int synth){

        synthBeat = synth;

        // Listeners are replaced on every newCopyPaste call rather than stacked.
        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A value outside 1 to 5 matches no case, so nothing is copied, yet
                // isSomethingToCopy is still set and the overlay still hides.
                switch(synthBeat){
                    case 1: Main.sequences1.copySequence(Main.Sint1.estrofaSelec); lastCopyWasBeat = false;
                        break;
                    case 2: Main.sequences2.copySequence(Main.Sint2.estrofaSelec); lastCopyWasBeat = false;
                        break;
                    case 3: Main.sequences3.copySequence(Main.Sint3.estrofaSelec); lastCopyWasBeat = false;
                        break;
                    case 4: Main.sequences4.copySequence(Main.Sint4.estrofaSelec); lastCopyWasBeat = false;
                        break;
                    case 5: Main.sequencesBeat.copySequence(Main.beats.estrofaSelec); lastCopyWasBeat = true;
                        break;
                }

                isSomethingToCopy = true;
                setVisibility(false);
            }
        });

        Paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch(synthBeat){
                    case 1: Main.sequences1.pasteSequence(Main.Sint1.estrofaSelec); Tab2.ActualizarPad(Main.Sint1.estrofaSelec);
                        break;
                    case 2: Main.sequences2.pasteSequence(Main.Sint2.estrofaSelec); Tab2.ActualizarPad(Main.Sint2.estrofaSelec);
                        break;
                    case 3: Main.sequences3.pasteSequence(Main.Sint3.estrofaSelec); Tab2.ActualizarPad(Main.Sint3.estrofaSelec);
                        break;
                    case 4: Main.sequences4.pasteSequence(Main.Sint4.estrofaSelec); Tab2.ActualizarPad(Main.Sint4.estrofaSelec);
                        break;
                    case 5: Main.sequencesBeat.pasteSequence(Main.beats.estrofaSelec); Tab2.ActualizarPad(Main.beats.estrofaSelec);
                        break;
                }
                // Resends the active grids of all five sets so the sound matches the pasted data.
                PureControl.MarcarNotas();
                setVisibility(false);
            }
        });

        // Example: after copying from synth 2, lastCopyWasBeat is false; opening the overlay for
        // synth 4 shows Paste, while opening it for the beat (5) hides Paste.
        if(isSomethingToCopy) {
            if( ( (synthBeat==1) || (synthBeat==2) || (synthBeat==3) || (synthBeat==4) ) && !lastCopyWasBeat) {
                Paste.setVisibility(View.VISIBLE);
            } else if ((synthBeat==5) && lastCopyWasBeat ) {
                Paste.setVisibility(View.VISIBLE);
            } else {
                Paste.setVisibility(View.INVISIBLE);
            }
        }   else {
            Paste.setVisibility(View.INVISIBLE);
        }
        setVisibility(true);
    }

    public void setVisibility(boolean visible) {
        if (visible) {
            mRoot.setVisibility(View.VISIBLE);
            isVisible = true;
        } else {
            mRoot.setVisibility(View.INVISIBLE);
            isVisible = false;
        }
    }

    public boolean isVisible(){
        return isVisible;
    }
}
