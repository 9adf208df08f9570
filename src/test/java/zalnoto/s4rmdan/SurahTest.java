/*
 * Opens SurahActivity for a series number and checks its heading, gallery, paging buttons, back
 * arrow, drawer and video link. DownloadTest also uses series to get a screen that is ready. The
 * saved-file test writes an image where ImageSlideAdapter looks for the saved copy of series 0,
 * with no Loopback started, and waits for the first page to get a drawable.
 */
package zalnoto.s4rmdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SurahTest extends Screens {

    static SurahActivity series(int surahNumber) {
        Intent intent = new Intent().putExtra("surahNumber", surahNumber);
        // The number reaches the activity only through the surahNumber extra, as the home list
        // sends it.
        return Robolectric.buildActivity(SurahActivity.class, intent).setup().get();
    }

    @Test
    public void eachSeriesShowsItsHeadingAndOnePagePerImage() {
        SurahActivity cards = series(0);
        assertEquals("بطاقات شهر رمضان المبارك", ((TextView) cards.findViewById(R.id.surah_head_text)).getText().toString());
        // 55 pages for series 0 and 54 for series 1, one per image address.
        assertEquals(55, cards.viewPager.getAdapter().getCount());
        SurahActivity papers = series(1);
        assertEquals("ورقات شهر رمضان المبارك", ((TextView) papers.findViewById(R.id.surah_head_text)).getText().toString());
        assertEquals(54, papers.viewPager.getAdapter().getCount());
    }

    @Test
    public void nextAndPrevMoveThePageAndStopAtTheEnds() {
        SurahActivity screen = series(1);
        ViewPager pager = screen.viewPager;
        // Prev on the first page stays at 0.
        screen.findViewById(R.id.imageView_prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        screen.findViewById(R.id.imageView_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        screen.findViewById(R.id.imageView_prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 60; i++) {
            screen.findViewById(R.id.imageView_next).performClick();
        }
        // 60 clicks overshoot the 54 pages and stop at the last index, 53.
        assertEquals(53, pager.getCurrentItem());
    }

    @Test
    public void backArrowFinishes() {
        SurahActivity screen = series(0);
        screen.findViewById(R.id.back_image).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownSeriesShowsNoGallery() {
        // A series number with no data leaves the pager without an adapter.
        assertNull(series(7).viewPager.getAdapter());
    }

    @Test
    public void drawer() {
        checkDrawer(series(0), R.id.layout_drawer, "http://www.cardsite.example/lang/arb/?page_id=17",
                "http://www.facebook.com/examplecards");
    }

    @Test
    public void videoButtonOpensTheSeriesVideoPage() {
        SurahActivity screen = series(1);
        screen.findViewById(R.id.video).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.cardsite.example/lang/arb/?p=70414", video.getDataString());
    }

    @Test
    public void aPageWhoseImageIsSavedShowsTheSavedFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "بطاقات شهر رمضان المبارك");
        // mkdirs must create the folder, so it cannot exist beforehand; its name is the heading of
        // series 0.
        assertTrue(dir.mkdirs());
        // The file name is what the adapter looks for on page 0, so the saved copy is shown
        // instead of the address.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "c-s4rmdan000.jpg"))) {
            out.write(Loopback.jpeg());
        }
        final ViewPager pager = series(0).viewPager;
        // The image loader decodes off the main thread, so the first page gets its drawable only
        // after some looper passes.
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
    }
}
