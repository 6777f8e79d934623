/*
 * Simulates repaying a 600,000 loan at 3% yearly interest, charged monthly, with a fixed 4,000
 * payment. Each month it prints elapsed years, remaining principal and total interest until the
 * principal is paid off.
 */
package scratch;

public class Interest {

    public static void main(String[] args) {
        double cur = 600e3;
        double interest = 3/100.0/12.0;
        double totInterestInc = 0;
        double payment =4e3;
        int nMonths = 0;

        while (cur>0) {
            double curIntPaid = interest * cur;
            totInterestInc += curIntPaid;
            // First month: interest is 0.0025·600000 = 1500, so the principal becomes 600000 +
            // 1500 − 4000 = 597500.
            cur += curIntPaid - payment;
            nMonths++;
            System.out.println("yr="+(nMonths/12.0)+" principal="+Math.max(0,cur)+" totalInterestInc="+ totInterestInc);
        }
    }

}
