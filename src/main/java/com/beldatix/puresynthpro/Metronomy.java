/*
 * Marks one column of the 12-row by 16-column grid in Tab2.buttons for a given step index, showing
 * which rows hold notes at that step. Metro cuts its float argument to a step number and reads the
 * boolean note arrays of the four synth sequence holders and the beat holder from Main. It also
 * takes the position pair of whichever instrument Tab2.SintBeatSelected names. Only when Main.tab
 * is 2 and that instrument's estrofaSelec equals its active sequence position does it change the
 * grid. Each call restores the previous step's column to alpha 1 and enabled, then disables rows
 * where the selected instrument has a note and dims to 0.85 rows where only another instrument
 * does.
 */
package com.beldatix.puresynthpro;

import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;

/**
 * Holds no state of its own: the note arrays it reads and the buttons it changes are all static
 * fields of Main and Tab2, so results depend on whatever those fields hold at the moment of the
 * call.
 */
public class Metronomy {

    /**
     * Returns nothing and works only through side effects on Tab2.buttons. Step values outside 0
     * to 15 match no case and leave the grid alone. The indexing below needs Tab2.buttons to be at
     * least 12 rows by 16 columns, and each note array to have at least 12 rows, 16 steps and more
     * than estrofaActual entries on its third index; otherwise an ArrayIndexOutOfBoundsException
     * ends the call partway, after some buttons may already have changed.
     */
    public static void Metro (float x) {

        // The float-to-int cast drops the fraction toward zero, so 3.9f gives step 3 and -0.5f
        // gives 0. NaN also becomes 0 and runs the step-0 branch, while 20.0f becomes 20 and
        // matches no case.
        int cont = (int) x;

        // Each array is read as [row][step][position]: the loops use rows 0 to 11, the current
        // step cont, and estrofaActual as the third index. All five are fetched on every call
        // because the shared test below checks every instrument at each cell, not just the
        // selected one.
        boolean comp1[][][] = Main.sequences1.getAllSequences();
        boolean comp2[][][] = Main.sequences2.getAllSequences();
        boolean comp3[][][] = Main.sequences3.getAllSequences();
        boolean comp4[][][] = Main.sequences4.getAllSequences();
        // The beat array takes part in the same OR test as the four synth arrays, so a beat note
        // at a cell dims or disables that cell in a synth view too.
        boolean compBeat[][][] = Main.sequencesBeat.getAllSequences();

        // Both start at 1 so that, if Tab2.SintBeatSelected is not 1 to 5 and no case below
        // assigns them, they still compare equal and the step switch runs. The inner switches then
        // match nothing, so only the previous column gets reset.
        int estrofaSelec=1, estrofaActual=1;

        // The same number later picks which note array counts as the instrument's own: 1 to 4 map
        // to comp1 to comp4 and 5 maps to compBeat. estrofaSelec comes from the instrument object
        // and estrofaActual from its sequence holder.
        switch (Tab2.SintBeatSelected){
            case 1:
                estrofaSelec = Main.Sint1.estrofaSelec;
                // estrofaActual becomes the third index into all five arrays, not just
                // sequences1's, so a position valid for this holder must also be in range for the
                // other four.
                estrofaActual = Main.sequences1.getPosActiveSequence();
                break;
            case 2:
                estrofaSelec = Main.Sint2.estrofaSelec;
                estrofaActual = Main.sequences2.getPosActiveSequence();
                break;
            case 3:
                estrofaSelec = Main.Sint3.estrofaSelec;
                estrofaActual = Main.sequences3.getPosActiveSequence();
                break;
            case 4:
                estrofaSelec = Main.Sint4.estrofaSelec;
                estrofaActual = Main.sequences4.getPosActiveSequence();
                break;
            case 5:
                estrofaSelec = Main.beats.estrofaSelec;
                // The beat holder follows the same pairing as the synths: beats.estrofaSelec is
                // compared against the active position of sequencesBeat.
                estrofaActual = Main.sequencesBeat.getPosActiveSequence();
                break;
        }

        // When Main.tab is not 2, the call does no grid work at all. Buttons then keep whatever
        // alpha and enabled state they last had, including a column that an earlier call dimmed or
        // disabled.
        if (Main.tab == 2) {
            // A mismatch also skips all grid work. For example, estrofaSelec 2 with estrofaActual
            // 1 leaves the grid unchanged. A column marked earlier then stays marked until a later
            // call with matching values reaches the next step and resets it.
            if (estrofaActual == estrofaSelec) {
                // Every case from 0 to 15 follows the same two steps: restore column cont minus 1,
                // wrapping to column 15 when cont is 0, then mark column cont. The two steps touch
                // different columns, so the restore never undoes marks made in the same call.
                switch (cont) {
                    // Step 0 wraps around. It restores column 15, the column that step 15 marks.
                    // The literal 15 ties this branch to a grid of exactly 16 steps.
                    case 0: {
                        // Resetting all 12 rows of column 15 clears both kinds of mark left there:
                        // rows disabled for the selected instrument's own note and rows dimmed to
                        // 0.85 for another instrument's note. Rows that held no note get the same
                        // values, so the reset needs no note lookup.
                        for (int i = 0; i < 12; i++) {
                            Tab2.buttons[i][15].setAlpha(1f);
                            Tab2.buttons[i][15].setEnabled(true);
                        }

                        // Scans the 12 rows of column 0 at position estrofaActual. Rows where all
                        // five arrays are false fail the guard and keep whatever state they
                        // already have.
                        for (int i = 0; i < 12; i++) {
                            // Repeats the Tab2.SintBeatSelected choice to decide whose array means
                            // an own note. A value outside 1 to 5 matches nothing here, so the
                            // column is restored but never marked.
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    // Example at step 0 with synth 1 selected: if only comp2 is
                                    // true at row 4, the guard passes, comp1 is false, and button
                                    // [4][0] is dimmed to 0.85 but stays enabled. If comp1 is true
                                    // at row 4, the button is disabled whatever the other arrays
                                    // hold.
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp1[i][cont][estrofaActual]) {
                                            // Disabling leaves alpha as it is, so an own-note row
                                            // is not dimmed even when another instrument also has
                                            // a note there. Step 1 enables it again when it
                                            // restores column 0.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            // Dimming does not disable the button, so a cell
                                            // holding only another instrument's note can still be
                                            // pressed at this step.
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    // With synth 2 selected, the guard is the same five-way OR and
                                    // only the inner test changes to comp2. A comp1 note that
                                    // disables a cell in the synth 1 view only dims it here.
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    // Synth 3 view: comp3 decides between disable and dim.
                                    // Example: comp3 false and compBeat true at row 0 gives alpha
                                    // 0.85 on button [0][0].
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {

                                        // Synth 4 view: a true comp4 at this cell disables it. Any
                                        // of the other four arrays alone only dims it.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // In the beat view compBeat is the own array. A synth note
                                        // at this step dims the row unless the beat array also has
                                        // a note there, in which case the row is disabled.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // Leaving the case here matters. Falling into case 1 would restore column
                        // 0 in the same call and erase the marks just set.
                        break;
                    }
                    // Step 1 restores column 0, which step 0 marked, and then marks column 1.
                    case 1: {
                        for (int i = 0; i < 12; i++) {
                            // Both calls are needed for every row. Re-enabling undoes a disable
                            // from step 0, and alpha 1f undoes a 0.85 dim. A row that got only one
                            // kind of mark is simply set to the value it already had for the
                            // other.
                            Tab2.buttons[i][0].setAlpha(1f);
                            Tab2.buttons[i][0].setEnabled(true);
                        }

                        // Same marking scan as step 0, now on column 1. cont is both the array
                        // step index and the button column, so the note data for step 1 lands on
                        // column 1 of the grid.
                        for (int i = 0; i < 12; i++) {
                            //Mirar si hay una nota en otros sintetizadores
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    // Example at step 1, synth 1 view: comp1 false and comp3 true
                                    // at row 7 gives alpha 0.85 on button [7][1]. If all five
                                    // arrays are false at row 7, button [7][1] is not touched.
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // For synth 2, button [r][1] is disabled when
                                        // comp2[r][1][estrofaActual] is true, even if comp1 or the
                                        // beat array is also true at that cell.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // The || chain stops at the first true value. Every
                                        // operand is a plain array read, so the order does not
                                        // change the result, but an out-of-range estrofaActual
                                        // fails on the first read, comp1.
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // For the beat view, a row with compBeat true at step 1 is
                                        // disabled and keeps its alpha. A row with only synth
                                        // notes there is dimmed.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break keeps case 2 from running in this call. That case would
                        // re-enable and undim column 1 right after it was marked.
                        break;
                    }
                    // Step 2 restores column 1 and marks column 2.
                    case 2: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Re-enabling is what frees a row that step 1 disabled for the own
                            // note. Without it, that button would stay unpressable after the
                            // marked column moves to column 2.
                            Tab2.buttons[i][1].setAlpha(1f);
                            Tab2.buttons[i][1].setEnabled(true);
                        }

                        // Example at step 2, beat view: compBeat true at row 11 disables button
                        // [11][2]. comp4 true alone at row 11 dims it instead.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 2 view at step 2: a true
                                        // comp2[5][2][estrofaActual] disables [5][2] even when
                                        // comp1 is also true there. The own-array test runs inside
                                        // the shared guard and takes priority over dimming.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 3 view: rows where comp3 is false but any other
                                        // array is true end at alpha 0.85 and stay enabled.
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Beat view: the disable branch depends only on compBeat.
                                        // The four synth arrays matter only for getting past the
                                        // guard.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break stops step 3's restore from running on column 2 in the same
                        // call.
                        break;
                    }
                    // Step 3 restores column 2 and marks column 3.
                    case 3: {
                        // All 12 rows are restored without reading any note array. The restore
                        // therefore does not depend on which instrument was selected when column 2
                        // was marked, and switching Tab2.SintBeatSelected between two calls still
                        // clears the old marks.
                        for (int i = 0; i < 12; i++) {
                            Tab2.buttons[i][2].setAlpha(1f);
                            Tab2.buttons[i][2].setEnabled(true);
                        }

                        // Example at step 3, synth 1 view: row 2 with comp1 true and comp2 true is
                        // disabled, not dimmed. Row 3 with only compBeat true ends at alpha 0.85.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 2 view at step 3: comp2 true at a row disables
                                        // that button, and a note only in another array dims it.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 4 view at step 3: button [r][3] is disabled
                                        // exactly when comp4[r][3][estrofaActual] is true.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (compBeat[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break stops step 4's restore from clearing column 3 right after it
                        // is marked.
                        break;
                    }
                    // Step 4 restores column 3 and marks column 4.
                    case 4: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // This loop always covers rows 0 to 11, whatever the grid's actual
                            // height. Any button row beyond 11 is never restored or marked by this
                            // method.
                            Tab2.buttons[i][3].setAlpha(1f);
                            Tab2.buttons[i][3].setEnabled(true);
                        }

                        // Example at step 4, synth 3 view: comp3 false with comp1 true at row 6
                        // dims [6][4]. comp3 true at row 6 disables it instead.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            // A disabled own-note button in the synth 1 view is
                                            // re-enabled only by step 5's restore of column 4, or
                                            // by any other code that changes the same button.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp4[i][cont][estrofaActual]) {
                                            // Synth 4 view at step 4: a true comp4 for a row
                                            // disables that button regardless of the other four
                                            // arrays.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (compBeat[i][cont][estrofaActual]) {
                                            // Beat view at step 4: rows with compBeat true are
                                            // disabled, and rows with only synth notes are dimmed.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // Without this break, step 5's restore would undo the column 4 marks
                        // within the same call.
                        break;
                    }
                    // Step 5 restores column 4 and marks column 5.
                    case 5: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Sets full alpha before re-enabling. The two calls touch independent
                            // properties, so their order within the loop does not change the
                            // result.
                            Tab2.buttons[i][4].setAlpha(1f);
                            Tab2.buttons[i][4].setEnabled(true);
                        }

                        // Example at step 5, synth 2 view: comp2 true at row 9 disables [9][5].
                        // comp4 true alone at row 10 dims [10][5]. A row with no note anywhere is
                        // left as it is.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 1 view at step 5: disable when comp1 is true at
                                        // the cell, otherwise dim, and only for rows that passed
                                        // the shared guard.
                                        if (comp1[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp3[i][cont][estrofaActual]) {
                                            // Synth 3 view at step 5: a true comp3 makes the
                                            // button unpressable, and other instruments' notes
                                            // alone leave it pressable at 0.85.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Beat view at step 5: compBeat alone selects the disable
                                        // branch.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break ends the call's grid work. Step 6's restore is left for the
                        // next call with cont 6.
                        break;
                    }
                    // Step 6 restores column 5 and marks column 6.
                    case 6: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Column 5 is restored here even if step 5 was never called, for
                            // example when the caller skips from step 4 to step 6. In that case
                            // column 4 stays marked until a call with step 5.
                            Tab2.buttons[i][5].setAlpha(1f);
                            Tab2.buttons[i][5].setEnabled(true);
                        }

                        // Example at step 6, synth 4 view: comp4 true at row 1 disables [1][6].
                        // comp2 and compBeat true but comp4 false at row 2 dims [2][6] once to
                        // 0.85; extra matching arrays do not dim it further.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            // Synth 1 view at step 6: own note means disable, with
                                            // the button's alpha left at its current value.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp3[i][cont][estrofaActual]) {
                                            // Synth 3 view at step 6: for a row where comp3 is
                                            // true, any other array being true as well changes
                                            // nothing; the row is disabled either way.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            // Beat view at step 6: disable when compBeat is true
                                            // at [i][6], otherwise the dim branch runs.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break keeps the call from falling into step 7's restore of column 6.
                        break;
                    }
                    // Step 7 restores column 6 and marks column 7.
                    case 7: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Alpha goes back to 1f for every row of column 6, including rows that
                            // were disabled but never dimmed.
                            Tab2.buttons[i][6].setAlpha(1f);
                            Tab2.buttons[i][6].setEnabled(true);
                        }

