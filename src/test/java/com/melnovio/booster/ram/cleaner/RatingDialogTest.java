/*
 * Drives the rating dialog that pressing Back on the home screen opens, through three outcomes. A
 * high rating opens the store page. Without a network the button only warns. A low rating turns
 * the dialog into a feedback form whose text is posted encrypted to a local HTTP server. Each test
 * goes through rate, which clears the rated flag and opens a fresh home screen, and the After
 * method stops the server when one was started. The feedback test decrypts the captured body with
 * the key from resources and checks the package, star count and trimmed text.
 */
package com.melnovio.booster.ram.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melnovio.booster.ram.cleaner.utils.CryptLib;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    /**
     * Set by rate and then used by pressBack and the assertions, so rate must run first.
     */
    private MainActivity home;
    private HttpServer server;

    @After
    public void stopServer() {
        // Tests that start no server leave this field null; stop(0) closes the server without
        // waiting.
        if (server != null) server.stop(0);
    }

    private void pressBack() {
        // A down event followed by an up event makes one complete key press. Idling afterwards
        // lets anything the press posted, such as the dialog, run.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back on the home screen (storage granted, not rated yet), then the bar set to stars. */
    private Dialog rate(int stars) {
        // Cleared so each test starts unrated, since the tests that succeed set the flag to true.
        MyApplication.PutRateIt(false);
        home = HomeScreen.open();
        pressBack();
        // The newest dialog is taken as the one Back just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        return dialog;
    }

    @Test
    public void aHighRatingOpensTheStorePageThenBackGoesHome() {
        Dialog dialog = rate(5);
        dialog.findViewById(R.id.button).performClick();

        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The store link carries this app's own package id.
        assertEquals(Uri.parse("market://details?id=com.melnovio.booster.ram.cleaner"), page.getData());
        assertTrue(MyApplication.GetRateIt());
        assertFalse(dialog.isShowing());

        pressBack();
        // Once the app is rated, Back starts the home launcher and finishes the activity.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutNetworkTheButtonOnlyWarnsAndNotNowGoesHome() {
        Dialog dialog = rate(5);
        // The network is marked inactive only after the dialog exists, so it is the button's check
        // that sees the app as offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        dialog.findViewById(R.id.button).performClick();
        assertEquals("Please turn on Internet Connection.", ShadowToast.getTextOfLatestToast());
        // Null here shows the button started nothing, and the rated flag stays false.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(MyApplication.GetRateIt());

        dialog.findViewById(R.id.notNow1).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLowRatingSendsTheTrimmedFeedbackEncrypted() throws Exception {
        URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.feedback_url));
        String key = RuntimeEnvironment.getApplication().getString(R.string.encryption_key);
        // A copy-on-write list, because the server thread adds entries while the test thread reads
        // them.
        List<String> posts = new CopyOnWriteArrayList<>();
        // The server listens on the port from the feedback_url resource, so that URL must name
        // localhost with an explicit port; a missing port gives -1 and create fails.
        server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Each request is stored with its method and content type on the first line and the
            // body after a newline, which the assertions split apart again.
            posts.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(body, StandardCharsets.UTF_8));
            // The answer is encrypted under the key too: the feedback itself, echoed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();

        Dialog dialog = rate(2);
        // Two stars select the second emoji drawable.
        assertEquals(R.drawable.emoji_2, shadowOf(((ImageView) dialog.findViewById(R.id.emoji)).getDrawable()).getCreatedFromResId());
        // With a low rating the button shows the feedback form and disables the bar.
        dialog.findViewById(R.id.button).performClick();
        assertEquals("Tell us what would make A+ Ram Booster better for you.", ((TextView) dialog.findViewById(R.id.msg1)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.feedback_layout).getVisibility());
        assertFalse(dialog.findViewById(R.id.ratingBar).isEnabled());

        // Submitting with an empty box leaves the dialog open after a second, and the single post
        // counted at the end shows this press sent nothing.
        dialog.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.feedback)).setText(" slow app ");
        dialog.findViewById(R.id.submit).performClick();
        // Until the answer is taken: the progress dialog of GetFeedbackUrl shown, then dismissed.
        HomeScreen.await(() -> ShadowDialog.getLatestDialog() != dialog && !ShadowDialog.getLatestDialog().isShowing());
        // The rating dialog outlives the progress dialog and closes only after another 200 ms of
        // looper time.
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        assertEquals("Thank you for valuable Feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.GetRateIt());
        // Unlike the Not now path, sending feedback leaves the home screen open.
        assertFalse(home.isFinishing());

        assertEquals(1, posts.size());
        // The limit of 2 keeps any newline inside the body in the second part.
        String[] post = posts.get(0).split("\n", 2);
        assertTrue(post[0], post[0].startsWith("POST text/plain"));
        // The posted body is the ciphertext; decrypting it with the resource key gives JSON.
        JSONObject feedback = new JSONObject(new CryptLib().decryptCipherTextWithRandomIV(post[1], key));
        assertEquals("com.melnovio.booster.ram.cleaner", feedback.getString("package"));
        assertEquals(2.0, feedback.getDouble("star"), 0);
        // The spaces typed around the text have been trimmed.
        assertEquals("slow app", feedback.getString("text"));
    }
}
