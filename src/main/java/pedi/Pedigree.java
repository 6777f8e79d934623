package pedi;

import java.util.Collection;

public interface Pedigree {
	/**
	 * Founders included; their parents are null.
	 */
	Collection<Individual> individuals();

	/**
	 * @param index 0 for the father, 1 for the mother
	 * @return null when that parent is not known
	 */
	Individual parent(Individual i, int index);
}
