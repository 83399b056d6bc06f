/*
 * Wraps the SMGameClient SDK singleton in one manager object that the host app uses for setup,
 * user info, game lists and game launching. init stores the context and passes it, with the fixed
 * key and name, to SMGameClient.init; every other method reaches the client through
 * SMGameClient.getInstance(). SDK listener types are adapted to the app's own ISM and
 * IGameGSonsorListener interfaces. List results are moved onto the main thread before the app sees
 * them. The item-click hook also records the clicked game in smGameInfo and gId, which gameInfo
 * then exposes.
 */
package com.brinotor.smlib.interfaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import com.brinotor.smlibrary.activity.SMGameListNewActivity
import com.brinotor.smlibrary.entity.SMGameInfo
import com.brinotor.smlibrary.entity.SMGameListBannerParent
import com.brinotor.smlibrary.entity.SMGameListParent
import com.brinotor.smlibrary.entity.SMGameSensor
import com.brinotor.smlibrary.fragment.GameListFragment
import com.brinotor.smlibrary.listener.IGameGSensor
import com.brinotor.smlibrary.listener.IGameListBannerCallback
import com.brinotor.smlibrary.listener.IGameListCallback
import com.brinotor.smlibrary.listener.IGameListForTypeCallback
import com.brinotor.smlibrary.listener.IVipPayClickListener
import com.brinotor.smlibrary.utils.SMGameClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The private constructor leaves the companion's instance property as the only way to get a
 * manager, and it returns the one object built by the holder.
 */
class BrinoTorManager private constructor() {

    /**
     * Stays null until init runs; a later init call replaces it.
     */
    private var context: Context? = null

    /**
     * apiKey and name are only read in init, where they go unchanged to SMGameClient.init.
     */
    private val apiKey = "YOUR_API_KEY"
    private val name = "联合助力"

    /**
     * 初始化
     */
    fun init(context: Context){
        this.context = context
        // Each call to init repeats the SDK initialisation with the same key and name.
        SMGameClient.init(context, apiKey, name)
    }

    /**
     * 用于跨屏角色相关信息设置，当参数信息变化时需即使调用，确保切屏角色数据匹配
     * userId:     开发者用户id
     * nickName：  开发者用户名字
     * avatarUrl： 开发者用户头像
     */
    fun setUserInfo(userId: String, nickName: String, avatarUrl: String){
        SMGameClient.getInstance().setUserInfo(userId, nickName, avatarUrl)
    }


    /**
     * H5游戏监听器
     */
    fun setGameGSonsorListener(gameGSonsorListener : IGameGSonsorListener){
        // Adapts the app listener to the SDK's IGameGSensor: each of the four events is logged,
        // then forwarded with its argument unchanged, on whatever thread the SDK uses.
        SMGameClient.getInstance().setGameGSensorListener(object : IGameGSensor{
            override fun openGSensor(roleId: Int) {
                Log.i("BrinoTorManager", "H5游戏需要开启gsensor时会回调此⽅法，此时需要开发者开启⼿表gsensor");
                gameGSonsorListener.openGSensor(roleId)
            }

            override fun closeGSensor(roleId: Int) {
                Log.i("BrinoTorManager","H5游戏需要关闭gsensor时会回调此⽅法，此时需要开发者关闭⼿表gsensor");
                gameGSonsorListener.closeGSensor(roleId)
            }

            override fun closeGame() {
                Log.i("BrinoTorManager","H5游戏关闭时会回调此");
                gameGSonsorListener.closeGame()
            }

            override fun jsVirtualKeys(type: Int) {
                Log.i("BrinoTorManager","H5游戏需要切换表盘时会调");
                gameGSonsorListener.jsVirtualKeys(type)
            }

        })
    }

    fun setGameListItemClickListener(listener : ISMGameListItemClickListener){
        SMGameClient.getInstance().setGameListItemClickListener { activity, smGameInfo ->
            Log.i("BrinoTorManager", "游戏列表点击-⽤于给开发者跳转⾄游戏详情或者进⼊游戏")
            // Both fields are written before the app listener runs, so gameInfo and gId already
            // hold the clicked game inside gameItemClick.
            this.smGameInfo = smGameInfo
            this.gId = smGameInfo.gid
            listener.gameItemClick(activity, smGameInfo)
        }
    }

    /**
     * Returns null until the first list item click, unless smGameInfo has been set directly,
     * because that property is public.
     */
    val gameInfo: SMGameInfo?
        get() = smGameInfo

    fun startGame(bean: SMGameInfo, activity: Activity){
        SMGameClient.getInstance().startGame(bean, activity)
    }

    fun movePlayer(player: Int, xGravity: Int, yGravity: Int, zGravity: Int){
        SMGameClient.getInstance().movePlayer(player, xGravity, yGravity, zGravity)
    }

    fun movePlayer(player: Int, gSensor: SMGameSensor){
        SMGameClient.getInstance().movePlayer(player, gSensor)
    }

