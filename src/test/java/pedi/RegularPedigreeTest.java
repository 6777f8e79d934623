/*
 * Tests the conversion of a simple pedigree into a regular one, using two parents with two
 * children plus an isolated founder. It checks the individuals, founders, marriages, children,
 * leaves and string form, and that a pedigree containing a child with only one known parent yields
 * null.
 */
package pedi;

import static org.junit.Assert.*;

import fig.basic.Pair;
import java.util.*;
import org.junit.Test;

public class RegularPedigreeTest {
	/**
	 * Individuals compare by name, so a fresh instance from this helper equals any other instance
	 * with the same name.
	 */
	static Individual i(String n){ return new Individual(n); }

	static Set<Individual> set(String... names){
		Set<Individual> r = new HashSet<>();
		for(String n : names) r.add(i(n));
		return r;
	}

	/** F x M -> C1, C2; X an isolated founder */
	public static SimplePedigree family(){
		SimplePedigree p = new SimplePedigree();
		for(String c : new String[]{"C1","C2"}){
			p.addRelation(i("F"), i(c), 0);
			p.addRelation(i("M"), i(c), 1);
		}
		p.add(i("X"));
		return p;
	}

	@Test
	public void regularPedigree(){
		RegularPedigree r = RegularPedigree.getRegularPedigree(family());
		assertEquals(set("F","M","C1","C2","X"), new HashSet<>(r.individuals()));
		assertEquals(set("F","M","X"), new HashSet<>(r.founders()));
		Pair<Individual,Individual> fm = Pair.makePair(i("F"), i("M"));
		assertEquals(Collections.singleton(fm), new HashSet<>(r.marriages()));
		assertEquals(set("C1","C2"), new HashSet<>(r.children(fm)));
		// The marriage pair is ordered father then mother; the reversed pair has no children.
		assertTrue(r.children(Pair.makePair(i("M"), i("F"))).isEmpty());
		assertEquals(set("C1","C2"), new HashSet<>(r.children(i("M"))));
		assertTrue(r.children(i("C1")).isEmpty());
		// X is a leaf because it has no children, even though it is also a founder.
		assertEquals(set("C1","C2","X"), r.leaves());
		assertEquals("RegularPedigree(nIndiv=5,nFounders=3,nMarriages=1,nLeaves=3)", r.toString());
		// Converting a pedigree that is already regular returns the same object.
		assertSame(r, RegularPedigree.getRegularPedigree(r));
	}

	@Test
	public void oneKnownParentIsNotRegular(){
		SimplePedigree p = family();
		// Y gets a mother but no father.
		p.addRelation(i("M"), i("Y"), 1);
		assertNull(RegularPedigree.getRegularPedigree(p));
	}
}
