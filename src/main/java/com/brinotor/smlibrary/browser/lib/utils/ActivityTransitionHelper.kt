/*
 * Animates a view between a source view's on-screen rectangle and its own laid-out position,
 * optionally rotating it 90 degrees for landscape viewing. startActivity writes the source
 * rectangle, a landscape flag and a status bar height into an Intent, and startEnterAnimation and
 * startExitAnimation read those extras back, so they need the Intent that startActivity built.
 * Enter first snaps the view onto the source pose and then animates translation and scale back to
 * identity. Exit animates the reverse, in two halves when the view is rotated. The only state kept
 * between calls is the view's rotation, which isLandscape reads and startLandscapeAnimation
 * toggles.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.animation.DecelerateInterpolator

internal class ActivityTransitionHelper {

    companion object {
        /**
         * These keys are shared by the writer (startActivity) and the readers (the enter and exit
         * animations); if they disagree, the readers silently fall back to no rectangle, false and
         * 0.
         */
        private const val EXTRA_IMAGE_RECT = "imageRect"
        private const val EXTRA_IS_LANDSCAPE = "isLandscape"
        private const val EXTRA_STATUS_BAR_HEIGHT = "statusBarHeight"
        /**
         * In milliseconds.
         */
        private const val DEFAULT_ANIMATION_DURATION = 500L

        /**
         * 启动目标Activity并记录源view的位置
         * @param sourceView 源视图，作为动画的起点
         * @param sourceActivity 当前Activity
         * @param targetActivityClass 目标Activity类
         * @param needIntent 是否需要启动Activity
         * @return 返回构建的Intent
         */
        fun startActivity(
            sourceView: View,
            sourceActivity: Activity,
            targetActivityClass: Class<*>,
            needIntent: Boolean = true,
            isLandscape : Boolean = false,
            statusBarHeight: Int = 0
        ): Intent {
            val location = IntArray(2)
            // Screen coordinates include the status bar area, so the rectangle's top is measured
            // from the very top of the display.
            sourceView.getLocationOnScreen(location)
            val imageRect = Rect(
                location[0],
                location[1],
                location[0] + sourceView.width,
                location[1] + sourceView.height
            )

            val intent = Intent(sourceActivity, targetActivityClass).apply {
                putExtra(EXTRA_IMAGE_RECT, imageRect)
                putExtra(EXTRA_IS_LANDSCAPE, isLandscape)
                putExtra(EXTRA_STATUS_BAR_HEIGHT, statusBarHeight)
            }
            // With needIntent false, nothing is launched and the caller gets the filled Intent to
            // start or pass on itself.
            if (needIntent) {
                sourceActivity.startActivity(intent)
                // Passing 0, 0 suppresses the system window transition, so the view animation is
                // the only visible movement.
                sourceActivity.overridePendingTransition(0, 0)
            }
            return intent
        }

        fun startEnterAnimation(
            targetView: View,
            intent: Intent,
            duration: Long = DEFAULT_ANIMATION_DURATION,
            onAnimationEnd: (() -> Unit)? = null
        ) {
            // Without a rectangle the method returns without animating, and onAnimationEnd is
            // never called.
            val imageRect = intent.getParcelableExtra<Rect>(EXTRA_IMAGE_RECT) ?: return
            val isLandscape = intent.getBooleanExtra(EXTRA_IS_LANDSCAPE, false)
            val statusBarHeight = intent.getIntExtra(EXTRA_STATUS_BAR_HEIGHT, 0)

            // 目标view中心点坐标（动画终点）
            val location = IntArray(2)
            // The view must already be measured with a nonzero size, because the scale below
            // divides by measuredWidth and measuredHeight.
            targetView.getLocationOnScreen(location)
            val targetEndX = location[0] + targetView.measuredWidth / 2
            val targetEndY = location[1] + targetView.measuredHeight / 2

            // 源view中心点坐标（动画起点）
            val sourceStartX = imageRect.left + imageRect.width() / 2
            val sourceStartY = imageRect.top + imageRect.height() / 2

            // For example, a 300x300 source over a 1080x608 target gives scaleX of about 0.278 and
            // scaleY of about 0.493.
            val scaleX = imageRect.width().toFloat() / targetView.measuredWidth
            val scaleY = imageRect.height().toFloat() / targetView.measuredHeight

            // The view is placed on the source pose before anything animates, so the first frame
            // shows it over the source view.
            targetView.apply {
                this.scaleX = scaleX
                this.scaleY = scaleY
                translationX = (sourceStartX - targetEndX).toFloat()
                // For example, a source center of (250, 550), a target center of (540, 504) and a
                // status bar height of 60 give translations of -290 and -14.
                translationY = (sourceStartY - targetEndY - statusBarHeight).toFloat()
            }

            val animatorSet = AnimatorSet()
            val animators = mutableListOf<Animator>()
            // Translations run to 0, which returns the view to its laid-out position.
            animators.addAll(
                listOf(
                    ObjectAnimator.ofFloat(targetView, "translationX", 0f),
                    ObjectAnimator.ofFloat(targetView, "translationY", 0f)
                )
            )
            // Height becomes the screen width and width keeps the aspect ratio. For example, a
            // screen 1080 wide and a 1080x608 view give 1918x1080. Scale is animated back to one in
            // this branch too.
            if (isLandscape) {
                val screenWidth = targetView.context.resources.displayMetrics.widthPixels
                val screenHeight = targetView.context.resources.displayMetrics.heightPixels
                val aspectRatio = targetView.measuredWidth.toFloat() / targetView.measuredHeight
                val newWidth = (screenWidth * aspectRatio).toInt()
                // Reassigning layoutParams triggers a new layout pass with the swapped size.
                targetView.layoutParams = targetView.layoutParams.apply {
                    width = newWidth
                    height = screenWidth
                }
                // Ending exactly at 90 is what makes isLandscape return true afterwards.
                animators.add(ObjectAnimator.ofFloat(targetView, "rotation", 90f))
                animators.add(ObjectAnimator.ofFloat(targetView, "scaleX", 1f))
                animators.add(ObjectAnimator.ofFloat(targetView, "scaleY", 1f))
            } else {
                animators.addAll(
                    listOf(
                        ObjectAnimator.ofFloat(targetView, "scaleX", 1f),
                        ObjectAnimator.ofFloat(targetView, "scaleY", 1f)
                    )
                )
            }

            // All animators share one duration and a decelerating curve, so they finish on the
            // same frame.
            animatorSet.playTogether(animators)
            animatorSet.duration = duration
            animatorSet.interpolator = DecelerateInterpolator()

            // On Android a cancelled animator also reports onAnimationEnd, so endAction runs after
            // a cancel too.
            onAnimationEnd?.let { endAction ->
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        endAction.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

            animatorSet.start()

        }

        /**
         * 建立退出到源页面的共享元素动画
         * @param targetView 要执行动画的视图
         * @param intent 包含返回位置信息的Intent
         */
        fun startExitAnimation(
            targetView: View,
            intent: Intent,
            duration: Long = DEFAULT_ANIMATION_DURATION,
            onAnimationEnd: (() -> Unit)? = null
        ) {
            // As on enter, a missing rectangle means no animation and no callback.
            val imageRect = intent.getParcelableExtra<Rect>(EXTRA_IMAGE_RECT) ?: return
            val statusBarHeight = intent.getIntExtra(EXTRA_STATUS_BAR_HEIGHT, 0)
            val isLandscape = intent.getBooleanExtra(EXTRA_IS_LANDSCAPE, false)

            val animatorSet = AnimatorSet()
            val animators = mutableListOf<Animator>()

            // The branch depends on the view's current rotation rather than the landscape flag
            // stored in the Intent.
            if (isLandscape(targetView)) {
                val screenWidth = targetView.context.resources.displayMetrics.widthPixels
                // Undoes the landscape size: for a 1918x1080 view on a 1080-wide screen this gives
                // 1080 by 608.
                targetView.layoutParams = targetView.layoutParams.apply {
                    width = screenWidth
                    height = (targetView.measuredHeight.toFloat() / targetView.measuredWidth * screenWidth).toInt()
                }
                // First half: rotate back to upright over duration / 2.
                animators.add(ObjectAnimator.ofFloat(targetView, "rotation", 0f))

                val rotateAnimatorSet = AnimatorSet().apply {
                    playTogether(animators)
                    this.duration = duration / 2
                    interpolator = DecelerateInterpolator()
                }
                val animatorSetAfterRotate = AnimatorSet().apply {
                    val afterRotateAnimators = mutableListOf<Animator>()
                    // The move and scale animators are built only when the rotation ends, because
                    // the view's on-screen center and measured size must be read after it is
                    // upright and relaid out.
                    rotateAnimatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            val location = IntArray(2)
                            targetView.getLocationOnScreen(location)
                            val targetEndX = location[0] + targetView.measuredWidth / 2
                            val targetEndY = location[1] + targetView.measuredHeight / 2
                            // 计算动画终点（回到源view位置）
                            val sourceEndX = imageRect.left + imageRect.width() / 2
                            // The status bar height is subtracted here, from the end point, rather
                            // than inside the translation.
                            val sourceEndY = imageRect.top + imageRect.height() / 2 - statusBarHeight
                            val scaleEndX = imageRect.width().toFloat() / targetView.measuredWidth
                            val scaleEndY = imageRect.height().toFloat() / targetView.measuredHeight
                            afterRotateAnimators.addAll(
                                listOf(
                                    ObjectAnimator.ofFloat(
                                        targetView,
                                        "translationX",
                                        (sourceEndX - targetEndX).toFloat()
                                    ),
                                    ObjectAnimator.ofFloat(
                                        targetView,
                                        "translationY",
                                        (sourceEndY - targetEndY).toFloat()
                                    ),
                                    ObjectAnimator.ofFloat(targetView, "scaleX", scaleEndX),
                                    ObjectAnimator.ofFloat(targetView, "scaleY", scaleEndY)
                                )
                            )
                            // The second half also runs for duration / 2, so both halves together
                            // take the full duration.
                            playTogether(afterRotateAnimators)
                            this@apply.duration = duration / 2
                            interpolator = DecelerateInterpolator()

                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }
                // Plays in order: rotation first, then translation and scale toward the source
                // rectangle.
                animatorSet.playSequentially(rotateAnimatorSet, animatorSetAfterRotate)
            } else {
                // 计算动画终点（回到源view位置）
                val location = IntArray(2)
                targetView.getLocationOnScreen(location)
                // Same center arithmetic as on enter, but here it gives the end offsets instead of
                // the start offsets.
                val targetEndX = location[0] + targetView.measuredWidth / 2
                val targetEndY = location[1] + targetView.measuredHeight / 2

                val sourceEndX = imageRect.left + imageRect.width() / 2
                val sourceEndY = imageRect.top + imageRect.height() / 2
                val scaleEndX = imageRect.width().toFloat() / targetView.measuredWidth
                val scaleEndY = imageRect.height().toFloat() / targetView.measuredHeight


                animators.addAll(
                    listOf(
                        ObjectAnimator.ofFloat(
                            targetView,
                            "translationX",
                            (sourceEndX - targetEndX).toFloat()
                        ),
                        ObjectAnimator.ofFloat(
                            targetView,
                            "translationY",
                            (sourceEndY - targetEndY - statusBarHeight).toFloat()
                        ),
                        ObjectAnimator.ofFloat(targetView, "scaleX", scaleEndX),
                        ObjectAnimator.ofFloat(targetView, "scaleY", scaleEndY)
                    )
                )
                // The outer duration is set only in this branch; in the landscape branch, each
                // half keeps duration / 2.
                animatorSet.playTogether(animators)
                animatorSet.duration = duration
            }
            // The interpolator set on the outer AnimatorSet is applied to its child animations.
            animatorSet.interpolator = DecelerateInterpolator()

            // The callback fires once the whole set finishes, which in the landscape case is after
            // both halves.
            onAnimationEnd?.let { endAction ->
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        endAction.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

            animatorSet.start()
        }

        /**
         * 开始view的旋转动画
         * @param targetView 执行动画的视图
         * @param duration 动画持续时间，默认为DEFAULT_ANIMATION_DURATION
         * @param onAnimationEnd 动画结束回调
         */
        fun startLandscapeAnimation(
            targetView: View,
            duration: Long = DEFAULT_ANIMATION_DURATION,
            onAnimationEnd: (() -> Unit)? = null
        ) {
            val animatorSet = AnimatorSet()
            val animators = mutableListOf<Animator>()
            // 计算旋转后的目标尺寸
            if (isLandscape(targetView)) {
                // Width becomes the screen width and height keeps the aspect ratio; for example,
                // 2160x1080 on a 1080-wide screen becomes 1080x540.
                targetView.layoutParams = targetView.layoutParams.apply {
                    width = getScreenWidth(targetView.context)
                    height =
                        (targetView.measuredHeight.toFloat() / targetView.measuredWidth * getScreenWidth(targetView.context)).toInt()
                }
                animators.add(ObjectAnimator.ofFloat(targetView, "rotation", 0f))
            } else {
                // Height becomes the screen width and width keeps the aspect ratio; for example,
                // 1080x540 on a 1080-wide screen becomes 2160x1080.
                val targetWidth = (targetView.measuredWidth.toFloat() / targetView.measuredHeight * getScreenWidth(targetView.context)).toInt()
                val targetHeight = getScreenWidth(targetView.context)
                targetView.layoutParams = targetView.layoutParams.apply {
                    width = targetWidth
                    height = targetHeight
                }
                // Unlike the enter animation, only rotation is animated here, and translation and
                // scale are left unchanged.
                animators.add(ObjectAnimator.ofFloat(targetView, "rotation", 90f))
            }
            animatorSet.playTogether(animators)
            animatorSet.duration = duration
            animatorSet.interpolator = DecelerateInterpolator()

            // The listener is always attached; when no callback is given, the end event does
            // nothing.
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            animatorSet.start()
        }

        /**
         * 检查view当前是否处于横向状态
         * @return true表示视图当前是横向状态，false表示纵向状态
         */
        fun isLandscape(targetView: View): Boolean {
            // This is an exact comparison, so any other angle, such as 45 in the middle of a
            // rotation, counts as not landscape.
            return targetView.rotation == 90f
        }
    }
}
