/*
 * Runs an external parametric linkage script through a shell command and reads LOD scores out of
 * its text output. runParametricMerlin finds the script's directory through which, runs the
 * command with IO.call, and returns the output text, which the parser then scans after a separator
 * line. The nested runnable chains the two steps for one fixed input and prints the scores.
 */
package pedi.baseline;

import fig.basic.LogInfo;
import fig.exec.Execution;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nuts.io.IO;
import nuts.lang.ArrayUtils;

public class Merlin {

	public static final String runParametricMerlin(int nSites,
			File pedigreeFile, File recRatesFiles, File outScoresFile, double alleleFreq, double penetrance0,
			double penetrance1, double penetrance2, String memlimitkb) {
		// The script's arguments are positional: site count, pedigree path, rate path, output
		// path, allele frequency, the three penetrances, then the memory limit.
		String cmd = "run_merlin_parametric.pl " +
				nSites + " " + pedigreeFile.getAbsolutePath()+" " +
				recRatesFiles.getAbsolutePath() + " "
				+ outScoresFile.getAbsolutePath() + " " +
				alleleFreq + " " +
				penetrance0 + " " + penetrance1 + " "+ penetrance2+" " +
				memlimitkb+" ";
		// Newlines are stripped from the output of which before taking the parent directory, which
		// is passed to IO.call together with the command.
		File scriptLocation = new File(IO.call("/usr/bin/which run_merlin_parametric.pl").replaceAll("\n","")).getParentFile();
		LogInfo.logs("Command: "+cmd);
		return IO.call(cmd, null, scriptLocation);
	}

	public static double[] parseDetailedParametricMerlinLODs(String output){
		return parseDetailedParametricMerlinLODs(ArrayUtils.stringArray2List(output.split("\n")));
	}

	/**
	 * 
	 * @param lines
	 * @return the LODs read from the third column of the lines starting two lines
	 * after the first separator line, up to the first line that cannot be parsed
	 */
	public static double[] parseDetailedParametricMerlinLODs(List<String> lines){
		int i =0;
		for(String cur:lines){
			// If no separator line exists, i ends at lines.size(), the second loop never runs, and
			// an empty array is returned.
			if(cur.contains("===========================")){
				break;
			}
			i++;
		}
		List<Double> result = new ArrayList<Double>();
		for(int j = i+2; j < lines.size(); j++){
			try{
				String[] broken = lines.get(j).split("\\s+");
				// A leading space yields an empty first token, so for the line "  0.00  12.5
				// -INFINITY" the split gives "", "0.00", "12.5", "-INFINITY" and the value read is
				// 12.5.
				String token = broken[2].replaceAll("\\s+","");
				double item = token.equals("-INFINITY") ? Double.NEGATIVE_INFINITY : Double.parseDouble(token);
				result.add(item);
			} catch(Exception e){
				break;
			}
		}

		return ArrayUtils.fromCollection(result);
	}

	public static class MerlinMain implements Runnable{
		@Override
		public void run() {
			File cRate = new File("/Users/researcher/experiments/pedi/state/execs/625.exec/rates-merlin");
			File dir = new File("src/main/java/pedi/baseline/");


			File out = new File(Execution.getFile("out"));
			String detOut = runParametricMerlin(4, new File(dir,"sim.out.ped"), cRate , out, 0.5, 0.0, 0.0, 1.0, "unlimited");

			System.out.println(Arrays.toString(parseDetailedParametricMerlinLODs(detOut)));
		}
	}
	public static void main(String[] args){
		IO.run(args, new MerlinMain());
	}
}
