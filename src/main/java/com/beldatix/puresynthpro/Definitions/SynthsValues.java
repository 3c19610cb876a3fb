/*
 * Holds the app's shared settings as public static fields with starting defaults: tempo, equalizer
 * levels, four synthesizer voices that each have the same twenty fields, and twelve beat volumes.
 * There are no methods, so any class reads and writes these fields directly and sees every other
 * class's changes at once. The values last only while the class stays loaded in the process;
 * nothing here saves them, so each new process starts again from the defaults below.
 */
package com.beldatix.puresynthpro.Definitions;

public class SynthsValues {

    /**
     * Starts at 0, so any code that divides by it or uses it as a rate must wait until something
     * has assigned a real value.
     */
    static public float valorBPM = 0;
    /**
     * Null until assigned, so readers must check for null before parsing or displaying it.
     */
    static public String numBPM = null;
    /**
     * A numeric tempo field with a default of 500, separate from the float and String tempo fields
     * above; nothing here keeps the three in step.
     */
    static public int BPMnum = 500;

    /**
     * Equalizer levels start at 50, 70 and 100 for highs, mids and bass.
     */
    static public int HighsProgress = 50;
    static public int MidsProgress = 70;
    static public int BassProgress = 100;
    static public boolean onoff = true; // indica si el user desea encender o apagar el equalizador

    /**
     * Null by default, like numBPM, and must be checked before use.
     */
    static public String numEstrof = null;

    /* ***********-----> VALORES SINTETIZADOR SynthViewHolder1 <-----************ */

    static public int Sint1estrofaSelec = 1;
    /**
     * Each voice block from here on has the same twenty fields with its own defaults; voices 1 to
     * 4 start at oct values 42, 12, 48 and 24 and at wave values 3, 2, 1 and 0.
     */
    static public int Sint1oct = 42;
    static public int Sint1wave = 3;
    static public int Sint1VolumeProgress = 100;
    static public int Sint1DistortionProgress = 1;
    static public int Sint1PitchProgress = 1;
    static public int Sint1FeedbackProgress = 1;
    static public int Sint1ModulationProgress = 0;
    static public int Sint1PanningProgress = 50;
    static public int Sint1TiempoAtaqueProgress = 5;
    static public int Sint1TiempoDecayProgress = 20;
    static public int Sint1TiempoSostenProgress = 0;
    /**
     * The envelope time defaults go above 100, as with 300 here and 650 for voice 3's sustain
     * time, so these fields are not limited to the 0 to 100 range of the volume and panning
     * fields.
     */
    static public int Sint1TiempoRelaxProgress = 300;
    static public int Sint1AmpSostenProgress = 50;
    static public int Sint1Osc1Progress = 50;
    static public int Sint1Osc2Progress = 85;
    static public int Sint1Osc3Progress = 0;
    static public int Sint1Osc4Progress = 50;
    static public int Sint1Osc5Progress = 0;
    static public int Sint1Osc6Progress = 15;

    /* ***********-----> VALORES SINTETIZADOR SynthViewHolder2 <-----************ */

    static public int Sint2estrofaSelec = 1;
    static public int Sint2oct = 12;
    static public int Sint2wave = 2;
    static public int Sint2VolumeProgress = 100;
    static public int Sint2DistortionProgress = 1;
    static public int Sint2PitchProgress = 1;
    static public int Sint2FeedbackProgress = 1;
    static public int Sint2ModulationProgress = 0;
    static public int Sint2PanningProgress = 50;
    static public int Sint2TiempoAtaqueProgress = 5;
    static public int Sint2TiempoDecayProgress = 40;
    static public int Sint2TiempoSostenProgress = 140;
    static public int Sint2TiempoRelaxProgress = 40;
    static public int Sint2AmpSostenProgress = 100;
    static public int Sint2Osc1Progress = 100;
    static public int Sint2Osc2Progress = 0;
    static public int Sint2Osc3Progress = 0;
    static public int Sint2Osc4Progress = 40;
    static public int Sint2Osc5Progress = 0;
    static public int Sint2Osc6Progress = 0;

    /* ***********-----> VALORES SINTETIZADOR SynthViewHolder3 <-----************ */

    static public int Sint3estrofaSelec = 1;
    static public int Sint3oct = 48;
    static public int Sint3wave = 1;
    static public int Sint3VolumeProgress = 50;
    static public int Sint3DistortionProgress = 5;
    static public int Sint3PitchProgress = 1;
    static public int Sint3FeedbackProgress = 1;
    static public int Sint3ModulationProgress = 0;
    static public int Sint3PanningProgress = 50;
    static public int Sint3TiempoAtaqueProgress = 5;
    static public int Sint3TiempoDecayProgress = 0;
    static public int Sint3TiempoSostenProgress = 650;
    static public int Sint3TiempoRelaxProgress = 5;
    static public int Sint3AmpSostenProgress = 50;
    /**
     * Voice 3 is the only voice whose volume starts at 50 instead of 100.
     */
    static public int Sint3Osc1Progress = 100;
    static public int Sint3Osc2Progress = 0;
    static public int Sint3Osc3Progress = 0;
    static public int Sint3Osc4Progress = 90;
    static public int Sint3Osc5Progress = 40;
    static public int Sint3Osc6Progress = 0;

      /* ***********-----> VALORES SINTETIZADOR SynthViewHolder4 <-----************ */

    static public int Sint4estrofaSelec = 1;
    static public int Sint4oct = 24;
    static public int Sint4wave = 0;
    static public int Sint4VolumeProgress = 100;
    static public int Sint4DistortionProgress = 1;
    static public int Sint4PitchProgress = 1;
    static public int Sint4FeedbackProgress = 1;
    static public int Sint4ModulationProgress = 0;
    static public int Sint4PanningProgress = 50;
    static public int Sint4TiempoAtaqueProgress = 5;
    static public int Sint4TiempoDecayProgress = 200;
    static public int Sint4TiempoSostenProgress = 0;
    static public int Sint4TiempoRelaxProgress = 0;
    static public int Sint4AmpSostenProgress = 50;
    static public int Sint4Osc1Progress = 100;
    static public int Sint4Osc2Progress = 80;
    static public int Sint4Osc3Progress = 40;
    static public int Sint4Osc4Progress = 0;
    static public int Sint4Osc5Progress = 0;
    static public int Sint4Osc6Progress = 90;

    /* ***********-----> VALORES BEATS SynthBeats <-----************ */

    static public int BeatestrofaSelec = 1;
    /**
     * Twelve beat volumes, numbered 1 to 12, all start at 100.
     */
    static public int BeatsVol1progress = 100;
    static public int BeatsVol2progress = 100;
    static public int BeatsVol3progress = 100;
    static public int BeatsVol4progress = 100;
    static public int BeatsVol5progress = 100;
    static public int BeatsVol6progress = 100;
    static public int BeatsVol7progress = 100;
    static public int BeatsVol8progress = 100;
    static public int BeatsVol9progress = 100;
    static public int BeatsVol10progress = 100;
    static public int BeatsVol11progress = 100;
    static public int BeatsVol12progress = 100;

}
