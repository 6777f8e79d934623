/*
 * Coordinates several processes through plain files in a shared directory derived from the
 * execution path. A writer puts one number per line into a data file, closes it and only then
 * creates an empty ".done" marker. A reader spins until that marker exists before parsing the data
 * file, so it never reads a half-written file. Seeds use a single fixed file pair, while weight
 * files are keyed by machine id and step t. The write methods exit the JVM if a target file
 * already exists, so each file can be produced once per comm directory. readWeights gives up after
 * defaultWaitingTime seconds by throwing WeightTimeoutException.
 */
package smc;

import fig.basic.LogInfo;
import fig.exec.Execution;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

public class WeightCommunication {
	public static String currentExecPath = new File(Execution.getVirtualExecDir()).getAbsolutePath();
	public static String commDirPath;
	static {
		// the shared comm folder replaces the trailing "seg<N>..." part of the exec path
		commDirPath = currentExecPath.replaceFirst("seg[0-9]+.*$","comm");		
		// The regex drops the first "seg" plus digits and everything after it, so
		// "/x/seg12/exec.0" becomes "/x/comm"; a path without such a part is left unchanged.
		LogInfo.logs("comm dir="+commDirPath);
	}
	
	
	public static int numNodes = -1;
	// maximum time to wait for another machine's weights, in seconds
	public static int defaultWaitingTime = 600;
	
	
	/**
	 * mkdir creates only the last path element and its boolean result is ignored, so calling this
	 * when the folder already exists does nothing.
	 */
	public static void createCommFolder() {
		File commDir = new File(commDirPath);
		commDir.mkdir();
	}
	
	/**
	 * Busy-waits with no timeout until the marker appears, then fills seeds from index 0 in file
	 * order; the array must hold at least as many ints as were written, and any extra slots keep
	 * their old values.
	 */
	public static void readSeeds(int[] seeds) {
		File seedsDoneFile = new File(commDirPath+"/seeds.file.done");
		
		while(!seedsDoneFile.exists());
		
		File seedsFile = new File(commDirPath+"/seeds.file");
		Scanner seedsScanner = null;
		try {
			seedsScanner = new Scanner(seedsFile);
			int counter = 0;
				
		    // Reading stops at the first token that is not an int.
		    while (seedsScanner.hasNextInt()) {
		    	seeds[counter] = seedsScanner.nextInt();
		    	counter++;
		    } 
		} catch(FileNotFoundException ex) {
			LogInfo.logs("Unrecoverable error: attempting to read seeds.file but the file does not exist");
			System.exit(-1);
		} finally {
			if(seedsScanner != null)
				seedsScanner.close();
		}	
			
	}
	
	/**
	 * Data is written and closed before the marker is created, which is the order readSeeds relies
	 * on.
	 */
	public static void writeSeeds(int[] seeds) throws IOException {	
		
		File seedsFile = new File(commDirPath+"/seeds.file");
		
		if(seedsFile.exists()) {
			LogInfo.logs("Unrecoverable error: seeds.file already exists");
			System.exit(-1);
		}
		seedsFile.createNewFile();
		FileWriter fwriter = new FileWriter(seedsFile);
		for(int i=0;i<seeds.length;i++) {
			fwriter.write(seeds[i]+"\n");
		}
		fwriter.close();
		
		File seedsDoneFile = new File(commDirPath+"/seeds.file.done");
		
		if(seedsDoneFile.exists()) {
			LogInfo.logs("Unrecoverable error: seeds.file.done already exists");
			System.exit(-1);
		}
		seedsDoneFile.createNewFile();
	}
	
	
	/**
	 * Reads targetId's weights for step t into weights starting at index start and returns their
	 * sum; for a file holding 0.2 and 0.3 with start 4, weights[4]=0.2, weights[5]=0.3 and 0.5 is
	 * returned.
	 */
	public static double readWeights(int t, int myId, int targetId, int start, double[] weights) throws WeightTimeoutException,IOException {
		File weightFile=null;
		File weightDoneFile=null;
		Scanner weightScanner=null;
		double norm = 0.0;
		double w = 0.0;
		int counter = start;
	
		weightDoneFile = new File(commDirPath+"/weights."+targetId+"."+t+".done.file");
		long startTime=System.currentTimeMillis();
		while(!weightDoneFile.exists()) {
			long endTime=System.currentTimeMillis();
			// Integer division counts whole seconds only, so with 600 the exception is thrown once
			// at least 600000 ms have passed.
			if((endTime-startTime)/1000>=WeightCommunication.defaultWaitingTime) {
				throw new WeightTimeoutException(myId,targetId,t);
			}
		}
		weightFile = new File(commDirPath+"/weights."+targetId+"."+t+".file");
		
		// A missing data file after the marker surfaces as FileNotFoundException, which is an
		// IOException.
		weightScanner = new Scanner(weightFile);
			
	    while (weightScanner.hasNextDouble()) {
	    	w = weightScanner.nextDouble();
	    	weights[counter++] = w;
	    	norm+=w;
	    } 
		weightScanner.close();
		return norm;		
	}
	
	/**
	 * Writes this machine's weights for step t, returns their sum and creates the marker last so
	 * readers see a complete file.
	 */
	public static double writeWeights(double[] weights, int t, int myId) throws IOException {
		File weightFile = new File(commDirPath+"/weights."+myId+"."+t+".file");
		
		if(weightFile.exists()) {
			LogInfo.logs("Unrecoverable error: weight file already exists for machine="+myId+" at time t="+t);
			System.exit(-1);
		}
		weightFile.createNewFile();
		
		FileWriter fwriter = new FileWriter(weightFile);
		double norm = 0.0;
		for(int i=0;i<weights.length;i++) {
			fwriter.write(weights[i]+"\n");
			norm+=weights[i];
		}
		fwriter.close();
		
		File weightsDoneFile = new File(commDirPath+"/weights."+myId+"."+t+".done.file");
		
		if(weightsDoneFile.exists()) {
			LogInfo.logs("Unrecoverable error: weights."+myId+"."+t+".done.file already exists");
			System.exit(-1);
		}
		weightsDoneFile.createNewFile();	
		return norm;
	}

	
	/**
	 * Source is the waiting machine, target the one whose weights never arrived, and t the step.
	 */
	public static class WeightTimeoutException extends Exception {
		private static final long serialVersionUID = 1L;

		private int targetMachineId;
		private int sourceMachineId;
		private int t;
		
		public WeightTimeoutException(int sourceMachineId, int targetMachineId, int t) {
			super("Maximum wait time passed: source="+sourceMachineId+" target="+targetMachineId+" at t="+t);
			this.sourceMachineId = sourceMachineId;
			this.targetMachineId = targetMachineId;
			this.t = t;
		}

		public int getSourceMachineId() {
			return sourceMachineId;
		}

		public int getTargetMachineId() {
			return targetMachineId;
		}

		public int getTime() {
			return t;
		}
	}
}
