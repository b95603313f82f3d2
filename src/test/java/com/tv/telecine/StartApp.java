/*
 * Launches the app as the home screen would. It resolves the first launcher activity from the
 * package manager, follows a screen that activity forwards to, and prints each screen's visible
 * texts plus a PNG of its window. When a telecine.email system property is set, it fills the login
 * form and presses sign-in, or register when a name is given too, then opens the screen that
 * action starts. Each wait combines real sleeps with advancing the looper, so replies arriving on
 * other threads have time to land and their callbacks run.
 */
package com.tv.telecine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Not a test: ./start.sh runs it. Starts the manifest's launcher activity against the running
 * server stand-in, optionally signs in or registers, and shows what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the manifest declares no launcher; with several, the first one returned
        // is used.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Activity activity = launch(Class.forName(launchers.get(0).activityInfo.name));

        String email = System.getProperty("telecine.email", "");
        // Without an email, the launcher screen is only shown as it is.
        if (!email.isEmpty()) {
            // The form is shown once before it is filled, and the final show below captures the
            // result.
            show(activity);
            String nome = System.getProperty("telecine.nome", "");
            ((EditText) activity.findViewById(R.id.mLoginEmail)).setText(email);
            ((EditText) activity.findViewById(R.id.mLoginSenha)).setText(System.getProperty("telecine.senha", ""));
            ((EditText) activity.findViewById(R.id.mLoginNome)).setText(nome);
            // A non-empty name means registration; otherwise the same fields are used to sign in.
            activity.findViewById(nome.isEmpty() ? R.id.mBtnEntrar : R.id.mBtnCadastrar).performClick();
            waitForReplies();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only one follow-up screen is opened, built from its class alone without the started
            // intent's extras.
            if (next != null) activity = launch(Class.forName(next.getComponent().getClassName()));
        }
        show(activity);
    }

    private static Activity launch(Class<?> type) throws Exception {
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // An activity that finishes during setup after starting another is replaced by that other
        // screen, this time built with the started intent.
        if (activity.isFinishing() && next != null) {
            shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        waitForReplies();
        return activity;
    }

    private static void waitForReplies() throws InterruptedException {
        // Forty rounds of 100 ms give about four seconds of both looper time and wall-clock time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        printTexts(root);
        // The size comes from the decor view, so the window must already be laid out; a zero width
        // or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and named per activity class, so showing
        // the same class twice overwrites the first picture.
        String file = "target/start-screen-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file);
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so a hidden view skips its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty fields print their hint in brackets instead, which is how unfilled form inputs
            // appear.
            if (text.length() > 0) System.out.println("  " + text);
            else if (hint != null) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
