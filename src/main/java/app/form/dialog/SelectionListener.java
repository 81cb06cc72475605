/*
 * Callback that receives a picked item and its index in the dialog's list.
 */
package app.form.dialog;

public interface SelectionListener
{
    public void onItemSelected(int position, ChatMessage item);
}
