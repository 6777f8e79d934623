/*
 * Writes one small parameter file for each combination of five integer settings into a linesearch
 * directory. Each file holds five tab-separated "NAME\tvalue" lines, and the files are named w0,
 * w1 and so on in loop order.
 */
package scratch;

import fig.basic.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class HACK {

    public static void main(String[] args) throws IOException {
        File ls = new File("../pepper/data/linesearch");
        int counter = 0;
        // i and d take -5 and -3, s and ss take 2 and 4, and is takes -2, 0, 2 and 4. That gives
        // 2·2·2·2·4 = 64 files, w0 to w63.
        for (int i = -5; i <= -2 ; i+=2) {
            for (int d= -5; d <= -2 ; d+=2) { 
                for (int s = 2 ; s <= 4 ; s+=2) {
                    for (int ss = 2 ; ss <= 4 ; ss+=2) {
                        for (int is = -2 ; is <= 4 ; is+=2) {
                            File cur = new File(ls, "w"+(counter++));
                            PrintWriter out = IOUtils.openOut(cur);
                            out.println("INSERT\t"            +i);
                            out.println("DELETION\t"          +d);
                            out.println("SUBSTITUTION\t"      +s);
                            out.println("SELFSUBSTITUTION\t"  +ss);
                            out.println("INSERTIONSTOP\t"     +is);
                            out.close();
                        }
                    }
                }
            }
        }
        
    }
}
