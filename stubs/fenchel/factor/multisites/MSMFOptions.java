// Replacement written for this project: the outside library fenchel can't be had. The options of
// the inference engine, which the stand-in MSMeasureFacto does not run.
package fenchel.factor.multisites;

public class MSMFOptions {
}
