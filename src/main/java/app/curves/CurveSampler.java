package app.curves;

import androidx.constraintlayout.core.motion.utils.CurveFit;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Collects (time, value) points and fits a spline through them. The spline has one point per
 * distinct time, with time scaled by 0.01.
 */
public abstract class CurveSampler {
  protected int[] times = new int[10];
  protected float[] values = new float[10];
  protected CurveFit spline;
  private String label;
  private int count;

  /**
   * Only valid after build has run with at least one point. Returns the first component of the
   * spline at the scaled time.
   */
  public float sample(float time) {
    return (float) spline.getPos(time, 0);
  }

  public void addPoint(int time, float value) {
    // Doubles the capacity when full. For example, the 11th point grows both arrays from 10 to 20
    // slots.
    if (times.length < count + 1) {
      times = Arrays.copyOf(times, times.length * 2);
      values = Arrays.copyOf(values, values.length * 2);
    }
    times[count] = time;
    values[count] = value;
    count++;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void build(int debugCurveFitType) {
    // With no points, spline keeps its previous value, or null if build never succeeded.
    if (count == 0) {
      return;
    }
    // sort the list
    CurvePointSorter.sort(times, values, 0, count - 1);
    // one spline point per distinct time
    int len2 = 1;
    // Sorting puts equal times next to each other, so a change between neighbours marks a new
    // time. Times 0, 0, 50, 100 give 3.
    for (int i = 1; i < count; i++) {
      if (times[i - 1] != times[i]) {
        len2++;
      }
    }
    double[] lx = new double[len2];
    double[][] ly = new double[len2][1];
    int j = 0;
    for (int i = 0; i < count; i++) {
      // Only the first entry for a repeated time is kept. The sort is not stable, so insertion
      // order does not decide which value survives.
      if (i > 0 && times[i] == times[i - 1]) {
        continue;
      }
      // Scales time by 0.01; 250 becomes 2.5, the units sample expects.
      lx[j] = times[i] * 0.01;
      ly[j][0] = values[i];
      j++;
    }

    spline = CurveFit.get(debugCurveFitType, lx, ly);
  }

  @Override
  public String toString() {
    String str = label;
    DecimalFormat df2 = new DecimalFormat("##.##");
    for (int i = 0; i < count; i++) {
      str += "[" + times[i] + " , " + df2.format(values[i]) + "] ";
    }
    return str;
  }

  /**
   * Used to sort the  points in figuring out the splines
   */
  private static class CurvePointSorter {

    /**
     * Iterative quicksort over the inclusive range l..r, using an explicit stack of bounds. It
     * moves values together with times.
     */
    static void sort(int[] times, float[] values, int l, int r) {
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
          int p = partition(times, values, l, r);

          // push both sides of the pivot
          stack[top++] = p - 1;
          stack[top++] = l;
          stack[top++] = r;
          stack[top++] = p + 1;
        }
      }
    }

    private static int partition(int[] times, float[] values, int l, int r) {
      // Lomuto partition with the last element as pivot; returns the pivot's final index.
      int x = times[r];
      int i = l;
      for (int j = l; j < r; j++) {
        if (times[j] <= x) {
          swap(times, values, i, j);
          i++;
        }
      }
      swap(times, values, i, r);
      return i;
    }

    private static void swap(int[] times, float[] values, int i, int j) {
      int tt = times[i];
      times[i] = times[j];
      times[j] = tt;
      float tv = values[i];
      values[i] = values[j];
      values[j] = tv;
    }
  }
}
