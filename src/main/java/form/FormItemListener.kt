package form

import app.form.FormItem

/**
 * Most callbacks default to no-op; onTextChanged, onUrlSelected and onItemsSelected have no body
 * and must be implemented.
 */
interface FormItemListener {
  fun onItemClick(position: Int, formItem: FormItem<*>) {}
  fun onItemLongClick(position: Int, formItem: FormItem<*>) {}
  fun onItemChanged(position: Int, formItem: FormItem<*>) {}
  fun onItemRemoved(position: Int, formItem: FormItem<*>) {}
  /**
   * text may be null, so implementers cannot assume a string.
   */
  fun onTextChanged(position: Int, text: String?)
  fun onFileSelected(position: Int, formItem: FormItem<*>, filepathOrUrl: String) {}
  fun onFileRemoved(position: Int, formItem: FormItem<*>, filePath: String) {}
  fun onPageSelected(position: Int) {}
  fun onItemValidated(position: Int, formItem: FormItem<*>) {}
  fun onUrlSelected(position: Int, url: String?)
  fun onImageClick(position: Int, formItem: FormItem<*>) {}
  fun onVideoClick(position: Int, formItem: FormItem<*>) {}
  fun onUploadError(position: Int, formItem: FormItem<*>, filePath: String) {}
  fun onItemAttached(position: Int, formItem: FormItem<*>) {}
  fun onItemDetached(position: Int, formItem: FormItem<*>) {}
  fun onItemEdit(position: Int, formItem: FormItem<*>) {}
  /**
   * name may be null; items carries the selection as a list.
   */
  fun onItemsSelected(position: Int, name: String?, items: List<FormItem<*>>)

  fun onItemError(position: Int, formItem: FormItem<*>, error: String?) {}
}
