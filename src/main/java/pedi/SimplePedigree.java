/*
 * Stores a pedigree as a set of individuals plus two child-to-parent maps, one for index 0
 * (father) and one for any other index (mother). The copy constructor rebuilds both maps from
 * another pedigree's parent queries, and addRelation also records both ends of the relation as
 * individuals.
 */
package pedi;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SimplePedigree implements Pedigree {
	private final Set<Individual> individuals=new HashSet<Individual>();
	private final Map<Individual,Individual> mother = new HashMap<Individual,Individual>();
	private final Map<Individual,Individual> father = new HashMap<Individual,Individual>();

	public SimplePedigree(){
	}

	public SimplePedigree(Pedigree p){
		for(Individual i:p.individuals()){
			add(i);
			for(int parentIdx=0; parentIdx < 2; parentIdx++){
				Individual parent = p.parent(i, parentIdx);
				if(parent!=null){
					addRelation(parent,i,parentIdx);
				}
			}
		}
	}

	private Map<Individual,Individual> getMap(int parentIndex){
		// Only 0 selects the father map, so index 1 and index 2 both select the mother map.
		return (parentIndex == 0 ? father : mother);
	}
	@Override
	public Collection<Individual> individuals() {
		return individuals;
	}

	@Override
	public Individual parent(Individual i, int index) {
		return (index == 0 ? father : mother).get(i);
	}

	public void add(Individual individual){
		individuals.add(individual);
	}

	/**
	 * 
	 * @param parent
	 * @param child
	 * @param index 0 for the father, any other value for the mother
	 */
	public void addRelation(Individual parent, Individual child, int index){
		individuals.add(parent);
		individuals.add(child);
		// A second call for the same child and index replaces the earlier parent.
		getMap(index).put(child,parent);
	}

}
