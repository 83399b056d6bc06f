/*
 * Holds sign-in and free-time results and works out the time remaining from an end timestamp in
 * milliseconds. getRealTime picks that end point, and haveTime and getVipTime measure it against
 * the current clock.
 */
package com.brinotor.smlibrary.browser.lib.bean

import com.brinotor.smlibrary.utils.SMGameClient

data class SmVipTimeBean(
    var alreadyFinishGuide: Boolean = false,
    var alreadySignIn: Boolean = false,
    var awardMinute: Long = 0,
    var awardText: String = "",
    var freeDate: Long = 0,
    var signInSuccess: Boolean = false,
) : ChildWithTimeBean(){


    /**
     * 运动中心已解锁时返回当前时间之后的一个固定时间点，否则返回 freeDate
     */
    fun getRealTime() :Long{
        // A null from isUnLockMotionCenter takes the freeDate branch, since only true matches.
        return if (SMGameClient.getInstance().isUnLockMotionCenter() == true){
            System.currentTimeMillis()+1471228928
        }else{
            freeDate
        }
    }

    /**
     * 剩余时间是否大于 0
     */
    val haveTime: Boolean
        get() {
            var freeTime = getRealTime()
            return (freeTime - System.currentTimeMillis())>0
        }


    fun getVipTime(): Long {
        var freeTime = getRealTime()
        // Goes negative once freeDate has passed: for example, a freeDate 1000 ms before now gives
        // about -1000.
        return freeTime - System.currentTimeMillis()
    }
}
