/*
 * Keeps one raw integer identifier as a shared constant.
 */
package ui.resources;

/**
 * Resource identifiers.
 */
public final class StringIds {

  public static final int stringOne = 2131689474;
}
