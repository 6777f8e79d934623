/*
 * Builds a factor graph for a pedigree model and wraps it in a measure factorization whose queries
 * are the haplotype nodes plus any disease nodes. The graph receives genotype, inheritance,
 * founder and allele-presence factors, and also disease and allele factors when the model has
 * disease markers, and it is checked before use. The factorization then gets tree factors over
 * forest covers of the graph, chain factors on recombination nodes unless markers are independent,
 * and one phenotype factor per phenotyped individual. Rich-statistics nodes for the tree factors
 * start from the option types and grow with recombination, disease and allele nodes as the model
 * settings require.
 */
package pedi.factor;

import fenchel.factor.FactorUtils;
import fenchel.factor.multisites.MSFactorGraph;
import fenchel.factor.multisites.MSMFOptions;
import fenchel.factor.multisites.MSMeasureFacto;
import fenchel.measurefacto.AcyclicDecompositions;

import fig.basic.LogInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import nuts.math.Graph;
import nuts.math.Graphs;
import nuts.util.MathUtils;

import pedi.Individual;
import pedi.Model;

public class PediMeasureFacto {
	public static MSMeasureFacto<PedigreeNode> createMeasureFacto(Model model,
			MSMFOptions fenchelOptions,PediMeasureFactoOptions pediFactoOptions){
		MSFactorGraph<PedigreeNode> fullFactorGraph = pedigreeFactorGraph(model);

		// getRichStatsNodes builds a new set, so the nodes added below change only this local set.
		Set<PedigreeNode> basicRichNodes = pediFactoOptions.getRichStatsNodes(fullFactorGraph.getTopology().vertexSet());

		if(!model.options.useIndepMarkers()){
			basicRichNodes.addAll(Pedigree2FactorGraph.getAllNodesOfType(PedigreeNode.PedigreeNodeType.RECOMB, fullFactorGraph.getTopology().vertexSet()));
		}
		if(model.hasDiseaseMarkers()){
			for(int j =0; j < model.diseasePhenotypes.diseaseType.nDiseaseNodes(); j++){
				basicRichNodes.add(PedigreeNode.createDiseaseNode(j));
			}
			basicRichNodes.addAll(Pedigree2FactorGraph.getAllNodesOfType(PedigreeNode.PedigreeNodeType.ALLELE, fullFactorGraph.getTopology().vertexSet()));
		}
		
		Set<PedigreeNode> queries = Pedigree2FactorGraph.getAllNodesOfType(PedigreeNode.PedigreeNodeType.HAPLOTYPE, fullFactorGraph.getTopology().vertexSet()); 
		if(model.hasDiseaseMarkers()){
			for(int j =0; j < model.diseasePhenotypes.diseaseType.nDiseaseNodes(); j++){
				queries.add(PedigreeNode.createDiseaseNode(j));
			}
		}
		
		MSMeasureFacto<PedigreeNode> factorization = new MSMeasureFacto<PedigreeNode>(queries,
				fullFactorGraph, fenchelOptions);

		List<Graph<PedigreeNode>> subgraphs = forestCover(pediFactoOptions, fullFactorGraph);
		
		// Tree factors must come after the rich-node set is complete, since that set is passed in
		// here.
		factorization.addTreeCoverFactors(subgraphs, basicRichNodes, pediFactoOptions.treeAlpha);
		if(!model.options.useIndepMarkers()){
			Set<PedigreeNode> recombs = Pedigree2FactorGraph.getAllNodesOfType(PedigreeNode.PedigreeNodeType.RECOMB, fullFactorGraph.getTopology().vertexSet());
			factorization.addSingleNodeHMMs(recombs, recombTrans(model.options.recombRate),
					pediFactoOptions.recomAlpha);
		}

		if(model.hasDiseaseMarkers()){
			// The disease weight is split evenly over phenotyped individuals: 0.5 with 5 of them
			// gives 0.1 each. With none, the quotient is infinite but the loop adds no factor.
			double diseaseAlpha = pediFactoOptions.diseaseAlpha/model.diseasePhenotypes.phenotypedIndividuals().size();
			for(Individual i : model.diseasePhenotypes.phenotypedIndividuals()){
				factorization.addPhenotypeHMM(model.diseasePhenotypes.phenotypeInputs(i),
						model.diseasePhenotypes.getPhenotype(i), diseaseAlpha);
			}
		}
		return factorization;

	}

