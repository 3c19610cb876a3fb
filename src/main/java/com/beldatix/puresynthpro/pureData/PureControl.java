/*
 * Pushes the app's sequence grids and sound settings to a Pure Data patch through
 * PdBase.sendFloat, addressing receivers by names built from strings. Each grid is a boolean array
 * indexed by row then column, walked as 12 rows by 16 columns. In synths 1 to 4 a column carries
 * one note, sent as row + 1, with 0 meaning none. In the beat, every row is an independent on/off
 * flag. MarcarNotas resends whole active grids, and marcarNota edits one cell, sending it only
 * when the edited estrofa is the current one. setPdSynth, SetTab1Pd and SetPdBeat copy stored
 * values from SynthsValues to their receivers.
 */
package com.beldatix.puresynthpro.pureData;

import android.content.Context;

import com.beldatix.puresynthpro.Definitions.SynthsValues;
import com.beldatix.puresynthpro.UI.Main;
import com.beldatix.puresynthpro.UI.appFragments.Tab2;

import org.puredata.core.PdBase;

public class PureControl {

    Context mContext;

    /**
     * Static scratch value holding the BPM conversion between the steps of SetTab1Pd.
     */
    private static float valorBPM;

    public PureControl(Context context) {
        mContext = context;
    }

    /**
     * Resends the active estrofa of all five sets, column by column, so Pd matches the stored data
     * after a bulk change such as a paste.
     */
    public static void MarcarNotas() {

        // Each grid is the active estrofa of its set, indexed [row f][column c].
        boolean[][] comp1 = Main.sequences1.getSequence(Main.sequences1.getPosActiveSequence());
        boolean[][] comp2 = Main.sequences2.getSequence(Main.sequences2.getPosActiveSequence());
        boolean[][] comp3 = Main.sequences3.getSequence(Main.sequences3.getPosActiveSequence());
        boolean[][] comp4 = Main.sequences4.getSequence(Main.sequences4.getPosActiveSequence());
        boolean[][] compBeat = Main.sequencesBeat.getSequence(Main.sequencesBeat.getPosActiveSequence());

        for (int c = 0; c < 16; c++) {
            // Every synth receiver for the column is first set to 0, so a column with no checked
            // row ends silent instead of keeping an old note.
            PureControl.sendPd(0, c, 1);
            PureControl.sendPd(0, c, 2);
            PureControl.sendPd(0, c, 3);
            PureControl.sendPd(0, c, 4);
            // Rows are sent as f + 1 because 0 means no note. Example: row 4 checked in column 0
            // of synth 2 gives sendPd(5, 0, 2), so receiver "1Sel2" gets 5. If several rows were
            // checked, each is sent in turn, the highest row last.
            for (int f = 0; f < 12; f++) {
                if (comp1[f][c]) {
                    PureControl.sendPd(f + 1, c, 1);
                }
                if (comp2[f][c]) {
                    PureControl.sendPd(f + 1, c, 2);
                }
                if (comp3[f][c]) {
                    PureControl.sendPd(f + 1, c, 3);
                }
                if (comp4[f][c]) {
                    PureControl.sendPd(f + 1, c, 4);
                }
            }
            // Beat rows each have their own receiver, so every row is sent explicitly as 1 or 0
            // and needs no reset.
            for (int f = 0; f < 12; f++) {
                if (compBeat[f][c]) {
                    sendPdBeat(f, c, 1);
                } else {
                    sendPdBeat(f, c, 0);
                }
            }
        }
    }

    /**
     * Turns BPM into a rounded number of milliseconds per beat, then sends it together with the
     * three band levels.
     */
    static void SetTab1Pd() {

        //BPM Formula
        valorBPM = SynthsValues.BPMnum;
        // Example: 90 BPM gives 90 / 60 = 1.5 beats per second, then 1000 / 1.5 = 666.67, which
        // rounds to 667 for "bpm"; 120 BPM gives 500.
        valorBPM = valorBPM / 60;
        valorBPM = 1000 / valorBPM;
        valorBPM = Math.round(valorBPM);

        PdBase.sendFloat("bpm", valorBPM);
        PdBase.sendFloat("Highs", SynthsValues.HighsProgress);
        PdBase.sendFloat("Mids", SynthsValues.MidsProgress);
        PdBase.sendFloat("Bass", SynthsValues.BassProgress);
    }

