package app.curves;

import androidx.constraintlayout.core.motion.utils.CurveFit;
import java.text.DecimalFormat;

/**
 * A wave form made of a basic shape and a spline through the added points.
 * <p>
 * The shape is selected by {@code shape}:
 * 1 square
 * 2 triangle
 * 3 sawtooth
 * 4 reverse sawtooth
 * 5 cosine
 * 6 bounce
 * any other value gives sin
 */
public abstract class Waveform {
  /**
   * Cycle positions t are multiplied by this to get angles for sin and cos.
   */
  protected static float TWO_PI = 6.28318530f;
  protected int shape = 0;
  protected int[] times = new int[10];
  protected float[][] points = new float[10][3];
  protected float[] scratch = new float[3];
  protected CurveFit spline;
  protected String label;
  protected int count;
  protected long startTime;
  protected boolean dirty = false;
  protected float lastValue = Float.NaN;

  /**
   * t is a position in the cycle. Triangle is 1 at t=0 and 0 at t=±1. Sawtooth at t=0.25 gives
   * (1.5 % 2) - 1 = 0.5. Bounce is 0 at t=0 and 1 at t=0.25. For negative t, Java's % keeps the
   * sign.
   */
  protected float evaluate(float t) {
    switch (shape) {
      case 1:
        return Math.signum((float) Math.sin(t * TWO_PI));
      case 2:
        return 1 - Math.abs(t);
      case 3:
        return (t * 2 + 1) % 2 - 1;
      case 4:
        return 1 - (t * 2 + 1) % 2;
      case 6:
        float tri = 1f - Math.abs((4 * t) % 4f - 2);
        return 1 - tri * tri;
      case 5:
        return (float) Math.cos(t * TWO_PI);
    }
    return (float) Math.sin(t * TWO_PI);
  }

  public void addPoint(int period, float pos, float value, int waveShape, float priority) {
    // Holds at most 10 points, because nothing here grows the arrays.
    times[count] = period;
    points[count][0] = pos;
    points[count][1] = value;
    points[count][2] = priority;
    // The final shape is the largest waveShape of any added point, whatever order they arrive in.
    shape = Math.max(shape, waveShape);
    count++;
  }

  protected void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  /**
   * Set the label of the waveform (for debugging)
   */
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Do the work to build up the waveform.
   * After adding the points this generates the internal structures for the waveform.
   */
  public void build(int debugCurveFitType) {
    if (count == 0) {
      // With no points, spline keeps its previous value and build only logs.
      System.err.println("Error no points added to " + label);
      return;
    }
    // sort the list
    WaveformPointSorter.sort(times, points, 0, count - 1);
    int len2 = 1;
    for (int i = 1; i < count; i++) {
      if (times[i - 1] != times[i]) {
        len2++;
      }
    }

    if (len2 == 0) {
      len2 = 1;
    }
    double[] lx = new double[len2];
    double[][] ly = new double[len2][3];
    int j = 0;
    // Repeated times collapse to the first row after sorting. Each kept row gives pos, value and
    // priority as the three spline components.
    for (int i = 0; i < count; i++) {
      if (i > 0 && times[i] == times[i - 1]) {
        continue;
      }
      // Scales period by 0.01, so 200 becomes 2.0.
      lx[j] = times[i] * 0.01;
      ly[j][0] = points[i][0];
      ly[j][1] = points[i][1];
      ly[j][2] = points[i][2];
      j++;
    }
    spline = CurveFit.get(debugCurveFitType, lx, ly);
  }

  /**
   * For debugging a small description of the waveform
   */
  @Override
  public String toString() {
    String str = label;
    DecimalFormat df2 = new DecimalFormat("##.##");
    for (int i = 0; i < count; i++) {
      str += "[" + times[i] + " , " + df2.format(points[i][0]) + " , " + df2.format(points[i][1])
          + " , " + df2.format(points[i][2]) + "] ";
    }
    return str;
  }

  /**
   * Same iterative quicksort as the times sort. Each points row travels with its time.
   */
  protected static class WaveformPointSorter {

    static void sort(int[] times, float[][] points, int l, int r) {
      // Create an auxiliary stack
      int[] stack = new int[times.length + 10];

      // push initial r and l to stack
      stack[0] = r;
      stack[1] = l;
      int top = 2;

      // keep popping from stack while there is
      // any element in the stack
      while (top > 0) {

        // Pop l and r
        l = stack[--top];
        r = stack[--top];

        if (l < r) {
          // Set pivot element at its correct position
          // in sorted array
          int p = partition(times, points, l, r);

          // push both sides of the pivot
          stack[top++] = p - 1;
          stack[top++] = l;
          stack[top++] = r;
          stack[top++] = p + 1;
        }
      }
    }

    private static int partition(int[] times, float[][] points, int l, int r) {
      int x = times[r];
      int i = l;
      for (int j = l; j < r; j++) {
        if (times[j] <= x) {
          swap(times, points, i, j);
          i++;
        }
      }
      swap(times, points, i, r);
      return i;
    }

    private static void swap(int[] times, float[][] points, int i, int j) {
      int tt = times[i];
      times[i] = times[j];
      times[j] = tt;
      // Swaps row references rather than copying, so pos, value and priority stay together.
      float[] tp = points[i];
      points[i] = points[j];
      points[j] = tp;
    }
  }
}
