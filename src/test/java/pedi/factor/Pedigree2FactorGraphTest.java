/*
 * Checks that Pedigree2FactorGraph builds the expected factor tables for the small pedigree model
 * from PediMeasureFactoTest. Rec passes each table on to the real MSFactorGraph and also stores it
 * in a map keyed by node text. A test can then look up a unary table by one node and a binary
 * table in either direction. JUnit makes a new test instance for each method, so the model,
 * encodings and recorder start fresh and the factors one test adds never reach another.
 */
package pedi.factor;

import static org.junit.Assert.*;

import fenchel.factor.multisites.MSFactorGraph;
import java.util.*;
import org.junit.Test;
import pedi.Model;

public class Pedigree2FactorGraphTest {
	/** Records each table under "A" (unary), "A-B" and "B-A" (binary) */
	static class Rec extends MSFactorGraph<PedigreeNode> {
		/**
		 * Keys come from PedigreeNode's text form, so the "HAPLOTYPE(F,0)" style keys used below
		 * depend on it; a later table with the same key replaces the earlier one.
		 */
		final Map<String,double[][]> t = new HashMap<>();

		@Override
		public void addUnary(PedigreeNode n, double[][] table){
			// The super call comes first so the real graph still receives the factor, which check
			// later inspects.
			super.addUnary(n, table);
			t.put("" + n, table);
		}

		@Override
		public void addBinary(PedigreeNode a, PedigreeNode b, double[][] ab, double[][] ba){
			super.addBinary(a, b, ab, ba);
			// Both orientations are stored so a test can read whichever direction it needs.
			t.put(a + "-" + b, ab);
			t.put(b + "-" + a, ba);
		}
	}

	final Model m = PediMeasureFactoTest.model(0.5, false);
	final FactorEncodings e = m.data.getFactorEncodings();
	final Rec fg = new Rec();

	@Test
	public void genotypeFactors(){
		Pedigree2FactorGraph.addGenotypeFactors(m.pedigree, m.data, fg);
		// Only three individuals get genotype factors; C2 and X get none, and
		// checkNamesMissingNodes relies on that.
		assertEquals(Set.of("HAPLOTYPE(F,0)", "HAPLOTYPE(M,0)", "HAPLOTYPE(C1,0)"), fg.t.keySet());
		// Each row is an indicator over the four haplotype states; only the middle row covers two
		// of them, states 1 and 2.
		assertArrayEquals(new double[][]{{1,0,0,0},{0,1,1,0},{0,0,0,1}}, fg.t.get("HAPLOTYPE(F,0)"));
		// A row of all ones leaves this individual's haplotype unconstrained.
		assertArrayEquals(new double[]{1,1,1,1}, fg.t.get("HAPLOTYPE(M,0)")[1], 0);
	}

	@Test
	public void hardyWeinberg(){
		// A frequency of .2 gives products of .8 and .2: .8·.8=.64, .8·.2=.16 twice and .2·.2=.04.
		assertArrayEquals(new double[]{.64,.16,.16,.04}, Pedigree2FactorGraph.getUniformHardyWeinbergDistribution(3, e, .2)[2], 1e-12);
		double[][] h = Pedigree2FactorGraph.getEstimatedHardyWeinbergDistribution(m.data);
		// The estimated frequency at site 0 is 1/3, giving 2/3·2/3=4/9, 2/9 twice and 1/9.
		assertArrayEquals(new double[]{4/9.,2/9.,2/9.,1/9.}, h[0], 1e-12);
		assertArrayEquals(new double[]{.25,.25,.25,.25}, h[1], 1e-12);
		assertArrayEquals(new double[]{0,0,0,1}, h[2], 1e-12);
	}

	@Test
	public void inheritanceTables(){
		Pedigree2FactorGraph.addInheritanceFactors(m.pedigree, fg, e);
		Pedigree2FactorGraph.addAllelePresenceFactors(m.pedigree, e, fg);
		Pedigree2FactorGraph.addAlleleFactors(m.pedigree, e, fg);
		// presence states (chromosome of the parent, allele): 0=(0,0) 1=(0,1) 2=(1,0) 3=(1,1)
		assertArrayEquals(new double[]{0,0,1,1}, fg.t.get("RECOMB(C1,1)-ALLELE_PRESENCE(C1,1)")[1], 0);
		// mother with haplotype (0,1)
		assertArrayEquals(new double[]{1,0,0,1}, fg.t.get("HAPLOTYPE(M,0)-ALLELE_PRESENCE(C1,1)")[1], 0);
		// allele 1 arrives on the child's chromosome of that parent
		assertArrayEquals(new double[]{0,1,0,1}, fg.t.get("ALLELE_PRESENCE(C1,1)-HAPLOTYPE(C1,0)")[3], 0);
		assertArrayEquals(new double[]{0,0,1,1}, fg.t.get("ALLELE_PRESENCE(C1,0)-HAPLOTYPE(C1,0)")[3], 0);
		assertArrayEquals(new double[][]{{1,0},{0,1},{1,0},{0,1}}, fg.t.get("HAPLOTYPE(X,0)-ALLELE(X,1)"));
	}

	@Test
	public void checkNamesMissingNodes(){
		Pedigree2FactorGraph.addInheritanceFactors(m.pedigree, fg, e);
		Pedigree2FactorGraph.addGenotypeFactors(m.pedigree, m.data, fg);
		String msg = assertThrows(RuntimeException.class, () -> Pedigree2FactorGraph.check(m.pedigree, fg)).getMessage();
		assertTrue(msg.contains("HAPLOTYPE(C2,0)") && msg.contains("HAPLOTYPE(X,0)"));
		// F has a genotype factor and the RECOMB nodes got inheritance factors, so neither may be
		// named.
		assertFalse(msg.contains("HAPLOTYPE(F,0)") || msg.contains("RECOMB"));
	}
}
