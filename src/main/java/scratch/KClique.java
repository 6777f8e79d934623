/*
 * Searches random graphs for k-cliques level by level. The search starts from every edge as a
 * 2-clique. At each size it prunes cliques by how many other cliques they overlap, then grows each
 * survivor by one vertex whenever the result is still a clique. main repeats this on a new
 * 500-vertex graph with edge probability 0.5 for k = 2, 3 and so on, and stops at the first k with
 * no clique found.
 */
package scratch;

import fig.basic.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class KClique {

    public static class UndirectedGraph {
        public UndirectedGraph(int size) { this.size = size; }

        public void addEdge(int v, int w) {
            // Adding an edge that already exists throws.
            if (hasEdge(v,w)) throw new RuntimeException();
            edges.add(getKey(v,w));
        }

        public boolean hasEdge(int v, int w) {
            return edges.contains(getKey(v,w));
        }

        /**
         * Normalises (v, w) so the larger vertex comes first. For example, (2, 5) and (5, 2) both
         * give key (5, 2). Vertices outside [0, size) throw.
         */
        private Pair<Integer,Integer> getKey(int v, int w) {
            if (v < 0 || w < 0 || v >= size || w >= size) throw new RuntimeException();
            if (v > w) return Pair.newPair(v,w);
            return Pair.newPair(w,v);
        }

        /**
         * Checks every unordered pair once. Lists of zero or one node count as cliques.
         */
        public boolean isClique(List<Integer> nodes) {
            for (int i = 0; i < nodes.size(); i++)
                for (int j = i + 1 ; j < nodes.size(); j++) {
                    if (!hasEdge(nodes.get(i),nodes.get(j)))
                        return false;
                }
            return true;
        }

        public final int size;
        private final Set<Pair<Integer,Integer>> edges = new HashSet<Pair<Integer, Integer>>();
    }

    /**
     * Each of the n(n−1)/2 vertex pairs gets an edge independently with probability p. Because w
     * starts above v, addEdge never sees a duplicate.
     */
    public static UndirectedGraph randomGraph(int n, double p, Random rand) {
        if (p < 0 || p > 1 || n < 0) throw new RuntimeException();
        UndirectedGraph g = new UndirectedGraph(n);
        for (int v = 0; v < n; v++) {
            for (int w = v+1; w < n; w++) {
                if (rand.nextDouble() < p)
                    g.addEdge(v,w);
            }
        }
        return g;
    }

    // counts the other cliques of workingSet sharing at least one vertex with clique
    public static int Nprime(UndirectedGraph g, Set<Integer> clique, Set<Set<Integer>> workingSet) {
        int n = 0;
        for (Set<Integer> otherClique : workingSet)
            if (intersects(otherClique, clique) && !otherClique.equals(clique))//not disjoint
                n++;
        return n;
    }

    // removes the cliques that cannot be extended to a k-clique
    public static void prune(int k, UndirectedGraph g, Set<Set<Integer>> workingSet) {
        // The iterator's own remove is used so that removing during iteration is allowed. Nprime
        // opens its own fresh iteration over the set on each call.
        Iterator<Set<Integer>> iterator = workingSet.iterator();
        while (iterator.hasNext()) {
            Set<Integer> current = iterator.next();
            int Nprime = Nprime(g, current, workingSet);
            // A clique is kept only if its size plus the number of overlapping cliques reaches k.
            // For example, a 3-clique overlapping one other clique is removed when k = 5, since 1
            // + 3 < 5.
            if (Nprime + current.size() < k)
                iterator.remove();
        }
    }

    public static void main(String[] args) {
        int n=500;
        double p = 0.5;

        for (int k = 2; k < n; k++) {
            if (!findKClique(randomGraph(n,p,new Random()), k))
                break;
        }
    }

    public static boolean findKClique(UndirectedGraph g, int k) {
        // When k ≤ 2 the loop body never runs, and the answer is simply whether the graph has any
        // edge.
        Set<Set<Integer>> workingSet = initial(g);
        for (int cliqueSize = 2; cliqueSize < k; cliqueSize++) {
            int oldWorkingSetSize;
            int newWorkingSetSize;
            // Pruning repeats until a pass removes nothing, because each removal can lower the
            // overlap counts of the cliques that remain.
            do {
                oldWorkingSetSize = workingSet.size();
                prune(k, g, workingSet);
                newWorkingSetSize = workingSet.size();
                System.out.println("Working set reduced from " + oldWorkingSetSize + " to " + newWorkingSetSize);
            } while (newWorkingSetSize < oldWorkingSetSize);
            // After the last pass with cliqueSize = k−1, the working set holds exactly the
            // k-cliques that were reached.
            workingSet = next(g, workingSet);
        }
        if (workingSet.size()>0) {
            System.out.println("" + workingSet.size() + " " + k + "-cliques found");
            return true;
        } else {
            System.out.println("No " + k + "-clique found");
            return false;
        }
    }

    public static Set<Set<Integer>> initial(UndirectedGraph g) {
        HashSet<Set<Integer>> result = new HashSet<Set<Integer>>();
        for (int i = 0 ; i < g.size; i++)
            for (int j = i + 1; j < g.size; j++) {
                if (g.hasEdge(i,j)) {
                    Set<Integer> clique = new HashSet<Integer>();
                    clique.add(i);
                    clique.add(j);
                    result.add(clique);
                }
            }
        return result;
    }

    public static Set<Set<Integer>> next(UndirectedGraph g, Set<Set<Integer>> oldWorkingSet) {
        Set<Set<Integer>> newWorkingSet = new HashSet<Set<Integer>>();
        for (Set<Integer> oldClique : oldWorkingSet) {
            for (int v = 0; v < g.size; v++) {
                // Candidates built from different smaller cliques can be the same set. Storing
                // them in a HashSet of sets keeps each one only once.
                if (!oldClique.contains(v)) {
                    Set<Integer> candidate = new HashSet<Integer>(oldClique);
                    candidate.add(v);
                    if (g.isClique(new ArrayList<Integer>(candidate)))
                        newWorkingSet.add(candidate);
                }
            }
        }
        return newWorkingSet;
    }

    public static <T> boolean intersects(Set<T> s1, Set<T> s2) {
        for (T e : s1) {
            if (s2.contains(e))
                return true;
        }
        return false;
    }

}
