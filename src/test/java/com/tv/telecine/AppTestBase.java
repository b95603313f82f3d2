package com.tv.telecine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.telecine.data.RetrofitClient;
import com.tv.telecine.database.DatabaseHelper;
import com.tv.telecine.database.PreferenceUtils;
import com.tv.telecine.database.ResumeContentDatabase;
import com.tv.telecine.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tests' own API server and the app's host: each test sets the replies it needs; a request
 * whose path and query contain a reply's key gets that reply (the longest key wins), any other
 * gets 404.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public abstract class AppTestBase {
    protected MockWebServer server;
    private final Map<String, String> replies = new LinkedHashMap<>();
    /**
     * Filled on the server's thread and read on the test thread, hence the locking around it.
     */
    protected final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A form body is added after "?", so reply keys and requestsWith can match form
                // fields too.
                String path = request.getPath() + (request.getBodySize() > 0 ? "?" + request.getBody().readUtf8() : "");
                synchronized (requests) {
                    requests.add(path);
                }
                String best = null;
                for (String key : replies.keySet()) {
                    // The longest match wins, so "user_status" can be answered apart from a
                    // shorter key that both requests contain.
                    if (path.contains(key) && (best == null || key.length() > best.length())) best = key;
                }
                return best == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(replies.get(best));
            }
        });
        server.start();
        // The resume store is a static singleton that would outlive each test's app: start from none.
        Field store = ResumeContentDatabase.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // Set after the server starts so its URL exists; RetrofitClient then rebuilds its instance
        // for this server.
        System.setProperty("telecine.api.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // Cleared so a later test reads its own server's URL.
        System.clearProperty("telecine.api.url");
    }

    /**
     * A later reply for the same key replaces the earlier one.
     */
    protected void reply(String key, String json) {
        replies.put(key, json);
    }

    /** Requests seen so far whose path, query or form body contains text. */
    protected List<String> requestsWith(String text) {
        List<String> seen = new ArrayList<>();
        synchronized (requests) {
            for (String r : requests) if (r.contains(text)) seen.add(r);
        }
        return seen;
    }

    /** Lets the pending calls finish and their replies, and the screens' delayed work, run. */
    protected void awaitReplies() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) RetrofitClient.getRetrofitInstance().callFactory();
        int quiet = 0;
        // Stops after three quiet rounds in a row, or after 200 rounds of 200 ms of main-looper
        // time.
        for (int i = 0; i < 200 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            boolean busy = client.dispatcher().runningCallsCount() > 0 || client.dispatcher().queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            // Real time for OkHttp's threads to finish and post their callbacks to the main
            // looper.
            if (busy) Thread.sleep(20);
        }
        // Runs whatever the last callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores a signed-in user, then the plan that the server answers for it, through
     * PreferenceUtils.updateSubscriptionStatus as the app refreshes it.
     */
    protected void signIn(String packageTitle, String status, String expireDate) throws InterruptedException {
        // Signs in as user "7"; the plan request is answered through the "user_status" key.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUserData(new User("success", "7"));
        reply("user_status", "{\"status\":\"" + status + "\",\"package_title\":\"" + packageTitle
                + "\",\"expire_date\":\"" + expireDate + "\",\"codigo\":\"ABC123\"}");
        PreferenceUtils.updateSubscriptionStatus(RuntimeEnvironment.getApplication());
        awaitReplies();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume before the replies are
        // awaited.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        awaitReplies();
        return controller.get();
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * extra is pasted into the JSON as is, so it must be empty or start with a comma.
     */
    protected static String media(int id, String type, String title, String extra) {
        return "{\"post_id\":" + id + ",\"post_type\":\"" + type + "\",\"post_title\":\"" + title
                + "\",\"post_subtitle\":\"Sinopse de " + title + "\",\"post_cover\":\"c" + id + "\",\"post_path\":\"p" + id
                + "\",\"post_video\":\"http://localhost/v" + id + ".mp4\",\"post_category_parent\":\"3\",\"post_ano\":\"2020\","
                + "\"post_timer\":\"1h\",\"post_vote_average\":\"7\",\"post_quality\":\"720p\",\"post_posicao\":\"0\"" + extra + "}";
    }

    /** The text of the TextView id on the activity's screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown below root, in order. */
    protected static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // A hidden or gone view is skipped together with everything below it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    protected static int count(RecyclerView recycler) {
        // A list with no adapter yet counts as empty.
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }
}
