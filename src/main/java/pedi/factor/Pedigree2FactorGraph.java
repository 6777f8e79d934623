package pedi.factor;

import fenchel.factor.multisites.MSFactorGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nuts.math.Graph;
import nuts.math.Graphs;
import nuts.util.CoordinatesPacker;

import pedi.Individual;
import pedi.Model.Genotypes;
import pedi.RegularPedigree;
import pedi.factor.PedigreeNode.PedigreeNodeType;

/**
 * Adds the factors of a pedigree to a multi-site factor graph. Every individual has two
 * chromosomes, 0 from the father and 1 from the mother; an allele is 0 or 1.
 */
public class Pedigree2FactorGraph {

	/**
	 * Encodings of haplotypes (allele on chromosome 0, allele on chromosome 1), with the pairwise
	 * tables that the add methods read. An ALLELE_PRESENCE state is coded as the haplotype
	 * (chromosome of the parent, allele on it).
	 */
	public static FactorEncodings newFactorEncodings(){
		// Two binary coordinates give four haplotype codes, code = 2*a0 + a1: (1,0) is 2.
		FactorEncodings encodings = new FactorEncodings(new CoordinatesPacker(2,2));
		// n is 4.
		int n = encodings.nHaplotypes();
		double[][] inheritance = new double[2][n];
		double[][] parentPresence = new double[n][n];
		double[][][] childPresence = new double[2][n][n];
		double[][][] allele = new double[2][n][2];
		for(int s = 0; s < n; s++){
			// For an ALLELE_PRESENCE state, coordinate 0 is the parent's chromosome and coordinate
			// 1 the allele; state 2 is chromosome 1 carrying allele 0.
			int chr = encodings.alleleCode(s, 0), a = encodings.alleleCode(s, 1);
			// RECOMB value chr allows only the presence states on that chromosome.
			inheritance[chr][s] = 1;
			for(int h = 0; h < n; h++){
				// The parent haplotype must carry allele a on chromosome chr. h=2 (1 on chr 0, 0
				// on chr 1) with s=2 gives 1.
				parentPresence[h][s] = encodings.alleleCode(h, chr) == a ? 1 : 0;
				for(int c = 0; c < 2; c++){
					// c is the child's chromosome that receives from this parent; the child's
					// haplotype must carry a there.
					childPresence[c][s][h] = encodings.alleleCode(h, c) == a ? 1 : 0;
				}
			}
		}
		for(int h = 0; h < n; h++){
			for(int c = 0; c < 2; c++){
				// Each row is an indicator with one 1, at the allele on chromosome c.
				allele[c][h][encodings.alleleCode(h, c)] = 1;
			}
		}
		// Stored in the orientation given; addBinary with the node types reversed reads the
		// transpose. Each pair can be set only once.
		encodings.set(PedigreeNodeType.RECOMB, PedigreeNodeType.ALLELE_PRESENCE, inheritance);
		encodings.set(PedigreeNodeType.HAPLOTYPE, PedigreeNodeType.ALLELE_PRESENCE, parentPresence);
		for(int c = 0; c < 2; c++){
			// Indexed tables: addBinary with index p reads childPresence[p] and allele[p].
			encodings.set(PedigreeNodeType.ALLELE_PRESENCE, PedigreeNodeType.HAPLOTYPE, c, childPresence[c]);
			encodings.set(PedigreeNodeType.HAPLOTYPE, PedigreeNodeType.ALLELE, c, allele[c]);
		}
		return encodings;
	}

