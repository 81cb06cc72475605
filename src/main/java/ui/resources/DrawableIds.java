/*
 * Keeps two raw integer identifiers as shared constants for callers.
 */
package ui.resources;

/**
 * Resource identifiers.
 */
public final class DrawableIds {

  public static final int drawableOne = 2131165377;

  public static final int drawableTwo = 2131165378;
}
