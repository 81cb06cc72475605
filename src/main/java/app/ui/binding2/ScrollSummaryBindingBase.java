/*
 * Declares the scrolling summary binding's views and its title and count variables, which the
 * subclass sets through the abstract setters and reads in its binding pass.
 */
package app.ui.binding2;

public abstract class ScrollSummaryBindingBase extends androidx.databinding.ViewDataBinding {

    public final android.widget.LinearLayout container;
    public final android.widget.HorizontalScrollView scrollView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView countText;

    /**
     * Its question becomes titleText, and a null title gives null text.
     */
    protected app.jobs2.JobCheckList title;

    /**
     * Shown as its decimal string, with null shown as "0".
     */
    protected java.lang.Integer count;

    protected ScrollSummaryBindingBase(
            java.lang.Object bindingComponent,
            android.view.View root,
            int localFieldCount,
            android.widget.LinearLayout container,
            android.widget.HorizontalScrollView scrollView,
            android.widget.TextView titleText,
            android.widget.TextView countText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.countText = countText;
    }

    public abstract void setTitle(app.jobs2.JobCheckList title);

    public abstract void setCount(java.lang.Integer count);
}