	/**
	 * On the haplotype of each genotyped individual: 1 where the haplotype gives the observed
	 * genotype (everywhere at a missing site), else 0.
	 */
	public static void addGenotypeFactors(RegularPedigree pedigree, Genotypes data, MSFactorGraph<PedigreeNode> fg){
		FactorEncodings encodings = data.getFactorEncodings();
		for(Individual i : pedigree.individuals()){
			// Individuals without genotypes get no genotype factor.
			int[] genotype = data.genotypes.get(i);
			if(genotype == null){
				continue;
			}
			// Every genotype array needs at least genomeSize entries, or this loop throws.
			double[][] table = new double[data.genomeSize()][encodings.nHaplotypes()];
			for(int site = 0; site < table.length; site++){
				for(int h = 0; h < table[site].length; h++){
					// Genotype is the count of allele 1, so genotype 1 accepts both codes 1 and 2.
					boolean agrees = encodings.alleleCode(h, 0) + encodings.alleleCode(h, 1) == genotype[site];
					// A MISSING row is all ones and carries no information.
					table[site][h] = genotype[site] == Genotypes.MISSING || agrees ? 1 : 0;
				}
			}
			fg.addUnary(haplotype(i), table);
		}
	}

	/**
	 * Each recombination node agrees with its allele presence node on the parent's chromosome.
	 */
	public static void addInheritanceFactors(RegularPedigree pedigree, MSFactorGraph<PedigreeNode> fg, FactorEncodings encodings){
		// Founders have no parents and so no RECOMB nodes.
		for(Individual i : nonFounders(pedigree)){
			for(int p = 0; p < 2; p++){
				encodings.addBinary(fg, new PedigreeNode(PedigreeNodeType.RECOMB, i, p), new PedigreeNode(PedigreeNodeType.ALLELE_PRESENCE, i, p));
			}
		}
	}

	/**
	 * The parent has the allele on the chromosome it passed on, and the child has it on the
	 * chromosome that comes from that parent.
	 */
	public static void addAllelePresenceFactors(RegularPedigree pedigree, FactorEncodings encodings, MSFactorGraph<PedigreeNode> fg){
		for(Individual i : nonFounders(pedigree)){
			for(int p = 0; p < 2; p++){
				PedigreeNode presence = new PedigreeNode(PedigreeNodeType.ALLELE_PRESENCE, i, p);
				encodings.addBinary(fg, haplotype(pedigree.parent(i, p)), presence);
				// Index p also picks the child's chromosome: the father's allele lies on
				// chromosome 0, the mother's on 1.
				encodings.addBinary(fg, presence, haplotype(i), p);
			}
		}
	}

	/**
	 * @param prior indexed by (site, haplotype)
	 */
	public static void addSimpleFounderFactors(RegularPedigree pedigree, double[][] prior, MSFactorGraph<PedigreeNode> fg){
		for(Individual founder : pedigree.founders()){
			// The same prior array goes to every founder.
			fg.addUnary(haplotype(founder), prior);
		}
	}

	/**
	 * P(a0,a1) = f(a0) f(a1), with f(1) = alleleFrequency, at every site.
	 */
	public static double[][] getUniformHardyWeinbergDistribution(int genomeSize, FactorEncodings encodings, double alleleFrequency){
		double[][] result = new double[genomeSize][];
		for(int site = 0; site < genomeSize; site++){
			// For frequency 0.3: code 0 (0,0) gets 0.49, codes 1 and 2 get 0.21 each, code 3 gets
			// 0.09; the row sums to 1.
			result[site] = hardyWeinberg(encodings, alleleFrequency);
		}
		return result;
	}

	/**
	 * Hardy-Weinberg with f(1) at each site the frequency of allele 1 in the observed genotypes,
	 * 0.5 where none is observed.
	 */
	public static double[][] getEstimatedHardyWeinbergDistribution(Genotypes data){
		double[][] result = new double[data.genomeSize()][];
		for(int site = 0; site < result.length; site++){
			double count = 0, nObserved = 0;
			// Counts every genotyped individual in data, whether or not the pedigree holds it.
			for(int[] genotype : data.genotypes.values()){
				if(genotype[site] != Genotypes.MISSING){
					count += genotype[site];
					nObserved++;
				}
			}
			// Genotypes 0, 1 and 1 give 2/6 = 1/3; two alleles per observed genotype.
			result[site] = hardyWeinberg(data.getFactorEncodings(), nObserved == 0 ? 0.5 : count / (2 * nObserved));
		}
		return result;
	}

