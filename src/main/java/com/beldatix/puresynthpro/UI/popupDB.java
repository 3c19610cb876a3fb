/*
 * Builds the full-screen overlays that save, load and delete named synth settings or note
 * sequences in an ORMLite database, one slot at a time. The constructor shows a chooser with Save
 * and Load buttons and a switch that flips Mode between "Controls" and "Sequences". Each button
 * hides the chooser and calls save or load, and those inflate a list overlay filled with the names
 * from the matching table. Picking a row overwrites it or restores it into the static state in
 * SynthsValues, Main and the sequencesN objects, and a long press deletes it. The slot number sint
 * is captured once and carried into every handler, and each of the four data methods selects its
 * source or target with a switch on it.
 */
package com.beldatix.puresynthpro.UI;

import static com.beldatix.puresynthpro.UI.Main.activity;
import static com.beldatix.puresynthpro.UI.Main.getHelper;
import static com.beldatix.puresynthpro.UI.Main.loadStaticVariables;
import static com.beldatix.puresynthpro.UI.Main.sequences1;
import static com.beldatix.puresynthpro.UI.Main.sequences2;
import static com.beldatix.puresynthpro.UI.Main.sequences3;
import static com.beldatix.puresynthpro.UI.Main.sequences4;
import static com.beldatix.puresynthpro.UI.Main.sequencesBeat;
import static com.beldatix.puresynthpro.UI.Main.tab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.beldatix.puresynthpro.Database.SequencesDb;
import com.beldatix.puresynthpro.Database.SynthControlsDb;
import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.R;
import com.beldatix.puresynthpro.Sequences;
import com.beldatix.puresynthpro.UI.appFragments.Tab1;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;
import com.beldatix.puresynthpro.pureData.PureControl;

import java.sql.SQLException;
import java.util.List;

