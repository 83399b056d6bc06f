// Stand-in for the Tencent map search SDK (com.tencent.lbssearch, in the map SDK; the served 4.3.9.9 is too old for the rest of the app's map calls):
// the base of search results.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
