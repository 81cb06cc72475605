// Stand-in for swipe-reveal-layout (com.chauthai.swipereveallayout), which no registry here serves:
// only what the app uses. The first child lies behind at the right edge; the last child (the row)
// slides left by a horizontal drag to reveal it, and snaps open or closed on release.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    internal var onStateChanged: ((opened: Boolean) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startTranslation = 0f
    private var dragging = false
    private var lockDrag = false

    /** A locked row doesn't slide. */
    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    private val mainView get() = getChildAt(childCount - 1)
    private val revealWidth get() = if (childCount > 1) getChildAt(0).width.toFloat() else 0f

    /** Told when the row closes, opens or is dragged. */
    interface SwipeListener {
        fun onClosed(view: SwipeRevealLayout)
        fun onOpened(view: SwipeRevealLayout)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
    }

    val isOpened: Boolean get() = childCount > 1 && mainView.translationX != 0f

    fun open(animation: Boolean) = moveTo(-revealWidth, animation).also { onStateChanged?.invoke(true) }

    fun close(animation: Boolean) = moveTo(0f, animation).also { onStateChanged?.invoke(false) }

    private fun moveTo(x: Float, animation: Boolean) {
        if (childCount < 2) return
        if (animation) mainView.animate().translationX(x).start() else mainView.translationX = x
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x; startTranslation = if (childCount > 1) mainView.translationX else 0f; dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (!lockDrag && childCount > 1 && abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (childCount < 2) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; startTranslation = mainView.translationX }
            MotionEvent.ACTION_MOVE -> mainView.translationX = (startTranslation + ev.x - downX).coerceIn(-revealWidth, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (-mainView.translationX > revealWidth / 2) open(true) else close(true)
            }
        }
        return true
    }
}
