/*
 * Holds option fields for building the factorization: which node types get rich statistics in the
 * forest-cover factors, how many tree factors to use, the random source for choosing forests, and
 * the weights of the tree, disease and recombination factors.
 */
package pedi.factor;

import fig.basic.Option;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import pedi.factor.PedigreeNode.PedigreeNodeType;

public class PediMeasureFactoOptions {

	@Option
	public ArrayList<PedigreeNodeType> richStatsTypesForForestCover =
			new ArrayList<PedigreeNode.PedigreeNodeType>(Arrays.asList(PedigreeNodeType.RECOMB,PedigreeNodeType.ALLELE_PRESENCE));
	@Option(gloss="Number of factors to use")
	public int nFactors = 2;
	/**
	 * The fixed seed 1 makes forest selection repeat across runs that use the same settings.
	 */
	@Option
	public Random forestSelectionRand = new Random(1);
	@Option
	public double treeAlpha = 0.5;
	@Option
	public double diseaseAlpha = 0.5;
	@Option
	public double recomAlpha = 0.5;
	
	public Set<PedigreeNode> getRichStatsNodes(Collection<PedigreeNode> allNodes){
		// Takes the union over the listed types, so a type listed twice adds nothing.
		Set<PedigreeNode> richNodes = new HashSet<PedigreeNode>();
		for(PedigreeNode.PedigreeNodeType type :richStatsTypesForForestCover){
			richNodes.addAll(Pedigree2FactorGraph.getAllNodesOfType(type, allNodes));
		}
		return richNodes;
	}
}
