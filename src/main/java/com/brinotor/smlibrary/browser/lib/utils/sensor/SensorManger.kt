/*
 * Turns each incoming SensorBean reading into synthetic input on one target view: taps, swipes,
 * drags and long presses, or arrow and W/A/S/D key presses, chosen by motionType. initListener
 * must run first to supply the activity, the target view and the optional MockTouchView cursor.
 * Until then, and whenever the activity is not resumed or motionType is NONE, sensorData drops
 * readings. Otherwise it hops to the UI thread and routes the reading to one handler per mode;
 * every handler except the mouse one hands the reading to SensorAlgorithm and acts on the
 * KeyboardType direction it reports. Most handlers keep pressed-state fields so key and touch
 * downs and ups are sent only when a direction changes, and screen coordinates are recomputed from
 * the display size on every use.
 */
package com.brinotor.smlibrary.browser.lib.utils.sensor

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.brinotor.smlibrary.browser.lib.utils.SensorBean
import com.brinotor.smlibrary.browser.lib.utils.SmActionUtils
import com.brinotor.smlibrary.browser.lib.utils.getDp
import com.brinotor.smlibrary.browser.lib.utils.logE
import com.brinotor.smlibrary.browser.lib.utils.logI
import com.brinotor.smlibrary.browser.lib.widgets.MockTouchView
import kotlin.math.sqrt

/**
 * 处理传感器的各种类型事件  点击事件，移动事件，键盘事件
 */
class SensorManger() {

    /**
     * Selects which handler sensorData runs. The setter shows the mock cursor only in MOUSE mode
     * and hides it for every other mode; while mockTouchView is still null (before initListener)
     * the visibility change is skipped, so a mode set before initListener leaves the cursor's
     * visibility untouched.
     */
    var motionType = MotionType.NONE
        set(value) {
            mockTouchView?.visibility = if (value == MotionType.MOUSE) View.VISIBLE else View.GONE
            field = value
        }

    private var mockTouchView: MockTouchView? = null

    /**
     * Evaluated during construction, before appCompatActivity has been assigned, so point yields
     * (0, 0) here and these start as 0 and -600.
     */
    private var startX = screenWidth / 2
    private var startY = screenHeight - 600

    /**
     * 键盘类型 上一次的 方向
     */
    private var currentKeyboardType: KeyboardType = KeyboardType.LRNone
    private var downTime = SystemClock.uptimeMillis()

    /**
     * 轨迹事件
     */
    private val listMotionEvents = mutableListOf<MotionEvent>()


    /**
     * 键盘事件
     */
    private var currentLrKeyEvent = KeyboardType.LRNone
    /**
     * Last direction sent on each axis by keyboard and keyboardWasd. Both modes share these two
     * fields, so after a mode switch the first change of direction releases only the key codes of
     * the new mode.
     */
    private var currentUpKeyEvent = KeyboardType.UDNone

    /**
     * Separate state for keyboardRollback, so RUN mode does not disturb the fields used by the
     * other two key modes.
     */
    private var currentRollLrKeyEvent = KeyboardType.LRNone
    private var currentRollUpKeyEvent = KeyboardType.UDNone


    /**
     * When null, sensorData ignores every reading and point reports a 0 x 0 screen; onDestroy sets
     * it back to null.
     */
    private var appCompatActivity: ComponentActivity? = null

    /**
     * Real display size in pixels, including system bars, read fresh on each access. With no
     * activity the WindowManager lookup yields null and the returned Point stays (0, 0), so every
     * coordinate derived from it collapses toward the origin.
     */
    val point: android.graphics.Point
        get() = (appCompatActivity?.getSystemService(
            Context.WINDOW_SERVICE
        ) as? WindowManager).let {
            val point = android.graphics.Point()
            it?.defaultDisplay?.getRealSize(point)
            point
        }

    val screenWidth
        get() = point.x

    val screenHeight
        get() = point.y


