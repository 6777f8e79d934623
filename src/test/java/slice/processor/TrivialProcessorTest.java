/*
 * Checks that TrivialProcessor writes nothing to standard output for any callback, including
 * setSample and setAuxiliarySlice, using the one-point sample from PrintSampleProcessorTest.
 */
package slice.processor;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;
import slice.likelihood.NormalLocation;
import testutil.StdOut;

public class TrivialProcessorTest {
  @Test
  public void ignoresAllCallbacks() throws Exception {
    TrivialProcessor<NormalLocation, List<Double>> p = new TrivialProcessor<>();
    assertEquals("", StdOut.capture(() -> {
      p.setSample(PrintSampleProcessorTest.sample());
      p.setAuxiliarySlice(List.of(.1));
      p.processAuxiliarySliceSample(0, .1);
      p.processIndicatorSample(0, 0);
      p.processLocationSample(0, null);
      p.processStickSample(0, .5);
    }));
  }
}