    /**
     * Receiver name is (column + 1) + "Sel" + synth, with the note number f as the value. Example:
     * c = 0, synth = 3 gives "1Sel3".
     */
    static void sendPd(int f, int c, int synth) {
        String send = (c + 1) + "Sel" + synth;
        PdBase.sendFloat(send, f);
    }

    /**
     * Receiver name is "beat" + (column + 1) + a word suffix chosen by row, from "uno" for row 0
     * to "doce" for row 11; v is 1 for on and 0 for off. Example: f = 2, c = 7, v = 1 sends 1 to
     * "beat8tres". Rows outside 0 to 11 send nothing.
     */
    static void sendPdBeat(int f, int c, int v) {

        int column = c + 1;

        switch (f) {
            case 0: {
                String send = "beat" + column + "uno";
                PdBase.sendFloat(send, v);
                break;
            }
            case 1: {
                String send = "beat" + column +"dos";
                PdBase.sendFloat(send, v);
                break;
            }
            case 2: {
                String send = "beat" + column + "tres";
                PdBase.sendFloat(send, v);
                break;
            }
            case 3: {
                String send = "beat" + column + "cuatro";
                PdBase.sendFloat(send, v);
                break;
            }
            case 4: {
                String send = "beat" + column + "cinco";
                PdBase.sendFloat(send, v);
                break;
            }
            case 5: {
                String send = "beat" + column + "seis";
                PdBase.sendFloat(send, v);
                break;
            }
            case 6: {
                String send = "beat" + column + "siete";
                PdBase.sendFloat(send, v);
                break;
            }
            case 7: {
                String send = "beat" + column + "ocho";
                PdBase.sendFloat(send, v);
                break;
            }
            case 8: {
                String send = "beat" + column + "nueve";
                PdBase.sendFloat(send, v);
                break;
            }
            case 9: {
                String send = "beat" + column + "diez";
                PdBase.sendFloat(send, v);
                break;
            }
            case 10: {
                String send = "beat" + column + "once";
                PdBase.sendFloat(send, v);
                break;
            }
            case 11: {
                String send = "beat" + column + "doce";
                PdBase.sendFloat(send, v);
                break;
            }
        }
    }

    /**
     * Builds the same receiver name and value as sendPd.
     */
    static void sendPdSynth(int f, int c, int synth) {
        String send = (c + 1) + "Sel" + synth;
        PdBase.sendFloat(send, f);
    }

