/*
 * Builds and drives the control panel laid over the activity: a play/pause toggle, a tempo counter
 * with plus and minus buttons, three tone knobs, and play, stop, record and share buttons for a
 * WAV file under the pureSynth folder of external storage. Each control reports to the Pure Data
 * patch through PdBase and copies its value into the static SynthsValues, which SetUI reads back
 * so a rebuilt panel shows the last state. The widgets, the handler, the tempo and the file name
 * are static, so every instance shares them and the newest constructor replaces them. Holding a
 * tempo button repeats steps from a scheduled executor, whose task posts messages to the handler
 * so that inc and dec touch views on the handler's looper thread.
 */
package com.beldatix.puresynthpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.UI.CustomUIs.CircularSeekBar;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.puredata.core.PdBase;

/**
 * Acts as the click, touch and key listener for the two tempo buttons. Its own
 * CircularSeekBar.Listener callback is empty, because each knob gets a separate listener in
 * ControlGeneral.
 */
public class GeneralControl implements View.OnClickListener, View.OnTouchListener, View.OnKeyListener, CircularSeekBar.Listener{

	View mRoot;
	private boolean isExpanded = false;
	protected boolean recording=false;
	/**
	 * Y offset, in pixels, of the hidden panel. The constructor replaces this -240 with minus 80
	 * dp.
	 */
	int closeMenuYPosition = -240;
	
	static String numBPM;
	private static final int MSG_INC = 0;
	private static final int MSG_DEC = 1;
	private static Handler mHandler;
	static TextView BPM, Sequence;
	static String filename = "NONE";
	private Button btExtend;
	/**
	 * Internal tempo counter, kept within 100..800 by inc and dec. The display shows a quarter of
	 * it, so 500 shows 125.
	 */
	static int BPMnum=500;
	private static float valorBPM;
	private static ToggleButton OnOff;
	private Button MasBPM;
	private Button MenosBPM;
	private static CircularSeekBar Highs;
	private static CircularSeekBar Bass;
	private static CircularSeekBar Mids;
	private int valorHighs = 50;
	private int valorMids = 70;
	private int valorBass = 100;
	private ImageButton btPlay,btStop,btRec,btShare;
	private TextView TextViewFileName;
	GestureDetector myGesture;
	private ScheduledExecutorService mUpdater;
	// Set when the held button's repeat has stepped, so the click that follows the release adds
	// no further step.
	private volatile boolean mRepeated;

