package pedi;

import fenchel.factor.multisites.MSMFOptions;

import pedi.factor.PediMeasureFacto;
import pedi.factor.PediMeasureFactoOptions;

/**
 * Example of a caller: a family of two founders and two children, genotyped at three sites, one
 * child affected; prints what the measure factorization logs and returns.
 */
public class PediExample {
	/**
	 * Two founders and their two children; genotypes are counts of allele 1 at each of three
	 * sites.
	 */
	public static void main(String[] args){
		Individual father = new Individual("father"), mother = new Individual("mother");
		Individual son = new Individual("son"), daughter = new Individual("daughter");
		SimplePedigree family = new SimplePedigree();
		for(Individual child : new Individual[]{son, daughter}){
			// Father as parent 0 and mother as parent 1 of each child, as Pedigree.parent reads
			// them.
			family.addRelation(father, child, 0);
			family.addRelation(mother, child, 1);
		}
		Model.Genotypes data = new Model.Genotypes(3);
		data.genotypes.put(father, new int[]{0, 1, 2});
		// At a MISSING site the genotype factor accepts every haplotype.
		data.genotypes.put(mother, new int[]{1, 1, Model.Genotypes.MISSING});
		data.genotypes.put(son, new int[]{1, 2, 1});
		data.genotypes.put(daughter, new int[]{0, 1, 1});
		Model.DiseasePhenotypes phenotypes = new Model.DiseasePhenotypes(new Model.DiseaseType(1));
		phenotypes.phenotypes.put(son, true);
		phenotypes.phenotypes.put(daughter, false);
		Model.Options options = new Model.Options();
		// Any rate other than exactly 0.5 makes useIndepMarkers false, so the sites are linked.
		options.recombRate = 0.01;
		Model model = new Model(options, RegularPedigree.getRegularPedigree(family), data, phenotypes);
		System.out.println(PediMeasureFacto.createMeasureFacto(model, new MSMFOptions(), new PediMeasureFactoOptions()));
	}
}