    /**
     * Sends every stored setting of the four synths to its receiver. Synth 1 names carry no
     * suffix, while synths 2 to 4 mostly append the synth number, as in "vol2".
     */
    public static void setPdSynth() {

        //Synth 1 Octava
        PdBase.sendFloat("selOctava", SynthsValues.Sint1oct);
        //Synth 1 Wave
        if ((SynthsValues.Sint1wave != -1)) {
            PdBase.sendFloat("selwave1", SynthsValues.Sint1wave);
        }
        // Synth 1 Volumen
        PdBase.sendFloat("vol1", SynthsValues.Sint1VolumeProgress);
        //Synth 1 Distortion
        PdBase.sendFloat("dist", SynthsValues.Sint1DistortionProgress);
        //Synth 1 Pitch
        PdBase.sendFloat("pitch1", SynthsValues.Sint1PitchProgress);
        //Synth 1 Feedback
        PdBase.sendFloat("feedback1", SynthsValues.Sint1FeedbackProgress);
        //Synth 1 Modulacion
        PdBase.sendFloat("modulation", SynthsValues.Sint1ModulationProgress);
        //Synth 1 Panning
        PdBase.sendFloat("pan1", SynthsValues.Sint1PanningProgress);
        //Synth 1 Ataque
        PdBase.sendFloat("ta", SynthsValues.Sint1TiempoAtaqueProgress);
        //Synth 1 Decay
        PdBase.sendFloat("td", SynthsValues.Sint1TiempoDecayProgress);
        //Synth 1 Tiempo Sosten
        PdBase.sendFloat("ts", SynthsValues.Sint1TiempoSostenProgress);
        //Synth 1 Tiempo Relax
        PdBase.sendFloat("tr", SynthsValues.Sint1TiempoRelaxProgress);
        //Synth 1 Amp Sosten
        PdBase.sendFloat("as", SynthsValues.Sint1AmpSostenProgress);
        //Synth 1 Osc amp
        PdBase.sendFloat("amposc1", SynthsValues.Sint1Osc1Progress);
        // Oscillators 1 to 6 go to receivers numbered 1, 2, 3, 5, 7 and 9, as written.
        PdBase.sendFloat("amposc2", SynthsValues.Sint1Osc2Progress);
        PdBase.sendFloat("amposc3", SynthsValues.Sint1Osc3Progress);
        PdBase.sendFloat("amposc5", SynthsValues.Sint1Osc4Progress);
        PdBase.sendFloat("amposc7", SynthsValues.Sint1Osc5Progress);
        PdBase.sendFloat("amposc9", SynthsValues.Sint1Osc6Progress);

        //Synth 2 Octava
        PdBase.sendFloat("selOctava2", SynthsValues.Sint2oct);
        //Synth 2 Wave
        if ((SynthsValues.Sint2wave != -1)) {
            PdBase.sendFloat("selwave2", SynthsValues.Sint2wave);
        }
        // Synth 2 Volumen
        PdBase.sendFloat("vol2", SynthsValues.Sint2VolumeProgress);
        //Synth 2 Distortion
        PdBase.sendFloat("dist2", SynthsValues.Sint2DistortionProgress);
        //Synth 2 Pitch
        PdBase.sendFloat("pitch2", SynthsValues.Sint2PitchProgress);
        //Synth 2 Feedback
        PdBase.sendFloat("feedback2", SynthsValues.Sint2FeedbackProgress);
        //Synth 2 Modulacion
        PdBase.sendFloat("modulation2", SynthsValues.Sint2ModulationProgress);
        //Synth 2 Panning
        PdBase.sendFloat("pan2", SynthsValues.Sint2PanningProgress);
        //Synth 2 Ataque
        PdBase.sendFloat("ta2", SynthsValues.Sint2TiempoAtaqueProgress);
        //Synth 2 Decay
        PdBase.sendFloat("td2", SynthsValues.Sint2TiempoDecayProgress);
        //Synth 2 Tiempo Sosten
        PdBase.sendFloat("ts2", SynthsValues.Sint2TiempoSostenProgress);
        //Synth 2 Tiempo Relax
        PdBase.sendFloat("tr2", SynthsValues.Sint2TiempoRelaxProgress);
        //Synth 2 Amp Sosten
        PdBase.sendFloat("as2", SynthsValues.Sint2AmpSostenProgress);
        //Synth 2 Osc amp
        PdBase.sendFloat("amposc12", SynthsValues.Sint2Osc1Progress);
        PdBase.sendFloat("amposc22", SynthsValues.Sint2Osc2Progress);
        PdBase.sendFloat("amposc32", SynthsValues.Sint2Osc3Progress);
        PdBase.sendFloat("amposc52", SynthsValues.Sint2Osc4Progress);
        PdBase.sendFloat("amposc72", SynthsValues.Sint2Osc5Progress);
        PdBase.sendFloat("amposc92", SynthsValues.Sint2Osc6Progress);

        //Synth 3 Octava
        PdBase.sendFloat("selOctava3", SynthsValues.Sint3oct);
        //Synth 3 Wave
        if ((SynthsValues.Sint3wave != -1)) {
            PdBase.sendFloat("selwave3", SynthsValues.Sint3wave);
        }
        // Synth 3 Volumen
        PdBase.sendFloat("vol3", SynthsValues.Sint3VolumeProgress);
        //Synth 3 Distortion
        PdBase.sendFloat("dist3", SynthsValues.Sint3DistortionProgress);
        //Synth 3 Pitch
        PdBase.sendFloat("pitch3", SynthsValues.Sint3PitchProgress);
        //Synth 3 Feedback
        PdBase.sendFloat("feedback3", SynthsValues.Sint3FeedbackProgress);
        //Synth 3 Modulacion
        PdBase.sendFloat("modulation3", SynthsValues.Sint3ModulationProgress);
        //Synth 3 Panning
        PdBase.sendFloat("pan3", SynthsValues.Sint3PanningProgress);
        //Synth 3 Ataque
        PdBase.sendFloat("ta3", SynthsValues.Sint3TiempoAtaqueProgress);
        //Synth 3 Decay
        PdBase.sendFloat("td3", SynthsValues.Sint3TiempoDecayProgress);
        //Synth 3 Tiempo Sosten
        PdBase.sendFloat("ts3", SynthsValues.Sint3TiempoSostenProgress);
        //Synth 3 Tiempo Relax
        PdBase.sendFloat("tr3", SynthsValues.Sint3TiempoRelaxProgress);
        //Synth 3 Amp Sosten
        PdBase.sendFloat("as3", SynthsValues.Sint3AmpSostenProgress);
        //Synth 3 Osc amp
        PdBase.sendFloat("amposc13", SynthsValues.Sint3Osc1Progress);
        PdBase.sendFloat("amposc23", SynthsValues.Sint3Osc2Progress);
        PdBase.sendFloat("amposc33", SynthsValues.Sint3Osc3Progress);
        PdBase.sendFloat("amposc53", SynthsValues.Sint3Osc4Progress);
        PdBase.sendFloat("amposc73", SynthsValues.Sint3Osc5Progress);
        PdBase.sendFloat("amposc93", SynthsValues.Sint3Osc6Progress);

        //Synth 4 Octava
        PdBase.sendFloat("selOctava4", SynthsValues.Sint4oct);
        //Synth 1 Panning
        PdBase.sendFloat("pan1", SynthsValues.Sint1PanningProgress);
        //Synth 4 Wave
        if ((SynthsValues.Sint4wave != -1)) {
            PdBase.sendFloat("selwave4", SynthsValues.Sint4wave);
        }
        // Synth 4 Volumen
        PdBase.sendFloat("vol4", SynthsValues.Sint4VolumeProgress);
        //Synth 4 Distortion
        PdBase.sendFloat("dist4", SynthsValues.Sint4DistortionProgress);
        //Synth 4 Pitch
        PdBase.sendFloat("pitch4", SynthsValues.Sint4PitchProgress);
        //Synth 4 Feedback
        PdBase.sendFloat("feedback4", SynthsValues.Sint4FeedbackProgress);
        //Synth 4 Modulacion
        PdBase.sendFloat("modulation4", SynthsValues.Sint4ModulationProgress);
        //Synth 4 Panning
        PdBase.sendFloat("pan4", SynthsValues.Sint4PanningProgress);
        //Synth 4 Ataque
        PdBase.sendFloat("ta4", SynthsValues.Sint4TiempoAtaqueProgress);
        //Synth 4 Decay
        PdBase.sendFloat("td4", SynthsValues.Sint4TiempoDecayProgress);
        //Synth 4 Tiempo Sosten
        PdBase.sendFloat("ts4", SynthsValues.Sint4TiempoSostenProgress);
        //Synth 4 Tiempo Relax
        PdBase.sendFloat("tr4", SynthsValues.Sint4TiempoRelaxProgress);
        //Synth 4 Amp Sosten
        PdBase.sendFloat("as4", SynthsValues.Sint4AmpSostenProgress);
        //Synth 4 Osc amp
        PdBase.sendFloat("amposc14", SynthsValues.Sint4Osc1Progress);
        PdBase.sendFloat("amposc24", SynthsValues.Sint4Osc2Progress);
        PdBase.sendFloat("amposc34", SynthsValues.Sint4Osc3Progress);
        PdBase.sendFloat("amposc54", SynthsValues.Sint4Osc4Progress);
        PdBase.sendFloat("amposc74", SynthsValues.Sint4Osc5Progress);
        PdBase.sendFloat("amposc94", SynthsValues.Sint4Osc6Progress);

    }

