/*
 * Runs the promoted-apps store screen against a local HTTP server on the port and path of the
 * app's ad_url string, so the screen's request gets a JSON body the test chooses. openStore clears
 * the shared APICalling response and the three static data lists, then opens the store from the
 * home screen and waits for the response and an idle main looper. texts flattens a view tree into
 * its texts so they can be compared.
 */
package com.melnovio.booster.ram.cleaner.customads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melnovio.booster.ram.cleaner.HomeScreen;
import com.melnovio.booster.ram.cleaner.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TopAdsStorescreenTest {

    private final URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.ad_url));
    private HttpServer server;

    @After
    public void stopServer() {
        // Stops the server that openStore started, with no delay, so the next test can bind the
        // same port.
        server.stop(0);
    }

    /** Serves body at the ad_url setting, opens the store from the home screen and waits for the answer. */
    private TopAdsStorescreen openStore(String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The wait below ends on a non-empty response, so a value left by an earlier test has to
        // be cleared or the wait would end at once. The static lists are emptied so items from an
        // earlier run aren't counted.
        APICalling.getInstance().responsebannerads = "";
        TopAdsStorescreen.AppDataList = new ArrayList<>();
        TopAdsStorescreen.GameDataList = new ArrayList<>();
        TopAdsStorescreen.BannerAdsDataList = new ArrayList<>();

        TopAdsStorescreen store = HomeScreen.tap(HomeScreen.open(), R.id.iv_ad, TopAdsStorescreen.class);
        HomeScreen.await(() -> !APICalling.getInstance().responsebannerads.isEmpty());
        HomeScreen.idle();
        return store;
    }

    private static String texts(View view) {
        // A TextView gives its text plus ';' and is not descended into. Other groups give their
        // children's texts in order, and any other leaf gives an empty string.
        if (view instanceof TextView) return ((TextView) view).getText() + ";";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void showsTheServedCatalogueAndATileOpensItsStorePage() throws Exception {
        // ${host} in the catalogue becomes the local server's address, so the image and link URLs
        // in it point at localhost.
        TopAdsStorescreen store = openStore(Files.readString(Path.of("stubs/server/catalogue.json"))
                .replace("${host}", "http://localhost:" + url.getPort()));

        assertEquals("Photo Notes;Daily Planner;", texts(store.findViewById(R.id.reltopApps)));
        assertEquals("Star Racer;Puzzle Blocks;", texts(store.findViewById(R.id.reltopgame)));
        ViewPager slides = (ViewPager) ((ViewGroup) store.findViewById(R.id.sliderLayout)).getChildAt(0);
        assertEquals(2, slides.getAdapter().getCount());
        assertEquals("Photo Notes  \u2605 4.5\nNotes with pictures.;", texts(slides.getChildAt(0)));

        ((ViewGroup) store.findViewById(R.id.recy_app)).getChildAt(0).findViewById(R.id.iv_iconss).performClick();
        Intent page = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.photonotes"), page.getData());
    }

    @Test
    public void aMalformedCatalogueLeavesBothGridsHidden() throws Exception {
        // The body lacks its final closing brace, so it can't be parsed.
        TopAdsStorescreen store = openStore("{\"data\":{\"apps\":[]}");

        assertEquals(View.GONE, store.findViewById(R.id.reltopApps).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.reltopgame).getVisibility());
    }
}
