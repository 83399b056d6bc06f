/*
 * A shooting mini-game view: a row of rectangular blocks sits along the top edge, a tank bitmap
 * sits along the bottom, and bullets travel upward from the tank. Enabling shooting starts a
 * repeating ValueAnimator that acts as a frame ticker and fires a bullet whenever the shoot
 * interval has passed. Each bullet runs its own animator that moves it, tests it against the
 * blocks and redraws. A hit removes the block and the bullet, plays a sound and reports the
 * block's index. Clearing the last block turns shooting off and calls the all-destroyed listener.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.SoundPoolHelper
import com.brinotor.smlibrary.browser.lib.utils.dp
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 坦克射击游戏视图
 */
class TankShootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    // 公共属性
    var onBlockHitListener: ((blockIndex: Int) -> Unit)? = null
    /**
     * Called after the hit listener once the block list is empty, from inside a bullet's animation
     * update, after shooting has already been turned off.
     */
    var onAllBlocksDestroyedListener: (() -> Unit)? = null

    // 默认属性
    private val defaultBlockColor = Color.BLUE
    private val defaultTankColor = Color.GRAY
    private val defaultBulletColor = Color.RED
    private val defaultBlockHeight = 60f
    private val defaultBlockWidth = 80f
    private val defaultBlockPadding = 10f
    private val defaultTankWidth = 80f
    private val defaultTankHeight = 60f
    private val defaultBulletRadius = 8f
    /**
     * Milliseconds; it sets both the minimum gap between shots and how long each bullet takes to
     * climb to the top.
     */
    private val defaultShootInterval = 600L
    private val defaultBlockCount = 3

    private val blockPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val tankPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val bulletPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private var viewWidth = 0
    private var viewHeight = 0

    private var tankWidth = defaultTankWidth
    private var tankHeight = defaultTankHeight
    /**
     * Left edge of the tank in view pixels; moveTank takes a centre position and converts it to
     * this left edge.
     */
    private var tankX = 0f
    private var tankPath = Path()

    private var blockWidth = defaultBlockWidth
    private var blockHeight = defaultBlockHeight
    private var blockPadding = defaultBlockPadding
    private var blockList = mutableListOf<RectF>()
    private var blockCount = defaultBlockCount

    /**
     * A copy-on-write list, so forEach in onDraw and stopShooting iterates a snapshot, and bullets
     * removed meanwhile by animator callbacks don't throw ConcurrentModificationException.
     */
    private val bullets = CopyOnWriteArrayList<Bullet>()
    private var bulletRadius = defaultBulletRadius
    private var shootInterval = defaultShootInterval
    /**
     * Wall-clock time of the last shot; starting at zero lets the first shot fire at once, and it
     * is kept across a stop and restart, so a restart within one interval delays the first shot.
     */
    private var lastShootTime = 0L

    /**
     * Gates both firing and moveTank; it changes only through setShootingEnabled.
     */
    private var canShoot = false
    private var shootAnimator: ValueAnimator? = null
    private val tankMoveAnimationDuration = 300L // 坦克移动的动画时长
    private var tankMoveAnimator: ValueAnimator? = null
    /**
     * Created on first use, which is the first shot; onDetachedFromWindow releases it.
     */
    private val soundPoolHelper by lazy {
        SoundPoolHelper(context)
    }

    private var tankBit: Bitmap? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TankShootView)
        try {
            blockPaint.color = typedArray.getColor(R.styleable.TankShootView_blockColor, defaultBlockColor)
            tankPaint.color = typedArray.getColor(R.styleable.TankShootView_tankColor, defaultTankColor)
            bulletPaint.color = typedArray.getColor(R.styleable.TankShootView_bulletColor, defaultBulletColor)

            blockHeight = typedArray.getDimension(R.styleable.TankShootView_blockHeight, defaultBlockHeight)
            blockWidth = typedArray.getDimension(R.styleable.TankShootView_blockWidth, defaultBlockWidth)
            blockPadding = typedArray.getDimension(R.styleable.TankShootView_blockPadding, defaultBlockPadding)

            tankWidth = typedArray.getDimension(R.styleable.TankShootView_tankWidth, defaultTankWidth)
            tankHeight = typedArray.getDimension(R.styleable.TankShootView_tankHeight, defaultTankHeight)
            bulletRadius = typedArray.getDimension(R.styleable.TankShootView_bulletRadius, defaultBulletRadius)

            val tankSrcResId = typedArray.getResourceId(R.styleable.TankShootView_tankSrc, -1)
            tankBit = BitmapFactory.decodeResource(context.resources, tankSrcResId)

            shootInterval = typedArray.getInteger(R.styleable.TankShootView_shootInterval, defaultShootInterval.toInt()).toLong()
            blockCount = typedArray.getInteger(R.styleable.TankShootView_blockCount, defaultBlockCount)
        } finally {
            // The TypedArray is recycled even if a lookup throws, hence the finally.
            typedArray.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // Centres the tank horizontally; for example, a 400 px wide view and an 80 px tank give
        // tankX = 160.
        tankX = (viewWidth - tankWidth) / 2
        // Rebuilds the blocks from blockCount on every size change, so blocks already destroyed
        // reappear after a resize.
        setupBlocks(blockCount)
    }

    /**
     * Lays out count blocks in one row at blockPadding from the top, with equal gaps so that the
     * first block starts at x = 0 and the last ends at the right edge.
     */
    private fun setupBlocks(count: Int) {
        blockList.clear()
        // Example: viewWidth 400, blockWidth 80 and count 3 give gap (400 − 240) / 2 = 80, so the
        // lefts are 0, 160 and 320 and the last block ends at 400.
        val gap = (viewWidth - (blockWidth * count)) / (count - 1)
        repeat(count) { i ->
            val left = gap * i + (blockWidth * i)
            val top = blockPadding
            val right = left + blockWidth
            val bottom = top + blockHeight
            blockList.add(RectF(left, top, right, bottom))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制方块
        blockList.forEach { block ->
            canvas.drawRoundRect(block,2.dp.toFloat(),2.dp.toFloat(), blockPaint)
        }

        // 绘制子弹
        bullets.forEach { bullet ->
            val originColor = bulletPaint.color
            // Each bullet is drawn twice: first a circle at 0.9 of the radius, in a fixed colour
            // and one radius lower, then the bullet itself in the configured colour over it.
            bulletPaint.color = Color.parseColor("#33FE7C00")
            canvas.drawCircle(
                bullet.x,
                bullet.y + bulletRadius,
                bulletRadius * 0.9f,
                bulletPaint
            )
             // Restores the configured colour before the bullet itself is drawn; the next
             // iteration saves it again.
             bulletPaint.color = originColor
            canvas.drawCircle(bullet.x, bullet.y, bulletRadius, bulletPaint)
        }
        // 绘制坦克
        drawTank(canvas)
    }

    private fun drawTank(canvas: Canvas) {
        // 绘制坦克
        val tankTop = viewHeight - tankHeight
        // With no bitmap, nothing is drawn for the tank.
        tankBit?.let {
            canvas.drawBitmap(it,null, RectF(tankX, tankTop,
                tankX + tankWidth, tankTop + tankHeight
            ), tankPaint)
        }
    }

    /**
     * 设置射击使能
     */
    fun setShootingEnabled(enabled: Boolean) {
        // Repeated calls with the same value do nothing, so enabling twice neither restarts the
        // ticker nor clears the bullets.
        if(canShoot == enabled)return
        canShoot = enabled
        if (enabled) {
            startShooting()
        } else {
            stopShooting()
        }
    }

    /**
     * 移动坦克
     */
    fun moveTank(targetX: Float) {
        // Movement is ignored while shooting is off.
        if(!canShoot)return
        this.tankX.let { currentTankX ->
            val newTankX = targetX.coerceIn(tankWidth / 2, viewWidth - tankWidth / 2)
            if(currentTankX + tankWidth / 2 != newTankX){
                this.tankX = newTankX - tankWidth / 2
                invalidate()
            }
        }
    }

    /**
     * The animator's own values are unused; with an infinite repeat, its update listener runs
     * every frame and fires once the wall clock shows at least shootInterval since the last shot.
     */
    private fun startShooting() {
        // 取消之前的动画
        shootAnimator?.cancel()

        // 创建新的动画控制器
        shootAnimator = ValueAnimator.ofInt(0, 1).apply {
            duration = shootInterval
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                // 检查是否已经过了射击间隔
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastShootTime >= shootInterval) {
                    // 执行射击
                    shoot()
                    // 更新最后一次射击时间
                    lastShootTime = currentTime
                }
            }
        }

        // 启动动画
        shootAnimator?.start()
    }

    /**
     * Cancelling a bullet animator runs its onAnimationEnd, which removes that bullet from the
     * list; clear then empties whatever is left before the redraw.
     */
    private fun stopShooting() {
        // 取消动画
        shootAnimator?.cancel()
        shootAnimator = null

        // 取消所有子弹飞行动画
        bullets.forEach { bullet ->
            bullet.animator?.cancel()
        }

        // 清空子弹列表
        bullets.clear()
        invalidate()
    }

    private fun shoot() {
        // 创建新的子弹
        val bulletX = tankX + tankWidth / 2
        // The bullet starts one radius above the tank's top edge, so the circle just touches the
        // tank.
        val bulletY = viewHeight - tankHeight - bulletRadius
        val bullet = Bullet(bulletX, bulletY)
        // The click sound is loaded and played on every shot.
        val soundId = soundPoolHelper.loadRaw(R.raw.click_effect)
        soundPoolHelper.play(soundId)
        // 创建子弹飞行动画
        val animator = ValueAnimator.ofFloat(bulletY, 0f).apply {
            // Every bullet climbs from its start to y = 0 in shootInterval ms, so its speed grows
            // with the view height.
            duration = shootInterval
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                bullet.y = animation.animatedValue as Float

                // 检查是否击中方块
                checkCollision(bullet)
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Runs when the bullet reaches the top or its animator is cancelled; removing
                    // an already removed bullet does nothing.
                    bullets.remove(bullet)
                    invalidate()
                }
            })
        }

        // The animator is stored on the bullet before the bullet is added, so stopShooting and
        // checkCollision can cancel it.
        bullet.animator = animator
        bullets.add(bullet)
        animator.start()
    }

    /**
     * Tests the bullet's centre point against each block's rectangle, without its radius, and
     * handles at most one hit per call.
     */
    private fun checkCollision(bullet: Bullet) {
        val blockIterator = blockList.iterator()
        // index counts positions in the current list, so after earlier hits it is the block's
        // position among the remaining blocks, not in the original row.
        var index = 0
        while (blockIterator.hasNext()) {
            val block = blockIterator.next()
            if (block.bottom >= bullet.y && bullet.y >= block.top) {
                if (bullet.x >= block.left && bullet.x <= block.right) {
                    // 移除被击中的方块
                    blockIterator.remove()
                    // The bullet leaves the list and its animator stops, so it is neither drawn
                    // nor tested again.
                    bullets.remove(bullet)
                    bullet.animator?.cancel()
                    // 触发方块被击中回调
                    onBlockHitListener?.invoke(index)

                    // 播放爆炸音效
                    val soundId = soundPoolHelper.loadRaw(R.raw.finish_effect)
                    soundPoolHelper.play(soundId)

                    // 检查是否所有方块都被摧毁
                    if (blockList.isEmpty()) {
                        // Turns shooting off, so a later setShootingEnabled(true) starts it again,
                        // and cancels every bullet animator, including the one whose update is
                        // running now.
                        setShootingEnabled(false)
                        onAllBlocksDestroyedListener?.invoke()
                    }

                    invalidate()
                    // One bullet destroys at most one block.
                    break
                }
            }
            index++
        }
    }

    /**
     * 设置方块数量
     */
    fun setBlockCount(count: Int) {
        // Unlike the layout in onSizeChanged, this does not store count in blockCount, so a later
        // resize lays out blockCount blocks again.
        setupBlocks(count)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShooting()
        soundPoolHelper.release()
        tankMoveAnimator?.cancel()
        // Recycling frees the pixels, and nulling the field makes drawTank skip the bitmap.
        tankBit?.recycle()
        tankBit = null
    }

    /**
     * A bullet's centre position plus the animator that moves it; y is rewritten on every
     * animation update.
     */
    private data class Bullet(
        var x: Float,
        var y: Float,
        var animator: ValueAnimator? = null
    )
}