    /**
     * Must be called before readings have any effect. When touchView is null the target becomes
     * the activity window's decor view, so events then enter the whole window hierarchy. A second
     * call replaces all three references.
     */
    fun initListener(
        mockTouchView: MockTouchView?,
        appCompatActivity: ComponentActivity? = null,
        touchView: View? = null
    ) {
        this.touchView = touchView ?: appCompatActivity?.window?.decorView
        this.mockTouchView = mockTouchView
        this.appCompatActivity = appCompatActivity
    }

    /**
     *触摸view
     */
    private var touchView: View? = null

    /**
     * Drops the activity reference and, through the motionType setter, hides the mock cursor. No
     * key-up or touch-up events are sent here, so the pressed-state fields keep their values, and
     * touchView and mockTouchView stay set.
     */
    fun onDestroy() {
        appCompatActivity = null
        motionType = MotionType.NONE
    }


    /**
     * 接收传感器数据
     */
    fun sensorData(gsensorBean: SensorBean) {
        logI(gsensorBean.toString(), "GsensorBean")
        // With no activity the ?. chain yields null, which is not RESUMED, so this one check also
        // drops readings before initListener and after onDestroy.
        if (appCompatActivity?.lifecycle?.currentState != Lifecycle.State.RESUMED) return

        if (appCompatActivity == null || motionType == MotionType.NONE) return
        // On devices flagged by SmActionUtils.isSamsung the X and Y accelerometer axes are turned
        // a quarter turn in place, e.g. (accX, accY) = (3, 5) becomes (-5, 3). The bean itself is
        // changed, so the caller sees the swapped values afterwards.
        if (SmActionUtils.isSamsung) {
            val tempAccX = gsensorBean.accX
            gsensorBean.accX = -gsensorBean.accY
            gsensorBean.accY = tempAccX
        }

        // View dispatch must happen on the main thread. motionType is read inside the lambda, so
        // if the mode changes between posting and running, the newer mode handles the reading.
        appCompatActivity?.runOnUiThread {
            when (motionType) {
                MotionType.CLICK -> {
                    clickView(gsensorBean)
                }

                MotionType.MOUSE -> {
                    mouseMove(gsensorBean)
                }

                MotionType.KEYBOARD -> {   //前后
                    keyboard(gsensorBean)
                }

                MotionType.WASD -> {
                    keyboardWasd(gsensorBean)
                }

                MotionType.SCREEN -> {
                    testMove(gsensorBean)
                }

                MotionType.RUN -> {
                    keyboardRollback(gsensorBean)
                }

                MotionType.LEFT_RIGHT_LONG -> {
                    // left right
                    handleLeftRightLong(gsensorBean)
                }

                MotionType.DRAG -> {
                    handleDrag(gsensorBean)
                }

                else -> {}
            }
        }
    }

    private var oldView: View? = null

    fun setOldView(view: View) {
    }


    var isCrazyGames = false
    fun resetOldView() {
        isCrazyGames = false
    }

    /**
     * Horizontal targets sit 100 dp either side of the screen centre; for example with a width of
     * 1080 and getDp(100) = 275, left is 265 and right is 815.
     */
    private fun getRightX() = screenWidth / 2 + getDp(100).toInt()
    private fun getLeftX() = screenWidth / 2 - getDp(100).toInt()


    /**
     * Vertical targets mirror the horizontal ones, 100 dp above and below the centre line.
     */
    private fun getUpY() = screenHeight / 2 - getDp(100).toInt()
    private fun getDownY() = screenHeight / 2 + getDp(100).toInt()

    /**
     * Which side each axis currently counts as pushed in SCREEN mode; the horizontal and vertical
     * pairs are independent, so one flag of each pair can be set at once.
     */
    private var isLeftMove = false
    private var isRightMove = false
    private var isUpMove = false
    private var isDownMove = false

