/*
 * Runs the step-sequencer screen: a 12-row by 16-column grid of toggle buttons edits one of five
 * tracks at a time, four synths (1 to 4) and a beat track (5), chosen by SintBeatSelected. A grid
 * click sends a note on or off through PureControl.marcarNota for the selected track and its
 * selected sequence. The five track toggles first save a picture of the current grid into that
 * track's bitmap array, then ActualizarTab swaps in the new track's panels, tint and pattern.
 * Horizontal flings step between sequences, and vertical scrolls move the synth octave between 12
 * and 84, send it to Pure Data and show a piano overlay. The views and buttons live in static
 * fields read by the static methods, so onCreateView must have run before any of them is called,
 * and two Handler-posted runnables hide and reshow the wave and sequence panels after a delay.
 */
package com.beldatix.puresynthpro.UI.appFragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.Utils.CopyPaste;
import com.beldatix.puresynthpro.pureData.PureControl;

import org.puredata.core.PdBase;

public class Tab2 extends Fragment implements View.OnTouchListener,GestureDetector.OnGestureListener,View.OnClickListener,View.OnLongClickListener{
	

	static public TableLayout table;
	static public RelativeLayout LinearWave;
	static LinearLayout LinearControls;
	static RelativeLayout LinearSequences;
	/**
	 * Each grid button's onTouch forwards its events here, and the detector calls back into this
	 * fragment's onDown, onScroll, onFling and the other gesture methods.
	 */
	GestureDetector myGesture = new GestureDetector(getActivity(),this);
	/**
	 * Holds the view id given to each cell in createTable, which counts row by row from 0, so the
	 * id is row*16+column: row 2, column 3 gets 35.
	 */
	static int[][] buttonIds = new int[12][16];
	/**
	 * Static so that ActualizarPad and MetroOff can reach the cells without an instance; entries
	 * stay null until createTable has run.
	 */
	static public ToggleButton[][] buttons = new ToggleButton[12][16];
			ToggleButton btSint1,btSint2,btSint3,btSint4,btBeats;
	/**
	 * Vertical finger travel since the start of the current scroll gesture; onScroll reads only
	 * its sign.
	 */
	static int movY = 0;
	/**
	 * Value of 84 minus the octave, derived in onScroll to place the overlay bar; it runs from 0
	 * at octave 84 to 72 at octave 12.
	 */
	static float pianoScale=0;
	static float posY=0;
	/**
	 * 1 to 4 pick a synth and 5 the beat track; every switch in this class branches on it, and any
	 * other value matches no case.
	 */
	static public int SintBeatSelected = 1;

	private static Handler handler, handler1;
	/**
	 * True while a delayed reshow of the wave panel is pending; while it is set, the panel is not
	 * hidden again.
	 */
	private static boolean laEstanPeinando=false;
	/**
	 * Set when another touch-up arrives during a pending reshow, so the runnable waits a further
	 * 4000 ms instead of showing the panel.
	 */
	private static boolean kill = false;
	/**
	 * These Thread objects are never started; they serve only as Runnables for the handlers, so
	 * run executes on the looper thread of the Handler that posted it.
	 */
	static Thread thread, thread1;
	Bitmap viewCapture = null;
	static boolean WaveVisible = true;
	/**
	 * Each array takes its size from its own track's sequences, which must exist when this class
	 * is first loaded. numSequence passed to getSetSequenceBackground must lie within that count.
	 */
	static public Bitmap backsSequence1[] = new Bitmap[Main.sequences1.getNumOfSequences()];
	static public Bitmap backsSequence2[] = new Bitmap[Main.sequences2.getNumOfSequences()];
	static public Bitmap backsSequence3[] = new Bitmap[Main.sequences3.getNumOfSequences()];
	static public Bitmap backsSequence4[] = new Bitmap[Main.sequences4.getNumOfSequences()];
	static public Bitmap backsSequenceBeats[] = new Bitmap[Main.sequencesBeat.getNumOfSequences()];
	/**
	 * Captured lazily on the first getSetSequenceBackground call from whatever the grid shows at
	 * that moment, and used for any sequence with no picture of its own.
	 */
	static Bitmap defaultbackgroundSequence;
	CopyPaste copypaste;
	/**
	 * True from the moment the sequence panel is shown until its delayed hide has run.
	 */
	private static boolean laEstanPeinandoSeq = false;
	/**
	 * Asks the pending hide of the sequence panel to wait another 8000 ms; it is set by a repeated
	 * setVisibleLinearSequences call or by a drag inside the panel.
	 */
	private static boolean killl = false;
	static ScrollView scrollTab2Controls;
	
	public Tab2()
	{
		
	}
	
