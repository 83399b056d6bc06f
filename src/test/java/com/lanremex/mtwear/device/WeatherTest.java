/*
 * Covers the weather exchange between phone and watch on command 0x05. The watch's requests get no
 * answer until the phone has fetched weather for a simulated location. After that, key 0x00
 * carries today's frame and keys 0x06 or 0x01 carry a seven-day frame. A forecast asked too early
 * must not block later sends. A third test answers the watch's location query (0x09, 0x01) from a
 * stored JSON fix, and signed() decodes its sign-and-size fields.
 */
package com.lanremex.mtwear.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.lanremex.mtwear.MyApp;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

/** The phone fetches the weather from the server and answers the watch's weather requests (cmd 0x05). */
public class WeatherTest extends DeviceTestBase {

    @Test
    public void weatherFetchedThenSentOnTheWatchsRequest() {
        // The GPS fix is simulated before start, so the fetch uses 52.52, 13.405; the server
        // answers with those coordinates as the place name.
        phoneInBerlin();
        startMainConnected();
        watch.requestWeather(false);
        StubWatch.pump(300);
        // A key of -1 matches any weather frame, so this checks that nothing at all went out for
        // command 0x05.
        assertTrue("nothing to send before the weather is known", watch.frames(0x05, -1).isEmpty());

        deviceTab();
        clickTile(R.string.text_push_weather);
        // The first push, made while no weather is known, starts a fetch and shows the waiting
        // toast instead of sending.
        assertEquals(main.getString(R.string.getting_weather_waite), ShadowToast.getTextOfLatestToast());
        assertTrue("fetched", StubWatch.runUntil(() -> AppConfig.getInstance().getDayWeatherBean() != null, 5000));
        String city = AppConfig.getInstance().getCityName();
        assertEquals("the server's place for the phone's location", "52.52,13.405", city);
        // The home card shows the city followed by the low of 14.
        assertTrue(((TextView) main.findViewById(R.id.home_weather_city_temp_tv)).getText().toString().startsWith(city + " 14"));

        watch.requestWeather(false);
        StubWatch.pump(300);
        byte[] today = StubWatch.value(watch.last(0x05, 0x00));
        Calendar now = Calendar.getInstance();
        // The day of month sits in the low five bits of byte 1, which is enough for 1 to 31.
        assertEquals(now.get(Calendar.DAY_OF_MONTH), today[1] & 0x1F);
        // Each temperature byte has 0x40 ORed in with the degrees, so 20 °C arrives as 0x54 (84).
        assertEquals(0x40 | 20, today[4]); // now 20 °C
        assertEquals(0x40 | 24, today[5]); // up to 24
        assertEquals(0x40 | 14, today[6]); // down to 14
        // The city name fills the frame from byte 10 to the end, UTF-8 encoded.
        assertEquals(city, new String(Arrays.copyOfRange(today, 10, today.length), StandardCharsets.UTF_8));

        watch.requestWeather(true);
        StubWatch.pump(300);
        byte[] week = StubWatch.value(watch.last(0x05, 0x06));
        // The forecast is one count byte followed by seven 5-byte day records.
        assertEquals(7, week[0]);
        // The seventh record starts at 1 + 6 * 5 = 31, and its high is at offset 3, which is byte
        // 34.
        assertEquals(0x40 | 24, week[1 + 5 * 6 + 3]); // the 7th day's high

        watch.clearWritten();
        // With weather known, the tile sends at once: the week under key 0x01, then today under
        // key 0x00.
        clickTile(R.string.text_push_weather); // weather known now: pushed at once
        StubWatch.pump(300);
        assertEquals(7, StubWatch.value(watch.last(0x05, 0x01))[0]);
        assertNotNull(watch.last(0x05, 0x00));
    }

    @Test
    public void forecastAskedBeforeTheWeatherIsKnownDoesNotHoldUpLaterFrames() {
        phoneInBerlin();
        startMainConnected();
        // A forecast requested before any weather is known stays unanswered and must not stall the
        // queue.
        watch.requestWeather(true);
        StubWatch.pump(300);
        assertTrue("nothing to send before the weather is known", watch.frames(0x05, -1).isEmpty());

        deviceTab();
        clickTile(R.string.text_push_weather);
        assertTrue("fetched", StubWatch.runUntil(() -> AppConfig.getInstance().getDayWeatherBean() != null, 5000));
        watch.clearWritten();
        clickTile(R.string.text_push_weather);
        StubWatch.pump(300);
        assertEquals(7, StubWatch.value(watch.last(0x05, 0x01))[0]);
        // Today's frame follows only after the watch acknowledges the week's frame, so it shows
        // the queue still moves.
        assertNotNull("sent after the week's ACK", watch.last(0x05, 0x00));
    }

    /** Death Valley (86 m below sea level, west of Greenwich) and Sydney (south): sign bit 7, then the size. */
    @Test
    public void locationAskedForKeepsItsSigns() {
        startMainConnected();
        // The location is read from this stored JSON, so the test sets the fix without any
        // location provider.
        SpUtils.saveString("key_tencent_locataion", "{\"pressure\":1020,\"altitude\":-86,\"longitude\":-116.8669,\"latitude\":36.4622}");
        watch.send(0x09, 0x01);
        StubWatch.pump(300);
        byte[] v = StubWatch.value(watch.last(0x09, 0x01));
        // Bytes 6 and 7 hold the altitude: -86 is sent as 0x80 0x56.
        assertEquals(-86, signed(v, 6, 2));
        // Bytes 8 to 11 hold the longitude times 10^6, so -116.8669 becomes -116866900. The delta
        // of 1 allows for rounding when the coordinate is scaled.
        assertEquals(-116866900, signed(v, 8, 4), 1);
        // Bytes 12 to 15 hold the latitude, scaled the same way.
        assertEquals(36462200, signed(v, 12, 4), 1);

        SpUtils.saveString("key_tencent_locataion", "{\"pressure\":1015,\"altitude\":58,\"longitude\":151.2093,\"latitude\":-33.8688}");
        watch.send(0x09, 0x01);
        StubWatch.pump(300);
        v = StubWatch.value(watch.last(0x09, 0x01));
        assertEquals(58, signed(v, 6, 2));
        // The southern latitude shows that the sign bit works in the last field as well as the
        // first.
        assertEquals(-33868800, signed(v, 12, 4), 1);
    }

    /** A sign-and-size field: bit 7 of the first byte set for below zero, the rest the size. */
    private static long signed(byte[] v, int from, int length) {
        // Bit 7 of the first byte is masked off so it does not add to the size.
        long size = v[from] & 0x7F;
        for (int i = from + 1; i < from + length; i++) {
            // The remaining bytes are appended big-endian, 8 bits at a time.
            size = (size << 8) | (v[i] & 0xFF);
        }
        // For {0x80, 0x56} the size is 86 and bit 7 is set, so the result is -86.
        return (v[from] & 0x80) != 0 ? -size : size;
    }

    private static void phoneInBerlin() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.405);
        // The shadow LocationManager hands this fix to any listener, making the fetch's
        // coordinates fixed and known.
        shadowOf((LocationManager) MyApp.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }
}
