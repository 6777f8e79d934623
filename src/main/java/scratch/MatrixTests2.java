/*
 * Builds a 5×5 matrix with 1, 2, 3, 4 on the superdiagonal and prints it along with its square.
 * The square holds 2, 6, 12 on the second superdiagonal.
 */
package scratch;

import Jama.Matrix;

import nuts.tui.Table;

public class MatrixTests2 {

    public static void main(String[] args) {
        Matrix m = offDiag(5);
        System.out.println(Table.toString(m));
        Matrix m2 = m.times(m);
        System.out.println(Table.toString(m2));
    }

    private static Matrix offDiag(int i) {
        Matrix result = new Matrix(i,i);
        for (int j = 0 ; j < i-1; j++)
            result.set(j,j+1,j+1);
        return result;
    }

}
