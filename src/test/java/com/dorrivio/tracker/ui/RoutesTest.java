/*
 * Exercises route search, the route list and the turn-by-turn screen against a local directions
 * server that is started once for the class. The directions.url property points the app at that
 * server, and java.vm.name is changed for the whole class and restored afterwards. The routes
 * helper idles the main looper until the progress bar goes. The tests cover the home-to-navigation
 * flow, missing address extras, a place not found, a stopped server, and route screens opened with
 * no steps or no route.
 */
package com.dorrivio.tracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorrivio.tracker.DeviceGeocoder;
import com.dorrivio.tracker.Screens;
import com.dorrivio.tracker.model.RouteModel;
import com.google.gson.Gson;
import com.google.maps.directions.DirectionsServer;
import com.mango.live.mobile.number.locator.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class RoutesTest {
    /**
     * Saved before the class changes java.vm.name, so stop() can restore it for later test classes
     * in the same JVM.
     */
    private static final String VM_NAME = System.getProperty("java.vm.name");
    private static int port;
    private static HttpServer server;
    /**
     * Starts true because directionsServer() starts the server; a test that stops it sets this
     * false so the next serverUp() restarts it.
     */
    private static boolean serverRunning = true;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void directionsServer() throws Exception {
        // Port 0 lets the system choose a free port; it is kept because directions.url names it
        // and any restart must bind to the same one.
        server = DirectionsServer.start(0);
        port = server.getAddress().getPort();
        System.setProperty("directions.url", "http://127.0.0.1:" + port + "/maps/api/directions/");
        // as on a device: Retrofit then posts its callbacks to the main thread
        System.setProperty("java.vm.name", "Dalvik");
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        System.setProperty("java.vm.name", VM_NAME);
    }

    @Before
    public void serverUp() throws Exception {
        // Restarts the server on the saved port after placeNotFoundAndServerDownShowTheEmptyList
        // stops it, since the app's URL still points at that port.
        if (!serverRunning) {
            server = DirectionsServer.start(port);
            serverRunning = true;
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Address address = new Address(Locale.getDefault());
        // The route screen joins these as "MG Road,Bengaluru", the text
        // homeRoutesListsTheRouteAndItsTurns expects.
        address.setAddressLine(0, "MG Road");
        address.setLocality("Bengaluru");
        DeviceGeocoder.addresses = Collections.singletonList(address);
    }

    private RouteListActivity routes(String from, String to) throws InterruptedException {
        // The same strings serve as both coordinates and address extras.
        return routes(new Intent(app, RouteListActivity.class).putExtra("extra_source", from).putExtra("extra_destination", to)
                .putExtra("extra_source_address", from).putExtra("extra_destination_address", to));
    }

    private RouteListActivity routes(Intent intent) throws InterruptedException {
        RouteListActivity list = Robolectric.buildActivity(RouteListActivity.class, intent).setup().get();
        // Polls up to 500 times, sleeping 10 ms and idling the main looper each round. That allows
        // roughly five seconds for the HTTP response, handled off the test thread, to reach the
        // screen and hide the progress bar. If it never hides, the list is returned anyway and the
        // assertions decide.
        for (int i = 0; i < 500 && list.findViewById(com.facebook.ads.R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void homeRoutesListsTheRouteAndItsTurns() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.etSource)).setText("12.9716,77.5946");
        ((EditText) home.findViewById(R.id.etDestination)).setText("13.0827,80.2707");
        home.findViewById(R.id.btnRoutes).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only the coordinate extras of the intent Home started are reused; the helper builds a
        // new intent that copies them into the address extras as well.
        RouteListActivity list = routes(intent.getStringExtra("extra_source"), intent.getStringExtra("extra_destination"));
        List<String> texts = Screens.texts(list);
        // texts.toString() as the message prints every text on the screen when the route is
        // missing.
        assertTrue(texts.toString(), texts.contains("Distance: 290.2 km"));
        assertTrue(texts.contains("Travel Time: 5 hours 48 mins"));

        ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // Picks up the activity that the row click started, typed as RouteInfoActivity.
        RouteInfoActivity info = Screens.startNextActivity();
        texts = Screens.texts(info);
        // The first page shows turn 1 of 3 with its distance, its step text and the geocoded
        // address.
        assertTrue(texts.toString(), texts.contains("Turn 1 of 3"));
        assertTrue(texts.contains("MG Road,Bengaluru"));
        assertTrue(texts.contains("Distance: 96.7 km"));
        assertTrue(texts.contains("Head east"));

        ViewPager pager = info.findViewById(R.id.pager);
        // Page 2 is the last of the three turns; Screens.layout runs before its texts are read,
        // and the step and arrival instructions appear separated by a blank line.
        pager.setCurrentItem(2);
        Screens.layout(info);
        assertTrue(Screens.texts(info).contains("Continue east\n\nArrive at the destination"));
        // Back on page 2 moves the pager to page 1.
        info.onBackPressed();
        assertEquals(1, pager.getCurrentItem());

        info.findViewById(R.id.btnNavigation).performClick();
        Intent navigation = shadowOf(app).getNextStartedActivity();
        // The navigation link starts with saddr set to the source coordinates, followed by daddr.
        assertTrue(navigation.getData().toString().startsWith("https://maps.google.com/maps?saddr=12.9716,77.5946&daddr="));
    }

    @Test
    public void routesLoadWithoutTheAddressExtras() throws Exception {
        // Without the address extras, the list still loads the same 290.2 km route.
        RouteListActivity list = routes(new Intent(app, RouteListActivity.class)
                .putExtra("extra_source", "12.9716,77.5946").putExtra("extra_destination", "13.0827,80.2707"));
        assertTrue(Screens.texts(list).contains("Distance: 290.2 km"));
    }

    @Test
    public void placeNotFoundAndServerDownShowTheEmptyList() throws Exception {
        // For an origin of "nowhere", the toast is the status text NOT_FOUND and the empty view is
        // shown.
        RouteListActivity list = routes("nowhere", "13.0827,80.2707");
        assertEquals("NOT_FOUND", ShadowToast.getTextOfLatestToast());
        assertTrue(list.findViewById(R.id.tvEmpty).isShown());

        // Stopping the server makes the next request fail; clearing serverRunning lets the next
        // test's serverUp() restart it.
        server.stop(0);
        serverRunning = false;
        list = routes("12.9716,77.5946", "13.0827,80.2707");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load!"));
        assertTrue(list.findViewById(R.id.tvEmpty).isShown());
    }

    @Test
    public void routeWithoutStepsOrNoRouteFinishes() {
        // Gson builds a route with one leg and an empty steps list.
        RouteModel.Route noSteps = new Gson().fromJson("{\"legs\":[{\"steps\":[]}]}", RouteModel.Route.class);
        RouteInfoActivity info = Robolectric.buildActivity(RouteInfoActivity.class,
                new Intent(app, RouteInfoActivity.class).putExtra("extra_route", noSteps)).setup().get();
        assertEquals("This route has no step/turns!", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());

        // With no extra_route at all, the screen shows a different toast and also finishes.
        info = Robolectric.buildActivity(RouteInfoActivity.class).setup().get();
        assertEquals("Route can not be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }
}
