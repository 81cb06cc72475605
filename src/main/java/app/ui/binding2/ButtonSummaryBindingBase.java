/*
 * Declares the summary row binding's view handles and its two variables, title and count, which
 * subclasses set through the abstract setters and read back during their binding pass.
 */
package app.ui.binding2;

public abstract class ButtonSummaryBindingBase extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.button.MaterialButton actionButton;
    public final android.widget.LinearLayout leftContainer;
    public final android.widget.LinearLayout rightContainer;
    public final android.widget.TextView labelText;
    public final android.widget.TextView valueText;

    /**
     * Set by setTitle. The subclass's binding pass reads its question for labelText and passes
     * null text when this is null.
     */
    protected app.jobs2.JobCheckList title;

    /**
     * Set by setCount and shown as its decimal string, with null shown as "0".
     */
    protected java.lang.Integer count;

    protected ButtonSummaryBindingBase(
            java.lang.Object bindingComponent,
            android.view.View root,
            int localFieldCount,
            com.google.android.material.button.MaterialButton actionButton,
            android.widget.LinearLayout leftContainer,
            android.widget.LinearLayout rightContainer,
            android.widget.TextView labelText,
            android.widget.TextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public abstract void setTitle(app.jobs2.JobCheckList title);

    public abstract void setCount(java.lang.Integer count);
}
