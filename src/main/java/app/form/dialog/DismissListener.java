package app.form.dialog;

/**
 * Told when a SearchableDialog closes, whether by a choice or by the user.
 */
public interface DismissListener
{
    public void onDismiss();
}