    /**
     * Unlike the other senders this is an instance method, so a PureControl object is needed. It
     * sends the twelve beat row volumes to "ampbeat1" through "ampbeat12".
     */
    public void SetPdBeat() {

        PdBase.sendFloat("ampbeat1", SynthsValues.BeatsVol1progress);
        PdBase.sendFloat("ampbeat2", SynthsValues.BeatsVol2progress);
        PdBase.sendFloat("ampbeat3", SynthsValues.BeatsVol3progress);
        PdBase.sendFloat("ampbeat4", SynthsValues.BeatsVol4progress);
        PdBase.sendFloat("ampbeat5", SynthsValues.BeatsVol5progress);
        PdBase.sendFloat("ampbeat6", SynthsValues.BeatsVol6progress);
        PdBase.sendFloat("ampbeat7", SynthsValues.BeatsVol7progress);
        PdBase.sendFloat("ampbeat8", SynthsValues.BeatsVol8progress);
        PdBase.sendFloat("ampbeat9", SynthsValues.BeatsVol9progress);
        PdBase.sendFloat("ampbeat10", SynthsValues.BeatsVol10progress);
        PdBase.sendFloat("ampbeat11", SynthsValues.BeatsVol11progress);
        PdBase.sendFloat("ampbeat12", SynthsValues.BeatsVol12progress);

    }

