/*
 * Stores a version string under the app id key in the private SharedPreferences file
 * "BuglySdkInfos", writing synchronously with commit; a null context does nothing.
 */
package com.tencent.map.navi.bugly;

import android.content.Context;
import android.content.SharedPreferences;

public class BuglyHelper {
  public static void init(Context context) {
    if (context == null) {
      return;
    }
    SharedPreferences mSpfInfos = context.getSharedPreferences("BuglySdkInfos", 0);
    SharedPreferences.Editor editor = mSpfInfos.edit();
    final String appId = "YOUR_BUGLY_APP_ID";
    final String version = "5.3.9.3";
    editor.putString(appId, version);
    editor.commit();
  }
}
