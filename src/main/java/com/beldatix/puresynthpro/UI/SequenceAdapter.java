/*
 * Builds the list of sequence rows for one track, chosen by the number given to the constructor.
 * Values 1 to 4 use Main.sequences1 to sequences4 with Main.Sint1 to Sint4, and 5 uses
 * Main.sequencesBeat with Main.beats. getView inflates each row, reads the selected, active and
 * current sequence from that state, and stores the row's background in a static per-track array.
 * The two click listeners write button changes back to Main, SynthsValues and Tab2. The static
 * changeSequenceBackground later moves the highlight through those same arrays without needing an
 * adapter instance.
 */
package com.beldatix.puresynthpro.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;

public class SequenceAdapter  extends BaseAdapter
{
	private Context context;
	/**
	 * Track number 1 to 5; any other value leaves every array null and makes getCount return 1.
	 */
	private final int SintBeatSelec;
	/**
	 * Indexed by row position; an entry stays null until getView builds that row, which is why the
	 * listeners check for null.
	 */
	private ToggleButton[] buttonsEstrofas;
	private ToggleButton[] buttonsOrdernar;
	/**
	 * Holds the view last built for each position, because getView builds a fresh view each time
	 * instead of reusing convertView.
	 */
	private View[] retval;
	/**
	 * Static and per track, so a newly constructed adapter for a track replaces the array that
	 * changeSequenceBackground reads; slot 0 stays null because row 0 has no background.
	 */
	static RelativeLayout[] RelativeFondoSequence1;
	static RelativeLayout[] RelativeFondoSequence2;
	static RelativeLayout[] RelativeFondoSequence3;
	static RelativeLayout[] RelativeFondoSequence4;
	static  RelativeLayout[] RelativeFondoSequenceBeat;

	/**
	 * Sizes every array to the sequence count plus one so a position can be used directly as an
	 * index; for example, 4 sequences give arrays of 5 (indexes 0 to 4), while getCount reports 4
	 * rows (0 to 3).
	 */
	public SequenceAdapter(Context c, int Sint)
	{
		context =  c;
		SintBeatSelec=Sint;
		switch (SintBeatSelec){
			case 1: buttonsEstrofas=new ToggleButton[Main.sequences1.getNumOfSequences()+1];
				buttonsOrdernar=new ToggleButton[Main.sequences1.getNumOfSequences()+1];
				retval=new View[Main.sequences1.getNumOfSequences()+1];
				RelativeFondoSequence1 =new RelativeLayout[Main.sequences1.getNumOfSequences()+1];
				break;
			case 2: buttonsEstrofas=new ToggleButton[Main.sequences2.getNumOfSequences()+1];
				buttonsOrdernar=new ToggleButton[Main.sequences2.getNumOfSequences()+1];
				retval=new View[Main.sequences2.getNumOfSequences()+1];
				RelativeFondoSequence2 =new RelativeLayout[Main.sequences2.getNumOfSequences()+1];
				break;
			case 3: buttonsEstrofas=new ToggleButton[Main.sequences3.getNumOfSequences()+1];
				buttonsOrdernar=new ToggleButton[Main.sequences3.getNumOfSequences()+1];
				retval=new View[Main.sequences3.getNumOfSequences()+1];
				RelativeFondoSequence3 =new RelativeLayout[Main.sequences3.getNumOfSequences()+1];
				break;
			case 4: buttonsEstrofas=new ToggleButton[Main.sequences4.getNumOfSequences()+1];
				buttonsOrdernar=new ToggleButton[Main.sequences4.getNumOfSequences()+1];
				retval=new View[Main.sequences4.getNumOfSequences()+1];
				RelativeFondoSequence4=new RelativeLayout[Main.sequences4.getNumOfSequences()+1];
				break;
			case 5: buttonsEstrofas=new ToggleButton[Main.sequencesBeat.getNumOfSequences()+1];
				buttonsOrdernar=new ToggleButton[Main.sequencesBeat.getNumOfSequences()+1];
				retval=new View[Main.sequencesBeat.getNumOfSequences()+1];
				RelativeFondoSequenceBeat=new RelativeLayout[Main.sequencesBeat.getNumOfSequences()+1];
				break;
		}
	}

