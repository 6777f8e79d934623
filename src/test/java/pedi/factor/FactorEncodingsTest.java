/*
 * Tests FactorEncodings over two alleles on two chromosomes. It checks haplotype numbering,
 * genotype probabilities, the logged MAP genotype distance, and how pairwise tables are stored and
 * looked up in both orientations.
 */
package pedi.factor;

import static org.junit.Assert.*;
import static pedi.factor.PedigreeNode.PedigreeNodeType.*;

import nuts.util.CoordinatesPacker;
import org.junit.Test;
import pedi.Individual;

public class FactorEncodingsTest {
	final FactorEncodings e = new FactorEncodings(new CoordinatesPacker(2,2));

	@Test
	public void haplotypeCodes(){
		// Haplotypes are numbered 0 to 3, with the homozygotes at the ends and the heterozygotes
		// in the middle.
		assertArrayEquals(new int[]{0,1,2,3}, new int[]{e.firstHomoz, e.firstHeteroz, e.secondHeteroz, e.secondHomoz});
		// Code 2 has allele 1 on chromosome 0 and allele 0 on chromosome 1, and alleleCode
		// recovers each of those alleles.
		assertEquals(2, e.haplotypeCode(1,0));
		assertEquals(1, e.alleleCode(2, 0));
		assertEquals(0, e.alleleCode(2, 1));
	}

	@Test
	public void genotypes(){
		// The two heterozygote codes are summed: {.1, .2+.3, .4} = {.1, .5, .4}. An input of
		// length 3 is refused.
		assertArrayEquals(new double[]{.1,.5,.4}, e.getGenotype(new double[]{.1,.2,.3,.4}), 1e-12);
		assertThrows(RuntimeException.class, () -> e.getGenotype(new double[3]));
		StringBuilder log = new StringBuilder();
		// The MAP genotypes are 0 and 2 (at .8), so the distance is 2; the log line holds both MAP
		// values, the distance and the second genotype distribution {0, .1+.1, .8}.
		assertEquals(2, e.mapGenotypeEditDistance(new double[]{1,0,0,0}, new double[]{0,.1,.1,.8}, log), 0);
		assertEquals("0,2,2.0,\"[0.0, 0.2, 0.8]\"\n", log.toString());
	}

	@Test
	public void tablesForBothOrientations(){
		double[][] t = {{1,2},{3,4},{5,6},{7,8}};
		e.set(HAPLOTYPE, ALLELE, t);
		Pedigree2FactorGraphTest.Rec fg = new Pedigree2FactorGraphTest.Rec();
		PedigreeNode h = new PedigreeNode(HAPLOTYPE, new Individual("A"), 0), a = new PedigreeNode(ALLELE, new Individual("A"), 1);
		// The nodes are passed in reverse; the table is kept under the orientation it was set in,
		// and its transpose goes under the reverse orientation.
		e.addBinary(fg, a, h);
		assertSame(t, fg.t.get("HAPLOTYPE(A,0)-ALLELE(A,1)"));
		assertArrayEquals(new double[][]{{1,3,5,7},{2,4,6,8}}, fg.t.get("ALLELE(A,1)-HAPLOTYPE(A,0)"));
		e.addBinary(fg, h, a, 1);
		assertNull(fg.t.get("HAPLOTYPE(A,0)-ALLELE(A,1)"));
		assertNull(fg.t.get("ALLELE(A,1)-HAPLOTYPE(A,0)"));
		// Setting the same pair again, in either orientation, throws, so a registered table cannot
		// be replaced.
		assertThrows(RuntimeException.class, () -> e.set(HAPLOTYPE, ALLELE, t));
		assertThrows(RuntimeException.class, () -> e.set(ALLELE, HAPLOTYPE, t));
		double[][] r = {{1,2},{3,4}};
		// For two nodes of the same type, r0-r1 gets the table itself and r1-r0 gets its
		// transpose.
		e.set(RECOMB, RECOMB, r);
		PedigreeNode r0 = new PedigreeNode(RECOMB, new Individual("A"), 0), r1 = new PedigreeNode(RECOMB, new Individual("A"), 1);
		e.addBinary(fg, r0, r1);
		assertSame(r, fg.t.get("RECOMB(A,0)-RECOMB(A,1)"));
		assertArrayEquals(new double[][]{{1,3},{2,4}}, fg.t.get("RECOMB(A,1)-RECOMB(A,0)"));
	}
}
