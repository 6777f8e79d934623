/*
 * Runs the pedigree measure factorization on the RegularPedigreeTest family at three sites and
 * checks both its log and its string form. It covers graph node and edge counts, forest-cover edge
 * counts, tree factors, hmm factors for linked markers and phenotype factors when disease is
 * present. It also checks that recombTrans rejects values outside [0,1].
 */
package pedi.factor;

import static org.junit.Assert.*;

import fenchel.factor.multisites.MSMFOptions;
import org.junit.Test;
import pedi.*;
import testutil.StdOut;

public class PediMeasureFactoTest {
	static final int N = Model.Genotypes.MISSING;

	/** RegularPedigreeTest.family() at 3 sites, F, M and C1 genotyped; C1 affected, C2 not */
	static Model model(double recombRate, boolean disease){
		Model.Options o = new Model.Options();
		o.recombRate = recombRate;
		Model.Genotypes g = new Model.Genotypes(3);
		g.genotypes.put(new Individual("F"), new int[]{0,1,2});
		g.genotypes.put(new Individual("M"), new int[]{1,N,2});
		g.genotypes.put(new Individual("C1"), new int[]{1,1,N});
		Model.DiseasePhenotypes d = null;
		if(disease){
			d = new Model.DiseasePhenotypes(new Model.DiseaseType(1));
			d.phenotypes.put(new Individual("C1"), true);
			d.phenotypes.put(new Individual("C2"), false);
		}
		return new Model(o, RegularPedigree.getRegularPedigree(RegularPedigreeTest.family()), g, d);
	}

	/** {log, toString of the factorization} */
	static String[] run(Model m, PediMeasureFactoOptions o) throws Exception{
		String[] r = new String[2];
		// The lambda writes the factorization into r[1] while stdout is captured into r[0]; an
		// array is used because a lambda cannot assign to a local variable.
		r[0] = StdOut.capture(() -> r[1] = PediMeasureFacto.createMeasureFacto(m, new MSMFOptions(), o).toString());
		return r;
	}

	static int count(String s, String part){
		// The split limit of -1 keeps trailing empty strings, so a match at the very end is
		// counted; quote makes brackets and parentheses in part literal.
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void unlinkedWithoutDisease() throws Exception{
		PediMeasureFactoOptions o = new PediMeasureFactoOptions();
		o.nFactors = 3;
		String[] r = run(model(0.5, false), o);
		// The counts are 5 HAPLOTYPE, 2 children times 2 parents = 4 RECOMB and 4 ALLELE_PRESENCE,
		// and 4 recomb-presence + 4 parent-presence + 4 presence-child = 12 edges.
		assertTrue(r[0].contains("nNodes={HAPLOTYPE=5, RECOMB=4, ALLELE_PRESENCE=4},nEdges=12\n"));
		// one cycle through F, C1, M, C2: each forest misses one edge; a 3rd factor needs a 2nd cover
		assertTrue(r[0].contains("nEdges(initialGraph)=12\n"));
		assertTrue(r[0].contains("nEdges(factor 2)=11\n"));
		// Each of the 3 factors is a tree with 11 of the 12 edges.
		assertEquals(3, count(r[1], "tree(nEdges=11,nRichNodes=8,alpha=0.5)"));
		assertEquals(4, count(r[1], "\n")); // header + trees, no hmm or phenotype
		assertFalse(r[1].contains("DISEASE"));
	}

	@Test
	public void linkedWithDisease() throws Exception{
		PediMeasureFactoOptions o = new PediMeasureFactoOptions();
		o.richStatsTypesForForestCover.clear();
		String[] r = run(model(0.01, true), o);
		// ALLELE adds 2 nodes per individual for 10 in all, plus one DISEASE node; the 10
		// haplotype-allele edges give 12+10 = 22 edges.
		assertTrue(r[0].contains("nNodes={HAPLOTYPE=5, RECOMB=4, ALLELE_PRESENCE=4, ALLELE=10, DISEASE=1},nEdges=22\n"));
		assertTrue(r[1].split("\n")[0].contains("DISEASE(0)"));
		// rich: 4 RECOMB, 10 ALLELE, DISEASE(0)
		assertEquals(2, count(r[1], "tree(nEdges=21,nRichNodes=15,alpha=0.5)"));
		// recombRate 0.01 gives 0.99 to stay and 0.01 to switch, and there is one hmm per RECOMB
		// node, 4 in all.
		assertEquals(4, count(r[1], ",transition=[[0.99, 0.01], [0.01, 0.99]],alpha=0.5)"));
		assertTrue(r[1].contains("hmm(RECOMB(C2,1)"));
		// The phenotype factors come last, in the same order as they were put into the phenotype
		// map.
		assertTrue(r[1].endsWith("\nphenotype(inputs=[ALLELE(C1,0), ALLELE(C1,1), DISEASE(0)],affected=true,alpha=0.25)\n"
				+ "phenotype(inputs=[ALLELE(C2,0), ALLELE(C2,1), DISEASE(0)],affected=false,alpha=0.25)\n"));
	}

	@Test
	public void recombTransRefusesNonProbabilities(){
		// recombTrans(1) puts 1 in the switch entry [1][0]; rates just outside [0,1] throw.
		assertEquals(1, PediMeasureFacto.recombTrans(1)[1][0], 0);
		assertThrows(RuntimeException.class, () -> PediMeasureFacto.recombTrans(1.01));
		assertThrows(RuntimeException.class, () -> PediMeasureFacto.recombTrans(-0.01));
	}
}
