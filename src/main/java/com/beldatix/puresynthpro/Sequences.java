/*
 * Holds the note grids of one synth's sequences and picks which sequence plays next. compas is
 * indexed by row 0..11, step 0..15 and sequence slot. Playback uses slots 1 to numOfSequences-1,
 * where numOfSequences is the count passed in plus 2, and slot 0 is where nextSequence lands when
 * nothing is active. activeSequences flags the slots that play in only-selected mode, and
 * anySequenceActive, recomputed by activeDeactiveSequence, must be current for nextSequence's
 * search to end. After each step, nextSequence tells SequenceAdapter the old slot, the new slot
 * and n.
 */
package com.beldatix.puresynthpro;

import android.util.Log;

import com.beldatix.puresynthpro.UI.SequenceAdapter;

public class Sequences {
	private boolean[][][] compas;
	private boolean modeAll=false;
	private int actualSequence=1, lastActualSequence=1;
	int numOfSequences=0;
	private boolean [] activeSequences;
	int n;
	boolean anySequenceActive=true;

	public Sequences(int numOfSequen, int sint){
		n=sint;
		// With numOfSequen 4, numOfSequences is 6 and playback cycles slots 1..5, while the grid's
		// third dimension here has 7 entries.
		numOfSequences=numOfSequen+2;
		compas= new boolean [12][16][numOfSequences+1];
		activeSequences=new boolean [numOfSequences];
		// Slot 1 starts active, so anySequenceActive starts true.
		activeDeactiveSequence(1, true);
		modeAll=false;
	}
	public void setSequences(boolean[][][] comp){
		for(int f=0; f<12; f++){
			for(int c=0; c<16; c++){
				// Copies as many slots as compas holds, so comp must be at least that large in
				// every dimension.
				for(int e=0; e<compas[1][1].length; e++){
					compas[f][c][e]=comp[f][c][e];
				}
			}
		}
	}
	public boolean[][][] getAllSequences(){
		// Returns the live array rather than a copy, so changes made by the caller appear here.
		return compas;
	}

	/**
	 * Index 0 is skipped. actSeq must not be longer than activeSequences. anySequenceActive is
	 * worked out again from the new flags.
	 */
	public void setActiveSequences(boolean[] actSeq){
		for (int i=1; i< actSeq.length; i++) {
			activeSequences[i]=actSeq[i];
			Log.e("", "set active sequence pos"+i+"="+activeSequences[i]);
		}
		// Writing slot 1 back with its own value serves only to recompute anySequenceActive.
		activeDeactiveSequence(1, activeSequences[1]);
	}
	public int getNumOfSequences(){
		return numOfSequences;
	}

	public boolean[] getActiveSequences(){
		for (int i=1; i< activeSequences.length; i++) {
			Log.e("", "get active sequence pos"+i+"="+activeSequences[i]);
		}
		return activeSequences;
	}

	public void changeMode(String mode){
		if(mode=="all"){
			modeAll=true;
		}else if(mode=="onlyselected"){
			modeAll=false;
		}
	}
	public boolean getModeAll(){
		return modeAll;
	}
	public void activeDeactiveSequence(int pos, boolean onOff){
		Log.e("activeDeactiveSequence", "pos "+pos+" onOff "+onOff+" sint "+n);
		if(activeSequences[pos]!=onOff){
			activeSequences[pos]=onOff;
		}
		// Slot 0 is not counted.
		boolean todasApagadas=true;
		for(int i=1; i<numOfSequences; i++){
			if(activeSequences[i]){
				todasApagadas=false;
			}
		}
		if(todasApagadas){//Comprobar si han quedado todas apagadas
			anySequenceActive=false;
		}else{
			anySequenceActive=true;
		}

	}
	public boolean isActiveSequence(int pos){
		return activeSequences[pos];
	}
	public int getPosActiveSequence(){
		return actualSequence;
	}

	public boolean isActualSequence(int seqPos){
		return (seqPos==actualSequence);
	}

