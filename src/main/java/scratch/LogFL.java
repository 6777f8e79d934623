/*
 * Reads lines of two space-separated numbers and prints log(first/max) and log(second) for each
 * line, where max is the largest first value. Lines where either value is zero are dropped. For
 * example, with max 10 the pair (5, 2) prints log 0.5 and log 2.
 */
package scratch;

import fig.basic.Pair;

import java.util.List;

import nuts.io.IO;
import nuts.util.CollUtils;

public class LogFL {

	public static void main(String[] args) {
		String path = args[0];
		List<Pair<Double,Double>> list = CollUtils.list();
		double maxFl = Double.NEGATIVE_INFINITY;
		for (String line : IO.i(path)) {
			// Each line needs at least two space-separated numeric fields, otherwise parsing
			// throws.
			String[] split = line.split(" ");
			double fl = Double.parseDouble(split[0]);
			if (fl > maxFl)
				maxFl = fl;
			list.add(Pair.makePair(fl,Double.parseDouble(split[1])));
		}

		List<Pair<Double,Double>> list2 = CollUtils.list();
		for (Pair<Double,Double> p : list) {
			if (p.getFirst() != 0 && p.getSecond() != 0) {
				list2.add(Pair.makePair(Math.log(p.getFirst()/maxFl),
						Math.log(p.getSecond())));
			}
		}

		for (Pair<Double,Double> p : list2) {
			System.out.println(""+p.getFirst()+" "+p.getSecond());
		}
	}

}