	@Override
	public int getCount() {
		int retval=1;
		switch (SintBeatSelec){
			case 1:retval=Main.sequences1.getNumOfSequences();
			break;
			case 2:retval=Main.sequences2.getNumOfSequences();
				break;
			case 3:retval=Main.sequences3.getNumOfSequences();
				break;
			case 4:retval=Main.sequences4.getNumOfSequences();
				break;
			case 5:retval=Main.sequencesBeat.getNumOfSequences();
				break;
		}
		return retval;
	}

	@Override
	public long getItemId(int position) {
		// getView sets the button's id to its position, so the position is the id, also for row 0
		// and rows not built yet.
		return position;
	}

	@Override
	public RelativeLayout[] getItem(int arg) {
		RelativeLayout[]relativeLayouts = null;
		switch (arg){
			case 1:relativeLayouts = RelativeFondoSequence1;
				break;
			case 2:relativeLayouts = RelativeFondoSequence2;
				break;
			case 3:relativeLayouts = RelativeFondoSequence3;
			break;
			case 4:relativeLayouts = RelativeFondoSequence4;
			break;
			case 5:relativeLayouts = RelativeFondoSequenceBeat;
			break;
		}
		return relativeLayouts;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// Row 0 is an empty LinearLayout, so it has no buttons and no background entry, and
			// the null checks elsewhere skip it.
			if (position==0) {
				retval[position]= new LinearLayout(context);
			}
			else {
				retval[position] = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.sequences_buttons, null);


				ImageView imageSequence=(ImageView)retval[position].findViewById(R.id.imageSequence);
				// The row image comes from Tab2 in "returnPic" mode for this position and track.
				imageSequence.setImageBitmap(Tab2.getSetSequenceBackground(position,SintBeatSelec,"returnPic"));

				// The row and both its buttons take the position as their id, which lets the
				// shared click listeners find their row through v.getId().
				retval[position].setId(position);
				buttonsEstrofas[position]=(ToggleButton)retval[position].findViewById(R.id.buttonEstrofa);
				buttonsOrdernar[position]=(ToggleButton)retval[position].findViewById(R.id.buttonOrder);
				buttonsEstrofas[position].setId(position);
				buttonsOrdernar[position].setId(position);
				// The label is one less than the position, so row 1 shows "0" and row 3 shows "2".
				String posString=""+(position-1);
				buttonsEstrofas[position].setTextOn(posString);
				buttonsEstrofas[position].setTextOff(posString);
				buttonsEstrofas[position].setText(posString);

				// Each case sets the same three states from its own track. The row button is
				// checked if this is the selected sequence, the order button mirrors
				// isActiveSequence, and the background turns on for the current sequence. Rows
				// that fail these tests keep the layout's defaults.
				switch (SintBeatSelec) {
					case 1:
						if(position==Main.Sint1.estrofaSelec)
						buttonsEstrofas[position].setChecked(true);
						buttonsOrdernar[position].setChecked(Main.sequences1.isActiveSequence(position));
						RelativeFondoSequence1[position] =(RelativeLayout)retval[position].findViewById(R.id.relativeFondoSequence);
						if(Main.sequences1.isActualSequence(position))
							RelativeFondoSequence1[position].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 2:
						if(position==Main.Sint2.estrofaSelec)
							buttonsEstrofas[position].setChecked(true);
						buttonsOrdernar[position].setChecked(Main.sequences2.isActiveSequence(position));
						RelativeFondoSequence2[position] =(RelativeLayout)retval[position].findViewById(R.id.relativeFondoSequence);
						if(Main.sequences2.isActualSequence(position))
							RelativeFondoSequence2[position].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 3:
						if(position==Main.Sint3.estrofaSelec)
							buttonsEstrofas[position].setChecked(true);
						buttonsOrdernar[position].setChecked(Main.sequences3.isActiveSequence(position));
						RelativeFondoSequence3[position] =(RelativeLayout)retval[position].findViewById(R.id.relativeFondoSequence);
						if(Main.sequences3.isActualSequence(position))
							RelativeFondoSequence3[position].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 4:
						if(position==Main.Sint4.estrofaSelec)
							buttonsEstrofas[position].setChecked(true);
						buttonsOrdernar[position].setChecked(Main.sequences4.isActiveSequence(position));
						RelativeFondoSequence4[position] =(RelativeLayout)retval[position].findViewById(R.id.relativeFondoSequence);
						if(Main.sequences4.isActualSequence(position))
							RelativeFondoSequence4[position].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 5:
						if(position==Main.beats.estrofaSelec)
							buttonsEstrofas[position].setChecked(true);
						buttonsOrdernar[position].setChecked(Main.sequencesBeat.isActiveSequence(position));
						RelativeFondoSequenceBeat[position] =(RelativeLayout)retval[position].findViewById(R.id.relativeFondoSequence);
						if(Main.sequencesBeat.isActualSequence(position))
							RelativeFondoSequenceBeat[position].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
				}
				// The same two listeners serve every row and tell rows apart only by view id.
				buttonsEstrofas[position].setOnClickListener(btEclickListener);
				buttonsOrdernar[position].setOnClickListener(btOclickListener);
			}