	public static Fragment newInstance()
	{
	    Tab2 fragment = new Tab2();
	    return fragment;
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// mRoot is static and is later read by createTable and iniBtSynthBeat, which therefore
		// need this inflate to have happened first.
		mRoot = inflater.inflate(R.layout.tab_frag2_layout, container, false);
		
		table = (TableLayout)mRoot.findViewById(R.id.Table);		
		
		LinearWave = (RelativeLayout)mRoot.findViewById(R.id.LinearWave);	
		
		LinearControls = (LinearLayout)mRoot.findViewById(R.id.layoutbtControls);	
		// A press on the controls area closes the general menu; returning false lets the press go
		// on to the controls themselves.
		LinearControls.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				
				switch(arg1.getAction()){

				case MotionEvent.ACTION_DOWN:
					
					Main.generalMenu.closeExtend();					
					
					break;	
				}
				
				return false;
			}
		});
		

		LinearSequences = (RelativeLayout)mRoot.findViewById(R.id.LinearSequences);
		// Dragging inside the sequence panel postpones its automatic hide. If no hide is pending,
		// the flag stays set and delays the next hide by one extra 8000 ms period.
		LinearSequences.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch(arg1.getAction()){

				case MotionEvent.ACTION_MOVE:
					
					killl = true;							
					
					break;	
				}
				
				return false;
			}
		});		
		
		scrollTab2Controls = (ScrollView)mRoot.findViewById(R.id.scrollTab2Controls);
		// The wave panel slides away while a finger is down on the controls scroll view and is
		// brought back after the finger lifts, through setVisibilityLinearWave's delay.
		scrollTab2Controls.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				
				switch(arg1.getAction()){
				
				
				case MotionEvent.ACTION_DOWN:
						setVisibilityLinearWave(false);
					
					break;
					
				case MotionEvent.ACTION_UP:
						setVisibilityLinearWave(true);
					
					break;	
					
				}
				
				return false;
			}
		});	
			
							
		copypaste = new CopyPaste(getActivity());
		LinearSequences.setVisibility(View.INVISIBLE);

		// The order matters: createTable fills the static buttons array that ActualizarTab reads
		// through ActualizarPad, and iniBtSynthBeat sets the track toggles from the static
		// selection, which can outlive this view.
		createTable();
		iniBtSynthBeat();	
		ActualizarTab();

		return mRoot;
	}
	
