/*
 * Compares two betting schemes over 10^6 seeded fair-coin games each, starting with 50 and
 * stopping at 0 or at 51. The first bets 1 every round. The second doubles its stake each round,
 * capped by current funds and by the distance to 51, and both hit-rates of 51 are printed.
 */
package scratch;

import fig.prob.SampleUtils;

import java.util.Random;

public class Mart {

  public static void main(String[] args) {
    int init = 50;
    Random rand = new Random(1);
    double [] prs = {0.5,0.5};
    double nHitTop = 0;
    double nHitTop2 = 0;
    double nTrials = 1e6;
    double nTrials2 = 1e6;
    for (double i = 0; i < nTrials; i++) {
      double current = init;
      // Values stay whole numbers, so the 0.5 bounds just separate inside from the ends, and the
      // equality checks below are exact.
      while (current > 0.5 && current < init + 0.5) {
        int draw = SampleUtils.sampleMultinomial(rand, prs);
        current+=draw==0? 1 : -1;
      }
      if (current == init+1) {
        nHitTop++; 
      } else if (current == 0) {
      } else {
        throw new RuntimeException();
      }
    }
    for (double i = 0; i < nTrials2; i++) {
      double current = init;
      double n = 1;
      while (current > 0.5 && current < init + 0.5) {
        int draw = SampleUtils.sampleMultinomial(rand, prs);
        // Example: at 50 with n = 1 the bet is 1, so a win ends at 51. After a loss the bet at 49
        // is 2, then 4 at 47. A single win always lands exactly on 51.
        double bet = Math.min(Math.min(current, n), init+1-current);
        current+=draw==0? bet : -bet;
        n*=2;
      }
      if (current == init+1) {
        nHitTop2++; 
      } else if (current == 0) {
      } else {
        throw new RuntimeException();
      }
    }
    System.out.println(nHitTop/nTrials);
    System.out.println(nHitTop2/nTrials2);
  }
}