    /**
     * 使用屏幕中央的位置  设置 down位置，滑动到新位置后抬起
     */
    private fun testMove(gsensorBean: SensorBean) {
        // Each axis acts like a held stick: a switch to the opposite direction first releases the
        // old side and then starts the new one, a repeated direction does nothing, and a None
        // direction releases whichever side is active.
        SensorAlgorithm.keyboardAction(gsensorBean) { keyboardType ->
            when (keyboardType) {
                KeyboardType.Left -> {
                    if (isRightMove) {
                        isRightMove = false
                        moveUp(getRightX(), screenHeight / 2)
                    }
                    if (!isLeftMove) {
                        isLeftMove = true
                        moveDown(getLeftX(), screenHeight / 2)
                    }
                }

                KeyboardType.Right -> {
                    if (isLeftMove) {
                        isLeftMove = false
                        moveUp(getLeftX(), screenHeight / 2)
                    }
                    if (!isRightMove) {
                        isRightMove = true
                        moveDown(getRightX(), screenHeight / 2)
                    }
                }

                KeyboardType.LRNone -> {
                    if (isLeftMove) {
                        isLeftMove = false
                        moveUp(getLeftX(), screenHeight / 2)
                    }
                    if (isRightMove) {
                        isRightMove = false
                        moveUp(getRightX(), screenHeight / 2)
                    }
                }

                KeyboardType.Up -> {
                    if (isDownMove) {
                        isDownMove = false
                        moveUp(screenWidth / 2, getDownY())
                    }
                    if (!isUpMove) {
                        isUpMove = true
                        moveDown(screenWidth / 2, getUpY())
                    }
                }

                KeyboardType.Down -> {
                    if (isUpMove) {
                        isUpMove = false
                        moveUp(screenWidth / 2, getUpY())
                    }
                    if (!isDownMove) {
                        isDownMove = true
                        moveDown(screenWidth / 2, getDownY())
                    }
                }

                KeyboardType.UDNone -> {
                    if (isUpMove) {
                        isUpMove = false
                        moveUp(screenWidth / 2, getUpY())
                    }
                    if (isDownMove) {
                        isDownMove = false
                        moveUp(screenWidth / 2, getDownY())
                    }
                }
            }
        }
    }

    private fun moveUp(x: Int, y: Int) {
    }

    /**
     * Emits a whole swipe at once: DOWN at screen centre, MOVE to (x, y), then UP at (x, y), all
     * sharing one down time with event times 100, 150 and 200 ms after it. Dispatch is
     * synchronous, so the gesture is finished before the events are recycled.
     */
    private fun moveDown(x: Int, y: Int) {
        val time = SystemClock.uptimeMillis()
        val eventDown = MotionEvent.obtain(
            time,
            time + 100,
            MotionEvent.ACTION_DOWN,
            screenWidth / 2f, screenHeight / 2f,
            0
        )
        touchView?.dispatchTouchEvent(eventDown)

        // moveEvent dispatches the MOVE itself and returns it only so it can be recycled here with
        // the other two.
        val eventMove = moveEvent(time, x, y)
        val eventUp = MotionEvent.obtain(
            time,
            time + 200,
            MotionEvent.ACTION_UP,
            x.toFloat(), y.toFloat(),
            0
        )
        touchView?.dispatchTouchEvent(eventUp)
        eventDown.recycle()
        eventMove.recycle()
        eventUp.recycle()
    }

    /**
     * Builds and dispatches the MOVE step 150 ms after time; the caller owns the returned event
     * and must recycle it.
     */
    private fun moveEvent(time: Long, x: Int, y: Int): MotionEvent {
        val eventMove = MotionEvent.obtain(
            time,
            time + 150,
            MotionEvent.ACTION_MOVE,
            x.toFloat(), y.toFloat(),
            0
        )
        touchView?.dispatchTouchEvent(eventMove)

        return eventMove
    }