	/**
	 * Resizes both arrays and keeps the overlapping slots. Shrinking drops the highest slots, and
	 * added slots start empty and inactive. anySequenceActive is worked out again from the kept
	 * flags.
	 */
	public boolean[][][] addRemSequence(int numOfSequen){//devolver matriz de booleanos reajustada
		//reajustar numero de secuencias
		numOfSequences=numOfSequen+2;
		boolean[][][] newCompas=new boolean[12][16][numOfSequences];
		boolean[] newActiveSequences = new boolean[numOfSequences];

		for(int i=0; i<12; i++){
			for(int j=0; j<16; j++){
				for(int s=0; s<Math.min(compas[1][1].length, numOfSequences); s++){
					newCompas[i][j][s]=compas[i][j][s];
				}
			}
		}
		//actualizar matriz
		for(int i=0; i<Math.min(activeSequences.length, numOfSequences); i++){
			newActiveSequences[i]=activeSequences[i];
		}
		activeSequences=newActiveSequences;
		activeDeactiveSequence(1, activeSequences[1]);
		//actualizar matriz
		compas=newCompas;
		Log.e("", "lenght matriz"+compas.length);
		return compas;
	}

	public void copySequence(int fromPosX, int toPosY){
		for(int i=0; i<12; i++){
			for(int j=0; j<16; j++){
				// Overwrites slot toPosY with slot fromPosX in place and leaves the source
				// unchanged.
				compas[i][j][toPosY]=compas[i][j][fromPosX];
			}
		}
	}
	public  void pasteSequence(boolean[][] sequence, int position){
		for(int i=0; i<12; i++){
			for(int j=0; j<16; j++){
				compas[i][j][position]=sequence[i][j];
			}
		}
	}
	public boolean[][] getSequence(int posS){
		// Returns a fresh 12x16 copy of one slot, so edits to it do not reach compas until
		// pasteSequence writes them back.
		boolean[][] newCompas=new boolean[12][16];

		for(int i=0; i<12; i++){
			for(int j=0; j<16; j++){
				newCompas[i][j]=compas[i][j][posS];
			}
		}
		return newCompas;

	}
	public void clearNotes(){
		for(int f=0; f<12; f++){
			for(int c=0; c<16; c++){
				for(int e=0; e<compas[1][1].length; e++){
					compas[f][c][e]=false;
				}
			}
		}
	}
	public void nextSequence(){
		
		lastActualSequence=actualSequence;
		if(modeAll){
			// All mode visits every slot from 1 to numOfSequences-1 in order. With numOfSequences
			// 6, slot 5 wraps to 1.
			if(actualSequence<(numOfSequences-1)){
				actualSequence=actualSequence+1;
			}else{
				actualSequence=1;
			}
		}else{
			if(anySequenceActive){         
				// Steps forward, then skips inactive slots and wraps past the last one to 1. With
				// slots 2 and 4 active out of 1..5, slot 4 moves to 5, wraps to 1 and stops at 2.
				// The loop ends only because anySequenceActive guarantees that some slot is set.
				if(actualSequence<(numOfSequences-1)){
					actualSequence=actualSequence+1;
					while(!activeSequences[actualSequence]){
						if(actualSequence<(numOfSequences-1)){
							actualSequence=actualSequence+1;
						}else{
							actualSequence=1;
						}
					}
				}else{
					actualSequence=1;
					while(!activeSequences[actualSequence]){
						if(actualSequence<(numOfSequences-1)){
							actualSequence=actualSequence+1;
						}else{
							actualSequence=1;
						}
					}
				}
			}else{
				// Slot 0 marks that no sequence plays.
				actualSequence=0;
			}
		}

		SequenceAdapter.changeSequenceBackground(lastActualSequence, actualSequence, n);
	}
	/**
	 * Static clipboard shared by every Sequences instance, so copySequence(pos) in one synth and
	 * pasteSequence(pos) in another move a grid between them.
	 */
	static boolean[][] copy = new boolean[12][16];
	public void copySequence(int pos) {
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 16; j++) {
				copy[i][j] = compas[i][j][pos];
			}
		}

	}
	public void pasteSequence(int pos) {
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 16; j++) {
				compas[i][j][pos] = copy[i][j];
			}
		}


	}
}
