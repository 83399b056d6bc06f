/*
 * Runnable that, when the checks below pass, builds an ig message with a new map, adds an
 * "imei_md5" entry, lets az add to that map, adds "space_id", then hands the message to ao as
 * hh.Notification.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.az;
import com.xiaomi.push.bo;
import com.xiaomi.push.hh;
import com.xiaomi.push.hr;
import com.xiaomi.push.ig;
import com.xiaomi.push.service.bd;

import java.util.HashMap;

final class MiPushClient$3 implements Runnable {

    @Override
    public void run() {
        // Work proceeds only if j_2.d_5() is false and either i_2.c gives a non-null value or az's
        // a() returns true.
        if ((!com.xiaomi.push.j_2.d_5()) && !(com.xiaomi.push.i_2.c(MiPushClient.sContext) == null && !az.a(MiPushClient.sContext).a())) {

            ig info = new ig();

            info.b(b_2.a_4(MiPushClient.sContext).a_5());

            info.c(hr.ClientInfoUpdate.a_4);

            info.a(bd.a());

            // The map must be set here, since every later put reads it back through a_5().
            info.a(new HashMap());

            String strIMEI = "";

            String deviceId = com.xiaomi.push.i_2.c(MiPushClient.sContext);

            if (!TextUtils.isEmpty(deviceId)) {

                strIMEI = "" + bo.a(deviceId);

            }

            String meid = com.xiaomi.push.i_2.e(MiPushClient.sContext);

            // The second value is joined after a comma only when both are non-empty; "x" and "y"
            // give "x,y", while an empty first value drops the second.
            if (!(TextUtils.isEmpty(strIMEI) || TextUtils.isEmpty(meid))) {

                strIMEI = strIMEI + "," + meid;

            }

            if (!TextUtils.isEmpty(strIMEI)) {

                info.a_5().put("imei_md5", strIMEI);

            }

            az.a(MiPushClient.sContext).a(info.a_5());

            int spaceId = com.xiaomi.push.i_2.a();

            // A negative value leaves "space_id" out of the map.
            if (spaceId >= 0) {

                info.a_5().put("space_id", Integer.toString(spaceId));

            }

            ao.a(MiPushClient.sContext).a(info, hh.Notification, false, null);

        }

    }

    MiPushClient$3() {

    }
}
