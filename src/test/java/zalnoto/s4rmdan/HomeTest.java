/*
 * Drives MainActivity and the screens it starts: the series list, the side drawer, the site
 * search, the overflow dialog and the cache cleanup at start. Each started intent is taken from
 * Robolectric's record. Where it targets WebActivity or Search_Web_Activity, it is fed into a
 * newly built activity of that class, so each screen is checked from the extras it receives.
 */
package zalnoto.s4rmdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Screens {

    MainActivity home() {
        // setup takes the activity through create, start and resume, so start-up work such as the
        // cache cleanup has already run when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listsTheTwoSeriesAndOpensTheSecond() {
        MainActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        assertEquals("بطاقات", list.getItemAtPosition(0));
        assertEquals("ورقات", list.getItemAtPosition(1));

        // The row position is sent as the series number, so row 1 opens series 1.
        shadowOf(list).performItemClick(1);
        Intent series = shadowOf(home).getNextStartedActivity();
        assertEquals(SurahActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(1, series.getIntExtra("surahNumber", -1));
    }

    @Test
    public void drawer() {
        MainActivity home = home();
        checkDrawer(home, R.id.drawer_layout, "http://www.portal.example/lang/arb/?page_id=17",
                "http://www.facebook.com/examplesite");
        // Row 0 is the about page, whose address is https, unlike the contact page.
        Intent about = clickDrawerRow(home, 0);
        assertEquals("https://www.portal.example/lang/arb/?p=69531", about.getStringExtra("URL"));
        assertEquals("عن التطبيق", about.getStringExtra("title"));
    }

    @Test
    public void aDrawerPageOpensInTheWebScreenUnderItsTitle() {
        Intent page = clickDrawerRow(home(), 2);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // WebActivity loads exactly the URL extra and shows the title extra on its action bar.
        assertEquals("http://www.portal.example/lang/arb/?page_id=17", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("اتصل بنا", web.getSupportActionBar().getTitle());
    }

    @Test
    public void siteSearchOpensTheResultsForTheTypedWords() {
        // Row 1 opens the search screen.
        Intent search = clickDrawerRow(home(), 1);
        Search_Web_Activity screen = Robolectric.buildActivity(Search_Web_Activity.class, search).setup().get();
        screen.searchText.setText("صيام رمضان");
        screen.findViewById(R.id.search_button).performClick();
        Intent results = shadowOf(screen).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, results).setup().get();
        // The two words arrive as one query value, in Uri.encode's UTF-8 percent form with the
        // space as %20.
        assertEquals("http://www.cardsite.example/lang/arb/?s=%D8%B5%D9%8A%D8%A7%D9%85%20%D8%B1%D9%85%D8%B6%D8%A7%D9%86",
                shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void overflowRatesSharesAndCancels() {
        MainActivity home = home();
        home.findViewById(R.id.dots).performClick();
        // The overflow dialog lists rating first and sharing second.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=zalnoto.s4rmdan", rate.getDataString());

        home.findViewById(R.id.dots).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text ends with the same store address that the rating opens.
        assertEquals("أدعوك لتنصيب هذا التطبيق المتميز من الرابط التالي  https://play.google.com/store/apps/details?id=zalnoto.s4rmdan",
                share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.dots).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets anything the cancel posted to the main thread run before checking that the dialog
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startClearsTheImagesLeftInTheCache() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File image = new File(cache, "card.jpg");
        File other = new File(cache, "notes.txt");
        // One image and one other file show that the cleanup removes only names ending in an image
        // extension.
        assertTrue(image.createNewFile() && other.createNewFile());
        home();
        assertFalse(image.exists());
        assertTrue(other.exists());
    }
}
