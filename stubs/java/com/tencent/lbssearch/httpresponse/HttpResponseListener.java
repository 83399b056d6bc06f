// Stand-in for the Tencent map search SDK (com.tencent.lbssearch, in the map SDK; the served 4.3.9.9 is too old for the rest of the app's map calls):
// receives a search result or the failure.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
