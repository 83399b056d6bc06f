// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served here):
// reading the QQ profile: there is no QQ service here, so it reports an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(Tencent.ERROR_QQ_NOT_AVAILABLE, "QQ profile is not available", "no QQ service")));
    }
}
