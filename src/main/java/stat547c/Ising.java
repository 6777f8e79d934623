/*
 * Runs a Gibbs sampler for a discrete pairwise Markov random field on a bounded grid. IsingMain
 * builds a D-dimensional grid of side L with a pair potential favouring equal neighbours and
 * uniform node potentials. It then runs nIters sweeps that update one shared state array in place.
 * Each sweep visits every variable once in a fresh random order. Each single-site update weights
 * every value by its node potential times the pair potential against each neighbour's current
 * value, normalizes and samples.
 */
package stat547c;

import fig.basic.NumUtils;
import fig.basic.Option;
import fig.prob.SampleUtils;

import gep.util.OutputManager;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import nuts.io.IO;
import nuts.math.Graphs;
import nuts.util.CollUtils;

public class Ising {

	public static class IsingMain implements Runnable {
		@Option
		public int L = 5;
		@Option
		public int D = 2;
		@Option
		public int nValues = 2;
		@Option
		public double agree = 5;
		@Option
		public double disagree = 1;
		@Option
		public Random rand = new Random(1);
		@Option
		public int nIters = 10000;
		public static void main(String[] args) {
			IO.run(args, new IsingMain());
		}

		@Override
		public void run() {
			Graphs.Grid grid = Graphs.boundedGrid(D, L);
			Ising ising = new Ising(grid, agreementPairPotential(nValues, agree, disagree), uniformNodePotential(grid.vertexSet().size(), nValues));
			int[] initState = ising.randomInitState(rand);
			for (int iter = 0; iter < nIters; iter++)
				ising.gibbsScan(rand, initState);
		}

	}

	public static double[][] uniformNodePotential(int nVariables, int nValues) {
		double[][] result = new double[nVariables][nValues];
		for (int i = 0; i < nVariables; i++) {
			for (int j = 0; j < nValues; j++) {
				result[i][j] = 1;
			}
		}
		return result;
	}

	public int[] randomInitState(Random rand) {
		int[] result = new int[nVariables];
		for (int i = 0; i < nVariables; i++) {
			result[i] = rand.nextInt(nValues);
		}
		return result;
	}

	/**
	 * With nValues=2, agree=5 and disagree=1 this gives [[5,1],[1,5]].
	 */
	public static double[][] agreementPairPotential(int nValues, double agree, double disagree) {
		double[][] result = new double[nValues][nValues];
		for (int i = 0; i < nValues; i++) {
			for (int j = 0; j < nValues; j++) {
				result[i][j] = i == j ? agree : disagree;
			}
		}
		return result;
	}

	private final Graphs.Grid graph;
	private final double[][] symmetricPairPotential;
	private final double[][] nodePotential;
	private final List<Integer> permutation;
	private final int nValues;
	private final int nVariables;

	/**
	 * nValues is taken from the pair matrix's row count, and vertex ids are used directly as array
	 * indices, so they must run from 0 to nVariables-1.
	 */
	public Ising(Graphs.Grid graph, double[][] symmetricPairPotential, double[][] nodePotential) {
		this.graph = graph;
		this.symmetricPairPotential = symmetricPairPotential;
		this.nodePotential = nodePotential;
		this.nValues = symmetricPairPotential.length;
		this.nVariables = graph.vertexSet().size();
		if (nVariables != nodePotential.length) {
			throw new RuntimeException();
		}
		this.permutation = CollUtils.list();
		for (int i = 0; i < this.nVariables; i++) {
			permutation.add(i);
		}
	}

	/**
	 * With uniform node potentials, agree=5 and disagree=1, two neighbours both at value 0 give
	 * weights 25 and 1, so value 0 is drawn with probability 25/26; neighbours at 0 and 1 give 5
	 * and 5, an even draw.
	 */
	public void gibbs(Random rand, int[] globalState, Integer targetVariable) {
		double[] prs = new double[nValues];
		for (int s = 0; s < nValues; s++) {
			double prod = 1;
			prod *= nodePotential[targetVariable][s];
			// Neighbours updated earlier in the same sweep already contribute their new values.
			for (Integer nhbr : graph.nbrs(targetVariable)) {
				prod *= symmetricPairPotential[s][globalState[nhbr]];
			}
			prs[s] = prod;
		}
		NumUtils.normalize(prs);
		globalState[targetVariable] = SampleUtils.sampleMultinomial(rand, prs);
		collectStats(globalState);
	}

	/**
	 * Counts single-site updates; nothing else is recorded.
	 */
	private double nMCMCSteps = 0;
	private OutputManager outMan = new OutputManager();

	private void collectStats(int[] globalState) {
		nMCMCSteps++;
	}

	/**
	 * Shuffles the shared permutation field in place, so concurrent scans on one instance would
	 * interfere.
	 */
	public void gibbsScan(Random rand, int[] globalState) {
		Collections.shuffle(permutation, rand);
		for (Integer variable : permutation) {
			gibbs(rand, globalState, variable);
		}
	}
}