@SuppressLint("NewApi")
public class popupDB implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Mode codes for deleteFromDB and existsInDatabase: SYNTH selects the SynthControlsDb table
	 * and SEQUENCE selects the SequencesDb table. Any other value makes deleteFromDB do nothing
	 * and existsInDatabase return false.
	 */
	final int SYNTH = 0;
	final int SEQUENCE = 1;
	private static final String TAG = null;
	
	EditText editTextSave;
	
	Button btSave;
	Button btLoad;
	Button btOk;
	Button btCancel;	
	/**
	 * Table the chooser acts on. It starts as "Controls", is flipped by onCheckedChanged and is
	 * forced to "Sequences" for slot 5. The Save and Load handlers read it when tapped, so a
	 * switch change made after construction still takes effect.
	 */
	String Mode = "Controls";
	/**
	 * Field initializers run before the constructor body, so the static Main.activity must already
	 * be set when a popupDB is created, or inflation has no context.
	 */
	LayoutInflater myInflater = LayoutInflater.from(activity);
	/**
	 * Holds the chooser at first. save and load reassign it to their list overlay, so every later
	 * setVisibility(INVISIBLE) on overView hides whichever overlay was inflated last.
	 */
	View overView = myInflater.inflate(R.layout.save_load, null);

	/**
	 * Wires the chooser for slot sint and attaches it to the activity at once. Constructing the
	 * object is what shows the popup, and there is no separate show call.
	 */
	public popupDB(final int sint) {
		
		Button btSave = (Button) overView
				.findViewById(R.id.btSave);
		Button btLoad = (Button) overView
				.findViewById(R.id.btLoad);
		Switch SelectSynthSeq = (Switch) overView
				.findViewById(R.id.switchSynthSeq);
		// The popup itself is the switch listener, so toggling the switch writes straight into the
		// Mode field.
		SelectSynthSeq.setOnCheckedChangeListener(this);
		
		// Slot 5 hides the switch, so Mode stays "Sequences". saveSynthControls and
		// loadSynthControls have no case 5, and a Controls save from this slot would fill in
		// nothing but the name.
		if(sint == 5) {
			SelectSynthSeq.setVisibility(View.GONE);
			Mode = "Sequences";
		}
		
		// addContentView layers the chooser over the existing activity content at full size.
		// Nothing in this class removes the view again; it is only made invisible.
		activity.addContentView(overView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
				btSave.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						// The chooser is hidden before save inflates its own overlay, so only the
						// list overlay stays visible. The same order is used for Load below.
						overView.setVisibility(View.INVISIBLE);
						save(Mode, sint);
					}
					
				});
		
				btLoad.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {						
						overView.setVisibility(View.INVISIBLE);
						load(Mode, sint);
					}
					
				});
		
	}
	
	/**
	 * Shows the save overlay for the table named by Mode. It has a name field, the list of saved
	 * names and OK and Cancel. Tapping a row asks before overwriting that entry, a long press asks
	 * before deleting it, and OK saves under whatever name is typed.
	 */
	public void save(final String Mode, final int sint) {
		
		// Reassigning the field makes the hides in the dialog, OK and Cancel handlers act on this
		// list overlay and not on the chooser that was already hidden.
		overView = myInflater.inflate(R.layout.save_load_listview,
				null);
				TextView textViewSaveSynthesizer = (TextView) overView
						.findViewById(R.id.textViewSaveSynthesizer);
				TextView textViewSaveSequences = (TextView) overView
						.findViewById(R.id.textViewSaveSequences);
				TextView textViewLoadSynthesizer = (TextView) overView
						.findViewById(R.id.textViewLoadSynthesizer);
				TextView textViewLoadSequences = (TextView) overView
						.findViewById(R.id.textViewLoadSequences);
				Button btOk = (Button) overView
						.findViewById(R.id.btOk);
				Button btCancel = (Button) overView.findViewById(R.id.btCancel);
				final ListView listViewLoad  = (ListView) overView.findViewById(R.id.listViewLoad);
				final EditText editTextSave =  (EditText) overView.findViewById(R.id.editTextSave);
				
				activity.addContentView(overView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				
		// Only the "save synthesizer" heading stays visible. The other three headings in the
		// shared layout are removed, and load does the same with its own heading.
		if(Mode.equals("Controls")) {
			
			textViewSaveSequences.setVisibility(View.GONE);
			textViewLoadSynthesizer.setVisibility(View.GONE);
			textViewLoadSequences.setVisibility(View.GONE);
			
			AndroidDatabaseResults results = null;
			Dao<SynthControlsDb, String> dao = null;
			try {
				dao = getHelper().getSynthControlsDao();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			QueryBuilder<SynthControlsDb, String> queryBuilder = dao
					.queryBuilder();
			// Only the name column is fetched. That is why every click handler below reads the
			// tapped row's name with getString(0).
			queryBuilder.selectColumns("name");
			Cursor cursor = null;
			try {
				// ORMLite's iterator exposes raw results. On Android these are cast to
				// AndroidDatabaseResults to reach the underlying Cursor, which AdapterDB then
				// binds to the list rows.
				CloseableIterator<SynthControlsDb> iterator = dao.iterator(queryBuilder.prepare());
				
				results = (AndroidDatabaseResults) iterator.getRawResults();
				cursor = results.getRawCursor();
				
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			AdapterDB customAdapter = new AdapterDB(activity, cursor);
			listViewLoad.setAdapter(customAdapter);
			listViewLoad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					// The adapter's item at the tapped position is taken as a Cursor on that row,
					// and column 0 holds the name selected above.
					Cursor obj = (Cursor) parent.getItemAtPosition(position);
					final String name = obj.getString(0);
					
					// The tapped name is copied into the text field before the question is asked.
					// If the user answers NO, the name is still there and OK can save under it.
					editTextSave.setText(name);
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity, R.style.CustomDialogTheme);
					dialog.setTitle("PureSynth Pro");
					dialog.setMessage("\ufffdDo you really want to override " + name
							+ " saved synth?");
					// A non-cancelable dialog can only be closed with YES or NO, so an outside tap
					// can't dismiss it halfway.
					dialog.setCancelable(false);
					dialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
									// The name already exists, so saveSynthControls takes its
									// update path and replaces the stored values for this slot.
									// Only then is the overlay hidden.
									saveSynthControls(name, sint);
									overView.setVisibility(View.INVISIBLE);
								}
							});
					dialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								// NO only closes the dialog. The list overlay stays open for
								// another choice.
								public void onClick(DialogInterface dialogo1, int id) {
								}
							});
					dialog.show();
				}
			});
			// Returning true consumes the long press, so the normal item click, which would offer
			// an overwrite, is not fired as well.
			listViewLoad.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, final View view,
						int position, long id) {
					Cursor obj = (Cursor) parent.getItemAtPosition(position);
					final String name = obj.getString(0);
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity, R.style.CustomDialogTheme);
					dialog.setTitle("PureSynth Pro");
					dialog.setMessage("\ufffdDo you really want to delete " + name
							+ " saved synth?");
					dialog.setCancelable(false);
					dialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
									deleteFromDB(name, SYNTH);
									// After the row is deleted only its row view is hidden. The
									// adapter's cursor is not queried again here.
									view.setVisibility(View.GONE);
								}
							});
					dialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
								}
							});
					dialog.show();
					return true;
				}
			
			});
			
		} else if(Mode.equals("Sequences")) {
			
			// The Sequences branch mirrors the Controls branch but works on SequencesDb, and its
			// list is filtered by the synth_beat column.
			textViewSaveSynthesizer.setVisibility(View.GONE);
			textViewLoadSynthesizer.setVisibility(View.GONE);
			textViewLoadSequences.setVisibility(View.GONE);
			
			AndroidDatabaseResults results = null;
			Dao<SequencesDb, String> dao = null;
			QueryBuilder<SequencesDb, String> queryBuilder = null;
			try {
				dao = getHelper().getSequencesDao();
				queryBuilder = dao.queryBuilder();
				// Slot 5 lists only rows tagged 5. Slots 1 to 4 list every row not tagged 5, so
				// they share one pool. For example, a sequence saved from slot 2 also shows in
				// slot 3's list.
				if(sint == 5) {
					queryBuilder.selectColumns("name").where().eq("synth_beat", sint);
				} else {
					queryBuilder.selectColumns("name").where().not().eq("synth_beat", 5);
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			Cursor cursor = null;
			try {
				CloseableIterator<SequencesDb> iterator = dao.iterator(queryBuilder.prepare());
				
				results = (AndroidDatabaseResults) iterator.getRawResults();
				cursor = results.getRawCursor();
				
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			AdapterDB customAdapter = new AdapterDB(activity, cursor);
			listViewLoad.setAdapter(customAdapter);
			listViewLoad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					Cursor obj = (Cursor) parent.getItemAtPosition(position);
					final String name = obj.getString(0);
					
					editTextSave.setText(name);
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity, R.style.CustomDialogTheme);
					dialog.setTitle("PureSynth Pro");
					dialog.setMessage("\ufffdDo you really want to override " + name
							+ " saved sequence?");
					dialog.setCancelable(false);
					dialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
									// saveSequence writes the current sint into synth_beat.
									// Overwriting from slot 3 a row first saved by slot 1
									// therefore re-tags it as 3.
									saveSequence(name, sint);
									overView.setVisibility(View.INVISIBLE);
								}
							});
					dialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
								}
							});
					dialog.show();
				}
			});
			listViewLoad.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, final View view,
						int position, long id) {
					Cursor obj = (Cursor) parent.getItemAtPosition(position);
					final String name = obj.getString(0);
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity, R.style.CustomDialogTheme);
					dialog.setTitle("PureSynth Pro");
					dialog.setMessage("\ufffdDo you really want to delete " + name
							+ " saved sequence?");
					dialog.setCancelable(false);
					dialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
									deleteFromDB(name, SEQUENCE);
									view.setVisibility(View.GONE);
								}
							});
					dialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
								}
							});
					dialog.show();
					return true;
				}
			
			});
			
		}
				
				// OK saves under the typed name without confirmation, even if that name is already
				// stored, because the save methods turn an existing name into an update. The Mode
				// used here is the method parameter, not the field.
				btOk.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						overView.setVisibility(View.INVISIBLE);
						String name = editTextSave.getText().toString();
						if(Mode.equals("Controls")) {
							popupDB.this.saveSynthControls(name, sint);
						} else if(Mode.equals("Sequences")) {
							popupDB.this.saveSequence(name, sint);
						}
					}
					
				});
				// Cancel just hides the overlay. No database call is made.
				btCancel.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						overView.setVisibility(View.INVISIBLE);
					}
					
				});
		
				
				}
	
	/**
	 * Shows the load overlay for the table named by Mode. A tap restores the chosen entry into
	 * slot sint at once, and a long press asks before deleting it.
	 */
	public void load(String Mode, final int sint) {
		
		overView = myInflater.inflate(R.layout.save_load_listview,
				null);
				TextView textViewSaveSynthesizer = (TextView) overView
						.findViewById(R.id.textViewSaveSynthesizer);
				TextView textViewSaveSequences = (TextView) overView
						.findViewById(R.id.textViewSaveSequences);
				TextView textViewLoadSynthesizer = (TextView) overView
						.findViewById(R.id.textViewLoadSynthesizer);
				TextView textViewLoadSequences = (TextView) overView
						.findViewById(R.id.textViewLoadSequences);
				LinearLayout linearLayoutTextInput = (LinearLayout) overView
						.findViewById(R.id.linearLayoutTextInput);
				// Loading needs no typed name, so the text input row is hidden while keeping its
				// space in the layout.
				linearLayoutTextInput.setVisibility(View.INVISIBLE);
				Button btCancel = (Button) overView.findViewById(R.id.btCancel);
				final ListView listViewLoad  = (ListView) overView.findViewById(R.id.listViewLoad);
				
				activity.addContentView(overView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				
		if(Mode.equals("Controls")) {
			
			textViewSaveSynthesizer.setVisibility(View.GONE);
			textViewSaveSequences.setVisibility(View.GONE);
			textViewLoadSequences.setVisibility(View.GONE);
			
			AndroidDatabaseResults results = null;
			Dao<SynthControlsDb, String> dao = null;
			try {
				dao = getHelper().getSynthControlsDao();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			QueryBuilder<SynthControlsDb, String> queryBuilder = dao
					.queryBuilder();
			// As in save, only the name column is fetched, because the handlers need nothing else.
			queryBuilder.selectColumns("name");
			Cursor cursor = null;
			try {
				CloseableIterator<SynthControlsDb> iterator = dao.iterator(queryBuilder.prepare());
				
				results = (AndroidDatabaseResults) iterator.getRawResults();
				cursor = results.getRawCursor();
				
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			AdapterDB customAdapter = new AdapterDB(activity, cursor);
			listViewLoad.setAdapter(customAdapter);
			listViewLoad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Cursor obj = (Cursor) parent.getItemAtPosition(position);
					String name = obj.getString(0);
					
					
					// Unlike saving, loading asks for no confirmation. The entry is applied at
					// once, then the overlay is hidden.
					loadSynthControls(name, sint);
					overView.setVisibility(View.INVISIBLE);
					
					
				}
			});
			
			listViewLoad.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, final View view,
						int position, long id) {
					Cursor obj = (Cursor) parent.getItemAtPosition(position);
					final String name = obj.getString(0);
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity, R.style.CustomDialogTheme);
					dialog.setTitle("PureSynth Pro");
					dialog.setMessage("\ufffdDo you really want to delete " + name
							+ " saved synth?");
					dialog.setCancelable(false);
					dialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
									deleteFromDB(name, SYNTH);
									view.setVisibility(View.GONE);
								}
							});
					dialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
								}
							});
					dialog.show();
					return true;
				}
			
			});
			
		} else if(Mode.equals("Sequences")) {
			
			textViewSaveSynthesizer.setVisibility(View.GONE);
			textViewSaveSequences.setVisibility(View.GONE);
			textViewLoadSynthesizer.setVisibility(View.GONE);
			
			AndroidDatabaseResults results = null;
			Dao<SequencesDb, String> dao = null;
			QueryBuilder<SequencesDb, String> queryBuilder = null;
			try {
				dao = getHelper().getSequencesDao();
				queryBuilder = dao.queryBuilder();
				if(sint == 5) {
					// The same synth_beat filter as in save. A load from slot 5 offers only slot-5
					// sequences, and any other slot offers every sequence not tagged 5.
					queryBuilder.selectColumns("name").where().eq("synth_beat", sint);
				} else {
					queryBuilder.selectColumns("name").where().not().eq("synth_beat", 5);
				}

			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			Cursor cursor = null;
			try {
				CloseableIterator<SequencesDb> iterator = dao.iterator(queryBuilder.prepare());
				
				
				results = (AndroidDatabaseResults) iterator.getRawResults();
				cursor = results.getRawCursor();
				
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			AdapterDB customAdapter = new AdapterDB(activity, cursor);
			listViewLoad.setAdapter(customAdapter);
			listViewLoad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Cursor obj = (Cursor) parent.getItemAtPosition(position);
					String name = obj.getString(0);
					
					
					// The chosen sequence goes into the slot this popup was opened for. The row's
					// own synth_beat tag is not consulted.
					loadSequence(name, sint);
					overView.setVisibility(View.INVISIBLE);
					
					
				}
			});
			
			listViewLoad.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, final View view,
						int position, long id) {
					Cursor obj = (Cursor) parent.getItemAtPosition(position);
					final String name = obj.getString(0);
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity, R.style.CustomDialogTheme);
					dialog.setTitle("PureSynth Pro");
					dialog.setMessage("\ufffdDo you really want to delete " + name
							+ " saved sequence?");
					dialog.setCancelable(false);
					dialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
									deleteFromDB(name, SEQUENCE);
									view.setVisibility(View.GONE);
								}
							});
					dialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogo1, int id) {
								}
							});
					dialog.show();
					return true;
				}
			
			});
		}
		
				btCancel.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						overView.setVisibility(View.INVISIBLE);
					}
					
				});
		
	}
	
	/**
	 * Copies slot sint's current settings from SynthsValues and its wave table from
	 * Main.SintN.waveDrawer into a new SynthControlsDb. It then updates the row with that name or
	 * creates one. A success or SQL error is reported with a toast.
	 */
	public void saveSynthControls(String name, final int sint) {
		try {
			Dao<SynthControlsDb, String> dao = getHelper().getSynthControlsDao();
			SynthControlsDb SynthControls = new SynthControlsDb();
			SynthControls.setName(name);
			// Only slots 1 to 4 have cases. Any other value, for example 5, falls to default and
			// leaves a record with only the name set, which is still saved.
			switch (sint) {
			case 1:
				SynthControls.setOct(SynthsValues.Sint1oct);
				SynthControls.setWave(SynthsValues.Sint1wave);
				// The wave values come from the live drawer object rather than from SynthsValues,
				// so whatever the drawer currently holds is stored.
				SynthControls.setWaveValues(Main.Sint1.waveDrawer.waveValues);
				SynthControls.setVolumeProgress(SynthsValues.Sint1VolumeProgress);
				Log.d(TAG, "Sint1VolumeProgress = " + SynthsValues.Sint1VolumeProgress);
				SynthControls.setDistortionProgress(SynthsValues.Sint1DistortionProgress);
				SynthControls.setPitchProgress(SynthsValues.Sint1PitchProgress);
				SynthControls.setFeedbackProgress(SynthsValues.Sint1FeedbackProgress);
				SynthControls.setModulationProgress(SynthsValues.Sint1ModulationProgress);
				SynthControls.setPanningProgress(SynthsValues.Sint1PanningProgress);
				SynthControls.setTiempoAtaqueProgress(SynthsValues.Sint1TiempoAtaqueProgress);
				SynthControls.setTiempoDecayProgress(SynthsValues.Sint1TiempoDecayProgress);
				SynthControls.setTiempoSostenProgress(SynthsValues.Sint1TiempoSostenProgress);
				SynthControls.setTiempoRelaxProgress(SynthsValues.Sint1TiempoRelaxProgress);
				SynthControls.setAmpSostenProgress(SynthsValues.Sint1AmpSostenProgress);
				SynthControls.setOsc1Progress(SynthsValues.Sint1Osc1Progress);
				SynthControls.setOsc2Progress(SynthsValues.Sint1Osc2Progress);
				SynthControls.setOsc3Progress(SynthsValues.Sint1Osc3Progress);
				SynthControls.setOsc4Progress(SynthsValues.Sint1Osc4Progress);
				SynthControls.setOsc5Progress(SynthsValues.Sint1Osc5Progress);
				SynthControls.setOsc6Progress(SynthsValues.Sint1Osc6Progress);

				Log.d(TAG, "Sint1oct = " + SynthsValues.Sint1oct);
				Log.d(TAG, "Sint1wave = " + SynthsValues.Sint1wave);
				Log.d(TAG, "Sint1VolumeProgress = " + SynthsValues.Sint1VolumeProgress);
				Log.d(TAG, "Sint1DistortionProgress = " + SynthsValues.Sint1DistortionProgress);
				Log.d(TAG, "Sint1ModulationProgress = " + SynthsValues.Sint1ModulationProgress);
				Log.d(TAG, "Sint1TiempoAtaqueProgress = " + SynthsValues.Sint1TiempoAtaqueProgress);
				Log.d(TAG, "Sint1TiempoDecayProgress = " + SynthsValues.Sint1TiempoDecayProgress);
				Log.d(TAG, "Sint1TiempoSostenProgress = " + SynthsValues.Sint1TiempoSostenProgress);
				Log.d(TAG, "Sint1TiempoRelaxProgress = " + SynthsValues.Sint1TiempoRelaxProgress);
				Log.d(TAG, "Sint1AmpSostenProgress = " + SynthsValues.Sint1AmpSostenProgress);
				Log.d(TAG, "Sint1Osc1Progress = " + SynthsValues.Sint1Osc1Progress);
				Log.d(TAG, "Sint1Osc2Progress = " + SynthsValues.Sint1Osc2Progress);
				Log.d(TAG, "Sint1Osc3Progress = " + SynthsValues.Sint1Osc3Progress);
				Log.d(TAG, "Sint1Osc4Progress = " + SynthsValues.Sint1Osc4Progress);
				Log.d(TAG, "Sint1Osc5Progress = " + SynthsValues.Sint1Osc5Progress);
				Log.d(TAG, "Sint1Osc6Progress = " + SynthsValues.Sint1Osc6Progress);
				break;
			case 2:
				SynthControls.setOct(SynthsValues.Sint2oct);
				SynthControls.setWave(SynthsValues.Sint2wave);
				SynthControls.setWaveValues(Main.Sint2.waveDrawer.waveValues);
				SynthControls.setVolumeProgress(SynthsValues.Sint2VolumeProgress);
				SynthControls.setDistortionProgress(SynthsValues.Sint2DistortionProgress);
				SynthControls.setPitchProgress(SynthsValues.Sint2PitchProgress);
				SynthControls.setFeedbackProgress(SynthsValues.Sint2FeedbackProgress);
				SynthControls.setModulationProgress(SynthsValues.Sint2ModulationProgress);
				SynthControls.setPanningProgress(SynthsValues.Sint2PanningProgress);
				SynthControls.setTiempoAtaqueProgress(SynthsValues.Sint2TiempoAtaqueProgress);
				SynthControls.setTiempoDecayProgress(SynthsValues.Sint2TiempoDecayProgress);
				SynthControls.setTiempoSostenProgress(SynthsValues.Sint2TiempoSostenProgress);
				SynthControls.setTiempoRelaxProgress(SynthsValues.Sint2TiempoRelaxProgress);
				SynthControls.setAmpSostenProgress(SynthsValues.Sint2AmpSostenProgress);
				SynthControls.setOsc1Progress(SynthsValues.Sint2Osc1Progress);
				SynthControls.setOsc2Progress(SynthsValues.Sint2Osc2Progress);
				SynthControls.setOsc3Progress(SynthsValues.Sint2Osc3Progress);
				SynthControls.setOsc4Progress(SynthsValues.Sint2Osc4Progress);
				SynthControls.setOsc5Progress(SynthsValues.Sint2Osc5Progress);
				SynthControls.setOsc6Progress(SynthsValues.Sint2Osc6Progress);
				break;
			case 3:
				SynthControls.setOct(SynthsValues.Sint3oct);
				SynthControls.setWave(SynthsValues.Sint3wave);
				SynthControls.setWaveValues(Main.Sint3.waveDrawer.waveValues);
				SynthControls.setVolumeProgress(SynthsValues.Sint3VolumeProgress);
				SynthControls.setDistortionProgress(SynthsValues.Sint3DistortionProgress);
				SynthControls.setPitchProgress(SynthsValues.Sint3PitchProgress);
				SynthControls.setFeedbackProgress(SynthsValues.Sint3FeedbackProgress);
				SynthControls.setModulationProgress(SynthsValues.Sint3ModulationProgress);
				SynthControls.setPanningProgress(SynthsValues.Sint3PanningProgress);
				SynthControls.setTiempoAtaqueProgress(SynthsValues.Sint3TiempoAtaqueProgress);
				SynthControls.setTiempoDecayProgress(SynthsValues.Sint3TiempoDecayProgress);
				SynthControls.setTiempoSostenProgress(SynthsValues.Sint3TiempoSostenProgress);
				SynthControls.setTiempoRelaxProgress(SynthsValues.Sint3TiempoRelaxProgress);
				SynthControls.setAmpSostenProgress(SynthsValues.Sint3AmpSostenProgress);
				SynthControls.setOsc1Progress(SynthsValues.Sint3Osc1Progress);
				SynthControls.setOsc2Progress(SynthsValues.Sint3Osc2Progress);
				SynthControls.setOsc3Progress(SynthsValues.Sint3Osc3Progress);
				SynthControls.setOsc4Progress(SynthsValues.Sint3Osc4Progress);
				SynthControls.setOsc5Progress(SynthsValues.Sint3Osc5Progress);
				SynthControls.setOsc6Progress(SynthsValues.Sint3Osc6Progress);
				break;
			case 4:
				SynthControls.setOct(SynthsValues.Sint4oct);
				SynthControls.setWave(SynthsValues.Sint4wave);
				SynthControls.setWaveValues(Main.Sint4.waveDrawer.waveValues);
				SynthControls.setVolumeProgress(SynthsValues.Sint4VolumeProgress);
				SynthControls.setDistortionProgress(SynthsValues.Sint4DistortionProgress);
				SynthControls.setPitchProgress(SynthsValues.Sint4PitchProgress);
				SynthControls.setFeedbackProgress(SynthsValues.Sint4FeedbackProgress);
				SynthControls.setModulationProgress(SynthsValues.Sint4ModulationProgress);
				SynthControls.setPanningProgress(SynthsValues.Sint4PanningProgress);
				SynthControls.setTiempoAtaqueProgress(SynthsValues.Sint4TiempoAtaqueProgress);
				SynthControls.setTiempoDecayProgress(SynthsValues.Sint4TiempoDecayProgress);
				SynthControls.setTiempoSostenProgress(SynthsValues.Sint4TiempoSostenProgress);
				SynthControls.setTiempoRelaxProgress(SynthsValues.Sint4TiempoRelaxProgress);
				SynthControls.setAmpSostenProgress(SynthsValues.Sint4AmpSostenProgress);
				SynthControls.setOsc1Progress(SynthsValues.Sint4Osc1Progress);
				SynthControls.setOsc2Progress(SynthsValues.Sint4Osc2Progress);
				SynthControls.setOsc3Progress(SynthsValues.Sint4Osc3Progress);
				SynthControls.setOsc4Progress(SynthsValues.Sint4Osc4Progress);
				SynthControls.setOsc5Progress(SynthsValues.Sint4Osc5Progress);
				SynthControls.setOsc6Progress(SynthsValues.Sint4Osc6Progress);
				break;

			default:
				break;
			}

			// Acts as an upsert. If the name exists, the id of the first row with that name is
			// copied so update targets that row. Otherwise create inserts a new one.
			// existsInDatabase returns false on its own read errors, which sends this to create.
			if (existsInDatabase(name, SYNTH)) {
				SynthControls.setId(dao.queryForEq("name", new SelectArg(name)).get(0).getId());
				dao.update(SynthControls);
				Log.e(TAG, "update SynthControlsDB");
				Toast.makeText(activity, "Synth Controls with name \"" + name + "\" has been updated.", Toast.LENGTH_LONG).show();
			} else {
				dao.create(SynthControls);
				Log.e(TAG, "create SynthControlsDB");
				Toast.makeText(activity, "Synth Controls with name \"" + name + "\" has been created.", Toast.LENGTH_LONG).show();
			}
		} catch (SQLException e) {
			Log.e(TAG, "Error creando SynthControlsDB");
			Toast.makeText(activity, "Error saving Synth Controls with name \"" + name + "\"", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Finds the saved synth by name and copies its first match into slot sint's static fields. It
	 * then refreshes the derived state, the current tab's view and the audio side, and shows a
	 * toast.
	 */
	public void loadSynthControls(String name, final int sint) {
		try {
			Dao<SynthControlsDb, String> dao = getHelper().getSynthControlsDao();
			QueryBuilder<SynthControlsDb, String> queryBuilder = dao
					.queryBuilder();
			// SelectArg binds the name as a query parameter instead of pasting it into the SQL
			// text, so names with quotes still match.
			queryBuilder.setWhere(queryBuilder.where().eq("name", new SelectArg(name)));

			List<SynthControlsDb> SynthControls = dao.query(queryBuilder
					.prepare());

			// An unknown name only writes a log line. No toast is shown and no state changes.
			if (SynthControls.isEmpty()) {
				Log.d(TAG, "No se encontraron controles guardados con nombre = " + name);
			} else {
				switch (sint) {
				case 1:
					SynthsValues.Sint1oct = SynthControls.get(0).getOct();
					SynthsValues.Sint1wave = SynthControls.get(0).getWave();
					// The drawer's values are replaced first, and sendPdwave and drawWave are then
					// called on the same drawer for this slot.
					Main.Sint1.waveDrawer.waveValues = SynthControls.get(0).getWaveValues();
					Main.Sint1.waveDrawer.sendPdwave();
					Main.Sint1.waveDrawer.drawWave();
					SynthsValues.Sint1VolumeProgress = SynthControls.get(0).getVolumeProgress();
					SynthsValues.Sint1DistortionProgress = SynthControls.get(0).getDistortionProgress();
					SynthsValues.Sint1PitchProgress = SynthControls.get(0).getPitchProgress();
					SynthsValues.Sint1FeedbackProgress = SynthControls.get(0).getFeedbackProgress();
					SynthsValues.Sint1ModulationProgress = SynthControls.get(0).getModulationProgress();
					SynthsValues.Sint1PanningProgress = SynthControls.get(0).getPanningProgress();
					SynthsValues.Sint1TiempoAtaqueProgress = SynthControls.get(0).getTiempoAtaqueProgress();
					SynthsValues.Sint1TiempoDecayProgress = SynthControls.get(0).getTiempoDecayProgress();
					SynthsValues.Sint1TiempoSostenProgress = SynthControls.get(0).getTiempoSostenProgress();
					SynthsValues.Sint1TiempoRelaxProgress = SynthControls.get(0).getTiempoRelaxProgress();
					SynthsValues.Sint1AmpSostenProgress = SynthControls.get(0).getAmpSostenProgress();
					SynthsValues.Sint1Osc1Progress = SynthControls.get(0).getOsc1Progress();
					SynthsValues.Sint1Osc2Progress = SynthControls.get(0).getOsc2Progress();
					SynthsValues.Sint1Osc3Progress = SynthControls.get(0).getOsc3Progress();
					SynthsValues.Sint1Osc4Progress = SynthControls.get(0).getOsc4Progress();
					SynthsValues.Sint1Osc5Progress = SynthControls.get(0).getOsc5Progress();
					SynthsValues.Sint1Osc6Progress = SynthControls.get(0).getOsc6Progress();

					Log.d(TAG, "Sint1oct = " + SynthsValues.Sint1oct);
					Log.d(TAG, "Sint1wave = " + SynthsValues.Sint1wave);
					Log.d(TAG, "Sint1VolumeProgress = " + SynthsValues.Sint1VolumeProgress);
					Log.d(TAG, "Sint1DistortionProgress = " + SynthsValues.Sint1DistortionProgress);
					Log.d(TAG, "Sint1ModulationProgress = " + SynthsValues.Sint1ModulationProgress);
					Log.d(TAG, "Sint1TiempoAtaqueProgress = " + SynthsValues.Sint1TiempoAtaqueProgress);
					Log.d(TAG, "Sint1TiempoDecayProgress = " + SynthsValues.Sint1TiempoDecayProgress);
					Log.d(TAG, "Sint1TiempoSostenProgress = " + SynthsValues.Sint1TiempoSostenProgress);
					Log.d(TAG, "Sint1TiempoRelaxProgress = " + SynthsValues.Sint1TiempoRelaxProgress);
					Log.d(TAG, "Sint1AmpSostenProgress = " + SynthsValues.Sint1AmpSostenProgress);
					Log.d(TAG, "Sint1Osc1Progress = " + SynthsValues.Sint1Osc1Progress);
					Log.d(TAG, "Sint1Osc2Progress = " + SynthsValues.Sint1Osc2Progress);
					Log.d(TAG, "Sint1Osc3Progress = " + SynthsValues.Sint1Osc3Progress);
					Log.d(TAG, "Sint1Osc4Progress = " + SynthsValues.Sint1Osc4Progress);
					Log.d(TAG, "Sint1Osc5Progress = " + SynthsValues.Sint1Osc5Progress);
					Log.d(TAG, "Sint1Osc6Progress = " + SynthsValues.Sint1Osc6Progress);
					break;
				case 2:
					SynthsValues.Sint2oct = SynthControls.get(0).getOct();
					SynthsValues.Sint2wave = SynthControls.get(0).getWave();
					Main.Sint2.waveDrawer.waveValues = SynthControls.get(0).getWaveValues();
					Main.Sint2.waveDrawer.sendPdwave();
					Main.Sint2.waveDrawer.drawWave();
					SynthsValues.Sint2VolumeProgress = SynthControls.get(0).getVolumeProgress();
					SynthsValues.Sint2DistortionProgress = SynthControls.get(0).getDistortionProgress();
					SynthsValues.Sint2PitchProgress = SynthControls.get(0).getPitchProgress();
					SynthsValues.Sint2FeedbackProgress = SynthControls.get(0).getFeedbackProgress();
					SynthsValues.Sint2ModulationProgress = SynthControls.get(0).getModulationProgress();
					SynthsValues.Sint2PanningProgress = SynthControls.get(0).getPanningProgress();
					SynthsValues.Sint2TiempoAtaqueProgress = SynthControls.get(0).getTiempoAtaqueProgress();
					SynthsValues.Sint2TiempoDecayProgress = SynthControls.get(0).getTiempoDecayProgress();
					SynthsValues.Sint2TiempoSostenProgress = SynthControls.get(0).getTiempoSostenProgress();
					SynthsValues.Sint2TiempoRelaxProgress = SynthControls.get(0).getTiempoRelaxProgress();
					SynthsValues.Sint2AmpSostenProgress = SynthControls.get(0).getAmpSostenProgress();
					SynthsValues.Sint2Osc1Progress = SynthControls.get(0).getOsc1Progress();
					SynthsValues.Sint2Osc2Progress = SynthControls.get(0).getOsc2Progress();
					SynthsValues.Sint2Osc3Progress = SynthControls.get(0).getOsc3Progress();
					SynthsValues.Sint2Osc4Progress = SynthControls.get(0).getOsc4Progress();
					SynthsValues.Sint2Osc5Progress = SynthControls.get(0).getOsc5Progress();
					SynthsValues.Sint2Osc6Progress = SynthControls.get(0).getOsc6Progress();
					break;
				case 3:
					SynthsValues.Sint3oct = SynthControls.get(0).getOct();
					SynthsValues.Sint3wave = SynthControls.get(0).getWave();
					Main.Sint3.waveDrawer.waveValues = SynthControls.get(0).getWaveValues();
					Main.Sint3.waveDrawer.sendPdwave();
					Main.Sint3.waveDrawer.drawWave();
					SynthsValues.Sint3VolumeProgress = SynthControls.get(0).getVolumeProgress();
					SynthsValues.Sint3DistortionProgress = SynthControls.get(0).getDistortionProgress();
					SynthsValues.Sint3PitchProgress = SynthControls.get(0).getPitchProgress();
					SynthsValues.Sint3FeedbackProgress = SynthControls.get(0).getFeedbackProgress();
					SynthsValues.Sint3ModulationProgress = SynthControls.get(0).getModulationProgress();
					SynthsValues.Sint3PanningProgress = SynthControls.get(0).getPanningProgress();
					SynthsValues.Sint3TiempoAtaqueProgress = SynthControls.get(0).getTiempoAtaqueProgress();
					SynthsValues.Sint3TiempoDecayProgress = SynthControls.get(0).getTiempoDecayProgress();
					SynthsValues.Sint3TiempoSostenProgress = SynthControls.get(0).getTiempoSostenProgress();
					SynthsValues.Sint3TiempoRelaxProgress = SynthControls.get(0).getTiempoRelaxProgress();
					SynthsValues.Sint3AmpSostenProgress = SynthControls.get(0).getAmpSostenProgress();
					SynthsValues.Sint3Osc1Progress = SynthControls.get(0).getOsc1Progress();
					SynthsValues.Sint3Osc2Progress = SynthControls.get(0).getOsc2Progress();
					SynthsValues.Sint3Osc3Progress = SynthControls.get(0).getOsc3Progress();
					SynthsValues.Sint3Osc4Progress = SynthControls.get(0).getOsc4Progress();
					SynthsValues.Sint3Osc5Progress = SynthControls.get(0).getOsc5Progress();
					SynthsValues.Sint3Osc6Progress = SynthControls.get(0).getOsc6Progress();
					break;
				case 4:
					SynthsValues.Sint4oct = SynthControls.get(0).getOct();
					SynthsValues.Sint4wave = SynthControls.get(0).getWave();
					Main.Sint4.waveDrawer.waveValues = SynthControls.get(0).getWaveValues();
					Main.Sint4.waveDrawer.sendPdwave();
					Main.Sint4.waveDrawer.drawWave();
					SynthsValues.Sint4VolumeProgress = SynthControls.get(0).getVolumeProgress();
					SynthsValues.Sint4DistortionProgress = SynthControls.get(0).getDistortionProgress();
					SynthsValues.Sint4PitchProgress = SynthControls.get(0).getPitchProgress();
					SynthsValues.Sint4FeedbackProgress = SynthControls.get(0).getFeedbackProgress();
					SynthsValues.Sint4ModulationProgress = SynthControls.get(0).getModulationProgress();
					SynthsValues.Sint4PanningProgress = SynthControls.get(0).getPanningProgress();
					SynthsValues.Sint4TiempoAtaqueProgress = SynthControls.get(0).getTiempoAtaqueProgress();
					SynthsValues.Sint4TiempoDecayProgress = SynthControls.get(0).getTiempoDecayProgress();
					SynthsValues.Sint4TiempoSostenProgress = SynthControls.get(0).getTiempoSostenProgress();
					SynthsValues.Sint4TiempoRelaxProgress = SynthControls.get(0).getTiempoRelaxProgress();
					SynthsValues.Sint4AmpSostenProgress = SynthControls.get(0).getAmpSostenProgress();
					SynthsValues.Sint4Osc1Progress = SynthControls.get(0).getOsc1Progress();
					SynthsValues.Sint4Osc2Progress = SynthControls.get(0).getOsc2Progress();
					SynthsValues.Sint4Osc3Progress = SynthControls.get(0).getOsc3Progress();
					SynthsValues.Sint4Osc4Progress = SynthControls.get(0).getOsc4Progress();
					SynthsValues.Sint4Osc5Progress = SynthControls.get(0).getOsc5Progress();
					SynthsValues.Sint4Osc6Progress = SynthControls.get(0).getOsc6Progress();
					break;

				default:
					break;
				}
				// These calls run after every field for the slot has been copied, so they see the
				// restored values. The view refresh only happens when tab is 1 or 2, and
				// setPdSynth runs in either case.
				loadStaticVariables();
				if (tab == 1)
					Tab1.loadSynthBeatsView();
				else if (tab == 2)
					Tab2.loadSynthBeatsView();
				PureControl.setPdSynth();
				Log.d(TAG, "Recuperado controles con nombre = " + name);
				Toast.makeText(activity, "Synth Controls with name \"" + name + "\" has been loaded.", Toast.LENGTH_LONG).show();
			}
		} catch (SQLException e) {
			// Read errors are logged and reported with a toast. The slot keeps whatever fields
			// were already copied before the failure.
			Log.e(TAG, "Error creando usuario");
			Toast.makeText(activity, "Error loading Synth Controls with name \"" + name + "\"", Toast.LENGTH_LONG).show();
		}
	}
	
	public void saveSequence(String name, final int sint) {
			
		// Unlike saveSynthControls, this shows no toast on success; a failure is logged and shown.
		try {
			// The record is tagged with sint through setSynthBeat below. That tag is what the save
			// and load lists filter on, with 5 apart from 1 to 4.
			Dao<SequencesDb, String> dao = getHelper().getSequencesDao();
			SequencesDb sequencesRecord = new SequencesDb();
			
			sequencesRecord.setName(name);
			sequencesRecord.setSynthBeat(sint);
			// Each case copies the count, the sequence data, the active flags and the mode flag
			// from the static Sequences object of that slot. Any other sint saves a record with
			// only the name and tag.
			switch (sint) {
			case 1:
				sequencesRecord.setNumOfSequences(sequences1.getNumOfSequences());
				sequencesRecord.setSequences(sequences1.getAllSequences());
				sequencesRecord.setActiveSequences(sequences1.getActiveSequences());
				sequencesRecord.setModeAll(sequences1.getModeAll());
				break;
			case 2:
				sequencesRecord.setNumOfSequences(sequences2.getNumOfSequences());
				sequencesRecord.setSequences(sequences2.getAllSequences());
				sequencesRecord.setActiveSequences(sequences2.getActiveSequences());
				sequencesRecord.setModeAll(sequences2.getModeAll());
				break;
			case 3:
				sequencesRecord.setNumOfSequences(sequences3.getNumOfSequences());
				sequencesRecord.setSequences(sequences3.getAllSequences());
				sequencesRecord.setActiveSequences(sequences3.getActiveSequences());
				sequencesRecord.setModeAll(sequences3.getModeAll());
				break;
			case 4:
				sequencesRecord.setNumOfSequences(sequences4.getNumOfSequences());
				sequencesRecord.setSequences(sequences4.getAllSequences());
				sequencesRecord.setActiveSequences(sequences4.getActiveSequences());
				sequencesRecord.setModeAll(sequences4.getModeAll());
				break;
			case 5:
				sequencesRecord.setNumOfSequences(sequencesBeat.getNumOfSequences());
				sequencesRecord.setSequences(sequencesBeat.getAllSequences());
				sequencesRecord.setActiveSequences(sequencesBeat.getActiveSequences());
				sequencesRecord.setModeAll(sequencesBeat.getModeAll());
				break;

			default:
				break;
			}
			
			// The same upsert as in saveSynthControls: reuse the id of the first row with this
			// name and update it, or create a new row.
			if (existsInDatabase(name, SEQUENCE)) {
				sequencesRecord.setId(dao.queryForEq("name", new SelectArg(name)).get(0).getId());
				dao.update(sequencesRecord);
			} else {
				dao.create(sequencesRecord);
			}
		} catch (SQLException e) {
			Log.e(TAG, "Error creando secuencia");
			Toast.makeText(activity, "Error saving Sequences with name \"" + name + "\"", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Finds a saved sequence set by name and rebuilds slot sint's static Sequences object from it.
	 * It then refreshes tab 2 if it is shown, calls PureControl.MarcarNotas and shows a toast.
	 */
	public void loadSequence(String name, final int sint) {
		try {
			Dao<SequencesDb, String> dao = getHelper().getSequencesDao();
			QueryBuilder<SequencesDb, String> queryBuilder = dao
					.queryBuilder();
			queryBuilder.setWhere(queryBuilder.where().eq("name", new SelectArg(name)));

			List<SequencesDb> savedSequences = dao.query(queryBuilder
					.prepare());

			if (savedSequences.isEmpty()) {
				Log.d(TAG, "No se encontraron secuencias guardadas con nombre = " + name);
			} else {
				Log.d(TAG, "Recuperado secuencias con nombre = "
						+ name);
				// Each case replaces the slot's static object with a new Sequences built from the
				// stored count minus 2 and the slot number. For example, a stored count of 6 gives
				// new Sequences(4, 1) for slot 1. The saved data, active flags and mode are then
				// applied.
				switch (sint) {
				case 1:
					int numOfseq = savedSequences.get(0).getNumOfSequences();
					sequences1 = new Sequences(numOfseq - 2, 1);
					sequences1.setSequences(savedSequences.get(0).getSequences());
					sequences1.setActiveSequences(savedSequences.get(0).getActiveSequences());
					// The stored boolean maps to the two mode strings: true becomes "all" and
					// false becomes "onlyselected".
					if(savedSequences.get(0).getModeAll()) sequences1.changeMode("all");
					else sequences1.changeMode("onlyselected");
					Log.d(TAG, "numOfseq = " + numOfseq);
					break;
				case 2:
					numOfseq = savedSequences.get(0).getNumOfSequences();
					sequences2 = new Sequences(numOfseq - 2, 2);
					sequences2.setSequences(savedSequences.get(0).getSequences());
					sequences2.setActiveSequences(savedSequences.get(0).getActiveSequences());
					if(savedSequences.get(0).getModeAll()) sequences2.changeMode("all");
					else sequences2.changeMode("onlyselected");
					break;
				case 3:
					numOfseq = savedSequences.get(0).getNumOfSequences();
					sequences3 = new Sequences(numOfseq - 2, 3);
					sequences3.setSequences(savedSequences.get(0).getSequences());
					sequences3.setActiveSequences(savedSequences.get(0).getActiveSequences());
					if(savedSequences.get(0).getModeAll()) sequences3.changeMode("all");
					else sequences3.changeMode("onlyselected");
					break;
				case 4:
					numOfseq = savedSequences.get(0).getNumOfSequences();
					sequences4 = new Sequences(numOfseq - 2, 4);
					sequences4.setSequences(savedSequences.get(0).getSequences());
					sequences4.setActiveSequences(savedSequences.get(0).getActiveSequences());
					if(savedSequences.get(0).getModeAll()) sequences4.changeMode("all");
					else sequences4.changeMode("onlyselected");
					break;
				case 5:
					numOfseq = savedSequences.get(0).getNumOfSequences();
					sequencesBeat = new Sequences(numOfseq - 2, 5);
					sequencesBeat.setSequences(savedSequences.get(0).getSequences());
					sequencesBeat.setActiveSequences(savedSequences.get(0).getActiveSequences());
					if(savedSequences.get(0).getModeAll()) sequencesBeat.changeMode("all");
					else sequencesBeat.changeMode("onlyselected");
					break;
				default:
					break;
				}	
				// Only tab 2 is refreshed after a sequence load. MarcarNotas is called whichever
				// tab is active.
				if(tab == 2) Tab2.ActualizarTab();
				PureControl.MarcarNotas();
				Log.d(TAG, "Recuperado secuencia con nombre = "
						+ name);
				Toast.makeText(activity, "Sequence with name \"" + name + "\" has been loaded.", Toast.LENGTH_LONG).show();
			}
		} catch (SQLException e) {
			// Unlike the other load and save failures, a sequence read error is only logged, and
			// the user sees no toast.
			Log.e(TAG, "Error creando secuencia");
		}
	}
	
	/**
	 * Deletes every row whose name equals the given name in the table picked by mode, with SYNTH
	 * for synth controls and SEQUENCE for sequences, then shows a toast. Errors are printed to the
	 * stack trace without a toast, and an unknown mode does nothing.
	 */
	public void deleteFromDB(String name, int mode) {
			if(mode == SYNTH) {
				try {
					DeleteBuilder<SynthControlsDb, String> deleteBuilder = getHelper().getSynthControlsDao().deleteBuilder();
					deleteBuilder.where()
						    .eq("name", new SelectArg(name));
					// The delete is limited to rows whose name equals the given name. If several
					// rows share that name, all of them go.
					deleteBuilder.delete();
					Toast.makeText(activity, "Synth Controls with name " + name + " has been deleted.", Toast.LENGTH_LONG).show();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else if(mode == SEQUENCE) {
				try {
					DeleteBuilder<SequencesDb, String> deleteBuilder = getHelper().getSequencesDao().deleteBuilder();
					deleteBuilder.where()
						    .eq("name", new SelectArg(name));
					deleteBuilder.delete();
					Toast.makeText(activity, "Sequences with name " + name + " has been deleted.", Toast.LENGTH_LONG).show();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}		
	}
	
	

	/**
	 * Returns true when at least one row in the table picked by mode has exactly this name. SQL
	 * errors are logged and reported as false, and the save methods then create a new row.
	 */
	public boolean existsInDatabase(String name, int mode) {
		boolean exists = false;
		try {
			if (mode == SYNTH) {
				Dao<SynthControlsDb, String> dao = getHelper().getSynthControlsDao();
				QueryBuilder<SynthControlsDb, String> queryBuilder = dao
						.queryBuilder();
				queryBuilder.setWhere(queryBuilder.where().eq("name", new SelectArg(name)));

				List<SynthControlsDb> SynthControls = dao.query(queryBuilder
						.prepare());

				if (!SynthControls.isEmpty()) {
					exists = true;
				}
			} else if (mode == SEQUENCE) {
				Dao<SequencesDb, String> dao = getHelper().getSequencesDao();
				QueryBuilder<SequencesDb, String> queryBuilder = dao
						.queryBuilder();
				queryBuilder.setWhere(queryBuilder.where().eq("name", new SelectArg(name)));

				List<SequencesDb> Sequences = dao.query(queryBuilder.prepare());

				if (!Sequences.isEmpty()) {
					exists = true;
				}

			}
		} catch (SQLException e) {
			Log.e(TAG, "Error leyendo la base de datos");
		}

		return exists;
	}

	/**
	 * Unchecked selects "Controls" and checked selects "Sequences". The change only matters for
	 * the chooser's next Save or Load tap, because save and load receive Mode as an argument.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked) {
			Mode = "Controls";
		} else {
			Mode = "Sequences";
		}
	}
}
