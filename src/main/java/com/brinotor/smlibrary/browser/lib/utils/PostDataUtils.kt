/*
 * Wraps the SDK's HTTP calls for VIP time, the ad whitelist, the web game list and a set of
 * one-shot reports, each exposed as a static method that posts a params map and answers through a
 * callback. Each request follows one pipeline: build the URL and params, log them, post with
 * HttpClientUtils, parse the reply with Gson into a BaseHttpBean envelope, then route the outcome
 * to an inner callback that does the method-specific work. The three VIP calls first fetch the
 * current user and share a per-uid VIP record kept in LocalSave.
 */
package com.brinotor.smlibrary.browser.lib.utils

import com.google.gson.reflect.TypeToken
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.bean.BaseHttpBean
import com.brinotor.smlibrary.browser.lib.bean.BaseResultBooleanBean
import com.brinotor.smlibrary.browser.lib.bean.ChildWithTimeBean
import com.brinotor.smlibrary.browser.lib.bean.SmVipTimeBean
import com.brinotor.smlibrary.entity.SMGameInfo
import com.brinotor.smlibrary.entity.SMGameListParent
import com.brinotor.smlibrary.entity.SMGameUser
import com.brinotor.smlibrary.listener.IUserInfoCallback
import com.brinotor.smlibrary.utils.HttpClientUtils
import com.brinotor.smlibrary.utils.SMGameClient
import com.brinotor.smlibrary.utils.URLContent
import com.brinotor.smlibrary.utils.gson.GsonFactory

object PostDataUtils {

    /**
     * In-flight flag for getWebGameList. It is set just before that request is posted and cleared
     * on a cache hit, on either reply outcome, and on every assignment to smWebGameList through
     * its setter. While it is true, further getWebGameList calls return without doing anything.
     */
    private var isGetWebGameList = false

    /**
     * Cached web game list, also reachable from Java as a static property. getWebGameList serves
     * it directly when it holds a non-empty gameList. Assigning null from outside therefore makes
     * the next getWebGameList call go back to the network.
     */
    @JvmStatic
    var smWebGameList: SMGameListParent? = null
        set(value) {
            // Clearing the flag on every write means that replacing or dropping the cache also
            // releases the in-flight guard. A fresh request can then start even if an older one
            // has not replied yet.
            isGetWebGameList = false
            field = value
        }

