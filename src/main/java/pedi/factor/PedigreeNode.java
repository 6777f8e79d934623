package pedi.factor;

import java.util.Objects;

import pedi.Individual;

/**
 * A node of the pedigree factor graph: its type, its individual (null for DISEASE) and an index
 * (the parent, chromosome or disease locus it stands for; 0 for HAPLOTYPE). A node has one state
 * per marker site.
 */
public class PedigreeNode {
	/**
	 * Order matters: the ordinal feeds hashCode and sets the order of summarize's counts.
	 */
	public enum PedigreeNodeType {
		/** the haplotype of an individual, FactorEncodings.haplotypeCode(allele on chr 0, allele on chr 1) */
		HAPLOTYPE,
		/** which chromosome of parent index went to the individual */
		RECOMB,
		/** that chromosome of parent index and the allele on it, coded like a haplotype */
		ALLELE_PRESENCE,
		/** the allele of the individual on chromosome index */
		ALLELE,
		/** 1 at the site where disease locus index lies */
		DISEASE
	}

	public final PedigreeNodeType type;
	public final Individual individual;
	public final int index;

	public PedigreeNode(PedigreeNodeType type, Individual individual, int index){
		this.type = type;
		this.individual = individual;
		this.index = index;
	}

	public static PedigreeNode createDiseaseNode(int index){
		return new PedigreeNode(PedigreeNodeType.DISEASE, null, index);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PedigreeNode))
			return false;
		PedigreeNode other = (PedigreeNode) obj;
		// individual is null for DISEASE nodes, hence Objects.equals.
		return type == other.type && index == other.index && Objects.equals(individual, other.individual);
	}

	@Override
	public int hashCode() {
		// The ordinal, unlike the enum's own hash, is the same from run to run, so hashed sets of
		// nodes iterate in a repeatable order.
		return (31 * type.ordinal() + index) * 31 + (individual == null ? 0 : individual.hashCode());
	}

	@Override
	public String toString(){
		// Gives "HAPLOTYPE(A,0)" or "DISEASE(0)"; tests match these strings.
		return type + "(" + (individual == null ? "" : individual + ",") + index + ")";
	}
}
