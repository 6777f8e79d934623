/*
 * Declares a class whose main method does nothing.
 */
package scratch;

public class MatrixTests {

    public static void main(String[] args) {
    }

}
