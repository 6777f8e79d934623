package pedi;

/**
 * A person of a pedigree, known by name.
 */
public class Individual {
	public final String name;

	/**
	 * name must not be null: equals and hashCode dereference it.
	 */
	public Individual(String name){
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Individual && ((Individual)obj).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString(){
		return name;
	}
}
