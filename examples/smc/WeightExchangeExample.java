package smc;

import fig.basic.Option;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import nuts.io.IO;

/**
 * Example of a caller: two machines, played in turn by this one program, share seeds and
 * exchange their particle weights through the comm folder of the execution.
 */
public class WeightExchangeExample implements Runnable {
	@Option(gloss="Particles per machine")
	public int nParticles = 3;

	public static void main(String[] args) {
		IO.run(args, new WeightExchangeExample());
	}

	@Override
	public void run() {
		try {
			// The folder must exist before seeds or weights are written into it.
			WeightCommunication.createCommFolder();
			WeightCommunication.writeSeeds(new int[]{11, 22});
			int[] seeds = new int[2];
			// Seeds are read back from the folder, as every machine would, rather than taken from
			// the written array.
			WeightCommunication.readSeeds(seeds);
			for(int machine = 0; machine < 2; machine++) {
				Random rand = new Random(seeds[machine]);
				double[] weights = new double[nParticles];
				for(int i = 0; i < nParticles; i++)
					weights[i] = rand.nextDouble();
				WeightCommunication.writeWeights(weights, 0, machine);
			}
			// Room for nParticles weights from each of the two machines.
			double[] all = new double[2 * nParticles];
			double norm = WeightCommunication.readWeights(0, 0, 0, 0, all)
					+ WeightCommunication.readWeights(0, 0, 1, nParticles, all);
			System.out.println("seeds=" + Arrays.toString(seeds) + " weights=" + Arrays.toString(all) + " sum=" + norm);
		} catch (IOException | WeightCommunication.WeightTimeoutException e) {
			// run() cannot throw checked exceptions, so both are wrapped.
			throw new RuntimeException(e);
		}
	}
}
