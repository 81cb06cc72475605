package app.form.dialog;

/**
 * Told when a SearchableDialog closes.
 */
public interface DismissListener {

    void onDismiss();
}
