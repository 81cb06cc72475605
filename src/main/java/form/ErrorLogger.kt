package form

import app.form.adapter.FormAdapter

object ErrorLogger {
  /**
   * Tagged with FormAdapter's simple name rather than this object's.
   */
  private val TAG: String? = FormAdapter::class.java.simpleName

  // Intentionally a no-op.
  fun log(message: String) {
  }

  // A no-op too, like log(message).
  fun log(error: Throwable, message: String) {
  }
}