    /**
     * Sets or clears one grid cell: posi[0] is the row and posi[1] the column, x true checks and
     * false unchecks. n picks the set (1 to 4 for the synths, 5 for the beat), estrofa is the
     * sequence edited, and estrofaActual is the current one. It writes into the arrays returned by
     * getAllSequences, indexed [row][column][estrofa].
     */
    public static void marcarNota(int[] posi, boolean x, int n, int estrofa, int estrofaActual) {

        boolean[][][] comp1 = Main.sequences1.getAllSequences();
        boolean[][][] comp2 = Main.sequences2.getAllSequences();
        boolean[][][] comp3 = Main.sequences3.getAllSequences();
        boolean[][][] comp4 = Main.sequences4.getAllSequences();
        boolean[][][] compBeat = Main.sequencesBeat.getAllSequences();

        // Cases 1 to 4 are identical apart from the array; an n outside 1 to 5 changes nothing.
        switch (n) {
            case 1:
                // Pd is only told when the edited estrofa is the current one; edits to another
                // estrofa stay in the arrays until a full resend such as MarcarNotas covers them.
                if (estrofaActual == estrofa) {
                    if (x) {
                        // A synth column holds at most one note, so every checked row in that
                        // column is cleared in the data and its Tab2 button is unchecked before
                        // the new row is set. Example: with row 2 set in column 3, checking row 7
                        // clears [2][3], sets [7][3] and sends 8 to "4Sel1".
                        for (int i = 0; i < 12; i++) {
                            if (comp1[i][posi[1]][estrofa]) {
                                Tab2.buttons[i][posi[1]].setChecked(false);
                                comp1[i][posi[1]][estrofa] = false;

                            }
                        }
                        comp1[posi[0]][posi[1]][estrofa] = true;
                        sendPd(posi[0] + 1, posi[1], n);

                    } else {
                        comp1[posi[0]][posi[1]][estrofa] = false;
                        // Unchecking sends 0, which silences the column.
                        sendPd(0, posi[1], n);
                    }
                } else {
                    // Same single-note rule for an estrofa that is not current, but with no send
                    // to Pd.
                    if (x) {
                        for (int i = 0; i < 12; i++) {
                            if (comp1[i][posi[1]][estrofa]) {
                                Tab2.buttons[i][posi[1]].setChecked(false);
                                comp1[i][posi[1]][estrofa] = false;
                            }
                        }
                        comp1[posi[0]][posi[1]][estrofa] = true;

                    } else {
                        comp1[posi[0]][posi[1]][estrofa] = false;
                    }
                }
                break;

            case 2:
                if (estrofaActual == estrofa) {
                    if (x) {
                        for (int i = 0; i < 12; i++) {
                            if (comp2[i][posi[1]][estrofa]) {
                                Tab2.buttons[i][posi[1]].setChecked(false);
                                comp2[i][posi[1]][estrofa] = false;
                            }
                        }
                        comp2[posi[0]][posi[1]][estrofa] = true;
                        sendPd(posi[0] + 1, posi[1], n);
                    } else {
                        comp2[posi[0]][posi[1]][estrofa] = false;
                        sendPd(0, posi[1], n);
                    }
                } else {
                    if (x) {
                        for (int i = 0; i < 12; i++) {
                            if (comp2[i][posi[1]][estrofa]) {
                                Tab2.buttons[i][posi[1]].setChecked(false);
                                comp2[i][posi[1]][estrofa] = false;
                            }
                        }
                        comp2[posi[0]][posi[1]][estrofa] = true;
                    } else {
                        comp2[posi[0]][posi[1]][estrofa] = false;

                    }
                }
                break;

            case 3:
                if (estrofaActual == estrofa) {
                    if (x) {
                        for (int i = 0; i < 12; i++) {
                            if (comp3[i][posi[1]][estrofa]) {
                                Tab2.buttons[i][posi[1]].setChecked(false);
                                comp3[i][posi[1]][estrofa] = false;
                            }
                        }
                        comp3[posi[0]][posi[1]][estrofa] = true;
                        sendPd(posi[0] + 1, posi[1], n);
                    } else {
                        comp3[posi[0]][posi[1]][estrofa] = false;
                        sendPd(0, posi[1], n);

                    }
                } else {
                    if (x) {
                        for (int i = 0; i < 12; i++) {
                            if (comp3[i][posi[1]][estrofa]) {
                                Tab2.buttons[i][posi[1]].setChecked(false);
                                comp3[i][posi[1]][estrofa] = false;
                            }
                        }
                        comp3[posi[0]][posi[1]][estrofa] = true;
                    } else {
                        comp3[posi[0]][posi[1]][estrofa] = false;

                    }
                }
                break;

            case 4:
                if (estrofaActual == estrofa) {
                    if (x) {
                        for (int i = 0; i < 12; i++) {
                            if (comp4[i][posi[1]][estrofa]) {
                                Tab2.buttons[i][posi[1]].setChecked(false);
                                comp4[i][posi[1]][estrofa] = false;
                            }
                        }
                        comp4[posi[0]][posi[1]][estrofa] = true;
                        sendPd(posi[0] + 1, posi[1], n);
                    } else {
                        comp4[posi[0]][posi[1]][estrofa] = false;
                        sendPd(0, posi[1], n);

                    }
                } else {
                    if (x) {
                        for (int i = 0; i < 12; i++) {
                            if (comp4[i][posi[1]][estrofa]) {
                                Tab2.buttons[i][posi[1]].setChecked(false);
                                comp4[i][posi[1]][estrofa] = false;
                            }
                        }
                        comp4[posi[0]][posi[1]][estrofa] = true;
                    } else {
                        comp4[posi[0]][posi[1]][estrofa] = false;

                    }
                }
                break;
            // Beat rows are independent, so no other cell in the column is cleared and the cell
            // goes out as 1 or 0.
            case 5:
                if (estrofaActual == estrofa) {
                    if (x) {
                        compBeat[posi[0]][posi[1]][estrofa] = true;
                        sendPdBeat(posi[0], posi[1], 1);
                    } else {
                        compBeat[posi[0]][posi[1]][estrofa] = false;
                        sendPdBeat(posi[0], posi[1], 0);

                    }
                } else {
                    if (x) {
                        compBeat[posi[0]][posi[1]][estrofa] = true;
                    } else {
                        compBeat[posi[0]][posi[1]][estrofa] = false;
                    }
                }
                break;
        }
    }
}
