package com.brinotor.smlibrary.browser.lib.utils.sensor

enum class MotionType {
    NONE,
    CLICK, // 点击
    MOUSE, // 鼠标
    KEYBOARD, // 键盘
    SCREEN, // 屏幕
    MOVE, // 移动
    WASD,
    RUN,
    LEFT_RIGHT_LONG,
    DRAG
}