		return retval[position]; 
	}

	private View.OnClickListener btEclickListener;

	{
		// Instance initializer, so the listener exists before any row is built. It acts like a
		// radio group: a click that turns a button on makes that row the selected one, and a click
		// that would turn it off is undone.
		btEclickListener = new View.OnClickListener(){
			public void onClick(View v) {
				Tab2.setVisibleLinearSequences();
				// isChecked reads the state after the toggle, so true means the user has just
				// turned this row on.
				if(buttonsEstrofas[v.getId()].isChecked()){
					switch (SintBeatSelec) {
						case 1:
							// On tab 2 the still-selected sequence is captured with "takePic"
							// before estrofaSelec changes, so the picture is stored under the old
							// index; swapping these steps would store it under the newly clicked
							// row.
							if(Main.tab==2)
							Tab2.getSetSequenceBackground(Main.Sint1.estrofaSelec,1,"takePic");
							Main.Sint1.estrofaSelec = v.getId();
							// The new selection is copied into SynthsValues so that both places
							// hold the same index.
							SynthsValues.Sint1estrofaSelec=Main.Sint1.estrofaSelec;
							if(Main.tab==2)
							Tab2.ActualizarPad(Main.Sint1.estrofaSelec);
							break;
						case 2:
							if(Main.tab==2)
							Tab2.getSetSequenceBackground(Main.Sint2.estrofaSelec,2,"takePic");
							Main.Sint2.estrofaSelec = v.getId();
							SynthsValues.Sint2estrofaSelec=Main.Sint2.estrofaSelec;
							if(Main.tab==2)
							Tab2.ActualizarPad(Main.Sint2.estrofaSelec);
							break;
						case 3:
							if(Main.tab==2)
							Tab2.getSetSequenceBackground(Main.Sint3.estrofaSelec,3,"takePic");
							Main.Sint3.estrofaSelec = v.getId();
							SynthsValues.Sint3estrofaSelec=Main.Sint3.estrofaSelec;
							if(Main.tab==2)
							Tab2.ActualizarPad(Main.Sint3.estrofaSelec);
							break;
						case 4:
							if(Main.tab==2)
							Tab2.getSetSequenceBackground(Main.Sint4.estrofaSelec,4,"takePic");
							Main.Sint4.estrofaSelec = v.getId();
							SynthsValues.Sint4estrofaSelec=Main.Sint4.estrofaSelec;
							if(Main.tab==2)
							Tab2.ActualizarPad(Main.Sint4.estrofaSelec);
							break;
						case 5:
							if(Main.tab==2)
							Tab2.getSetSequenceBackground(Main.beats.estrofaSelec,5,"takePic");
							Main.beats.estrofaSelec = v.getId();
							SynthsValues.BeatestrofaSelec=Main.beats.estrofaSelec;
							if(Main.tab==2)
							Tab2.ActualizarPad(Main.beats.estrofaSelec);
							break;
					}
					// On tab 2 the metronome is switched off and the pad table fades in from
					// transparent over 500 ms.
					if(Main.tab==2){
					Tab2.MetroOff();
					Animation animation1 = new AlphaAnimation(0, 1);
					animation1.setDuration(500);
					Tab2.table.startAnimation(animation1);
					}
					// Unchecks every built row, then rechecks only the clicked one, leaving
					// exactly one checked button among the rows built so far.
					for(int i=0;i< buttonsEstrofas.length;i++) {
						if(buttonsEstrofas[i]!=null)
						buttonsEstrofas[i].setChecked(false);
					}
					if(buttonsEstrofas[v.getId()]!=null)
					buttonsEstrofas[v.getId()].setChecked(true);
					Log.e("","check1 "+v.getId());
				}
				else {
					// A click on the already selected row has unchecked it; checking it again
					// keeps one row selected at all times.
					Log.e("","check2 "+v.getId());
					if(buttonsEstrofas[v.getId()]!=null)
					buttonsEstrofas[v.getId()].setChecked(true);
				}

			}
		};
	}
	private View.OnClickListener btOclickListener;

	{
		// The order button's new checked state goes straight to activeDeactiveSequence for the
		// clicked row, so checking activates that sequence in the chosen track and unchecking
		// deactivates it.
		btOclickListener = new View.OnClickListener(){
			public void onClick(View v) {
				Tab2.setVisibleLinearSequences();
				if(buttonsOrdernar[v.getId()].isChecked()){
					switch (SintBeatSelec) {
						case 1:
							Main.sequences1.activeDeactiveSequence(v.getId(), true);
							break;
						case 2:
							Main.sequences2.activeDeactiveSequence(v.getId(), true);
							break;
						case 3:
							Main.sequences3.activeDeactiveSequence(v.getId(), true);
							break;
						case 4:
							Main.sequences4.activeDeactiveSequence(v.getId(), true);
							break;
						case 5:
							Main.sequencesBeat.activeDeactiveSequence(v.getId(), true);
							break;
					}
				}
				else {
					switch (SintBeatSelec) {
						case 1:
							Main.sequences1.activeDeactiveSequence(v.getId(), false);
							break;
						case 2:
							Main.sequences2.activeDeactiveSequence(v.getId(), false);
							break;
						case 3:
							Main.sequences3.activeDeactiveSequence(v.getId(), false);
							break;
						case 4:
							Main.sequences4.activeDeactiveSequence(v.getId(), false);
							break;
						case 5:
							Main.sequencesBeat.activeDeactiveSequence(v.getId(), false);
							break;
					}
				}
				Log.e("","activeDeactiveSequence "+v.getId());
			}
		};
	}
	/**
	 * On tab 3 the synth argument picks the track. On tab 2 only the track that Tab2.SintBeatSelected
	 * shows changes. On any other tab nothing changes.
	 */
	public static void changeSequenceBackground(int lastSequence,int actualSequence,int synth){
			// The old row is turned off before the new one is turned on, so equal indexes end
			// highlighted. For example, last 2 and actual 3 with synth 1 on tab 3 set row 2 off
			// and row 3 on. Null entries, such as row 0 or rows not yet built, are skipped.
			if(Main.tab==3) {
				switch (synth) {
					case 1:
						if (RelativeFondoSequence1[lastSequence] != null)
							RelativeFondoSequence1[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequence1[actualSequence] != null)
							RelativeFondoSequence1[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 2:
						if (RelativeFondoSequence2[lastSequence] != null)
							RelativeFondoSequence2[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequence2[actualSequence] != null)
							RelativeFondoSequence2[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 3:
						if (RelativeFondoSequence3[lastSequence] != null)
							RelativeFondoSequence3[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequence3[actualSequence] != null)
							RelativeFondoSequence3[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 4:
						if (RelativeFondoSequence4[lastSequence] != null)
							RelativeFondoSequence4[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequence4[actualSequence] != null)
							RelativeFondoSequence4[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 5:
						if (RelativeFondoSequenceBeat[lastSequence] != null)
							RelativeFondoSequenceBeat[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequenceBeat[actualSequence] != null)
							RelativeFondoSequenceBeat[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
				}
				}
			else if (Main.tab==2 && synth==Tab2.SintBeatSelected){
				switch (Tab2.SintBeatSelected){
					case 1:
						if (RelativeFondoSequence1[lastSequence] != null)
							RelativeFondoSequence1[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequence1[actualSequence] != null)
							RelativeFondoSequence1[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 2:
						if (RelativeFondoSequence2[lastSequence] != null)
							RelativeFondoSequence2[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequence2[actualSequence] != null)
							RelativeFondoSequence2[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 3:
						if (RelativeFondoSequence3[lastSequence] != null)
							RelativeFondoSequence3[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequence3[actualSequence] != null)
							RelativeFondoSequence3[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 4:
						if (RelativeFondoSequence4[lastSequence] != null)
							RelativeFondoSequence4[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequence4[actualSequence] != null)
							RelativeFondoSequence4[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
					case 5:
						if (RelativeFondoSequenceBeat[lastSequence] != null)
							RelativeFondoSequenceBeat[lastSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_off);
						if (RelativeFondoSequenceBeat[actualSequence] != null)
							RelativeFondoSequenceBeat[actualSequence].setBackgroundResource(R.drawable.fondo_sequence_organizer_on);
						break;
				}
			}
		}
	}
