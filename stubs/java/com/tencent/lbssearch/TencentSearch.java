// Stand-in for the Tencent map search SDK (com.tencent.lbssearch, in the map SDK; the served 4.3.9.9 is too old for the rest of the app's map calls):
// place suggestions found with Android's own Geocoder (in the region when one is given) instead
// of Tencent's online service. Results come back on the main thread; no geocoder means failure.
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class TencentSearch {
    private final Context context;

    public TencentSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void suggestion(SuggestionParam param, HttpResponseListener<BaseObject> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!Geocoder.isPresent()) {
            main.post(() -> listener.onFailure(-1, "no geocoder on this device", null));
            return;
        }
        new Thread(() -> {
            try {
                String region = param.getRegion();
                String query = region == null || region.isEmpty() ? param.getKeyword() : region + " " + param.getKeyword();
                List<Address> found = new Geocoder(context).getFromLocationName(query, 10);
                SuggestionResultObject result = new SuggestionResultObject();
                if (found != null) {
                    for (Address a : found) {
                        SuggestionResultObject.SuggestionData d = new SuggestionResultObject.SuggestionData();
                        d.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                        d.title = a.getFeatureName() != null ? a.getFeatureName() : d.address;
                        d.latLng = new LatLng(a.getLatitude(), a.getLongitude());
                        result.data.add(d);
                    }
                }
                main.post(() -> listener.onSuccess(200, result));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(-1, String.valueOf(e.getMessage()), e));
            }
        }).start();
    }
}