	private static double[] hardyWeinberg(FactorEncodings encodings, double alleleFrequency){
		double[] result = new double[encodings.nHaplotypes()];
		for(int h = 0; h < result.length; h++){
			result[h] = 1;
			for(int c = 0; c < 2; c++){
				result[h] *= encodings.alleleCode(h, c) == 1 ? alleleFrequency : 1 - alleleFrequency;
			}
		}
		return result;
	}

	/**
	 * On each disease node, the prior that puts its locus at each site with probability
	 * 1/genomeSize.
	 */
	public static void addDiseaseFactor(int genomeSize, MSFactorGraph<PedigreeNode> fg, int nDiseaseNodes){
		double[][] prior = new double[genomeSize][];
		for(int site = 0; site < genomeSize; site++){
			// For genomeSize 3, each site gets {2/3, 1/3}, state 1 marking the locus.
			prior[site] = new double[]{1.0 - 1.0/genomeSize, 1.0/genomeSize};
		}
		for(int j = 0; j < nDiseaseNodes; j++){
			fg.addUnary(PedigreeNode.createDiseaseNode(j), prior);
		}
	}

	/**
	 * Each allele node agrees with the haplotype on its chromosome.
	 */
	public static void addAlleleFactors(RegularPedigree pedigree, FactorEncodings encodings, MSFactorGraph<PedigreeNode> fg){
		for(Individual i : pedigree.individuals()){
			for(int c = 0; c < 2; c++){
				// Two ALLELE nodes per individual: 10 for five individuals.
				encodings.addBinary(fg, haplotype(i), new PedigreeNode(PedigreeNodeType.ALLELE, i, c), c);
			}
		}
	}

	/**
	 * Throws, naming the missing nodes, unless every individual has its haplotype node and every
	 * non-founder its recombination and allele presence nodes for both parents.
	 */
	public static void check(RegularPedigree pedigree, MSFactorGraph<PedigreeNode> fg){
		List<PedigreeNode> expected = new ArrayList<PedigreeNode>();
		for(Individual i : pedigree.individuals()){
			expected.add(haplotype(i));
		}
		for(Individual i : nonFounders(pedigree)){
			for(int p = 0; p < 2; p++){
				expected.add(new PedigreeNode(PedigreeNodeType.RECOMB, i, p));
				expected.add(new PedigreeNode(PedigreeNodeType.ALLELE_PRESENCE, i, p));
			}
		}
		// Relies on PedigreeNode equality; only nodes are checked, not edges or tables.
		expected.removeAll(fg.getTopology().vertexSet());
		if(!expected.isEmpty()){
			throw new RuntimeException("Missing nodes in the pedigree factor graph: " + expected);
		}
	}

	public static String summarize(Graph<PedigreeNode> topology){
		Map<PedigreeNodeType,Integer> counts = new EnumMap<PedigreeNodeType,Integer>(PedigreeNodeType.class);
		for(PedigreeNode node : topology.vertexSet()){
			// An EnumMap prints in declaration order and leaves absent types out, which keeps the
			// logged string stable.
			counts.merge(node.type, 1, Integer::sum);
		}
		return "nNodes=" + counts + ",nEdges=" + Graphs.edgeSet(topology).size();
	}

	public static Set<PedigreeNode> getAllNodesOfType(PedigreeNodeType type, Collection<PedigreeNode> nodes){
		Set<PedigreeNode> result = new HashSet<PedigreeNode>();
		for(PedigreeNode node : nodes){
			if(node.type == type){
				result.add(node);
			}
		}
		return result;
	}

	private static List<Individual> nonFounders(RegularPedigree pedigree){
		// A copy, so removing founders leaves the pedigree's collection alone.
		List<Individual> result = new ArrayList<Individual>(pedigree.individuals());
		result.removeAll(pedigree.founders());
		return result;
	}

	private static PedigreeNode haplotype(Individual i){
		// Index always 0, so each individual has exactly one HAPLOTYPE node.
		return new PedigreeNode(PedigreeNodeType.HAPLOTYPE, i, 0);
	}
}
