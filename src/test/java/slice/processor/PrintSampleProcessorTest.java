/*
 * Checks that PrintSampleProcessor prints the whole sample at a fixed interval of callbacks.
 * sample builds a one-point sample that TrivialProcessorTest reuses.
 */
package slice.processor;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;
import slice.likelihood.NormalLocation;
import slice.stickrep.DPMSample;
import testutil.StdOut;

public class PrintSampleProcessorTest {
  static DPMSample<NormalLocation, List<Double>> sample() {
    DPMSample<NormalLocation, List<Double>> s = new DPMSample<>();
    s.getSticks().add(.5);
    s.getLocationParams().add(new NormalLocation(List.of(1.0), 1));
    s.getIndicators().add(0);
    s.getData().add(List.of(2.0));
    return s;
  }

  @Test
  public void printsOnEveryIntervalthUpdate() throws Exception {
    DPMSample<NormalLocation, List<Double>> s = sample();
    PrintSampleProcessor<NormalLocation, List<Double>> p = new PrintSampleProcessor<>(2);
    p.setSample(s);
    String out = StdOut.capture(() -> {
      p.processAuxiliarySliceSample(0, .1);
      p.processIndicatorSample(0, 0);
      p.processLocationSample(0, null);
      p.processStickSample(0, .5);
      p.processAuxiliarySliceSample(0, .1);
    });
    // Five callbacks of mixed kinds with interval 2 print three times: the first call and then
    // every second one.
    assertEquals(s.toString().repeat(3), out);
    // The printed form includes each data point's value.
    assertTrue(out.contains("Point 0, value: [2.0]"));
  }
}
