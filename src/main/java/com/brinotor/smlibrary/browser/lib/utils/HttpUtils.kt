/*
 * Wraps HttpClientUtils GET and POST calls, parses the JSON body into a BaseHttpBean envelope and
 * forwards only its payload. A response counts as success only when code is 0 and data is
 * non-null. A body that cannot be parsed reports a fixed parse-error message, and any other
 * envelope reports its msg.
 */
package com.brinotor.smlibrary.browser.lib.utils

import com.brinotor.smlibrary.browser.lib.bean.BaseHttpBean
import com.brinotor.smlibrary.browser.lib.bean.ChildWithTimeBean
import com.brinotor.smlibrary.utils.HttpClientUtils

object HttpUtils {

    /**
     * Inline with a reified T so the generic envelope type survives into fromFastJsonString's
     * TypeToken. Logs the url and params before sending, and the body or error afterwards.
     */
    @JvmStatic
    inline fun <reified T> post(
        url: String,
        params: String,
        callBack: HttpClientUtils.OnRequestCallBackBean<T>
    ) {
        "url:${url}\n\n参数：${params}".logE("网络请求参数，请求前")
        HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
            override fun onSuccess(json: String?) {
                "url:${url}\n\n参数：${params}\n\n返回：${json}".logE("网络请求")
                val result = json.fromFastJsonString<BaseHttpBean<T>>()
                if (result == null) {
                    callBack.onError("解析异常")
                } else {
                    if (result.code == 0 && result.data != null) {
                        // When the payload is a ChildWithTimeBean, the envelope's tm is copied
                        // onto it; get skips this step.
                        val data = result.data as? ChildWithTimeBean
                        data?.tm = result.tm
                        callBack.onSuccess(result.data!!)
                    } else {
                        callBack.onError(result.msg)
                    }
                }
            }

            override fun onError(errorMsg: String?) {
                "url:${url}\n\n参数：${params}\n\n错误：${errorMsg}".logE("网络请求")
                callBack.onError(errorMsg)
            }
        })
    }

    /**
     * Same envelope handling as post, but without logging.
     */
    @JvmStatic
    inline fun <reified T> get(
        url: String,
        callBack: HttpClientUtils.OnRequestCallBackBean<T>
    ) {
        HttpClientUtils.get(url, object : HttpClientUtils.OnRequestCallBack {
            override fun onSuccess(json: String?) {
                val result = json.fromFastJsonString<BaseHttpBean<T>>()
                if (result == null) {
                    callBack.onError("解析异常")
                } else {
                    if (result.code == 0 && result.data != null) {
                        callBack.onSuccess(result.data!!)
                    } else {
                        callBack.onError(result.msg)
                    }
                }
            }

            override fun onError(errorMsg: String?) {
                callBack.onError(errorMsg)
            }
        })
    }
}
