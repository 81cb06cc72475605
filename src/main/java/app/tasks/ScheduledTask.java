/*
 * Base for tasks that keep a fixed index and length, with a subclass-defined run against an
 * SqlDatabase.
 */
package app.tasks;

import sqlite.SqlDatabase;

public abstract class ScheduledTask {
  public final int index;

  public final int length;

  public ScheduledTask(int week, int length) {
    // The week argument is stored as index.
    this.index = week;
    this.length = length;
  }

  public abstract void run(SqlDatabase database);
}