    /**
     * key: W,A,S,D
     * 仅模仿按下抬起事件
     */
    private fun keyboardWasd(gsensorBean: SensorBean) {
        // Left/right map to A/D and up/down to W/S as held keys. On a change the opposite key is
        // released before the new one is pressed, e.g. Left then Right sends A down, then A up and
        // D down; a repeated direction sends nothing. A None direction releases both keys of that
        // axis, even one that was never pressed.
        SensorAlgorithm.keyboardAction(gsensorBean) { keyboardType ->
            when (keyboardType) {
                KeyboardType.Left -> {
                    if (currentLrKeyEvent != KeyboardType.Left) {
                        currentLrKeyEvent = KeyboardType.Left
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_D)
                        dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)
                    }
                }

                KeyboardType.Right -> {
                    if (currentLrKeyEvent != KeyboardType.Right) {
                        currentLrKeyEvent = KeyboardType.Right
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)
                        dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D)
                    }
                }

                KeyboardType.LRNone -> {
                    if (currentLrKeyEvent != KeyboardType.LRNone) {
                        currentLrKeyEvent = KeyboardType.LRNone
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_D)
                    }
                }

                KeyboardType.Up -> {
                    if (currentUpKeyEvent != KeyboardType.Up) {
                        currentUpKeyEvent = KeyboardType.Up
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_S)
                        dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W)
                    }
                }

                KeyboardType.Down -> {
                    if (currentUpKeyEvent != KeyboardType.Down) {
                        currentUpKeyEvent = KeyboardType.Down
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_W)
                        dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S)
                    }
                }

                KeyboardType.UDNone -> {
                    if (currentUpKeyEvent != KeyboardType.UDNone) {
                        currentUpKeyEvent = KeyboardType.UDNone
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_S)
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_W)
                    }
                }

            }
        }

    }


    /**
     * 前后左右 UP DOWN LEFT RIGHT
     */
    private fun keyboard(gsensorBean: SensorBean) {
        // Same held-key pattern as keyboardWasd with the four D-pad codes, sharing the same two
        // state fields.
        SensorAlgorithm.keyboardAction(gsensorBean) { keyboardType ->
            when (keyboardType) {
                KeyboardType.Left -> {
                    if (currentLrKeyEvent != KeyboardType.Left) {
                        currentLrKeyEvent = KeyboardType.Left
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)
                        dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)
                    }
                }

                KeyboardType.Right -> {
                    if (currentLrKeyEvent != KeyboardType.Right) {
                        currentLrKeyEvent = KeyboardType.Right
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT)
                        dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)
                    }
                }

                KeyboardType.LRNone -> {
                    if (currentLrKeyEvent != KeyboardType.LRNone) {
                        currentLrKeyEvent = KeyboardType.LRNone
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT)
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)
                    }
                }

                KeyboardType.Up -> {
                    if (currentUpKeyEvent != KeyboardType.Up) {
                        currentUpKeyEvent = KeyboardType.Up
                        logE("执行downUp","按键")
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN)
                        dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)
                    }
                    // This log runs on every Up reading, whether or not a key event was sent; the
                    // Down branch logs the same way.
                    logE("执行upDown","按键")
                }

                KeyboardType.Down -> {
                    if (currentUpKeyEvent != KeyboardType.Down) {
                        currentUpKeyEvent = KeyboardType.Down
                        logE("执行upUp","按键")
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP)
                        dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
                    }
                    logE("执行downDown","按键")
                }

                KeyboardType.UDNone -> {
                    if (currentUpKeyEvent != KeyboardType.UDNone) {
                        currentUpKeyEvent = KeyboardType.UDNone
                        logE("执行downupup","按键")
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN)
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP)
                    }
                }

            }
        }

    }


    /**
     * Here the release of the opposite key happens only on a change, but the press is sent on
     * every reading of a direction, so a steady tilt yields a stream of ACTION_DOWN events. The
     * vertical axis is inverted: Up presses DPAD_DOWN and Down presses DPAD_UP.
     */
    private fun keyboardRollback(gsensorBean: SensorBean) {
        SensorAlgorithm.keyboardAction(gsensorBean) { keyboardType ->
            when (keyboardType) {
                KeyboardType.Left -> {
                    if (currentRollLrKeyEvent != KeyboardType.Left) {
                        currentRollLrKeyEvent = KeyboardType.Left
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)

                    }
                    dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)
                }

                KeyboardType.Right -> {
                    if (currentRollLrKeyEvent != KeyboardType.Right) {
                        currentRollLrKeyEvent = KeyboardType.Right

                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT)
                    }
                    dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)
                }

                KeyboardType.LRNone -> {
                    if (currentRollLrKeyEvent != KeyboardType.LRNone) {
                        currentRollLrKeyEvent = KeyboardType.LRNone
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT)
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)
                    }
                }

                // currentRollUpKeyEvent stores the key direction being pressed, not the reported
                // tilt, so Up is tracked as Down and Down as Up.
                KeyboardType.Up -> {
                    if (currentRollUpKeyEvent != KeyboardType.Down) {
                        currentRollUpKeyEvent = KeyboardType.Down
                        logE("执行upUp","按键")
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP)
                    }
                    logE("执行downDown","按键")
                    dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
                }

                KeyboardType.Down -> {
                    if (currentRollUpKeyEvent != KeyboardType.Up) {
                        currentRollUpKeyEvent = KeyboardType.Up
                        logE("执行downUp","按键")
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN)
                    }
                    logE("执行upDown","按键")
                    dispatchKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)

                }

                // Releases both vertical D-pad keys once when the tilt returns to neutral,
                // whichever one was pressed.
                KeyboardType.UDNone -> {
                    if (currentRollUpKeyEvent != KeyboardType.UDNone) {
                        currentRollUpKeyEvent = KeyboardType.UDNone
                        logE("执行downupup","按键")
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN)
                        dispatchKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP)
                    }
                }

            }
        }

    }

    /**
     * The two-argument KeyEvent constructor carries no down or event time; the event goes to
     * touchView and is dropped when no view is set.
     */
    private fun dispatchKey(action: Int, code: Int) {
        val key = KeyEvent(action, code)
        touchView?.dispatchKeyEvent(key)
    }


    /**
     * 鼠标
     *
     */
    private fun mouseMove(gsensorBean: SensorBean) {
        // An exception in either step yields 0, which falls below the click threshold and so leads
        // to a cursor move.
        val accSum = runCatching {
            square(gsensorBean.accX) + square(gsensorBean.accY) + square(gsensorBean.accZ)
        }.getOrElse { 0 }
        val accAll = runCatching { sqrt(accSum.toFloat()).toInt() }.getOrElse { 0 }

        val sinceLastClick = System.currentTimeMillis() - lastClickTime
        // The magnitude of the acceleration vector decides between a click and a move. For
        // example, (120, 120, 60) gives a sum of 32400 and a magnitude of 180, which clicks, while
        // (100, 100, 100) gives about 173, which moves. Clicks are at least 180 ms apart, and
        // lastClickTime starts at construction, so none can fire in the first 180 ms.
        if (accAll >= 180) {
            if (sinceLastClick >= 180L) {
                lastClickTime = System.currentTimeMillis()
                // The click lands at the mock cursor's reported position, or at (0, 0) when there
                // is no mock view.
                simulateClick(mockTouchView?.touchX ?: 0, mockTouchView?.touchY ?: 0)
            }
        } else {
            moveTo(gsensorBean)
        }
    }


    /**
     * Integer 2D vector for cursor offsets; plus and minus return new instances and leave both
     * operands as they were. Inside this class the bare name Point means this type, so the
     * display-size property has to spell out android.graphics.Point.
     */
    inner class Point(var x: Int, var y: Int) {
        operator fun plus(other: Point): Point {
            return Point(this.x + other.x, this.y + other.y)
        }

        operator fun minus(other: Point): Point {
            return Point(this.x - other.x, this.y - other.y)
        }

        override fun toString(): String {
            return "Point(x=$x, y=$y)"
        }
    }

    // 静止检测器
    private val sampleCount: Int = 10  // 采样点数量
    /**
     * Both thresholds apply to gyro values divided by 100. A single reading whose magnitude is
     * above 3 restarts detection: (300, 0, 0) scales to (3, 0, 0), exactly 3, and does not, while
     * (250, 200, 0) gives about 3.2 and does.
     */
    private val stillThreshold = 1.2f // 判定为"静止"的阈值
    private val moveThreshold = 3f // 判定为"移动"的最小阈值

    // 总量集合
    private var sampleIndex = 0
    /**
     * Running sums of scaled gyro values over the current sampling window, cleared by
     * resetSamples.
     */
    private var totalX = 0f
    private var totalY = 0f
    private var totalZ = 0f
    private var isUserStill = false
    /**
     * True from the start of a click animation until resetSamples, and blocks any new window
     * evaluation in between.
     */
    private var isDoingClickAni = false


    private fun moveTo(gsensorBean: SensorBean) {
        // With ORIENTATION_UNDEFINED the horizontal source is accX and the vertical is -gyroZ;
        // with any defined orientation the two swap, giving -gyroZ horizontally and accX
        // vertically.
        val accX =
            if (appCompatActivity?.resources?.configuration?.orientation == Configuration.ORIENTATION_UNDEFINED) {
                gsensorBean.accX
            } else {
                -gsensorBean.gyroZ
            }
        val accZ =
            if (appCompatActivity?.resources?.configuration?.orientation == Configuration.ORIENTATION_UNDEFINED) {
                -gsensorBean.gyroZ
            } else {
                gsensorBean.accX
            }

        // 计算总体加速度幅值
        val totalAcceleration = sqrt(
            square(gsensorBean.gyroX / 100f) +
            square(gsensorBean.gyroY / 100f) +
            square(gsensorBean.gyroZ / 100f)
        )
        // Horizontal input is divided by 40 and vertical by 20, truncated toward zero; for example
        // in a defined orientation gyroZ = -130 and accX = 45 give (3, 2), and values inside ±40
        // or ±20 give 0.
        val point = Point(
            (accX / 40).toInt(), (accZ / 20).toInt(),
        )
        // The first reading only records a baseline, so the cursor does not move on it.
        getDelta(point)?.let {
            mockTouchView?.setMoveOffset(it.x, it.y)
        }

        // 采样点处于"显著变化点"时，重置所有数据
        if (totalAcceleration > moveThreshold) {
            // The cursor offset has already been applied above; only the stillness window and any
            // running click animation are discarded, and the dwell count starts again from zero.
            resetSamples() // 重置数据
            mockTouchView?.resetAni() // 重置动画

            return // 立即退出
        }

        // 记录采样数据
        totalX += gsensorBean.gyroX / 100f
        totalY += gsensorBean.gyroY / 100f
        totalZ += gsensorBean.gyroZ / 100f

        // While an animation is pending the count keeps growing past sampleCount and the sums keep
        // adding, but nothing is evaluated until resetSamples restores both the count and the
        // flag.
        sampleIndex++

        // 采集到足量的采样点
        if (sampleIndex >= sampleCount) {
            // 如果没有执行动画时
            if (!isDoingClickAni) {
                // 计算平均值
                val avgX = totalX / sampleCount
                // For example, ten readings whose scaled sums are (5, 5, 0) average (0.5, 0.5, 0),
                // a magnitude of about 0.71, below 1.2, so the window counts as still.
                val avgY = totalY / sampleCount
                val avgZ = totalZ / sampleCount

                // 计算平均加速度幅值
                val avgAcceleration = sqrt(avgX * avgX + avgY * avgY + avgZ * avgZ)

                // 判断用户是否静止 (幅值小于阈值视为静止)
                val isStill = avgAcceleration < stillThreshold

                // 状态变化时处理
                if (isStill != isUserStill) {
                    // Set before the animation starts, so the readings that arrive during it skip
                    // evaluation.
                    isDoingClickAni = true
                    // 更新状态
                    isUserStill = isStill

                    doClickAni()
                }
                // 非静止时重置动画
                if (!isStill) {
                    // A window that is not still is thrown away whole, so windows are judged back
                    // to back in blocks of sampleCount readings.
                    mockTouchView?.resetAni()
                    resetSamples() // 重置采样数据
                }
            }
        }
    }


    /**
     * Registers the end callback before starting the sweep, so the click fires at the coordinates
     * the mock view passes when its animation ends, and resetSamples then reopens detection. If
     * mockTouchView is null nothing is registered and isDoingClickAni stays true until a sharp
     * movement calls resetSamples.
     */
    private fun doClickAni() {
        mockTouchView?.aniEndAction = { x, y ->
            simulateClick(x.toInt(), y.toInt())
            resetSamples() // 重置采样数据
        }
        mockTouchView?.setSweetAngle()
    }

    /**
     * Called after a sharp movement, after a window that is not still, and at the end of a click
     * animation; clearing isUserStill means the next still window starts a new click.
     */
    private fun resetSamples() {
        sampleIndex = 0
        totalX = 0f
        totalY = 0f
        totalZ = 0f
        isUserStill = false
        isDoingClickAni = false
    }


    var oldPoint: Point? = null
    /**
     * oldPoint is assigned only on the first call, so each later result is the offset from that
     * first reading rather than from the previous one.
     */
    fun getDelta(point: Point): Point? {
        if (oldPoint == null) {
            oldPoint = point
            return null
        }
        return point.minus(oldPoint!!)
    }


    /**
     * Screen centre, where CLICK mode always taps.
     */
    private fun getTouchX() = screenWidth / 2
    private fun getTouchY() = screenHeight / 2


    /**
     * 点击
     */
    private fun clickView(gsensorBean: SensorBean) {
        // SensorAlgorithm decides which readings count as a click; each accepted one is a full tap
        // at the screen centre.
        SensorAlgorithm.sensorClickAction(gsensorBean) {
            simulateClick(getTouchX(), getTouchY())
        }
    }


    /**
     * simulateClick takes parameters with the same names as these fields, and inside it those
     * parameters shadow the fields.
     */
    fun setTouchPoint(x: Int, y: Int) {
        touchX = x
        touchY = y
    }


    /**
     * 模拟人 点击事件
     */
    private var touchX: Int = getDp(150).toInt()
    private var touchY: Int = getDp(150).toInt()
    private var lastClickTime = System.currentTimeMillis()

    //点击动画的事件
    private fun simulateClick(touchX: Int, touchY: Int) {
        // A full tap in one call: DOWN and UP share the down time and carry event times 100 and
        // 300 ms after it, so by event time the press lasts 200 ms, though both are delivered at
        // once.
        val time = SystemClock.uptimeMillis()

        // 创建按下事件
        val downEvent = MotionEvent.obtain(
            time,
            time + 100, // 按下事件持续时间
            MotionEvent.ACTION_DOWN,
            touchX.toFloat(),
            touchY.toFloat(),
            0.5f,  // pressure 设置为 0.5（中等压力值）
            1.0f,  // size
            0,     // metaState
            1.0f,  // xPrecision
            1.0f,  // yPrecision
            0,     // deviceId
            0      // edgeFlags
        )

        // 创建抬起事件，与按下事件在时间上有一定间隔
        val upEvent = MotionEvent.obtain(
            time,
            time + 300, // 抬起事件时间
            MotionEvent.ACTION_UP,
            touchX.toFloat(),
            touchY.toFloat(),
            0.5f,  // pressure 设置为 0.5
            1.0f,  // size
            0,     // metaState
            1.0f,  // xPrecision
            1.0f,  // yPrecision
            0,     // deviceId
            0      // edgeFlags
        )

        // 分发事件
        touchView?.dispatchTouchEvent(downEvent)
        // UP is dispatched straight after DOWN and both are recycled only after dispatch returns.
        touchView?.dispatchTouchEvent(upEvent)

        // 回收事件对象，避免内存泄漏
        upEvent.recycle()
        downEvent.recycle()
    }

    /**
     * The Float overload serves the gyro values and the Int one is there for integer callers;
     * Kotlin picks by argument type.
     */
    fun square(value: Float) = value * value
    fun square(value: Int) = value * value


    /**
     * Non-null means a long press is held on that side: left presses at a quarter of the width,
     * right at three quarters, both at mid height.
     */
    private var leftLongDown: MotionEvent? = null
    private var rightLongDown: MotionEvent? = null
    /**
     * Left and Right each start a press once and hold it across readings, each checking only its
     * own marker. LRNone clears both markers and sends one UP at screen centre even when nothing
     * was held, and Up and Down are ignored.
     */
    private fun handleLeftRightLong(gsensorBean: SensorBean) {
        SensorAlgorithm.handleLeftRightLong(gsensorBean) { keyboardType ->
            when (keyboardType) {
                KeyboardType.Left -> {
                    if (leftLongDown == null) {
                        // 事件已回收，字段仅用作按下标记
                        leftLongDown = MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_DOWN,
                            screenWidth / 4f,
                            screenHeight / 2f,
                            0
                        ).apply {
                            touchView?.dispatchTouchEvent(this)
                            recycle()
                        }
                    }

                }

                KeyboardType.Right -> {
                    if (rightLongDown == null) {
                        rightLongDown = MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_DOWN,
                            screenWidth * 3 / 4f,
                            screenHeight / 2f,
                            0
                        ).apply {
                            touchView?.dispatchTouchEvent(this)
                            recycle()
                        }
                    }
                }

                KeyboardType.LRNone -> {
                    leftLongDown = null
                    rightLongDown = null
                    val eventUp = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        screenWidth / 2f, screenHeight / 2f,
                        0
                    )
                    // The UP lands at screen centre, not at the point where the press began.
                    touchView?.dispatchTouchEvent(eventUp)
                    eventUp.recycle()

                }

                else -> {}
            }


        }
    }


    private var eventDragDown: MotionEvent? = null
    /**
     * Up starts a drag at screen centre once and moves the pointer horizontally on every Up
     * reading; UDNone ends it, and the other directions are ignored.
     */
    private fun handleDrag(gsensorBean: SensorBean) {
        SensorAlgorithm.handleDrag(gsensorBean) { keyboardType ->

            when (keyboardType) {
                KeyboardType.Up -> {
                    logE("执行左右移动")
                    if (eventDragDown == null) {
                        eventDragDown = MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_DOWN,
                            screenWidth / 2f,
                            screenHeight / 2f,
                            0
                        ).apply {
                            touchView?.dispatchTouchEvent(this)
                            recycle()
                        }
                    }

                    // accY maps linearly across the width: 90 gives x = 0, 0 gives the centre and
                    // -90 the full width; e.g. on 1080 pixels, accY = 30 gives distance 60 and x =
                    // 360. Values beyond ±90 put x off screen.
                    val distance = -gsensorBean.accY + 90
                    val screenDrag = distance * screenWidth / 180
                    val eventMove = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_MOVE,
                        screenDrag,
                        screenHeight / 2f,
                        0
                    )
                    // A MOVE goes out on every Up reading, even when x has not changed.
                    touchView?.dispatchTouchEvent(eventMove)
                    eventMove.recycle()

                }

                KeyboardType.UDNone -> {
                    // Sends the UP at screen centre even when no drag was started.
                    eventDragDown = null
                    val eventUp = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        screenWidth / 2f, screenHeight / 2f,
                        0
                    )
                    touchView?.dispatchTouchEvent(eventUp)
                    eventUp.recycle()

                }

                else -> {}
            }

        }
    }


}