// WAVES ANIMATION VISIBLE/INVISIBLE	
	public static void setVisibilityLinearWave(boolean isVisible){
		if (isVisible==true){
			
			// A touch-up during a pending reshow only sets kill when a runnable has been created;
			// the runnable then reposts itself rather than showing the panel.
			if (laEstanPeinando ==true){
								
				if (thread!=null)
					kill = true;
				
			}else{
				
				if (WaveVisible==false){
					
					laEstanPeinando = true;
					handler = new Handler();
					
					thread = new Thread()
					{   	
					    @Override
					    public void run() {
							
							if (kill == false){							
							
								// Slides the panel down from one panel height above its place over
								// 500 ms.
								TranslateAnimation an1 = new TranslateAnimation(0, 0, - LinearWave.getHeight(), 0);
								an1.setDuration(500);
								LinearWave.startAnimation(an1);
								LinearWave.setVisibility(View.VISIBLE);
								WaveVisible = true;
								laEstanPeinando = false;
								
								
							}else{
								
								kill = false;
								// Reposts the same runnable and keeps the pending flag set, so the
								// wait restarts in full.
								handler.postDelayed(thread, 4000);
								laEstanPeinando = true;
							}
							
					    }
					};
					
					handler.postDelayed(thread, 4000);
					
					// WaveVisible turns true as soon as the reshow is scheduled, so a press during
					// the wait does not start another hide animation, which laEstanPeinando also
					// blocks.
					WaveVisible = true;
				}
				
			}			
			
		}else{
			if (WaveVisible==true &&  laEstanPeinando==false){
				
				// Slides the panel up by its own height over 500 ms before it is made invisible.
				TranslateAnimation an1 = new TranslateAnimation(0, 0, 0, - LinearWave.getHeight());
				an1.setDuration(500);
				LinearWave.startAnimation(an1);
				LinearWave.setVisibility(View.INVISIBLE);
				WaveVisible = false;
			}
		}			
	}
	
	/**
	 * The option string picks the mode: "takePic" stores a picture of the grid in slot numSequence
	 * of track Sint and refreshes that track's list, "returnPic" returns the stored picture,
	 * "deletePics" resets every slot of the track, and anything else does nothing. Only
	 * "returnPic" returns a bitmap; the other modes return null, as does any Sint outside 1 to 5.
	 */
	public static Bitmap getSetSequenceBackground(int numSequence,int Sint,String option){
		
		Bitmap back = null;
		
		// The default picture is taken only once, before the first request of any mode is handled,
		// so it shows the grid as it stood at that first call.
		if (defaultbackgroundSequence == null){
			table.setDrawingCacheEnabled(true);
			table.buildDrawingCache(true);
			defaultbackgroundSequence = Bitmap.createBitmap(table.getDrawingCache());
			table.setDrawingCacheEnabled(false);
		}
		
		// The drawing cache is enabled only for the capture and disabled again afterwards.
		if (option.equals("takePic")){
			table.setDrawingCacheEnabled(true);
			table.buildDrawingCache(true);
	
			switch (Sint) {
			case 1:
				backsSequence1[numSequence]= Bitmap.createBitmap(table.getDrawingCache());
				Main.Sint1.updateListView();
				break;
			case 2:
				backsSequence2[numSequence]= Bitmap.createBitmap(table.getDrawingCache());
				Main.Sint2.updateListView();
				break;
			case 3:
				backsSequence3[numSequence]= Bitmap.createBitmap(table.getDrawingCache());
				Main.Sint3.updateListView();
				break;
			case 4:
				backsSequence4[numSequence]= Bitmap.createBitmap(table.getDrawingCache());
				Main.Sint4.updateListView();
				break;
			case 5:
				backsSequenceBeats[numSequence]= Bitmap.createBitmap(table.getDrawingCache());
				Main.beats.updateListView();
				break;
	
			default:
				break;
			}
			
			table.setDrawingCacheEnabled(false);
			
		}else if(option.equals("returnPic")){
			
			switch (Sint) {
			case 1:
				// An empty slot gets the default picture written into it as well as returned, so
				// later calls for that sequence return the same bitmap.
				if (backsSequence1[numSequence]==null){
					back = defaultbackgroundSequence;
					backsSequence1[numSequence]=defaultbackgroundSequence;					
				}else{
					back = backsSequence1[numSequence];
				}
				
				break;
			case 2:
				if (backsSequence2[numSequence]==null){
					back = defaultbackgroundSequence;
					backsSequence2[numSequence]=defaultbackgroundSequence;					
				}else{
					back = backsSequence2[numSequence];
				}				
				break;
			case 3:
				if (backsSequence3[numSequence]==null){
					back = defaultbackgroundSequence;
					backsSequence3[numSequence]=defaultbackgroundSequence;					
				}else{
					back = backsSequence3[numSequence];
				}
				break;
			case 4:
				if (backsSequence4[numSequence]==null){
					back = defaultbackgroundSequence;
					backsSequence4[numSequence]=defaultbackgroundSequence;					
				}else{
					back = backsSequence4[numSequence];
				}				
				break;
			case 5:
				if (backsSequenceBeats[numSequence]==null){
					back = defaultbackgroundSequence;
					backsSequenceBeats[numSequence]=defaultbackgroundSequence;					
				}else{
					back = backsSequenceBeats[numSequence];
				}					
				break;
			default:
				break;
			}			
			
		}else if(option.equals("deletePics")){
			
			
			switch (Sint) {
			case 1:
				// Every slot now points at the shared default picture rather than being emptied,
				// so "returnPic" afterwards returns the default picture.
				for (int i = 0; i < backsSequence1.length; i++){
					backsSequence1[i]=defaultbackgroundSequence;
				}
				break;
			case 2:
				for (int i = 0; i < backsSequence2.length; i++){
					backsSequence2[i]=defaultbackgroundSequence;
				}
				break;
			case 3:
				for (int i = 0; i < backsSequence3.length; i++){
					backsSequence3[i]=defaultbackgroundSequence;
				}
				break;
			case 4:
				for (int i = 0; i < backsSequence4.length; i++){
					backsSequence4[i]=defaultbackgroundSequence;
				}
				break;
			case 5:
				for (int i = 0; i < backsSequenceBeats.length; i++){
					backsSequenceBeats[i]=defaultbackgroundSequence;
				}
				break;
			default:
				break;
			}
			
		}
		
		return back;
	}

	/**
	 * Builds the 192 cells and records each one in buttons and buttonIds; the local table refers
	 * to the same layout view as the static field.
	 */
	public void createTable(){
		
		TableLayout table = (TableLayout)mRoot.findViewById(R.id.Table);		
		table.setPadding(5, 5, 5, 5);
		table.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
		int id = 0;
		
		//crea la tabla que va a contener todo
		for (int f=0;f<12;f++)
		{
			TableRow tr = new TableRow(getActivity());
			tr.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
			
			for (int c=0;c<16;c++)
			{			
				ToggleButton button = new ToggleButton(getActivity());
				button.setText(null);
				button.setTextOn(null);
				button.setTextOff(null);
				button.setId(id);
				buttonIds[f][c] = id;				
				id++;				
				
				// Columns 4 to 7 and 12 to 15 use buttonstyle1 and the rest use buttonstyle, so
				// the 16 steps appear as four groups of four in alternating styles: column 5 gets
				// buttonstyle1, column 9 gets buttonstyle.
				if ((c > 3 && c < 8)||(c > 11 && c < 16))
				button.setBackgroundResource(R.drawable.buttonstyle1);
				else
				button.setBackgroundResource(R.drawable.buttonstyle);	
				
				// Each cell sends clicks to onClick, long presses to onLongClick and raw touches
				// to onTouch, which feeds the gesture detector.
				button.setOnClickListener(this);	
				button.setOnTouchListener(this);
				button.setOnLongClickListener(this);
				button.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				buttons[f][c] = button;
				tr.addView(buttons[f][c]);								
			}	
			
			table.addView(tr);
		}					
			
	}
	
	/**
	 * Runs after the toggle has already flipped, so isChecked is the cell's new state, and that
	 * state is sent as note on or off for the selected track.
	 */
	public void onClick(View v) {
		
		if (copypaste!=null)
		copypaste.setVisibility(false);
		
		int x = v.getId();
		// Only grid cells have this listener, so their ids are always found in buttonIds.
		int[] pos = searchPosition(x);
		
		if (((ToggleButton)v).isChecked()==true){
			
			((ToggleButton)v).setChecked(true);
			
			switch (SintBeatSelected) {
			case 1:				
				// Each message carries the cell's row and column, the on/off flag, the track
				// number, the track's selected sequence index and the position from its sequence
				// list.
				PureControl.marcarNota(pos ,true, 1, Main.Sint1.estrofaSelec,Main.sequences1.getPosActiveSequence());				
				break;
				
			case 2:
				PureControl.marcarNota(pos ,true, 2, Main.Sint2.estrofaSelec,Main.sequences2.getPosActiveSequence());	
				break;
				
			case 3:
				PureControl.marcarNota(pos ,true, 3, Main.Sint3.estrofaSelec,Main.sequences3.getPosActiveSequence());	
				break;
				
			case 4:
				PureControl.marcarNota(pos ,true, 4, Main.Sint4.estrofaSelec,Main.sequences4.getPosActiveSequence());	
				break;
				
			case 5:
				PureControl.marcarNota(pos ,true, 5, Main.beats.estrofaSelec,Main.sequencesBeat.getPosActiveSequence());	
				break;
			}			
			
		}
		else {
			((ToggleButton)v).setChecked(false);
			
			switch (SintBeatSelected) {
			case 1:				
				PureControl.marcarNota(pos ,false, 1, Main.Sint1.estrofaSelec,Main.sequences1.getPosActiveSequence());				
				break;
				
			case 2:
				PureControl.marcarNota(pos ,false, 2, Main.Sint2.estrofaSelec,Main.sequences2.getPosActiveSequence());	
				break;
				
			case 3:
				PureControl.marcarNota(pos ,false, 3, Main.Sint3.estrofaSelec,Main.sequences3.getPosActiveSequence());	
				break;
				
			case 4:
				PureControl.marcarNota(pos ,false, 4, Main.Sint4.estrofaSelec,Main.sequences4.getPosActiveSequence());	
				break;
				
			case 5:
				PureControl.marcarNota(pos ,false, 5, Main.beats.estrofaSelec,Main.sequencesBeat.getPosActiveSequence());	
				break;
			}								
		}
	}
	
	/**
	 * Scans the id table row by row. Because the ids were given as row*16+column, id 35 gives {2,
	 * 3}; an id not in the table gives null.
	 */
	public int[] searchPosition(int x){
		int[] position = new int [2];		
		
		for (int f=0;f<12;f++){
			for (int c=0;c<16;c++){
				if (buttonIds[f][c]==x){
					position[0] = f;
					position[1] = c;
					return position;
				}
			}
		}
		
		return null;		
	}
	
	/**
	 * Returning true consumes the long press, so the cell's click, and with it a note change, does
	 * not follow it.
	 */
	public boolean onLongClick(View arg0) {
		
		Main.generalMenu.closeExtend();
		
		copypaste.newCopyPaste(SintBeatSelected);

		return true;
	}
	
	/**
	 * Copies the boolean[12][16] pattern of sequence estrofaSelec of the selected track into the
	 * cells, clearing each one first. setChecked does not call the click listener, so redrawing
	 * sends no note messages.
	 */
	public static void ActualizarPad(int estrofaSelec){
		
		switch (SintBeatSelected) {
		case 1:			

	    			boolean[][] comp1 = Main.sequences1.getSequence(estrofaSelec);
	    		
	    	        for (int f=0; f<12; f++){
	    	        	for (int c=0; c<16 ; c++){
	    	        		
	    	        		// Only the synth 1 case skips null cells before clearing them.
	    	        		if (buttons[f][c]!=null)
	    	        		buttons[f][c].setChecked(false);
	    	        		
	    	                if(comp1[f][c]==true){
	    	                	buttons[f][c].setChecked(true);
	    	                }
	    	                
	    	            }
	    	        }
			
			break;
		case 2:			

	    			boolean[][] comp2 = Main.sequences2.getSequence(estrofaSelec);
	    		
	    	        for (int f=0; f<12; f++){
	    	        	for (int c=0; c<16 ; c++){
	                		buttons[f][c].setChecked(false);
	    	                if(comp2[f][c]==true){
	    	                	buttons[f][c].setChecked(true);
	    	                }
	    	                
	    	            }
	    	        }
			
			break;
			
		case 3:			

	    			boolean[][] comp3 = Main.sequences3.getSequence(estrofaSelec);
	    		
	    	        for (int f=0; f<12; f++){
	    	        	for (int c=0; c<16 ; c++){
	                		buttons[f][c].setChecked(false);
	    	                if(comp3[f][c]==true){
	    	                	buttons[f][c].setChecked(true);
	    	                }
	    	                
	    	            }
	    	        }
			
			break;
			
		case 4:
			

	    			boolean[][] comp4 = Main.sequences4.getSequence(estrofaSelec);
	    		
	    	        for (int f=0; f<12; f++){
	    	        	for (int c=0; c<16 ; c++){
	                		buttons[f][c].setChecked(false);
	    	                if(comp4[f][c]==true){
	    	                	buttons[f][c].setChecked(true);
	    	                }
	    	                
	    	            }
	    	        }
			
			break;	
			
		case 5:
			
				boolean[][] compBeat = Main.sequencesBeat.getSequence(estrofaSelec);
				
	    		for (int f=0; f<12; f++){
	    			for (int c=0; c<16 ; c++){
	    	    		if(compBeat[f][c]) buttons[f][c].setChecked(true);
	    	    		else buttons[f][c].setChecked(false);
	    			}
	    		}
			
			break;			
		}	
	}
		
	/**
	 * Rebuilds the tab for the current selection: panels first, then a translucent tint per track
	 * (the 0x80 alpha byte gives about half opacity), then the track's selected pattern, then the
	 * cells are reset to their normal look.
	 */
	public static void ActualizarTab(){
		
		loadSynthBeatsView();
		
		switch (SintBeatSelected) {
		case 1:
			table.setBackgroundColor(0x8049FFFF);
			ActualizarPad(Main.Sint1.estrofaSelec);
			break;
			
		case 2:
			table.setBackgroundColor(0x80CFDD01);
			ActualizarPad(Main.Sint2.estrofaSelec);
			break;
			
		case 3:
			table.setBackgroundColor(0x809CD8CA);
			ActualizarPad(Main.Sint3.estrofaSelec);
			break;
			
		case 4:
			table.setBackgroundColor(0x80FFB36B);
			ActualizarPad(Main.Sint4.estrofaSelec);
			break;

		case 5:
			table.setBackgroundColor(0x80EAB4FF);
			ActualizarPad(Main.beats.estrofaSelec);
			break;			
			
		}//END SWITCH
		
		MetroOff();		
	}
	
	/**
	 * Empties the three containers and adds the selected track's views; the beat track has no wave
	 * view, so LinearWave stays empty for it.
	 */
	public static void loadSynthBeatsView(){
		
		LinearWave.removeAllViews();
		LinearControls.removeAllViews();
		LinearSequences.removeAllViews();		
					
		switch (SintBeatSelected) {
		case 1:
			LinearWave.addView(Main.Sint1.btWave());
			LinearControls.addView(Main.Sint1.btControls());	
			LinearSequences.addView(Main.Sint1.SequencesOrganizer());
			break;
			
		case 2:
			LinearWave.addView(Main.Sint2.btWave());
			LinearControls.addView(Main.Sint2.btControls());
			LinearSequences.addView(Main.Sint2.SequencesOrganizer());
			break;
			
		case 3:
			LinearWave.addView(Main.Sint3.btWave());
			LinearControls.addView(Main.Sint3.btControls());	
			LinearSequences.addView(Main.Sint3.SequencesOrganizer());
			break;
			
		case 4:
			LinearWave.addView(Main.Sint4.btWave());
			LinearControls.addView(Main.Sint4.btControls());
			LinearSequences.addView(Main.Sint4.SequencesOrganizer());
			break;

		case 5:			
			LinearControls.addView(Main.beats.btControls());		
			LinearSequences.addView(Main.beats.SequencesOrganizer());
			break;
		}		
		
	}
	
	/**
	 * Wires the five track toggles so that they act as a group where exactly one is on.
	 */
	public void iniBtSynthBeat(){
		
		btSint1 = (ToggleButton)mRoot.findViewById(R.id.Sint1);
		// This early check is later overwritten by the switch at the end of the method, which
		// follows the stored selection.
		btSint1.setChecked(true);
		btSint2 = (ToggleButton)mRoot.findViewById(R.id.Sint2);
		btSint3 = (ToggleButton)mRoot.findViewById(R.id.Sint3);
		btSint4 = (ToggleButton)mRoot.findViewById(R.id.Sint4);
		btBeats = (ToggleButton)mRoot.findViewById(R.id.Beats);
		
		btSint1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				if (copypaste!=null)
				copypaste.setVisibility(false);					
				
				// A click that turned this toggle on first saves a picture of the outgoing track's
				// current sequence, then switches tracks. A click on the already selected toggle
				// turns it off, and the else branch turns it back on, so the selection can never
				// be empty.
				if (btSint1.isChecked()==true){
					
					switch (SintBeatSelected) {
					case 1:
						getSetSequenceBackground(Main.Sint1.estrofaSelec,1,"takePic");
						break;
						
					case 2:
						getSetSequenceBackground(Main.Sint2.estrofaSelec,2,"takePic");
						break;
						
					case 3:
						getSetSequenceBackground(Main.Sint3.estrofaSelec,3,"takePic");
						break;
						
					case 4:
						getSetSequenceBackground(Main.Sint4.estrofaSelec,4,"takePic");
						break;
						
					case 5:
						getSetSequenceBackground(Main.beats.estrofaSelec,5,"takePic");
						break;	
					}	
					
					btSint1.setChecked(true);
					btSint2.setChecked(false);
					btSint3.setChecked(false);
					btSint4.setChecked(false);
					btBeats.setChecked(false);
					SintBeatSelected = 1;					
					ActualizarTab();
					
				}else{
					btSint1.setChecked(true);
				}				
					
			}
		});
		

		btSint2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				if (copypaste!=null)
				copypaste.setVisibility(false);
				
				if (btSint2.isChecked()==true){
					
					switch (SintBeatSelected) {
					case 1:
						getSetSequenceBackground(Main.Sint1.estrofaSelec,1,"takePic");
						break;
						
					case 2:
						getSetSequenceBackground(Main.Sint2.estrofaSelec,2,"takePic");
						break;
						
					case 3:
						getSetSequenceBackground(Main.Sint3.estrofaSelec,3,"takePic");
						break;
						
					case 4:
						getSetSequenceBackground(Main.Sint4.estrofaSelec,4,"takePic");
						break;
						
					case 5:
						getSetSequenceBackground(Main.beats.estrofaSelec,5,"takePic");
						break;	
					}						
						
					btSint1.setChecked(false);
					btSint2.setChecked(true);
					btSint3.setChecked(false);
					btSint4.setChecked(false);
					btBeats.setChecked(false);
					btSint2.setChecked(true);
					SintBeatSelected = 2;
					ActualizarTab();
					
				}else{
					btSint2.setChecked(true);
				}					
			}
		});
		

		btSint3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				if (copypaste!=null)
				copypaste.setVisibility(false);
				
				if (btSint3.isChecked()==true){
					
					switch (SintBeatSelected) {
					case 1:
						getSetSequenceBackground(Main.Sint1.estrofaSelec,1,"takePic");
						break;
						
					case 2:
						getSetSequenceBackground(Main.Sint2.estrofaSelec,2,"takePic");
						break;
						
					case 3:
						getSetSequenceBackground(Main.Sint3.estrofaSelec,3,"takePic");
						break;
						
					case 4:
						getSetSequenceBackground(Main.Sint4.estrofaSelec,4,"takePic");
						break;
						
					case 5:
						getSetSequenceBackground(Main.beats.estrofaSelec,5,"takePic");
						break;	
					}	
						
					btSint1.setChecked(false);
					btSint2.setChecked(false);
					btSint3.setChecked(true);
					btSint4.setChecked(false);
					btBeats.setChecked(false);				
					SintBeatSelected = 3;
					ActualizarTab();
					
				}else{
					btSint3.setChecked(true);
				}					
			}
		});
		
		

		btSint4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				if (copypaste!=null)
				copypaste.setVisibility(false);
				
				if (btSint4.isChecked()==true){
					
					switch (SintBeatSelected) {
					case 1:
						getSetSequenceBackground(Main.Sint1.estrofaSelec,1,"takePic");
						break;
						
					case 2:
						getSetSequenceBackground(Main.Sint2.estrofaSelec,2,"takePic");
						break;
						
					case 3:
						getSetSequenceBackground(Main.Sint3.estrofaSelec,3,"takePic");
						break;
						
					case 4:
						getSetSequenceBackground(Main.Sint4.estrofaSelec,4,"takePic");
						break;
						
					case 5:
						getSetSequenceBackground(Main.beats.estrofaSelec,5,"takePic");
						break;	
					}			
						
					btSint1.setChecked(false);
					btSint2.setChecked(false);
					btSint3.setChecked(false);
					btSint4.setChecked(true);
					btBeats.setChecked(false);					
					SintBeatSelected = 4;
					ActualizarTab();
					
				}else{
					btSint4.setChecked(true);
				}					
			}
		});
		


		btBeats.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				if (copypaste!=null)
				copypaste.setVisibility(false);				
				
				if (btBeats.isChecked()==true){
					
					switch (SintBeatSelected) {
					case 1:
						getSetSequenceBackground(Main.Sint1.estrofaSelec,1,"takePic");
						break;
						
					case 2:
						getSetSequenceBackground(Main.Sint2.estrofaSelec,2,"takePic");
						break;
						
					case 3:
						getSetSequenceBackground(Main.Sint3.estrofaSelec,3,"takePic");
						break;
						
					case 4:
						getSetSequenceBackground(Main.Sint4.estrofaSelec,4,"takePic");
						break;
						
					case 5:
						getSetSequenceBackground(Main.beats.estrofaSelec,5,"takePic");
						break;	
					}						
						
					btSint1.setChecked(false);
					btSint2.setChecked(false);
					btSint3.setChecked(false);
					btSint4.setChecked(false);
					btBeats.setChecked(true);
					SintBeatSelected = 5;
					ActualizarTab();
					
				}else{
					btBeats.setChecked(true);
				}					
			}
		});
		
		
		// Restores the toggle states from the static selection, which may have changed while the
		// view was gone.
		switch (SintBeatSelected) {
		case 1:
			btSint1.setChecked(true);
			btSint2.setChecked(false);
			btSint3.setChecked(false);
			btSint4.setChecked(false);
			btBeats.setChecked(false);
			break;
			
		case 2:
			btSint1.setChecked(false);
			btSint2.setChecked(true);
			btSint3.setChecked(false);
			btSint4.setChecked(false);
			btBeats.setChecked(false);
			break;
			
		case 3:
			btSint1.setChecked(false);
			btSint2.setChecked(false);
			btSint3.setChecked(true);
			btSint4.setChecked(false);
			btBeats.setChecked(false);
			break;
			
		case 4:
			btSint1.setChecked(false);
			btSint2.setChecked(false);
			btSint3.setChecked(false);
			btSint4.setChecked(true);
			btBeats.setChecked(false);
			break;
			
		case 5:
			btSint1.setChecked(false);
			btSint2.setChecked(false);
			btSint3.setChecked(false);
			btSint4.setChecked(false);
			btBeats.setChecked(true);
			break;
		}
		
	}






	/**
	 * Only acts while Main.tab is 2; it then gives every cell full opacity and enables it again.
	 */
	public static void MetroOff(){ //pone en modo normal el pad
		 
		if (Main.tab==2)
		for(int i=0; i<16; i++){
			for(int j=0; j<12; j++){
				if (buttons[j][i]!=null){
					buttons[j][i].setAlpha(1f);
					buttons[j][i].setEnabled(true);
				}
			}
		}
	}


	/**
	 * The gesture detector's result is returned, so the cell's own click and long-click handling
	 * still runs whenever the detector leaves the event unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		
		Main.generalMenu.closeExtend();
		
	return	myGesture.onTouchEvent(event);
	}
	
	/**
	 * Static root of the inflated layout, set in onCreateView and used to look up the grid and the
	 * track toggles.
	 */
	static View mRoot;
	
	/**
	 * Returning false here, as in onScroll, onFling and onSingleTapUp, leaves the detector nothing
	 * to consume on its own behalf.
	 */
	public boolean onDown(MotionEvent arg0) {
		
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,	float velocityY) {
		// Any exception thrown while handling the fling is caught and dropped, and the method
		// always returns false.
		confirm: try{
		// A fling that travels more than 250 px vertically leaves the try block at once, skipping
		// the panel, the sequence change and MetroOff.
		if (Math.abs(e1.getY() - e2.getY()) > 250) // Equivale 250px de
			// diferencia como máximo
			break confirm;
		// Any horizontal travel over 80 px shows the sequence panel. For example, a 150 px
		// leftward fling at 300 px/s shows it here, and the call in the branch below finds the
		// hide pending and sets killl, so the panel stays up for about 16 s instead of 8 s.
		if (e1.getX() - e2.getX() > 80) {
            setVisibleLinearSequences();
        }
		if (e2.getX() - e1.getX() > 80) {
            setVisibleLinearSequences();
        }
		
		// A leftward fling of more than 120 px at more than 180 px/s moves to the next sequence.
		// The outgoing one is pictured first, the new index is copied into SynthsValues, and the
		// grid slides in from 500 px to the right.
		if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 180) {
//			izquierda
            
            setVisibleLinearSequences();
			
			TranslateAnimation an1 = new TranslateAnimation(500, 0, 0, 0);
			an1.setDuration(250);
			
			switch (SintBeatSelected) {
			case 1:
				// Stops at the last index: with 8 sequences the index can rise to 7 and no
				// further.
				if (Main.Sint1.estrofaSelec < Main.sequences1.getNumOfSequences()-1){
					getSetSequenceBackground(Main.Sint1.estrofaSelec,1,"takePic");
					Main.Sint1.estrofaSelec++;
					SynthsValues.Sint1estrofaSelec = Main.Sint1.estrofaSelec;
					ActualizarPad(Main.Sint1.estrofaSelec);
					table.startAnimation(an1);
				}				
				break;
				
			case 2:
				if (Main.Sint2.estrofaSelec < Main.sequences2.getNumOfSequences()-1){
					getSetSequenceBackground(Main.Sint2.estrofaSelec,2,"takePic");
					Main.Sint2.estrofaSelec++;
					SynthsValues.Sint2estrofaSelec = Main.Sint2.estrofaSelec;
					ActualizarPad(Main.Sint2.estrofaSelec);
					table.startAnimation(an1);
				}					
				break;
				
			case 3:
				
				if (Main.Sint3.estrofaSelec < Main.sequences3.getNumOfSequences()-1){
					getSetSequenceBackground(Main.Sint3.estrofaSelec,3,"takePic");
					Main.Sint3.estrofaSelec++;
					SynthsValues.Sint3estrofaSelec = Main.Sint3.estrofaSelec;
					ActualizarPad(Main.Sint3.estrofaSelec);
					table.startAnimation(an1);
				}					
				break;
				
			case 4:
				
				if (Main.Sint4.estrofaSelec < Main.sequences4.getNumOfSequences()-1){
					getSetSequenceBackground(Main.Sint4.estrofaSelec,4,"takePic");
					Main.Sint4.estrofaSelec++;
					SynthsValues.Sint4estrofaSelec = Main.Sint4.estrofaSelec;
					ActualizarPad(Main.Sint4.estrofaSelec);
					table.startAnimation(an1);
				}	
				break;	
				
			case 5:
				
				if (Main.beats.estrofaSelec < Main.sequencesBeat.getNumOfSequences()-1){
					getSetSequenceBackground (Main.beats.estrofaSelec,5,"takePic");
					Main.beats.estrofaSelec++;
					SynthsValues.BeatestrofaSelec= Main.beats.estrofaSelec;
					ActualizarPad(Main.beats.estrofaSelec);
					table.startAnimation(an1);
				}					
				break;
			}			
			
		}
		
		else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 180) {
			
//			derecha
			TranslateAnimation an1 = new TranslateAnimation(-500, 0, 0, 0);
			an1.setDuration(250);
			
			switch (SintBeatSelected) {
			case 1:
				// A rightward fling moves back only while the index is above 1, so from 2 it goes
				// to 1 and from 1 nothing happens.
				if (Main.Sint1.estrofaSelec>1){
					getSetSequenceBackground(Main.Sint1.estrofaSelec,1,"takePic");
					Main.Sint1.estrofaSelec--;
					SynthsValues.Sint1estrofaSelec = Main.Sint1.estrofaSelec;
					ActualizarPad(Main.Sint1.estrofaSelec);
					table.startAnimation(an1);
				}				
				break;
				
			case 2:
				if (Main.Sint2.estrofaSelec>1){
					getSetSequenceBackground(Main.Sint2.estrofaSelec,2,"takePic");
					Main.Sint2.estrofaSelec--;
					SynthsValues.Sint2estrofaSelec = Main.Sint2.estrofaSelec;
					ActualizarPad(Main.Sint2.estrofaSelec);
					table.startAnimation(an1);
				}					
				break;
				
			case 3:
				if (Main.Sint3.estrofaSelec>1){
					getSetSequenceBackground(Main.Sint3.estrofaSelec,3,"takePic");
					Main.Sint3.estrofaSelec--;
					SynthsValues.Sint3estrofaSelec = Main.Sint3.estrofaSelec;
					ActualizarPad(Main.Sint3.estrofaSelec);
					table.startAnimation(an1);
				}					
				break;
				
			case 4:
				if (Main.Sint4.estrofaSelec>1){
					getSetSequenceBackground(Main.Sint4.estrofaSelec,4,"takePic");
					Main.Sint4.estrofaSelec--;
					SynthsValues.Sint4estrofaSelec = Main.Sint4.estrofaSelec;
					ActualizarPad(Main.Sint4.estrofaSelec);
					table.startAnimation(an1);
				}	
				break;	
				
			case 5:
				if (Main.beats.estrofaSelec>1){
					getSetSequenceBackground(Main.beats.estrofaSelec,5,"takePic");
					Main.beats.estrofaSelec--;
					SynthsValues.BeatestrofaSelec = Main.beats.estrofaSelec;
					ActualizarPad(Main.beats.estrofaSelec);
					table.startAnimation(an1);
				}					
				break;
			}		
			
		}
		MetroOff();
		
		
		} catch (Exception e){
			
		}
		return false;
	}
	/**
	 * The first call shows the panel and schedules its hide in 8000 ms; a call while that hide is
	 * pending only asks it to wait a further period.
	 */
	public static void setVisibleLinearSequences(){
		
		if (laEstanPeinandoSeq ==true){ //si las secuencias ya estan animadas
			
			if (thread1!=null)
				killl = true;
			
		}else{	
			
			// Slides up from 100 px below over 500 ms; the later hide slides it 100 px down over
			// 1000 ms.
			TranslateAnimation an1 = new TranslateAnimation(0, 0, 100, 0);
			an1.setDuration(500);
			LinearSequences.startAnimation(an1);
			LinearSequences.setVisibility(View.VISIBLE);
			laEstanPeinandoSeq = true;
			
			handler1 = new Handler();
			
			thread1 = new Thread()
			{   	
			    @Override
			    public void run() {
					
					if (killl == false){							
					
						TranslateAnimation an1 = new TranslateAnimation(0, 0, 0, 100);
						an1.setDuration(1000);
						LinearSequences.startAnimation(an1);
						LinearSequences.setVisibility(View.INVISIBLE);
						laEstanPeinandoSeq = false;
						
					}else{
						
						killl = false;
						// Reposts the same runnable with the flag still set, restarting the 8000
						// ms wait.
						handler1.postDelayed(thread1, 8000);
						laEstanPeinandoSeq = true;
					}
					
			    }
			};
			
			handler1.postDelayed(thread1, 8000);			
			
		}
	}

	/**
	 * Long presses are handled by onLongClick on each cell instead.
	 */
	public void onLongPress(MotionEvent arg0) {
	}


	/**
	 * Each scroll event whose vertical step is at least 40 px moves the selected synth's octave by
	 * one, within 12 to 84; the beat track has no octave and is left unchanged.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
		
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager mWinMgr = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        mWinMgr.getDefaultDisplay().getMetrics(displaymetrics);        
        int displayHeight = displaymetrics.heightPixels;

		

		confirm:
		{
			if (Math.abs(distanceY) < 40)	//Equivale a 40px de diferencia como minimo
				break confirm;
			
			int oct = 12;
			
			// The sign of the total travel picks the direction: an upward drag gives a negative
			// value and raises the octave, a downward drag lowers it.
			movY = Math.round(e2.getY()-e1.getY());
			
				switch (SintBeatSelected) {
				case 1:
					oct = Main.Sint1.oct;
					break;
					
				case 2:
					oct = Main.Sint2.oct;
					break;
					
				case 3:
					oct = Main.Sint3.oct;
					break;
					
				case 4:
					oct = Main.Sint4.oct;
					break;
					
				case 5:
					break confirm;
					
				}

			if (movY<0){					
				// The octave steps only between 12 and 84, so repeated scroll events stop at the
				// range limits.
				if (oct < 84){
					oct++;
					if (oct>84){
						oct = 84;
					}
				}
			}
			else{
				if (oct > 12){
					oct--;
					if (oct<12){
						oct = 12;
					}
				}
			}
			
			// The new octave is stored on the synth, mirrored in SynthsValues and sent to that
			// track's own Pure Data receiver.
			switch (SintBeatSelected) {
			case 1:	
				Main.Sint1.oct = oct;
				SynthsValues.Sint1oct = Main.Sint1.oct;
				PdBase.sendFloat("selOctava", oct);			
				break;
				
			case 2:
				Main.Sint2.oct = oct;
				SynthsValues.Sint2oct = Main.Sint2.oct;
				PdBase.sendFloat("selOctava2", oct);
				break;
				
			case 3:
				Main.Sint3.oct = oct;
				SynthsValues.Sint3oct = Main.Sint3.oct;
				PdBase.sendFloat("selOctava3", oct);
				break;
				
			case 4:
				Main.Sint4.oct = oct;
				SynthsValues.Sint4oct = Main.Sint4.oct;
				PdBase.sendFloat("selOctava4", oct);
				break;	
				

			}

			final View overView = LayoutInflater.from(getActivity()).inflate(R.layout.over_view_piano, null);           

			ImageView iv = (ImageView)overView.findViewById(R.id.imageView1);
			ImageView iv1 = (ImageView)overView.findViewById(R.id.imageView2);			
			
			iv.setImageDrawable(getResources().getDrawable(R.drawable.piano));
			iv1.setImageDrawable(getResources().getDrawable(R.drawable.barra));
			
			// These three steps give 36 + (36 - (oct - 12)), which is 84 - oct: 0 at octave 84, 36
			// at octave 48 and 72 at octave 12.
			pianoScale=oct-12;
			pianoScale = 36-pianoScale;
			pianoScale = 36+pianoScale;
			
			// The bar is a seventh of the display height. The remaining height H' is split into 72
			// steps, and the bar's Y is (H'/72)*pianoScale - H'.
			iv1.getLayoutParams().height = displayHeight/7;			
			float displayHeightwihtoutbar = displayHeight - displayHeight/7;	
			// For a 1400 px display, H' is 1200; octave 48 gives 1200/72*36 - 1200 = -600, octave
			// 84 gives -1200 and octave 12 gives 0, so the bar moves up as the octave rises.
			posY =(displayHeightwihtoutbar/72)*pianoScale;
			posY=posY-displayHeightwihtoutbar;			
			iv1.setY(posY);
    
			// Every qualifying scroll event inflates and adds a new overlay to the activity
			// content. The delayed runnable below hides and removes it after 2000 ms.
			getActivity().addContentView(overView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// Hides the overlay and detaches it from its parent 2000 ms after it is shown.
			overView.postDelayed(new Runnable() {

		        @Override
		        public void run() {
		          overView.setVisibility(View.INVISIBLE);
		          ((ViewGroup) overView.getParent()).removeView(overView);
		        }
		      }, 2000);			
			
		}
				
		
		return false;
	}

	public void onShowPress(MotionEvent e) {		
	}

	
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

}
