/*
 * Declares the callbacks that form rows and the adapter raise. Every method has an empty default
 * body, so an implementer overrides only the events it needs and ignores the rest. Each call
 * carries the row position. Most calls also pass the FormItem involved, plus a path, URL, text,
 * name or key when the event has one.
 */
package form

import app.form.FormItem

interface FormItemListener {
  fun onItemClick(position: Int, formItem: FormItem<*>) {}
  fun onItemLongClick(position: Int, formItem: FormItem<*>) {}
  fun onItemChanged(position: Int, formItem: FormItem<*>) {}
  fun onItemRemoved(position: Int, formItem: FormItem<*>) {}
  /**
   * text is nullable, so a handler must accept null as well as an empty string.
   */
  fun onTextChanged(position: Int, text: String?) {}
  /**
   * The second value may hold either a local file path or a URL, so a handler has to tell which
   * kind it received before using it.
   */
  fun onFileSelected(position: Int, formItem: FormItem<*>, filepathOrUrl: String) {}
  fun onFileRemoved(position: Int, formItem: FormItem<*>, filePath: String) {}
  fun onPageSelected(position: Int) {}
  fun onItemValidated(position: Int, formItem: FormItem<*>) {}
  fun onUrlSelected(position: Int, url: String?) {}
  fun onImageClick(position: Int, formItem: FormItem<*>) {}
  fun onVideoClick(position: Int, formItem: FormItem<*>) {}
  fun onUploadError(position: Int, formItem: FormItem<*>, filePath: String) {}
  fun onItemAttached(position: Int, formItem: FormItem<*>) {}
  fun onItemDetached(position: Int, formItem: FormItem<*>) {}
  fun onItemEdit(position: Int, formItem: FormItem<*>) {}
  /**
   * This is the only callback that passes a list of items, together with a nullable name, instead
   * of a single FormItem.
   */
  fun onItemsSelected(position: Int, name: String?, items: List<FormItem<*>>) {}

  fun onItemError(position: Int, formItem: FormItem<*>, error: String?) {}

  // What a FormAdapter and its rows report: moving between rows, failed checks (the adapter's
  // minimum check compares against max and its maximum check against min), and the pick, view
  // and sign actions of file, image and signature rows.
  fun onFocusNext(position: Int, answer: String?) {}
  fun onFocusPrevious(position: Int, answer: String?) {}
  fun onAnswerChanged(position: Int) {}
  fun onValidationFailed(position: Int, formItem: FormItem<*>, message: String?) {}
  fun onRequiredMissing(position: Int, formItem: FormItem<*>) {}
  fun onInvalidInput(position: Int, formItem: FormItem<*>) {}
  fun onBelowMinimum(position: Int, formItem: FormItem<*>) {}
  fun onAboveMaximum(position: Int, formItem: FormItem<*>) {}
  fun onPickFileClick(position: Int, formItem: FormItem<*>) {}
  fun onViewFileClick(position: Int, formItem: FormItem<*>, url: String) {}
  fun onPickImageClick(position: Int, formItem: FormItem<*>) {}
  fun onAddImageClick(position: Int, formItem: FormItem<*>) {}
  fun onImageLimitReached(position: Int, formItem: FormItem<*>) {}
  fun onViewImageClick(position: Int, formItem: FormItem<*>, url: String) {}
  fun onEditImageClick(position: Int, formItem: FormItem<*>, url: String) {}
  fun onSignRequested(position: Int, formItem: FormItem<*>) {}
  fun onTextPatternError(position: Int, formItem: FormItem<*>) {}
  fun onLinkedObjectClicked(position: Int, formItem: FormItem<*>, filePath: String) {}
  /**
   * Unlike the other file callbacks, filePath is nullable here, so a failure can be reported
   * without a known path.
   */
  fun onFileLoadFailed(position: Int, formItem: FormItem<*>, filePath: String?) {}
  /**
   * The trigger and visibility keys are nullable, and so is the dependent key below.
   */
  fun onValueTriggered(position: Int, triggerFieldKey: String?) {}
  fun onVisibilityTriggered(position: Int, visibilityFieldKey: String?) {}
  fun onDependentFieldsUpdated(position: Int, dependentFieldKey: String?, conditionItems: List<FormItem<*>>) {}
}