	private static List<Graph<PedigreeNode>> forestCover(
			PediMeasureFactoOptions options,
			MSFactorGraph<PedigreeNode> fullFactorGraph) {
		List<Graph<PedigreeNode>> subgraphs = new ArrayList<Graph<PedigreeNode>>();
		Queue<Graph<PedigreeNode>> queue = new LinkedList<Graph<PedigreeNode>>();

		// A new random cover is drawn only when the previous one is used up: with nFactors 3 and
		// covers of two forests, the first two subgraphs come from one cover and the third from a
		// second cover.
		for(int f= 0; f < options.nFactors; f++){
			if(queue.isEmpty()){
				queue.addAll(AcyclicDecompositions.randomForestCover(fullFactorGraph.getTopology(), options.forestSelectionRand));
			}
			subgraphs.add(queue.poll());
		}
		printStatistics(fullFactorGraph.getTopology(), subgraphs);
		return subgraphs;
	}

	private static MSFactorGraph<PedigreeNode> pedigreeFactorGraph(Model model){
		LogInfo.track("Creating simplestPedigreeFactorGraph",true);
		MSFactorGraph<PedigreeNode> fg = FactorUtils.newFactorGraph();

		Pedigree2FactorGraph.addGenotypeFactors(model.pedigree,model.data,fg);
		Pedigree2FactorGraph.addInheritanceFactors(model.pedigree,fg,model.data.getFactorEncodings());

		// Founder factors use either a uniform allele-frequency distribution over the genome size
		// or one estimated from the model data, chosen by the useUniformFounderFreq option.
		Pedigree2FactorGraph.addSimpleFounderFactors(model.pedigree,
				model.options.useUniformFounderFreq ? Pedigree2FactorGraph.getUniformHardyWeinbergDistribution(model.data.genomeSize(), model.data.getFactorEncodings(), model.options.uniformAlleleFrequency) : Pedigree2FactorGraph.getEstimatedHardyWeinbergDistribution(model.data),
				fg);

		Pedigree2FactorGraph.addAllelePresenceFactors(model.pedigree,model.data.getFactorEncodings(),fg);

		if(model.hasDiseaseMarkers()){
			Pedigree2FactorGraph.addDiseaseFactor(model.data.genomeSize(), fg, model.diseasePhenotypes.diseaseType.nDiseaseNodes());
			Pedigree2FactorGraph.addAlleleFactors(model.pedigree,model.data.getFactorEncodings(),fg);
		}

		// The graph is checked against the pedigree before the summary is logged and the graph is
		// returned.
		Pedigree2FactorGraph.check(model.pedigree, fg);
		LogInfo.logs(Pedigree2FactorGraph.summarize(fg.getTopology()));
		LogInfo.end_track();
		return fg;
	}

	/**
	 * 
	 * @param recombRate probability of a recomb event
	 * @return a matrix indexed with recombination status in the columns
	 */
	public static double[][] recombTrans(double recombRate){
		// A rate that MathUtils.isProb rejects stops construction with an exception.
		if(!MathUtils.isProb(recombRate)){
			throw new RuntimeException();
		}
		double[][] result = new double[2][2];
		// The matrix is symmetric, so orientation does not matter: rate 0.1 gives rows 0.9, 0.1
		// and 0.1, 0.9, and each row and column sums to 1.
		result[0][0] = result[1][1] = 1.0 - recombRate;
		result[1][0] = result[0][1] = recombRate;
		return result;
	}

	public static <S> void printStatistics(Graph<S>
			original, List<Graph<S>> subgraphs){
		// Two tracks are opened and closed in reverse order, with the per-factor edge counts
		// nested inside the inner one.
		LogInfo.track("Creating measure factorization",true);
		LogInfo.logs("nEdges(initialGraph)="+
				Graphs.edgeSet(original).size());

		LogInfo.track("Decomposition:",true);
		int factor = 0;
		for(Graph<S> g:subgraphs){
			LogInfo.logs("nEdges(factor "+factor++ +")="+Graphs.edgeSet(g).size());
		}
		LogInfo.end_track();

		LogInfo.end_track();
	}
}
