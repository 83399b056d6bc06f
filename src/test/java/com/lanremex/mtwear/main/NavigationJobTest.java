/*
 * Runs navigation on the phone with a bound watch stub. Two places are picked from geocoder
 * suggestions, the route appears, and the user answers whether to show it on the watch. Simulated
 * GPS fixes then drive the instructions sent to the watch as frames. A Robolectric shadow replaces
 * Geocoder with a two-entry lookup, and a @Before step grants location permissions and puts the
 * phone at the start. Later fixes come from at(), and frame payloads are compared with the app's
 * own format strings.
 */
package com.lanremex.mtwear.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.home.activity.NavigationActivity;
import com.lanremex.mtwear.stub.StubWatch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** A route chosen on the phone, navigated with the phone's location, its instructions shown on the watch. */
@Config(shadows = NavigationJobTest.Places.class, qualifiers = "w411dp-h891dp")
public class NavigationJobTest extends AppTestBase {

    /** The host has no geocoding service: place names are found in this small gazetteer instead. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Two places about 1.7 km apart in a straight line; the route tests start at the first and
         * end at the second.
         */
        static final List<Address> KNOWN = Arrays.asList(place("Harbour Station", 22.2860, 114.1580), place("Victoria Peak", 22.2759, 114.1455));

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address a : KNOWN) {
                if (a.getFeatureName().toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT)) && found.size() < maxResults) {
                    found.add(a);
                }
            }
            return found;
        }

        private static Address place(String name, double lat, double lon) {
            // The feature name and the first address line both hold the name, so whichever field
            // is read shows it.
            Address a = new Address(Locale.ROOT);
            a.setFeatureName(name);
            a.setAddressLine(0, name);
            a.setLatitude(lat);
            a.setLongitude(lon);
            return a;
        }
    }

    private LocationManager locations;
    /**
     * The watch from the latest connectWatch call, whose frames the tests read.
     */
    private StubWatch watch;

    @Before
    public void phoneLocation() {
        shadowOf(MyApp.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) MyApp.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        at(22.2860, 114.1580);
    }

    /**
     * Each fix has 5 m accuracy. It is stamped after the 1100 ms pump with the current wall time
     * and elapsed time, so consecutive fixes are more than a second apart and each carries a fresh
     * timestamp.
     */
    private void at(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        // the phone's GPS gives a fix a second
        StubWatch.pump(1100);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        // The short pump lets the fix reach its listeners before the caller checks the results.
        StubWatch.pump(50);
    }

    private void connectWatch() {
        connectWatch(boundWatch());
    }

    /**
     * Takes a stub that is already bound, so a test can change its features before the app
     * connects. It waits for the bound state, the (0x01, 0x00) frame and an IDLE sync, then clears
     * the written frames.
     */
    private void connectWatch(StubWatch bound) {
        watch = bound;
        start(MainActivity.class);
        await("connected and synced", () -> watch.isBound() && !watch.frames(0x01, 0x00).isEmpty()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);
        StubWatch.pump(500);
        watch.clearWritten();
    }

    /** Types a place into the field and picks the first suggestion. */
    private static void choose(NavigationActivity nav, int field, String typed) {
        type(nav, field, typed);
        RecyclerView list = nav.findViewById(R.id.navi_address_rv);
        // the list may still show the other field's suggestions for a moment
        await("suggestions for " + typed, () -> list.findViewHolderForAdapterPosition(0) != null && ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.address_title_tv)).getText().toString().startsWith(typed));
        // The click goes to the row's item_navi_rl, and only once the wait has matched the first
        // title to the typed text, for example Harbour for Harbour Station.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_navi_rl).performClick();
        StubWatch.pump(50);
    }

    /** Starts navigating the route and answers the question whether to show it on the watch. */
    private static void startNavigation(NavigationActivity nav, int answer) {
        click(nav, R.id.navi_start_tv);
        // The start tap opens a popup, and the answer is one of its views: sync_tv shows the route
        // on the watch, while cancel_tv keeps navigation on the phone.
        shadowOf(MyApp.getApplication()).getLatestPopupWindow().getContentView().findViewById(answer).performClick();
        StubWatch.pump(300);
    }

    /**
     * Drops the first byte of the value and decodes the rest as UTF-8, which is how instruction
     * frames are compared here.
     */
    private static String text(byte[] frame) {
        byte[] v = StubWatch.value(frame);
        return new String(v, 1, v.length - 1, StandardCharsets.UTF_8);
    }

    @Test
    public void routeNavigatedWithTheWatchShowingTheWay() {
        member("Walker");
        connectWatch();
        NavigationActivity nav = start(NavigationActivity.class);
        choose(nav, R.id.address_start_ed, "Harbour");
        assertEquals("Harbour Station", text(nav, R.id.address_start_ed));
        choose(nav, R.id.address_end_ed, "Victoria");
        await("the route", () -> nav.findViewById(R.id.navi_info_ll).getVisibility() == View.VISIBLE);
        assertEquals("the route's length (1.7 km as the crow flies)", "1.7km", text(nav, R.id.navi_distance_tv));

        startNavigation(nav, R.id.sync_tv);
        assertEquals("electric bike mode on the watch", 3, StubWatch.value(watch.last(0x18, 0x05))[0]);

        // A point between the two places, so some distance is still left to the destination.
        at(22.2810, 114.1520);
        assertTrue(StubWatch.runUntil(() -> !watch.frames(0x18, 0x02).isEmpty(), 3000));
        float[] left = new float[1];
        // The expected text is the app's own format string filled with the rounded metres from
        // this fix to Victoria Peak, as Location.distanceBetween computes them, and an empty
        // second argument.
        Location.distanceBetween(22.2810, 114.1520, 22.2759, 114.1455, left);
        assertEquals(nav.getString(R.string.navi_append_msg, Math.round(left[0]), ""), text(watch.last(0x18, 0x02)));

        // A fix within a few metres of Victoria Peak ends the route: a (0x18, 0x0B) frame carrying
        // the destination name is written, and the last instruction becomes the arriving text.
        at(22.27592, 114.14552);
        assertTrue(StubWatch.runUntil(() -> watch.last(0x18, 0x0B) != null, 3000));
        assertEquals(nav.getString(R.string.arriving_destination), text(watch.last(0x18, 0x02)));
        // Unlike the instruction frames, this value is decoded whole, with no byte dropped.
        assertEquals("Victoria Peak", new String(StubWatch.value(watch.last(0x18, 0x0B)), StandardCharsets.UTF_8));
    }

    @Test
    public void mapPictureSentWhenTheWalkerIsNearTheMapsEdge() {
        member("Walker");
        StubWatch bound = boundWatch();
        // The array is lengthened to 42 entries so that index 41 can be set; Arrays.copyOf fills
        // the new entries with zeros.
        bound.features = Arrays.copyOf(bound.features, 42);
        bound.features[41] = 0x04; // feature byte 50: navigation pictures
        connectWatch(bound);
        // pictures of 130 x 130, up to 60000 bytes: a 390 px crop around the walker, who is near
        // the right edge of the 411 px map
        watch.send(0x18, 0x09, (byte) 0, (byte) 130, (byte) 0, (byte) 130, (byte) 0, (byte) 0, (byte) 0xEA, (byte) 0x60);
        NavigationActivity nav = start(NavigationActivity.class);
        choose(nav, R.id.address_start_ed, "Harbour");
        choose(nav, R.id.address_end_ed, "Victoria");
        await("the route", () -> nav.findViewById(R.id.navi_info_ll).getVisibility() == View.VISIBLE);
        startNavigation(nav, R.id.sync_tv);

        at(22.2810, 114.1520);
        // the picture's start (cmd 0x18, key 0x0A), looked for in the writes as they came: the
        // picture is written beside the instructions, so the frames may not reassemble
        assertTrue("the map picture to the watch", StubWatch.runUntil(() -> watch.writes(false).stream()
                .anyMatch(w -> w.length > 6 && (w[0] & 0xFF) == 0xDF && w[4] == 0x18 && w[6] == 0x0A), 3000));
    }

    @Test
    public void withoutSyncTheWatchGetsNothing_andBothEndsAreNeeded() {
        member("Walker");
        connectWatch();
        NavigationActivity nav = start(NavigationActivity.class);
        choose(nav, R.id.address_end_ed, "Victoria");
        StubWatch.pump(300);
        // With only the end chosen, no route is made and the distance stays empty.
        assertEquals("no route without a start", "", text(nav, R.id.navi_distance_tv));
        choose(nav, R.id.address_start_ed, "Harbour");
        await("the route", () -> nav.findViewById(R.id.navi_info_ll).getVisibility() == View.VISIBLE);

        // Declining the watch here means the route is navigated on the phone alone.
        startNavigation(nav, R.id.cancel_tv);
        at(22.2810, 114.1520);
        // The 1500 ms pump after the move gives any instruction the time it would need to be
        // written.
        StubWatch.pump(1500);
        assertTrue("no instructions to the watch", watch.frames(0x18, 0x02).isEmpty());
        // The search panel is hidden while navigation runs, even though the watch was left out.
        assertFalse("the phone navigates", nav.findViewById(R.id.navi_search_ll).getVisibility() == View.VISIBLE);
    }
}
