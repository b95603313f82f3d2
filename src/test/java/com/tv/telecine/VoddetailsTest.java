/*
 * Drives the Voddetails screen under Robolectric with the extras a history card click carries, and
 * checks the text it shows and which activity each click on the play area or the poster starts.
 * Each test signs in with a plan and then starts the screen. Under the free plan, a gratis title
 * detours to UserCodigoActivity on the first play click only, while a paid title ("filme") sends
 * both views to UserCodigoActivity. Under a paid plan the player opens at once.
 */
package com.tv.telecine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tv.telecine.activity.PlayerActivity;
import com.tv.telecine.activity.UserCodigoActivity;
import com.tv.telecine.activity.Voddetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Voddetails, opened from the user panel's history row; its gratis detour. */
public class VoddetailsTest extends AppTestBase {

    /** The intent HistoryAdapter builds for a history card click. */
    private static Intent history(int id, String type, String synopsis) {
        // id is put as an int extra and every other value as a string; the assertions below
        // compare against the title "Titulo <id>" and the video URL built here.
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putString("type", type);
        b.putString("category", "3");
        b.putString("titulo", "Titulo " + id);
        b.putString("subtitulo", synopsis);
        b.putString("vote_average", "7");
        b.putString("capa", "c" + id);
        b.putString("poster", "p" + id);
        b.putString("video", "http://localhost/v" + id + ".mp4");
        b.putString("quality", "720p");
        return new Intent(RuntimeEnvironment.getApplication(), Voddetails.class).putExtras(b);
    }

    /**
     * Clicks the view and returns the class name of the intent started next; that intent must name
     * its component, or getComponent() returns null and this throws.
     */
    private static String clickAndSeeNext(Activity activity, int view) {
        activity.findViewById(view).performClick();
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void gratisTitleWithTheFreePlanDetoursOnceThenPlays() throws Exception {
        signIn("Gratuito", "success", "2099-01-01");
        Voddetails activity = start(Voddetails.class, history(4, "gratis", "y".repeat(108) + "zz"));
        assertEquals("Titulo 4", ((TextView) activity.findViewById(R.id.mTextTitle)).getText().toString());
        // The synopsis is 110 characters (108 'y' plus "zz") and shows as the first 108 plus
        // "...", while the 5-character "curta" in the next test shows whole.
        assertEquals("y".repeat(108) + "...", ((TextView) activity.findViewById(R.id.mTextIntroduction)).getText().toString());

        assertEquals(UserCodigoActivity.class.getName(), clickAndSeeNext(activity, R.id.mLayoutPlayer));
        // A second click on the same view skips the detour, so the play intent carries id 4 and
        // the URL that history() built.
        activity.findViewById(R.id.mLayoutPlayer).performClick();
        Intent play = nextStarted(activity);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(4, play.getIntExtra("id", 0));
        assertEquals("http://localhost/v4.mp4", play.getStringExtra("video"));
        // The poster shares the detour: it is already used up.
        assertEquals(PlayerActivity.class.getName(), clickAndSeeNext(activity, R.id.mImgPoster));
    }

    @Test
    public void anActivePlanPlaysAtOnceAndTheFreePlanNeverPlaysAPaidTitle() throws Exception {
        signIn("Mensal", "success", "2099-01-01");
        Voddetails paid = start(Voddetails.class, history(6, "filme", "curta"));
        assertEquals("curta", ((TextView) paid.findViewById(R.id.mTextIntroduction)).getText().toString());
        assertEquals(PlayerActivity.class.getName(), clickAndSeeNext(paid, R.id.mLayoutPlayer));

        // Signs in again on the free plan in the same test, and starts a new screen for the same
        // paid title.
        signIn("Gratuito", "success", "2099-01-01");
        Voddetails free = start(Voddetails.class, history(6, "filme", "curta"));
        assertEquals(UserCodigoActivity.class.getName(), clickAndSeeNext(free, R.id.mLayoutPlayer));
        assertEquals(UserCodigoActivity.class.getName(), clickAndSeeNext(free, R.id.mImgPoster));
    }
}