	@SuppressLint("ClickableViewAccessibility")
	public GeneralControl(Activity activity) { 

		// Inflated without a parent, so it only appears once addContentView attaches it at the end
		// of the constructor.
		mRoot = LayoutInflater.from(activity).inflate(R.layout.over_view_generalcontrols, null);



		LinearLayout linearLayoutGeneral = (LinearLayout) mRoot.findViewById(R.id.linear_layout_general);

		// Takes taps on the panel background so they stop here; the handler only logs.
		linearLayoutGeneral.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("pureSynth", "do nothing");

			}
		});
		
		final float scale = activity.getResources().getDisplayMetrics().density;
		// Converts 80 dp to pixels, rounding to nearest. At density 2.0, 80 * 2.0 + 0.5 = 160.5,
		// which truncates to 160 and gives a hidden offset of -160.
		int pixels = (int) (80 * scale + 0.5f);
		closeMenuYPosition = -pixels;
		Log.d("General Controls", "closeMenuYPosition " + closeMenuYPosition + " pixels "+pixels);

		OnOff = (ToggleButton) mRoot.findViewById(R.id.OnOff);
		MasBPM = (Button) mRoot.findViewById(R.id.buttonMasBPM);
		MenosBPM = (Button) mRoot.findViewById(R.id.buttonMenosBPM);
		BPM = (TextView) mRoot.findViewById(R.id.textViewBPM);
		Highs = (CircularSeekBar) mRoot.findViewById(R.id.knobHighs);
		Highs.setContentDescription("generalMenu");
		Mids = (CircularSeekBar) mRoot.findViewById(R.id.knobMids);
		Mids.setContentDescription("generalMenu");
		Bass = (CircularSeekBar) mRoot.findViewById(R.id.knobBass); 
		Bass.setContentDescription("generalMenu");
		btPlay = (ImageButton) mRoot.findViewById(R.id.bt_play);
		btStop = (ImageButton) mRoot.findViewById(R.id.bt_stop);
		btRec = (ImageButton) mRoot.findViewById(R.id.bt_rec);
		btShare = (ImageButton) mRoot.findViewById(R.id.bt_share);
		TextViewFileName = (TextView) mRoot.findViewById(R.id.text_view_filename);
		// Shows the last recorded file name in green when an earlier instance left one in the
		// static filename.
		if(filename != "NONE"){
			TextViewFileName.setText(filename + ".wav");
			TextViewFileName.setTextColor(Color.GREEN);
		}


		btExtend= (Button) mRoot.findViewById(R.id.btExtend);
		btExtend.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View arg0){
				if (isExpanded) {
					closeExtend();
				} else {
					expandExtend();
				}
			}
		});

		// ControlGeneral sets numBPM and the BPM typeface, so it has to run before SetUI writes
		// numBPM into the BPM view.
		ControlGeneral();

		SetUI();

		// Created without a Looper, so messages from the repeat task run on the looper of the
		// thread that ran this constructor. Because the field is static, a later instance replaces
		// it.
		mHandler = new Handler(){
			@Override
			public void handleMessage(final Message msg){
				switch(msg.what){
				case MSG_INC:
					inc();
					break;
				case MSG_DEC:
					dec();
					break;
				default:
					super.handleMessage(msg);
				}
			}
		};




		activity.addContentView(mRoot,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Starts the panel hidden at the negative offset; expandExtend moves it to 0.
		mRoot.setY(closeMenuYPosition);
	}


		public void init(){
		// Sends the toggle's current state to the metroStart receiver: 1 when checked, 0
		// otherwise.
		PdBase.sendFloat("metroStart",(OnOff.isChecked())?1:0);

	}


	public void closeExtend(){
		if(isExpanded){
			// The animation only draws the slide from the current Y to the hidden offset. The setY
			// that follows moves the view itself, so the panel stays hidden when the 50 ms
			// animation ends.
			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, mRoot.getY(), closeMenuYPosition);
			animation.setDuration(50);
			mRoot.startAnimation(animation);	

			mRoot.setY(closeMenuYPosition);
			isExpanded=false;
		}
	}
	public void expandExtend() {
		// Guarded by isExpanded, so repeated calls do not restart the slide.
		if(!isExpanded){
			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, mRoot.getY(), 0.0f);
			animation.setDuration(50);
			mRoot.startAnimation(animation);
			mRoot.setY(0);
			isExpanded=true;
		}
	}



	//CONTROLLERS
	public void ControlGeneral(){
		OnOff.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v){
				// When checked, this sends 1 to metroStart. When unchecked, it sends 1 to a
				// separate metroStop receiver and also stops Tab2's metronome.
				if(OnOff.isChecked()){
					SynthsValues.onoff=true;
					PdBase.sendFloat("metroStart", 1);
				}else{
					SynthsValues.onoff=false;
					PdBase.sendFloat("metroStop", 1);
					Tab2.MetroOff();
				}
			}
		});

		// numBPM holds the displayed value, a quarter of the counter: 500 gives "125".
		numBPM = "" + BPMnum/4;
		// Typeface para cambiar el estilo de letra del bpm
		Typeface type = Typeface.createFromAsset(Main.activity.getAssets(),"digit.ttf"); 
		BPM.setTypeface(type);

		MasBPM.setOnClickListener(this); 
		MasBPM.setOnKeyListener(this);
		MasBPM.setOnTouchListener(this); 
		MenosBPM.setOnClickListener(this); 
		MenosBPM.setOnKeyListener(this);
		MenosBPM.setOnTouchListener(this); 
		// Each knob stores its progress in SynthsValues for SetUI and sends the callback's value
		// to a receiver with the knob's name.
		Highs.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
			public void onProgressChange(final int valor) {
				valorHighs = Highs.getProgress();
				SynthsValues.HighsProgress = valorHighs;
				PdBase.sendFloat("Highs", valor);
			}
		});
		Mids.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
			public void onProgressChange(final int valor) {
				valorMids = Mids.getProgress();
				SynthsValues.MidsProgress = valorMids;
				PdBase.sendFloat("Mids", valor);
			}
		});
		Bass.setOnCircularBarChangeListener(new CircularSeekBar.Listener() {
			public void onProgressChange(final int valor) {
				valorBass = Bass.getProgress();
				SynthsValues.BassProgress = valorBass;
				PdBase.sendFloat("Bass", valor);
			}
		});

		btPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Playback is refused while recording. When the pureSynth folder exists, this
				// stops the metronome and unchecks the toggle before sending play, so the
				// sequencer and the file do not sound together.
				if(!recording){
					File sdCard = new File(Environment.getExternalStorageDirectory()+"/"+"pureSynth");
					String path = "/" + filename + ".wav";
					String filepath = sdCard.toString() + path;
					if (sdCard.exists()) {
						SynthsValues.onoff = false;
						PdBase.sendFloat("metroStop", 1);
						Tab2.MetroOff(); 
						OnOff.setChecked(false);
						PdBase.sendFloat("play", 1);
						if(!filename.equals("NONE")){
							Toast.makeText(Main.activity, "Playing \""+filename +".wav\"", Toast.LENGTH_SHORT).show();
						}
					}	
				}else{
					Toast.makeText(Main.activity, "First stop recording", Toast.LENGTH_SHORT).show();
				}
			}
		});

		btStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Outside recording this stops playback. During recording it acts like a second
				// press of record: it ends the recording, turns the record icon off and shows the
				// file name in green.
				if(!recording){
					PdBase.sendFloat("stop", 1);
					if(!filename.equals("NONE")){
						Toast.makeText(Main.activity, "Stop", Toast.LENGTH_SHORT).show();
					}
				}else{
					PdBase.sendFloat("record_stop", 1);
					if(!filename.equals("NONE")){
						Toast.makeText(Main.activity, "Audio file saved as \""+filename + ".wav\"", Toast.LENGTH_LONG).show();
					}
					btRec.setImageResource(R.drawable.bt_rec_off);
					TextViewFileName.setTextColor(Color.GREEN);
					recording = false;
				}

			}
		});



		btRec.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				if(!recording){
					boolean success = true;
					// mkdir creates only the last directory level. success stays true when the
					// folder already exists.
					File folder = new File(Environment.getExternalStorageDirectory() + "/" + "pureSynth");
					if (!folder.exists()) {
						success = folder.mkdir();
					}

					if ( success ) {
						AlertDialog.Builder builder = new AlertDialog.Builder(Main.activity,R.style.CustomDialogTheme);
						builder.setTitle("pureSynth Pro");
						builder.setMessage("Write a name for new song: ");

						// Use an EditText view to get user input.
						final EditText input = new EditText(Main.activity);
						input.setTextColor(Color.GRAY);
						input.setInputType(InputType.TYPE_CLASS_TEXT);
						builder.setView(input);

						// define action for positive button
						final File folder2 = folder;
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// An empty name becomes lowercase "none", which does not match the
								// "NONE" marker that play, stop and share test for.
								filename = input.getText().toString();
								if(filename.isEmpty()){
									filename = "none";
								}
								String path = "/" + filename + ".wav";
								String filepath = folder2.toString() + path;
								Log.i("Filepath", "" + filepath);
								// The patch gets the full path before record_start, so the target
								// is set before recording begins. For example, a name "song" sends
								// the storage root followed by /pureSynth/song.wav.
								PdBase.sendMessage("filepath", filepath);
								PdBase.sendFloat("record_start", 1);
								Toast.makeText(Main.activity,"recording...", Toast.LENGTH_LONG).show(); 
								btRec.setImageResource(R.drawable.bt_rec_on);
								recording = true;
								Log.d("","recording "+recording);
								TextViewFileName.setText(filename + ".wav");
							}
						});

						// define action for negative button
						builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.cancel();
							}
						});
						builder.show();
					}else{
						Log.d("","Creating folder sdCard FAILS ");
						Toast.makeText(Main.activity, "Error: SD Card is not accesible", Toast.LENGTH_LONG).show();
					}
				}
				else{
					PdBase.sendFloat("record_stop", 1);
					if(!filename.equals("NONE")){
						Toast.makeText(Main.activity, "Audio file saved as \""+filename + ".wav\"", Toast.LENGTH_LONG).show();
					}
					btRec.setImageResource(R.drawable.bt_rec_off);
					TextViewFileName.setTextColor(Color.GREEN);
					recording = false;
				}

			}
		});

		btShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Sharing needs a finished recording. The file is passed through the package's
				// .fileprovider authority with a read grant, as both the intent data and
				// EXTRA_STREAM.
				if(!recording && !filename.equals("NONE")){
					String filePathExternal = Environment.getExternalStorageDirectory() + "/pureSynth/";
					File path = new File(filePathExternal + filename +".wav");

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("*/*");

					String authority = Main.activity.getPackageName()+ ".fileprovider";
					Uri apkURI = FileProvider.getUriForFile(Main.activity,authority, path);
					sharingIntent.setData(apkURI);
					sharingIntent.putExtra(Intent.EXTRA_STREAM, apkURI);
					sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sharingIntent.putExtra(Intent.EXTRA_TEXT,
							Main.activity.getResources().getString(R.string.messageSharing) );
					Main.activity.startActivity(Intent.createChooser(sharingIntent, "pureSynth"));
				}else{
					Toast.makeText(Main.activity, "No file recorded", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	/**
	 * Copies the shared SynthsValues state into the static widgets: the toggle, the tempo text and
	 * the three knobs.
	 */
	static void SetUI(){
		if(SynthsValues.onoff)
		{OnOff.setChecked(true);}
		else
		{OnOff.setChecked(false);}

		BPM.setText(numBPM);
		Highs.setProgress(SynthsValues.HighsProgress);
		Mids.setProgress(SynthsValues.MidsProgress);
		Bass.setProgress(SynthsValues.BassProgress);

	}
	//Auxiliar functions for metro
	private void inc(){
		// The bound check comes before the step, so the counter stops at 800 and the display at
		// 200.
		if(BPMnum < 800){BPMnum++;}
		SynthsValues.BPMnum = BPMnum;
		BPM.setText(Integer.toString(BPMnum/4));

		//Metronome
		Synthetizer.limInf = 1000/BPMnum;
		Synthetizer.limSup = Synthetizer.limInf*20;
		// calculate ms in between ticks (we're sending bpm)
		valorBPM = BPMnum;  
		// Worked at 501: 501/60 = 8.35, and 1000/8.35 = 119.76, which rounds to 120 ms per tick.
		// At 800 the result is 75, and at 100 it is 600.
		valorBPM /= 60;  // value in ticks per second  
		valorBPM = 1000/valorBPM; // milliseconds per tick  
		valorBPM = Math.round(valorBPM);  // round to nearest
		// integer  
		PdBase.sendFloat("bpm", valorBPM);
	}

	private void dec(){
		// Mirror of inc with a floor of 100, so the display stops at 25.
		if(BPMnum > 100){BPMnum--;}
		SynthsValues.BPMnum = BPMnum;
		BPM.setText(Integer.toString(BPMnum/4));

		//Metronome
		Synthetizer.limInf = 1000/BPMnum;
		Synthetizer.limSup = Synthetizer.limInf*20;
		// calculate ms in between ticks (we're sending bpm)
		valorBPM = BPMnum;  
		valorBPM /= 60;  // value in ticks per second  
		valorBPM = 1000/valorBPM; // milliseconds per tick  
		valorBPM = Math.round(valorBPM);  // round to nearest
		// integer  
		PdBase.sendFloat("bpm", valorBPM);
	}

	@Override
	public void onProgressChange(int percent) {
		
	}
	/**
	 * Runs on the executor's thread, so it touches no views. It sets mRepeated and posts MSG_INC
	 * or MSG_DEC to mHandler.
	 */
	private class UpdateCounterTask implements Runnable {
		private boolean mInc;

		public UpdateCounterTask(final boolean inc) {
			mInc = inc;
		}

		public void run() {
			mRepeated = true;
			if (mInc) {
				mHandler.sendEmptyMessage(MSG_INC);
			} else {
				mHandler.sendEmptyMessage(MSG_DEC);
			}
		}
	}

	public void onClick(View v)
	{
		// Touch-up clears mUpdater before the click arrives, so a tap steps once here. The repeat
		// task's 200 ms initial delay keeps a short tap from stepping twice, and a hold that
		// repeated has already stepped.
		if (mUpdater == null && !mRepeated) {
			if (v == MasBPM) {
				inc();
			} else if (v == MenosBPM) {
				dec();
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean isKeyOfInterest = keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
				keyCode == KeyEvent.KEYCODE_ENTER;
		// KeyEvent's ACTION_DOWN and ACTION_UP share their values with MotionEvent's, so these
		// tests match key down and key up.
		boolean isReleased = event.getAction() == MotionEvent.ACTION_UP;
		boolean isPressed = event.getAction() == MotionEvent.ACTION_DOWN &&
				event.getAction() != MotionEvent.ACTION_MOVE;

		if (isKeyOfInterest && isReleased) {
			stopUpdating();
		} else if (isKeyOfInterest && isPressed) {
			// Any view other than MasBPM counts as the minus button.
			startUpdating(v == MasBPM);
		}
		return false;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		boolean isReleased = event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_CANCEL;
		boolean isPressed = event.getAction() == MotionEvent.ACTION_DOWN;

		if (isReleased) {
			stopUpdating();
		} else if (isPressed) {
			startUpdating(v == MasBPM);
		}
		// Returning false lets the button go on handling the touch and raise its click, which
		// onClick depends on for single taps.
		return false;
	}
	private void startUpdating(boolean inc) {
		if (mUpdater != null) {
			// A second press while a repeat is running is ignored, so at most one executor exists
			// at a time.
			Log.e(getClass().getSimpleName(),"Another executor is still active");
		} else {
			mRepeated = false;
			mUpdater = Executors.newSingleThreadScheduledExecutor();
			// The first step comes after 200 ms, then one every 50 ms. A one-second hold gives
			// steps at 200, 250, … 1000 ms, which is 17 steps.
			mUpdater.scheduleAtFixedRate(new UpdateCounterTask(inc), 200, 50, TimeUnit.MILLISECONDS);
		}
	}
	private void stopUpdating() {
		// A release without a press, as when focus moved while a key was held, finds no executor.
		if (mUpdater != null)
			mUpdater.shutdownNow();
		// Clearing the field lets the next press start a new executor and lets onClick accept the
		// next tap.
		mUpdater = null;
	}
}
