// Replacement written for this project: the outside library gep can't be had. Ising only
// creates one; it keeps no output.
package gep.util;

public class OutputManager {
}
