/*
 * Supplies CheckListIntentFactory objects to Dagger; each get call builds a new instance through
 * newInstance, while getInstance returns one shared factory object.
 */
package app.checklist.intent;

import dagger.internal.Factory;

public final class DefaultStoreFactory implements Factory<CheckListIntentFactory> {
  @Override
  public CheckListIntentFactory get() {
    return newInstance();
  }

  public static DefaultStoreFactory getInstance() {
    return InstanceHolder.instance;
  }

  public static CheckListIntentFactory newInstance() {
    return new CheckListIntentFactory();
  }

  /**
   * The holder defers creating the shared factory until getInstance first reads it, and JVM class
   * initialization guarantees it is built once.
   */
  private static final class InstanceHolder {
    private static final DefaultStoreFactory instance = new DefaultStoreFactory();
  }
}