    /**
     * 签到获取VIP
     */
    @JvmStatic
    fun sign(callback: HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean>) {
        // The uid is needed both for the request body and for the LocalSave key, so the current
        // user is resolved before anything is posted.
        SMGameClient.getInstance().getUserInfo(object : IUserInfoCallback {
            override fun onSuccessFul(smGameUser: SMGameUser?) {
                // With no user, the method returns without calling either method of callback, so
                // the caller gets no answer at all for this call.
                if (smGameUser == null) {
                    return
                }
                val url = SMGameClient.baseUrl + URLContent.SIGN_GET_VIP
                // The map is converted with toFastJson before use. The same converted value is
                // what the log lines print and what HttpClientUtils.post sends.
                val params = mutableMapOf<String, Any>(
                    "thirdPartName" to SMGameClient.thirdPartName,
                    "uid" to smGameUser.uid
                ).toFastJson()
                // Inner callback that the parsing step reports to. Its success path adds the
                // sign-specific work before forwarding, and its error path forwards the message
                // unchanged.
                val vipCallBack = object : HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
                    override fun onSuccess(bean: SmVipTimeBean) {
                        // The flag is set on the bean before it is stored. A later refreshVipTime
                        // for the same uid finds this stored bean in LocalSave and returns it with
                        // alreadySignIn already true, without making a request.
                        bean.alreadySignIn = true
                        LocalSave.addVipTimeBean(smGameUser.uid, bean)
                        callback.onSuccess(bean)
                    }

                    override fun onError(errorMsg: String?) {
                        callback.onError(errorMsg)
                    }
                }
                // This logs the request before it is sent. The success and error handlers below
                // log the same URL and params again together with the reply or the error.
                logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
                HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                    override fun onSuccess(json: String?) {
                        logE(
                            "url:${url}\n\n参数：${params}\n\n返回：${json}",
                            "网络请求"
                        )
                        // A null or blank body gives null without calling Gson. Any Throwable
                        // thrown while parsing is printed and also becomes null, so malformed JSON
                        // never reaches the caller as an exception.
                        val bean: BaseHttpBean<SmVipTimeBean>? = try {
                            if (json.isNullOrBlank()) {
                                null
                            } else {
                                // The anonymous TypeToken subclass keeps the full generic type
                                // BaseHttpBean<SmVipTimeBean>. Because of this, Gson builds data
                                // as an SmVipTimeBean rather than a generic map.
                                GsonFactory.getSingletonGson().fromJson(
                                    json,
                                    object :
                                        TypeToken<BaseHttpBean<SmVipTimeBean>>() {}.type
                                )
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                        // Three outcomes are possible. Null means the fixed parse-error message.
                        // code 0 with non-null data means success. Anything else passes the
                        // server's msg on, which can itself be null, for example when code is 0
                        // but data is missing.
                        if (bean == null) {
                            vipCallBack.onError("解析异常")
                        } else if (bean.code == 0 && bean.data != null) {
                            val childWithTimeBean = bean.data
                            // The envelope's tm is copied onto the payload only when the payload
                            // is a ChildWithTimeBean. Other payload types are passed on exactly as
                            // parsed.
                            if (childWithTimeBean is ChildWithTimeBean) {
                                childWithTimeBean.tm = bean.tm
                            }
                            // The !! relies on the data != null test in the branch condition just
                            // above.
                            vipCallBack.onSuccess(childWithTimeBean!!)
                        } else {
                            vipCallBack.onError(bean.msg)
                        }
                    }

                    // A transport-level failure skips parsing entirely. It is logged and forwarded
                    // through the same inner callback, so the caller sees it the same way as a
                    // server error.
                    override fun onError(errorMsg: String?) {
                        logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                        vipCallBack.onError(errorMsg)
                    }

                })
            }

            // A failure to load the user info goes straight to the caller, and no request is made
            // in that case.
            override fun onError(message: String?) {
                callback.onError(message)
            }
        })
    }

    /**
     * 奖励获取VIP
     */
    @JvmStatic
    fun rewardVip(callback: HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean>) {
        // Follows the same pipeline as sign, but posts to REWARD_VIP. Its success path marks the
        // guide reward instead of the sign-in.
        SMGameClient.getInstance().getUserInfo(object : IUserInfoCallback {
            override fun onSuccessFul(smGameUser: SMGameUser?) {
                // As in sign, a null user ends the call without notifying the callback.
                if (smGameUser == null) {
                    return
                }
                val url = SMGameClient.baseUrl + URLContent.REWARD_VIP
                val params = mutableMapOf<String, Any>(
                    "thirdPartName" to SMGameClient.thirdPartName,
                    "uid" to smGameUser.uid
                ).toFastJson()
                val vipCallBack = object : HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
                    override fun onSuccess(bean: SmVipTimeBean) {
                        // The process-wide LocalSave.isGetFinishGuideVip flag is set before the
                        // bean is marked and stored per uid. Both writes happen before the
                        // caller's onSuccess runs, so the caller already sees the updated state.
                        LocalSave.isGetFinishGuideVip = true
                        bean.alreadyFinishGuide = true
                        LocalSave.addVipTimeBean(smGameUser.uid, bean)
                        callback.onSuccess(bean)
                    }

                    override fun onError(errorMsg: String?) {
                        callback.onError(errorMsg)
                    }
                }
                logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
                HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                    override fun onSuccess(json: String?) {
                        logE(
                            "url:${url}\n\n参数：${params}\n\n返回：${json}",
                            "网络请求"
                        )
                        val bean: BaseHttpBean<SmVipTimeBean>? = try {
                            if (json.isNullOrBlank()) {
                                null
                            } else {
                                GsonFactory.getSingletonGson()
                                    .fromJson(json, object :
                                        TypeToken<BaseHttpBean<SmVipTimeBean>>() {}.type)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                        if (bean == null) {
                            vipCallBack.onError("解析异常")
                        } else if (bean.code == 0 && bean.data != null) {
                            val childWithTimeBean = bean.data
                            if (childWithTimeBean is ChildWithTimeBean) {
                                childWithTimeBean.tm = bean.tm
                            }
                            vipCallBack.onSuccess(childWithTimeBean!!)
                        } else {
                            vipCallBack.onError(bean.msg)
                        }
                    }

                    override fun onError(errorMsg: String?) {
                        logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                        vipCallBack.onError(errorMsg)
                    }

                })
            }

            override fun onError(message: String?) {
                callback.onError(message)
            }
        })
    }



    /**
     * Returns the VIP record stored in LocalSave for the current user when one exists. Only when
     * none is stored does it fetch VIP_FREE_TIME from the server and store the result.
     */
    @JvmStatic
    fun refreshVipTime(callback: HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean>) {
        SMGameClient.getInstance().getUserInfo(object : IUserInfoCallback {
            override fun onSuccessFul(smGameUser: SMGameUser?) {
                // A null user ends the call without notifying the callback, matching sign and
                // rewardVip.
                if (smGameUser == null) {
                    return
                }
                // The lookup is keyed by uid, and sign, rewardVip and this method all write to the
                // same store. Whichever of them succeeded last for a uid decides what this method
                // returns. There is no expiry check here, so a stored bean is returned as is.
                val vipTimeBean = LocalSave.getVipTimeBean(smGameUser.uid)
                if (vipTimeBean == null) {
                    // This branch is reached only when nothing is stored for the uid, for example
                    // on first use for that user.
                    val url = SMGameClient.baseUrl + URLContent.VIP_FREE_TIME
                    val params = mutableMapOf<String, Any>(
                        "thirdPartName" to SMGameClient.thirdPartName,
                        "uid" to smGameUser.uid
                    ).toFastJson()
                    val vipCallBack = object : HttpClientUtils.OnRequestCallBackBean<SmVipTimeBean> {
                        override fun onSuccess(bean: SmVipTimeBean) {
                            // Unlike sign and rewardVip, no marker field or LocalSave flag is set.
                            // The bean is stored exactly as the server returned it, apart from the
                            // tm copy.
                            LocalSave.addVipTimeBean(smGameUser.uid, bean)
                            callback.onSuccess(bean)
                        }

                        override fun onError(errorMsg: String?) {
                            callback.onError(errorMsg)
                        }
                    }
                    logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
                    HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                        override fun onSuccess(json: String?) {
                            logE(
                                "url:${url}\n\n参数：${params}\n\n返回：${json}",
                                "网络请求"
                            )
                            val bean: BaseHttpBean<SmVipTimeBean>? = try {
                                if (json.isNullOrBlank()) {
                                    null
                                } else {
                                    GsonFactory.getSingletonGson()
                                        .fromJson(json, object :
                                            TypeToken<BaseHttpBean<SmVipTimeBean>>() {}.type)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                null
                            }
                            if (bean == null) {
                                vipCallBack.onError("解析异常")
                            } else if (bean.code == 0 && bean.data != null) {
                                val childWithTimeBean = bean.data
                                if (childWithTimeBean is ChildWithTimeBean) {
                                    childWithTimeBean.tm = bean.tm
                                }
                                vipCallBack.onSuccess(childWithTimeBean!!)
                            } else {
                                vipCallBack.onError(bean.msg)
                            }
                        }

                        override fun onError(errorMsg: String?) {
                            logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                            vipCallBack.onError(errorMsg)
                        }

                    })
                } else {
                    // On the stored path the callback fires from inside the user-info callback and
                    // no request is made.
                    callback.onSuccess(vipTimeBean)
                }
            }

            override fun onError(message: String?) {
                callback.onError(message)
            }
        })
    }







    /**
     * 获取广告白名单
     */
    @JvmStatic
    fun getAdWhiteList(callback: HttpClientUtils.OnRequestCallBackBean<List<String>>) {
        // The URL here is built from the base URL that getBaseUrlStr passes to the lambda. No user
        // lookup is done, and thirdPartKey and language are sent alongside thirdPartName.
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = baseUrl + URLContent.AD_WHITE_LIST
            val params = mutableMapOf<String, Any>(
                "thirdPartName" to SMGameClient.thirdPartName,
                "thirdPartKey" to SMGameClient.thirdPartKey,
                "language" to SMGameClient.getInstance().language
            ).toFastJson()
            // A plain pass-through wrapper. It adds no caching or state and forwards both outcomes
            // to callback unchanged.
            val listCallBack = object : HttpClientUtils.OnRequestCallBackBean<List<String>> {
                override fun onSuccess(bean: List<String>) {
                    callback.onSuccess(bean)
                }

                override fun onError(errorMsg: String?) {
                    callback.onError(errorMsg)
                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<List<String>>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<List<String>>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    // Only a null data field counts as a failure here, so an empty list from the
                    // server reaches the caller's onSuccess as an empty list.
                    if (bean == null) {
                        listCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        listCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        listCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    listCallBack.onError(errorMsg)
                }

            })
        }

    }

    /**
     * 获取网页游戏列表
     */
    @JvmStatic
    fun getWebGameList(callback: HttpClientUtils.OnRequestCallBackBean<SMGameListParent>) {
        // A cache hit needs all three conditions: a cached object, a non-null gameList and at
        // least one game. A cached parent with an empty list falls through to a network request.
        if (smWebGameList != null && smWebGameList?.gameList != null && smWebGameList?.gameList!!.isNotEmpty()) {
            callback.onSuccess(smWebGameList!!)
            // The flag is cleared after serving from cache. This releases the guard even if it was
            // left set by an earlier request.
            isGetWebGameList = false
            return
        }
        // A second call made while a request is pending returns immediately and its callback is
        // never invoked. Only the first caller receives the result.
        if (isGetWebGameList) {
            return
        }
        // The flag is set before the asynchronous base-URL lookup starts. This closes the gap in
        // which a second call could otherwise start a duplicate request.
        isGetWebGameList = true
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = SMGameClient.baseUrl + URLContent.WEB_GAME_LIST
            val params = mutableMapOf<String, Any>(
                "thirdPartName" to SMGameClient.thirdPartName,
                "language" to SMGameClient.getInstance().language,
                "thirdPartKey" to SMGameClient.thirdPartKey
            ).toFastJson()
            // Inner callback that clears the in-flight flag on both outcomes. It also turns the
            // raw game list into the cached parent object.
            val gameListCallBack = object : HttpClientUtils.OnRequestCallBackBean<List<SMGameInfo>> {
                override fun onSuccess(bean: List<SMGameInfo>) {
                    isGetWebGameList = false
                    // An empty game list is neither cached nor delivered. The flag is already
                    // cleared above, and the caller is told through its error callback.
                    if (bean.isEmpty()) {
                        callback.onError("列表为空")
                        return
                    }
                    // Both assignments go through the setter, so the flag is cleared again here. A
                    // new SMGameListParent replaces the old one instead of mutating it, so earlier
                    // holders of the old object keep the old list.
                    smWebGameList = null
                    smWebGameList = SMGameListParent()
                    smWebGameList?.gameList = bean
                    // The wrapper gets the fixed tagId 111 and a localized tag name from
                    // R.string.sm_h5_game, then it is handed to the caller.
                    smWebGameList?.tagId = 111
                    smWebGameList?.tagName = getString(R.string.sm_h5_game)
                    callback.onSuccess(smWebGameList!!)
                }

                override fun onError(errorMsg: String?) {
                    // The flag is cleared on error, so the next getWebGameList call tries the
                    // network again instead of returning silently.
                    isGetWebGameList = false
                    callback.onError(errorMsg)
                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<List<SMGameInfo>>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<List<SMGameInfo>>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    if (bean == null) {
                        // A parse failure is routed through gameListCallBack rather than straight
                        // to callback. This is what clears the in-flight flag on that path too.
                        gameListCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        gameListCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        gameListCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    gameListCallBack.onError(errorMsg)
                }

            })
        }

    }

    /**
     * 上报今日首次进入中心
     */
    @JvmStatic
    fun reportTodayFirstInCenter() {
        // The report is skipped when LocalSave already records it. The flag is only set from the
        // server's answer, so calls made before a reply arrives still send the report.
        if (LocalSave.todayInMotionCenter) {
            return
        }
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = SMGameClient.baseUrl + URLContent.REPORT_IN_ADD
            val params = mutableMapOf<String, Any>(
                "thirdPartName" to SMGameClient.thirdPartName,
                "language" to SMGameClient.getInstance().language,
                "thirdPartKey" to SMGameClient.thirdPartKey
            ).toFastJson()
            val resultCallBack = object : HttpClientUtils.OnRequestCallBackBean<BaseResultBooleanBean> {
                override fun onSuccess(bean: BaseResultBooleanBean) {
                    // The stored flag takes the server's result, not a fixed true. A false result
                    // leaves it unset, and the next call reports again.
                    LocalSave.todayInMotionCenter = bean.result
                }
                // Errors are ignored and the flag stays unchanged, so any failure leads to another
                // attempt on the next call.
                override fun onError(errorMsg: String?) {

                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<BaseResultBooleanBean>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<BaseResultBooleanBean>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    if (bean == null) {
                        resultCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        resultCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        resultCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    resultCallBack.onError(errorMsg)
                }
            })
        }

    }

    /**
     * 上报进入中心
     */
    @JvmStatic
    fun reportInCenter() {
        // Uses the same gate-then-report pattern as reportTodayFirstInCenter, but with its own
        // LocalSave flag and the REPORT_NEW_ADD endpoint.
        if (LocalSave.inMotionCenter) {
            return
        }
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = SMGameClient.baseUrl + URLContent.REPORT_NEW_ADD
            val params = mutableMapOf<String, Any>(
                "thirdPartName" to SMGameClient.thirdPartName,
                "language" to SMGameClient.getInstance().language,
                "thirdPartKey" to SMGameClient.thirdPartKey
            ).toFastJson()
            val resultCallBack = object : HttpClientUtils.OnRequestCallBackBean<BaseResultBooleanBean> {
                override fun onSuccess(bean: BaseResultBooleanBean) {
                    // As above, the gate only closes when the server returns a true result.
                    LocalSave.inMotionCenter = bean.result
                }
                override fun onError(errorMsg: String?) {

                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<BaseResultBooleanBean>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<BaseResultBooleanBean>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    if (bean == null) {
                        resultCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        resultCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        resultCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    resultCallBack.onError(errorMsg)
                }
            })
        }

    }

    /**
     * 上报首次完成引导
     */
    @JvmStatic
    fun reportFirstGuideFinish() {
        // Sends the guide-finished report at most until the server confirms it. After that,
        // LocalSave.firstGuideFinish short-circuits later calls.
        if (LocalSave.firstGuideFinish) {
            return
        }
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = SMGameClient.baseUrl + URLContent.REPORT_FINISH_GUIDE
            val params = mutableMapOf<String, Any>(
                "thirdPartName" to SMGameClient.thirdPartName,
                "language" to SMGameClient.getInstance().language,
                "thirdPartKey" to SMGameClient.thirdPartKey
            ).toFastJson()
            val resultCallBack = object : HttpClientUtils.OnRequestCallBackBean<BaseResultBooleanBean> {
                override fun onSuccess(bean: BaseResultBooleanBean) {
                    // A false result or an error leaves firstGuideFinish unset, so the report is
                    // sent again the next time the method runs.
                    LocalSave.firstGuideFinish = bean.result
                }
                override fun onError(errorMsg: String?) {

                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<BaseResultBooleanBean>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<BaseResultBooleanBean>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    if (bean == null) {
                        resultCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        resultCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        resultCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    resultCallBack.onError(errorMsg)
                }
            })
        }

    }

    /**
     * 上报中心浏览时长（秒）
     */
    @JvmStatic
    fun reportCenterTime(diffTime: Long) {
        // There is no local gate here, so each call posts the given duration. The value is sent
        // under the key "second" exactly as passed, with no rounding or range check.
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = SMGameClient.baseUrl + URLContent.REPORT_BROWSER_TIME
            val params = mutableMapOf<String, Any>(
                "thirdPartName" to SMGameClient.thirdPartName,
                "language" to SMGameClient.getInstance().language,
                "thirdPartKey" to SMGameClient.thirdPartKey,
                "second" to diffTime
            ).toFastJson()
            // Both outcomes are ignored. The parsed result is not stored and failures are not
            // surfaced, so the caller cannot learn whether the report arrived.
            val resultCallBack = object : HttpClientUtils.OnRequestCallBackBean<BaseResultBooleanBean> {
                override fun onSuccess(bean: BaseResultBooleanBean) {

                }
                override fun onError(errorMsg: String?) {

                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<BaseResultBooleanBean>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<BaseResultBooleanBean>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    if (bean == null) {
                        resultCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        resultCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        resultCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    resultCallBack.onError(errorMsg)
                }
            })
        }

    }

    /**
     * 上报开始游玩H5游戏
     */
    @JvmStatic
    fun reportStartH5Game(gameId: Int) {
        // Each call posts the given gameId with no local deduplication. Repeated launches of the
        // same game are all reported.
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = SMGameClient.baseUrl + URLContent.REPORT_START_H5_GAME
            val params = mutableMapOf<String, Any>(
                "thirdPartName" to SMGameClient.thirdPartName,
                "language" to SMGameClient.getInstance().language,
                "thirdPartKey" to SMGameClient.thirdPartKey,
                "gameId" to gameId
            ).toFastJson()
            // The reply is parsed and then discarded, so this call has no local effect beyond the
            // log lines.
            val resultCallBack = object : HttpClientUtils.OnRequestCallBackBean<BaseResultBooleanBean> {
                override fun onSuccess(bean: BaseResultBooleanBean) {

                }
                override fun onError(errorMsg: String?) {

                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<BaseResultBooleanBean>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<BaseResultBooleanBean>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    if (bean == null) {
                        resultCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        resultCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        resultCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    resultCallBack.onError(errorMsg)
                }
            })
        }

    }

    /**
     * 上报开启VIP
     */
    @JvmStatic
    fun reportOpenVip() {
        // Like reportStartH5Game, this report has no local gate and ignores both the result and
        // any error.
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = SMGameClient.baseUrl + URLContent.REPORT_OPEN_VIP
            val params = mutableMapOf<String, Any>(
                "thirdPartName" to SMGameClient.thirdPartName,
                "language" to SMGameClient.getInstance().language,
                "thirdPartKey" to SMGameClient.thirdPartKey
            ).toFastJson()
            val resultCallBack = object : HttpClientUtils.OnRequestCallBackBean<BaseResultBooleanBean> {
                override fun onSuccess(bean: BaseResultBooleanBean) {

                }
                override fun onError(errorMsg: String?) {

                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<BaseResultBooleanBean>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<BaseResultBooleanBean>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    if (bean == null) {
                        resultCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        resultCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        resultCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    resultCallBack.onError(errorMsg)
                }
            })
        }

    }

    /**
     * 首次上报语言（type 1）
     */
    @JvmStatic
    fun reportFirstLanguage() {
        // The language sent here comes from getLocaleLanguage() rather than the language property
        // used by the other reports.
        if (LocalSave.firstReportLanguage) {
            return
        }
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = SMGameClient.baseUrl + URLContent.REPORT_FINISH_LANGUAGE
            // type 1 is what separates this report from reportFirstInLanguage, which posts to the
            // same REPORT_FINISH_LANGUAGE endpoint with type 2.
            val params = mutableMapOf<String, Any>(
                "type" to 1,
                "thirdPartName" to SMGameClient.thirdPartName,
                "language" to SMGameClient.getInstance().getLocaleLanguage(),
                "thirdPartKey" to SMGameClient.thirdPartKey
            ).toFastJson()
            val resultCallBack = object : HttpClientUtils.OnRequestCallBackBean<BaseResultBooleanBean> {
                override fun onSuccess(bean: BaseResultBooleanBean) {
                    // firstReportLanguage is set only from a true result, so a false result or any
                    // error leads to a retry on the next call.
                    LocalSave.firstReportLanguage = bean.result
                }
                override fun onError(errorMsg: String?) {

                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<BaseResultBooleanBean>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<BaseResultBooleanBean>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    if (bean == null) {
                        resultCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        resultCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        resultCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    resultCallBack.onError(errorMsg)
                }
            })
        }

    }

    /**
     * 首次上报语言（type 2）
     */
    @JvmStatic
    fun reportFirstInLanguage() {
        // This method is gated by its own flag, firstReportInLanguage, which is independent of the
        // type 1 flag. Each type is therefore reported and confirmed separately.
        if (LocalSave.firstReportInLanguage) {
            return
        }
        SMGameClient.getInstance().getBaseUrlStr { baseUrl ->
            val url = SMGameClient.baseUrl + URLContent.REPORT_FINISH_LANGUAGE
            // Same endpoint and fields as the type 1 report, with type 2 and getLocaleLanguage()
            // for the language value.
            val params = mutableMapOf<String, Any>(
                "thirdPartName" to SMGameClient.thirdPartName,
                "type" to 2,
                "language" to SMGameClient.getInstance().getLocaleLanguage(),
                "thirdPartKey" to SMGameClient.thirdPartKey
            ).toFastJson()
            val resultCallBack = object : HttpClientUtils.OnRequestCallBackBean<BaseResultBooleanBean> {
                override fun onSuccess(bean: BaseResultBooleanBean) {
                    // As with type 1, only a true result stops later calls from sending this
                    // report again.
                    LocalSave.firstReportInLanguage = bean.result
                }
                override fun onError(errorMsg: String?) {

                }
            }
            logE("url:${url}\n\n参数：${params}", "网络请求参数，请求前")
            HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    logE(
                        "url:${url}\n\n参数：${params}\n\n返回：${json}",
                        "网络请求"
                    )
                    val bean: BaseHttpBean<BaseResultBooleanBean>? = try {
                        if (json.isNullOrBlank()) {
                            null
                        } else {
                            GsonFactory.getSingletonGson()
                                .fromJson(json, object :
                                    TypeToken<BaseHttpBean<BaseResultBooleanBean>>() {}.type)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    if (bean == null) {
                        resultCallBack.onError("解析异常")
                    } else if (bean.code == 0 && bean.data != null) {
                        val childWithTimeBean = bean.data
                        if (childWithTimeBean is ChildWithTimeBean) {
                            childWithTimeBean.tm = bean.tm
                        }
                        resultCallBack.onSuccess(childWithTimeBean!!)
                    } else {
                        resultCallBack.onError(bean.msg)
                    }
                }

                override fun onError(errorMsg: String?) {
                    logE("url:${url}\n\n参数：${params}\n\n错误：${errorMsg}", "网络请求")
                    resultCallBack.onError(errorMsg)
                }
            })
        }

    }



}
