/*
 * Lets the layout be dragged inside its parent and snaps it to the nearer side edge when released.
 * onInterceptTouchEvent records the gesture start and takes the gesture over once the finger moves
 * more than touchSlop on either axis, so short taps still reach the children. onTouchEvent then
 * moves the view by the raw finger delta, clamped to keep xSpace and ySpace from the parent's
 * edges. On ACTION_UP after a drag it calls stickToEdge. lastX, lastY and isDragging are shared
 * between both handlers.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.brinotor.smlibrary.browser.lib.utils.getDp
import kotlin.math.abs

class DraggableLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Raw screen coordinates of the last handled event, so deltas do not shift as the view itself
     * moves.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var isDragging = false
    /**
     * In pixels, compared against raw coordinate deltas on either axis.
     */
    private val touchSlop = 10  // 拖动阈值，防止点击误判

    /**
     * Margins kept from the parent's edges while dragging and snapping.
     */
    var ySpace: Float = getDp(30)
        set(value) {
            field = value
            requestLayout()
        }
    var xSpace: Float = getDp(15)
        set(value) {
            field = value
            requestLayout()
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * 吸附到最近的左/右边缘
     */
    fun stickToEdge(animate: Boolean = true) {
        // Needs a parent to measure and casts it to View.
        parent ?: return
        val parentView = parent as View

        val currentX = x
        val rightX = parentView.width - width - xSpace
        val leftX = xSpace

        // Snaps to the nearer edge by comparing x with the midpoint. Parent width 1080, own width
        // 200 and xSpace 45 give leftX 45, rightX 835 and midpoint 440, so x 300 snaps to 45.
        val targetX = if (currentX < (leftX + rightX) / 2) leftX else rightX

        if (animate) {
            animate().x(targetX).setDuration(200).start()
        } else {
            x = targetX
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.rawX
                lastY = ev.rawY
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.rawX - lastX)
                val dy = abs(ev.rawY - lastY)
                if (dx > touchSlop || dy > touchSlop) {
                    isDragging = true
                    // Returning true steals the gesture: children receive a cancel and the
                    // remaining events go to onTouchEvent.
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true on down keeps the rest of a gesture that started on the layout
            // itself.
            MotionEvent.ACTION_DOWN -> {
                super.onTouchEvent(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Covers gestures that reached onTouchEvent without passing the intercept
                // threshold.
                if (!isDragging && (abs(event.rawX - lastX) > touchSlop || abs(event.rawY - lastY) > touchSlop)) {
                    isDragging = true
                }
                if (isDragging) {
                    val dx = event.rawX - lastX
                    val dy = event.rawY - lastY

                    var newX = x + dx
                    var newY = y + dy

                    // Highest x and y that keep the margin. coerceIn throws if these fall below
                    // xSpace or ySpace, i.e. when the parent is smaller than the view plus both
                    // margins.
                    val parentWidth = (parent as View).width - width - xSpace
                    val parentHeight = (parent as View).height - height - ySpace

                    newX = newX.coerceIn(xSpace, parentWidth.toFloat())
                    newY = newY.coerceIn(ySpace, parentHeight.toFloat())

                    x = newX
                    y = newY

                    // Updated on every move so the next delta is incremental.
                    lastX = event.rawX
                    lastY = event.rawY
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // An up without a drag falls through to super, keeping click handling.
                if (isDragging) {
                    stickToEdge()  // 吸边
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
