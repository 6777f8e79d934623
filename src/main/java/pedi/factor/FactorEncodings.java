package pedi.factor;

import fenchel.factor.multisites.MSFactorGraph;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import nuts.io.CSV;
import nuts.lang.ArrayUtils;
import nuts.math.MtxUtils;
import nuts.util.CoordinatesPacker;

import pedi.factor.PedigreeNode.PedigreeNodeType;

/**
 * Pairwise factor tables keyed by node-type pair and optional code, plus conversions between
 * haplotype codes and allele pairs.
 */
public class FactorEncodings {
	private final CoordinatesPacker haploTypePacker;
	public final int firstHomoz;
	public final int secondHomoz;
	public final int firstHeteroz;
	public final int secondHeteroz;

	/**
	 * Code for tables that are not told apart by any code.
	 */
	private static final int UNASSIGNED=-1;

	public void addBinary(MSFactorGraph<PedigreeNode> fg,
			PedigreeNode node1, PedigreeNode node2){
		addBinary(fg,node1,node2,UNASSIGNED);
	}

	public void addBinary(MSFactorGraph<PedigreeNode> fg,
			PedigreeNode node1,
			PedigreeNode node2,int code){
		// Passes the table for each orientation; if none was set for this pair and code, null is
		// passed. A pair of one type has one table, which the second orientation takes transposed.
		double[][] table12 = get(node1.type, node2.type,code);
		fg.addBinary(node1,node2,
				table12,
				node1.type == node2.type && table12 != null ? MtxUtils.transpose(table12) : get(node2.type,node1.type,code));
	}

	/**
	 * Key of a code and an ordered pair of types; (A,B) and (B,A) are different keys.
	 */
	private static class IndexedNodeType{
		
		private final int code;
		private final PedigreeNodeType n1;
		private final PedigreeNodeType n2;
		private IndexedNodeType(int code, PedigreeNodeType n1,
				PedigreeNodeType n2) {
			super();
			this.code = code;
			this.n1 = n1;
			this.n2 = n2;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + code;
			result = prime * result + ((n1 == null) ? 0 : n1.hashCode());
			result = prime * result + ((n2 == null) ? 0 : n2.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			IndexedNodeType other = (IndexedNodeType) obj;
			if (code != other.code)
				return false;
			if (n1 != other.n1)
				return false;
			if (n2 != other.n2)
				return false;
			return true;
		}
		
	}
	
	// for type-specific properties
	private Map<IndexedNodeType,double[][]> data = new HashMap<IndexedNodeType,double[][]>();
	
	/**
	 * 
	 * @param nodeType1
	 * @param nodeType2
	 * @param value a 2d-array indexed by (nodetyp1 stat,nodetype2 stat)
	 */
	public void set(PedigreeNodeType nodeType1, PedigreeNodeType nodeType2,	double[][] value) {
		set(nodeType1, nodeType2, UNASSIGNED, value);
	}
	/**
	 * 
	 * @param nodeType1
	 * @param nodeType2
	 * @param value a 2d-array indexed by (nodetyp1 stat,nodetype2 stat)
	 */
	public void set(PedigreeNodeType nodeType1, PedigreeNodeType nodeType2,	int code, double[][] value) {
		// A second set for the same pair and code throws; because both orientations are stored,
		// setting (B,A) after (A,B) throws too.
		if(get(nodeType1, nodeType2,code)!=null){
			throw new RuntimeException();
		}
		data.put(new IndexedNodeType(code,nodeType1, nodeType2), value);
		// Stored transposed so that the (B,A) table is indexed by (B state, A state); a pair of one
		// type has a single key, which keeps the table as given.
		if(nodeType1 != nodeType2){
			data.put(new IndexedNodeType(code,nodeType2, nodeType1), MtxUtils.transpose(value));
		}
	}

	private double[][] get(PedigreeNodeType nodeType1, PedigreeNodeType nodeType2,int code){
		return data.get(new IndexedNodeType(code,nodeType1, nodeType2));
	}
	
	public FactorEncodings(CoordinatesPacker packer){
		this.haploTypePacker = packer;
		// Coordinates are (allele on chromosome 0, allele on chromosome 1); (0,1) and (1,0) are
		// the two phases of the heterozygote.
		firstHomoz = haplotypeCode(0,0);
		secondHomoz = haplotypeCode(1,1);
		firstHeteroz = haplotypeCode(0,1);
		secondHeteroz = haplotypeCode(1,0);
	}

	public double mapGenotypeEditDistance(double[] truthArray,double[] guessArray,Appendable log){
		guessArray = getGenotype(guessArray);
		truthArray = getGenotype(truthArray);
		// Genotype order is first homozygote, heterozygote, second homozygote, so delta is 0 to 2;
		// truth 0 and guess 2 gives 2.
		int guess = ArrayUtils.argmax(guessArray);
		int truth = ArrayUtils.argmax(truthArray);
		double delta = Math.abs(guess- truth );
		if(log!=null){
			try {
				log.append(""+
						CSV.body(truth,guess,delta,Arrays.toString(guessArray))+"\n");
			} catch (Exception e) {
				// Appendable can throw IOException; it is rethrown unchecked.
				throw new RuntimeException(e);
			}
		}
		return delta;
	}

	public double[] getGenotype(double[] haplotype){
		// Only arrays of length 4 are accepted: two alleles on two chromosomes.
		if(haplotype.length != 4){
			throw new RuntimeException();
		}

		double[] result = new double[3];
		result[0] = haplotype[firstHomoz];
		// Both heterozygous phases add up to a single unphased genotype.
		result[1] = haplotype[firstHeteroz] + haplotype[secondHeteroz];
		result[2] = haplotype[secondHomoz];

		return result;
	}

	public int haplotypeCode(int... alleleValues){
		return haploTypePacker.coord2int(alleleValues);
	}
	/**
	 * 
	 * @param hCode code of haplotype in the factor graph
	 * @param chrFrom 0 or 1
	 * @return 0 or 1
	 */
	public int alleleCode(int hCode, int chrFrom){
		return haploTypePacker.int2coord(hCode)[chrFrom];
	}

	public int nHaplotypes(){
		return haploTypePacker.size();
	}
}
