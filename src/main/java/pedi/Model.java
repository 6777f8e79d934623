/*
 * Bundles the inputs of the pedigree factorization: options, a regular pedigree, genotype data
 * and, optionally, disease phenotypes. Genotypes holds the factor encodings, built once per
 * instance, that the factor-graph builder reads. DiseasePhenotypes gives each phenotyped
 * individual its status and the allele and disease nodes that its phenotype factor connects.
 */
package pedi;

import fig.basic.Option;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pedi.factor.FactorEncodings;
import pedi.factor.Pedigree2FactorGraph;
import pedi.factor.PedigreeNode;
import pedi.factor.PedigreeNode.PedigreeNodeType;

/**
 * A pedigree with its genotype data and, optionally, disease phenotypes.
 */
public class Model {
	public final Options options;
	public final RegularPedigree pedigree;
	public final Genotypes data;
	/**
	 * null without disease markers
	 */
	public final DiseasePhenotypes diseasePhenotypes;

	/**
	 * No argument is checked; passing null phenotypes is how a caller says there are no disease
	 * markers.
	 */
	public Model(Options options, RegularPedigree pedigree, Genotypes data, DiseasePhenotypes diseasePhenotypes){
		this.options = options;
		this.pedigree = pedigree;
		this.data = data;
		this.diseasePhenotypes = diseasePhenotypes;
	}

	public boolean hasDiseaseMarkers(){
		return diseasePhenotypes != null;
	}

	public static class Options {
		@Option(gloss="Probability of a recombination between neighbouring sites; 0.5 for unlinked markers")
		public double recombRate = 0.5;
		@Option(gloss="Founder haplotypes from uniformAlleleFrequency rather than estimated from the data")
		public boolean useUniformFounderFreq = true;
		@Option(gloss="Frequency of allele 1 in the founders")
		public double uniformAlleleFrequency = 0.5;

		/**
		 * The comparison is exact: only 0.5 counts as unlinked, and any other value, even 0.4999,
		 * is treated as linked.
		 */
		public boolean useIndepMarkers(){
			return recombRate == 0.5;
		}
	}

	/**
	 * Unphased genotypes: for each genotyped individual and site, the count of allele 1 (0, 1 or
	 * 2) or MISSING.
	 */
	public static class Genotypes {
		public static final int MISSING = -1;
		/**
		 * LinkedHashMap keeps insertion order, so iteration over genotyped individuals is
		 * repeatable; each array is read at every site below genomeSize and needs at least that
		 * many entries.
		 */
		public final Map<Individual,int[]> genotypes = new LinkedHashMap<Individual,int[]>();
		private final int genomeSize;
		/**
		 * Each Genotypes instance builds its own encodings, with the tables that
		 * Pedigree2FactorGraph's add methods read.
		 */
		private final FactorEncodings encodings = Pedigree2FactorGraph.newFactorEncodings();

		public Genotypes(int genomeSize){
			this.genomeSize = genomeSize;
		}

		public int genomeSize(){
			return genomeSize;
		}

		public FactorEncodings getFactorEncodings(){
			return encodings;
		}
	}

	public static class DiseaseType {
		private final int nDiseaseNodes;

		public DiseaseType(int nDiseaseNodes){
			this.nDiseaseNodes = nDiseaseNodes;
		}

		public int nDiseaseNodes(){
			return nDiseaseNodes;
		}
	}

	/**
	 * Affected or not, for each phenotyped individual.
	 */
	public static class DiseasePhenotypes {
		public final DiseaseType diseaseType;
		public final Map<Individual,Boolean> phenotypes = new LinkedHashMap<Individual,Boolean>();

		public DiseasePhenotypes(DiseaseType diseaseType){
			this.diseaseType = diseaseType;
		}

		public Set<Individual> phenotypedIndividuals(){
			return phenotypes.keySet();
		}

		/**
		 * The map value is unboxed, so an individual with no phenotype throws NullPointerException
		 * instead of returning false.
		 */
		public boolean getPhenotype(Individual i){
			return phenotypes.get(i);
		}

		/**
		 * The nodes the phenotype of i depends on: its two alleles and every disease locus.
		 */
		public List<PedigreeNode> phenotypeInputs(Individual i){
			// New nodes are made on every call; they match the graph's nodes through
			// PedigreeNode's value equality.
			List<PedigreeNode> result = new ArrayList<PedigreeNode>();
			for(int c = 0; c < 2; c++){
				result.add(new PedigreeNode(PedigreeNodeType.ALLELE, i, c));
			}
			// With one disease node, as in the examples, the list has three entries: ALLELE(i,0),
			// ALLELE(i,1), DISEASE(0).
			for(int j = 0; j < diseaseType.nDiseaseNodes(); j++){
				result.add(PedigreeNode.createDiseaseNode(j));
			}
			return result;
		}
	}
}