                        // Example at step 7, beat view: compBeat true at row 0 disables [0][7],
                        // and comp1 true alone at row 1 dims [1][7]. For rows with no note, the OR
                        // guard keeps the inner branch from running.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            // Synth 1 view at step 7: comp1 true disables the
                                            // button at this row, and a note only elsewhere dims
                                            // it.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp3[i][cont][estrofaActual]) {
                                            // Synth 3 view at step 7: the own-array check reads
                                            // comp3 at the same [i][cont][estrofaActual] cell the
                                            // guard already tested.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            // Beat view at step 7: compBeat true disables, and any
                                            // other array true with compBeat false dims.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break keeps step 8's restore of column 7 from running in this call.
                        break;
                    }
                    // Step 8 restores column 7 and marks column 8.
                    case 8: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // This resets column 7 only. Columns further back are not touched, so
                            // they rely on their own next-step calls to be cleared.
                            Tab2.buttons[i][7].setAlpha(1f);
                            Tab2.buttons[i][7].setEnabled(true);
                        }

                        // Example at step 8, synth 2 view: comp1 true and comp2 false at row 8
                        // dims [8][8]. comp2 true at row 8 disables it.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            // Synth 1 view at step 8: a true comp1 at the row
                                            // disables the button, and its alpha stays as it was.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp3[i][cont][estrofaActual]) {
                                            // Synth 3 view at step 8: disabling follows comp3
                                            // alone, and dimming covers rows with notes only in
                                            // other arrays.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            // Beat view at step 8: a true compBeat disables the
                                            // row's button even when synth notes share the cell.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break keeps step 9's restore from running on column 8 in this call.
                        break;
                    }
                    // Step 9 restores column 8 and marks column 9.
                    case 9: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Restores every row of column 8 to full alpha and enabled. This
                            // clears step 8's marks whichever instrument was selected then.
                            Tab2.buttons[i][8].setAlpha(1f);
                            Tab2.buttons[i][8].setEnabled(true);
                        }

                        // Example at step 9, synth 3 view: comp3 true at row 4 disables [4][9].
                        // comp1 true alone at row 5 dims [5][9].
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            // Synth 1 view at step 9: disable on a true comp1,
                                            // otherwise the dim branch runs for rows that passed
                                            // the guard.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp2[i][cont][estrofaActual]) {
                                            // Synth 2 view at step 9: comp2 decides disable, and
                                            // other arrays alone give 0.85.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            // Beat view at step 9: compBeat decides disable, and
                                            // synth notes alone give 0.85.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break stops step 10's restore of column 9 from running in the same
                        // call.
                        break;
                    }
                    // Step 10 restores column 9 and marks column 10.
                    case 10: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Resets column 9 for rows 0 to 11. A row disabled at step 9 becomes
                            // pressable again here.
                            Tab2.buttons[i][9].setAlpha(1f);
                            Tab2.buttons[i][9].setEnabled(true);
                        }

                        // Example at step 10, synth 1 view: comp1 true at row 3 disables [3][10].
                        // compBeat true alone at row 4 dims [4][10] while it stays enabled.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp2[i][cont][estrofaActual]) {
                                            // Synth 2 view at step 10: comp2 true at the row means
                                            // disable.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp4[i][cont][estrofaActual]) {
                                            // Synth 4 view at step 10: comp4 true at the row means
                                            // disable, and other arrays alone mean dim.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    //Mirar si hay una nota en otros sintetizadores
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break keeps step 11's restore of column 10 from running in this
                        // call.
                        break;
                    }
                    // Step 11 restores column 10 and marks column 11.
                    case 11: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Resets column 10 for all 12 rows, clearing step 10's disabled and
                            // dimmed marks.
                            Tab2.buttons[i][10].setAlpha(1f);
                            Tab2.buttons[i][10].setEnabled(true);
                        }

                        // Example at step 11, synth 4 view: comp4 true at row 11 disables
                        // [11][11]. comp3 true alone at row 0 dims [0][11].
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if(comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]){
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if(comp1[i][cont][estrofaActual]){
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if(comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]){
                                        // Synth 2 view at step 11: a true comp2 makes the button
                                        // unpressable without changing its alpha.
                                        if(comp2[i][cont][estrofaActual]){
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if(comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]){
                                        if(comp3[i][cont][estrofaActual]){
                                            // Synth 3 view at step 11: a true comp3 disables. The
                                            // guard has already confirmed that some array holds a
                                            // note here.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if(comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]){
                                        if(comp4[i][cont][estrofaActual]){
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if(comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]){
                                        if(compBeat[i][cont][estrofaActual]){
                                            // Beat view at step 11: a true compBeat disables, and
                                            // synth notes alone dim the row.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break keeps step 12's restore from clearing column 11 in this call.
                        break;
                    }
                    // Step 12 restores column 11 and marks column 12.
                    case 12: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Resets column 11 for all 12 rows, including rows whose marks came
                            // from a different selected instrument.
                            Tab2.buttons[i][11].setAlpha(1f);
                            Tab2.buttons[i][11].setEnabled(true);
                        }

                        // Example at step 12, synth 2 view: all five arrays false at row 6 leaves
                        // [6][12] untouched, and comp2 true at row 7 disables [7][12].
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            // Synth 1 view at step 12: the own note disables the
                                            // button, and alpha stays as it was.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp3[i][cont][estrofaActual]) {
                                            // Synth 3 view at step 12: comp3 decides between
                                            // disable and dim once the guard passes.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            // Beat view at step 12: compBeat true disables, and
                                            // otherwise the row is dimmed.
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break keeps step 13's restore of column 12 from running in the same
                        // call.
                        break;
                    }
                    // Step 13 restores column 12 and marks column 13.
                    case 13: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Resets all 12 rows of column 12 to alpha 1 and enabled.
                            Tab2.buttons[i][12].setAlpha(1f);
                            Tab2.buttons[i][12].setEnabled(true);
                        }

                        // Example at step 13, synth 3 view: comp3 false with comp4 true at row 9
                        // dims [9][13]. comp3 true at row 9 disables it.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 2 view at step 13: a true comp2 disables that
                                        // row's button.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 4 view at step 13: a true comp4 disables that
                                        // row's button.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Beat view at step 13: a true compBeat disables that
                                        // row's button.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break keeps step 14's restore of column 13 from running in this
                        // call.
                        break;
                    }
                    // Step 14 restores column 13 and marks column 14.
                    case 14: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Resets all 12 rows of column 13, undoing both disabled and dimmed
                            // marks.
                            Tab2.buttons[i][13].setAlpha(1f);
                            Tab2.buttons[i][13].setEnabled(true);
                        }

                        // Example at step 14, beat view: compBeat true at row 2 disables [2][14].
                        // comp1 true and compBeat false at row 3 dims [3][14].
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 2 view at step 14: comp2 true disables, and a note
                                        // only elsewhere dims.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 4 view at step 14: comp4 true disables, and a note
                                        // only elsewhere dims.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Beat view at step 14: compBeat true disables, and a
                                        // synth note alone dims.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // The break stops step 15's restore from clearing column 14 in this call.
                        break;
                    }
                    // Step 15 is the last case; 16 or more matches nothing. Column 15, marked
                    // here, stays marked until a call with step 0 restores it through the
                    // wrap-around branch.
                    case 15: {
                        //Tornar a posar l'anterior pas en alpha 1
                        for (int i = 0; i < 12; i++) {
                            // Resets all 12 rows of column 14 to alpha 1 and enabled.
                            Tab2.buttons[i][14].setAlpha(1f);
                            Tab2.buttons[i][14].setEnabled(true);
                        }

                        // Example at step 15, synth 1 view: comp1 true at row 10 disables
                        // [10][15], and comp2 true alone at row 11 dims [11][15]. These marks
                        // remain until step 0 runs.
                        for (int i = 0; i < 12; i++) {
                            switch (Tab2.SintBeatSelected) {
                                case 1:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        //Si hay nota, cambiar la nota para hacerla no pulsable.
                                        if (comp1[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                            //Si no existe nota, cambiar el aspecto para ver que existe una nota en otro sintetizador.
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 2 view at step 15: a true comp2 disables the
                                        // button for that row.
                                        if (comp2[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        if (comp3[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Synth 4 view at step 15: a true comp4 disables the
                                        // button for that row.
                                        if (comp4[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                                case 5:
                                    if (comp1[i][cont][estrofaActual] || comp2[i][cont][estrofaActual] || comp3[i][cont][estrofaActual] || comp4[i][cont][estrofaActual] || compBeat[i][cont][estrofaActual]) {
                                        // Beat view at step 15: a true compBeat disables, and
                                        // otherwise the row is dimmed to 0.85.
                                        if (compBeat[i][cont][estrofaActual]) {
                                            Tab2.buttons[i][cont].setEnabled(false);
                                        } else {
                                            Tab2.buttons[i][cont].setAlpha(0.85f);
                                        }
                                    }
                                    break;
                            }
                        }
                        // Ends the last case. Nothing follows the switch, so the method returns
                        // with column 15 marked.
                        break;
                    }
                }
            }
        }
    }
}
