/*
 * Wraps a pedigree in which each individual has either no parents or two, keeping a copy of it
 * plus three things computed once in the constructor: the children of each father–mother pair, the
 * children of each individual, and the individuals with no children. The static factory checks the
 * parent rule before anything is built, and parent and individual queries go to the copy.
 * Marriages are computed before leaves because leaf detection reads the children map.
 */
package pedi;

import fig.basic.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nuts.util.CollUtils;

/**
 * A pedigree where every individual is either a founder (no parents)
 * or the child of a marriage (both parents known).
 */

public class RegularPedigree implements Pedigree{
	// Immutable class
	private final Pedigree p;
	private final Set<Individual> founders;
	private final Set<Individual> leaves;

	/**
	 * Keyed by (father, mother), taken from parent index 0 and 1, and filled only from children,
	 * so a pair appears only if it has at least one child.
	 */
	private Map<Pair<Individual,Individual>,List<Individual>> marriages;
	// Pointers to all children of an individual
	private Map<Individual,List<Individual>> childrenPointers;
	
	/**
	 * 
	 * @param p
	 * @return null if the graph is not regular
	 */
	public static RegularPedigree getRegularPedigree(Pedigree p){
		// An instance that is already regular is returned as it is, without a new copy.
		if(p instanceof  RegularPedigree){
			return (RegularPedigree)p;
		} else{
			Set<Individual> founders = new HashSet<Individual>();
			for(Individual i:p.individuals()){
				Individual f = p.parent(i, 0);
				Individual m = p.parent(i, 1);
				if(f==null && m==null) {
					founders.add(i);
				} else if(f==null || m==null){
					// One known parent and one missing breaks the rule, so the whole pedigree is
					// rejected with null rather than partly wrapped.
					return null;
				}
			}

			return new RegularPedigree(p, founders);
		}
	}

	private RegularPedigree(Pedigree p, Set<Individual> founders){
		// The relations are read into new sets and maps, so later edits to the caller's pedigree
		// through its own methods do not reach these precomputed maps.
		this.p= new SimplePedigree(p);
		this.founders = founders;
		_computeMarriages();
		leaves = _computeLeaves();
	}

	/**
	 * A founder with no children counts as both a founder and a leaf.
	 */
	private Set<Individual> _computeLeaves() {
		Set<Individual> result = new HashSet<Individual>();
		for(Individual i:individuals()) {
			if(children(i).isEmpty()) {
				result.add(i);
			}
		}
		return result;
	}

	private void _computeMarriages(){
		marriages = new HashMap<Pair<Individual,Individual>,List<Individual>>();
		childrenPointers = new HashMap<Individual, List<Individual>>();
		for(Individual child:individuals()){
			// The founder set holds exactly the individuals with no parents, so every other
			// individual here has both a father and a mother.
			if(!founders.contains(child)){
				Individual father = parent(child,0);
				Individual mother = parent(child,1);
				Pair<Individual,Individual> key=Pair.makePair(father,mother);
				CollUtils.getNoNullList(marriages, key).add(child);

				CollUtils.getNoNullList(childrenPointers, father)
				.add(child);
				CollUtils.getNoNullList(childrenPointers, mother)
				.add(child);
			}
		}
	}

	public Collection<Pair<Individual, Individual>> marriages() {
		return marriages.keySet();
	}

	public List<Individual> children(Pair<Individual, Individual> marriage) {
		List<Individual> result = marriages.get(marriage);
		// A pair with no recorded children gets an empty immutable list.
		if(result==null) {
			return Collections.emptyList();
		} else{
			return result;
		}
	}

	public List<Individual> children(Individual i){
		List<Individual> result = childrenPointers.get(i);
		// Any individual never seen as a parent, which includes each leaf, gets an empty immutable
		// list.
		if(result==null){
			return Collections.emptyList();
		} else{
			return result;
		}
	}
	/* ********** Pedigree interface ********** */

	@Override
	public Collection<Individual> individuals() {
		return p.individuals();
	}

	@Override
	public Individual parent(Individual i, int index) {
		return p.parent(i, index);
	}

	public Collection<Individual> founders() {
		return founders;
	}

	public Set<Individual> leaves() {
		return leaves;
	}

	@Override
	public String toString(){
		return "RegularPedigree(nIndiv="+individuals().size() +",nFounders="+founders().size()
				+ ",nMarriages=" + marriages().size()+",nLeaves=" + leaves().size()+")";
	}
}
