/*
 * A RecyclerView that hides the soft keyboard and clears focus when the user starts dragging it.
 * The init block builds a single scroll listener, which is added when the view attaches to a
 * window and removed when it detaches. A dragging flag stays set until the scroll state returns to
 * idle.
 */
package zuper.features.asset.assetinspection

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

class KeyboardDismissingRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private val inputMethodManager: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
    private var scrollListener: RecyclerView.OnScrollListener? = null;

    init {
        setupScrollListener();
    }

    private fun setupScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            // Belongs to this one listener instance, so it persists across state changes.
            private var dragging = false;

            // Hides the keyboard once at the start of each drag gesture
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when(newState){
                    RecyclerView.SCROLL_STATE_IDLE -> dragging = false;
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (!dragging){
                            hideKeyboard();
                            // dragging is false here, so this sets it true; SETTLING leaves it
                            // unchanged, and only IDLE resets it.
                            dragging = !dragging;
                        }
                    }
                }
            }
        };
    }

    fun hideKeyboard(){
        // Uses this view's window token; flags of 0 request no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0);
        // As a ViewGroup, this also releases focus held by a descendant such as a text field.
        clearFocus();
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scrollListener?.let { addOnScrollListener(it) };
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollListener?.let { removeOnScrollListener(it) }
    }
}