    /**
     * Stays 0 until a game item is clicked, then holds that game's gid; callers outside the class
     * can also overwrite it, since it is a public var.
     */
    var gId = 0
    var smGameInfo: SMGameInfo? = null

    /**
     * 获取游戏列表，在回调里处理游戏列表的展示
     */
    fun getGameList(callBack: ISMGameListCallBack){
        SMGameClient.getInstance().getGameList(object : IGameListCallback{
            override fun onSuccessFul(datas: List<SMGameInfo?>?) {
                // Each result is relaunched in a new Dispatchers.Main coroutine, so callBack
                // always runs on the main thread. The list is passed through unchanged and may be
                // null or contain null entries.
                CoroutineScope(Dispatchers.Main).launch {
                    callBack.onSuccessFul(datas)
                }
            }
            override fun onError(message: String?) {
                CoroutineScope(Dispatchers.Main).launch {
                    callBack.onError(message)
                }
            }
        })
    }

    /**
     * 获取游戏Banner列表，在回调里处理游戏列表的展示
     */
    fun getGameBannerList(callBack: ISMGameListBannerCallback){
        SMGameClient.getInstance().getGameBannerList(object : IGameListBannerCallback{
            override fun onSuccessFul(datas: List<SMGameListBannerParent?>?) {
                // The banner list takes the same route: it is switched to the main thread and
                // passed through as received, nulls included.
                CoroutineScope(Dispatchers.Main).launch {
                    callBack.onSuccessFul(datas)
                }
            }
            override fun onError(message: String?) {
                CoroutineScope(Dispatchers.Main).launch {
                    callBack.onError(message)
                }
            }
        })
    }

    fun getTypeGameList(callback : ISMGameListForTypeCallback){
        SMGameClient.getInstance().getTypeGameList(object : IGameListForTypeCallback{
            override fun onSuccessFul(datas: MutableList<SMGameListParent>?) {
                CoroutineScope(Dispatchers.Main).launch {
                    // The typed list is handed over as the same MutableList object, so changes the
                    // callback makes are made to the list the SDK supplied.
                    callback.onSuccessFul(datas)
                }
            }

            override fun onError(message: String?) {
                CoroutineScope(Dispatchers.Main).launch {
                    callback.onError(message)
                }
            }

        })
    }

    val gameListFragment: Fragment
        //第三方自己创建游戏列表页.需要自己设置列表点击回调监听事件
        get() {
            // Every read creates a new fragment instance, so callers that need one fragment should
            // keep the reference.
            return GameListFragment()
        }

    fun startGameList(activity: Activity){
        // The TENMETERREQUEST code (11111) lets the calling activity's onActivityResult pick out
        // the result coming back from this list screen.
        activity.startActivityForResult(Intent(activity, SMGameListNewActivity::class.java), TENMETERREQUEST)
    }

    fun setLanguage(language : String){
        SMGameClient.getInstance().setLanguage(language)
    }

    /**
     * 用于跨屏角色相关信息设置，当参数信息变化时需即使调用，确保切屏角色数据匹配
     * thirdPartUid:          开发者用户id
     * thirdPartNickname：    开发者用户名字
     * thirdPartHeadImage：   开发者用户头像
     */
    fun refreshUserInfo(thirdPartUid: String, thirdPartNickname: String, thirdPartHeadImage: String){
        SMGameClient.getInstance().refreshUserInfo(thirdPartUid, thirdPartNickname, thirdPartHeadImage)
    }

    /**
    * 点击开通会员
    * activity 当前activity对象
    */
    fun setIVipPayClickListener(listener : ISMVipPayClickListener){
        // The SDK's VIP pay click is forwarded with the same Activity to the app's
        // ISMVipPayClickListener.
        SMGameClient.getInstance().setIVipPayClickListener(object : IVipPayClickListener{
            override fun startVipPay(activity: Activity) {
                listener.startVipPay(activity)
            }
        })
    }

    /**
     * 解锁云游
     * @param unLock 锁定的状态
     */
    fun setUnLockMotionCenter(unLock : Boolean){
        SMGameClient.getInstance().setUnLockMotionCenter(unLock)
    }

    fun startGame(bean: SMGameInfo, activity: Activity, listener: ISMGameOpenListener){
        // Unlike the two-argument startGame, this overload reports the SDK's open result to the
        // listener. That result is passed on directly, with no switch to the main thread.
        SMGameClient.getInstance().startGame(bean, activity) { result ->
            listener.openResult(result)
        }
    }

    ///关闭游戏
    fun closeGameActivity(){
        SMGameClient.getInstance().closeGameActivity()
    }

    companion object {
        /**
         * It is a plain val, not a const, so Java callers read it through the companion rather
         * than as a compile-time constant.
         */
        val TENMETERREQUEST = 11111
        val instance: BrinoTorManager
            get() = BrinoTorManagerHolder.instance
    }

    /**
     * Holder object: the JVM initialises it only on the first read of BrinoTorManager.instance, so
     * exactly one manager is built, even if several threads ask at once.
     */
    private object BrinoTorManagerHolder {
        val instance = BrinoTorManager()
    }

}
