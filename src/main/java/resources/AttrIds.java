/*
 * Holds one integer resource id as a compile-time constant that other code reads by name.
 */
package resources;

public final class AttrIds {
  public static final int activityMain = 2130969166;
}
