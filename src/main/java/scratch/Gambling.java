/*
 * Estimates by simulation how often a fair ±1 walk starting at 3 reaches 5 before 0. It runs 1000
 * walks from a seeded Random and prints the fraction that reached 5.
 */
package scratch;

import java.util.Random;

public class Gambling {

    public static void main(String[] args) {
        int max =10000;
        Random rand = new Random(1);
        double N = 1000;
        double nSuccess = 0;
        for (int n = 0 ; n < N; n++)
            if (!lose(max, rand)) nSuccess++;
        System.out.println(""+nSuccess/N);
    }

    public static boolean lose(int max, Random rand) {
        int curMoney = 3;

        for (int i = 0 ; i < max; i++) {
            if (rand.nextBoolean())
                curMoney++;
            else
                curMoney--;
            if (curMoney == 0) return true;
            if (curMoney == 5) return false;
        }
        // Reached only when a walk hits neither 0 nor 5 within max steps.
        throw new RuntimeException();
    }


}
