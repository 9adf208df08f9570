/*
 * Checks SurahActivity's two downloads against a Loopback server: saving every image of the series
 * into the series folder, and fetching the PDF into Downloads and then opening it in a viewer.
 * Each test starts series 0, confirms through the latest dialog with press, and polls with waitFor
 * while the main looper runs what the tasks post. The pause latch is handed to Loopback when serve
 * runs, so replacing it before serve makes the server hold each body after its first half; stop
 * releases it and shuts the server down.
 */
package zalnoto.s4rmdan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends Screens {

    /**
     * Toast texts the app shows, compared whole against the latest toast.
     */
    static final String OFFLINE = "لا يوجد اتصال بالانترنت";
    static final String NO_VIEWER = "لا يوجد على جهازك تطبيق لاستعراض الملفات بصيغة ـ بي دي اف";

    /**
     * A count of zero lets Loopback send each body's second half at once; pdfCancel replaces it
     * before serve so that the server holds after the first half.
     */
    CountDownLatch pause = new CountDownLatch(0);
    Loopback site;
    /**
     * Series 0, whose heading is the folder name that the saved field expects the images under.
     */
    SurahActivity screen = SurahTest.series(0);
    File saved = new File(Environment.getExternalStorageDirectory(), "بطاقات شهر رمضان المبارك");
    /**
     * Where the PDF is expected; pdfAlreadyThere creates it beforehand so that no download is
     * needed.
     */
    File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "s4rmdan.pdf");

    /**
     * AppCompat wraps the screen's resources in a Resources made with the JVM's system class loader,
     * which on Android holds the framework and under Robolectric does not: it gets the sandbox's
     * (the save dialog's spinner is a framework drawable class).
     */
    @Before
    public void frameworkDrawablesFromTheSandbox() {
        ReflectionHelpers.setField(screen.getResources(), "mClassLoader", Resources.class.getClassLoader());
        // Clearing the inflater makes Resources build it again from the class loader just set, in
        // case it was already made with the old one.
        ReflectionHelpers.setField(screen.getResources(), "mDrawableInflater", null);
    }

    @After
    public void stop() {
        // Releases any response still held on the latch so the server can stop without waiting on
        // it.
        pause.countDown();
        if (site != null) {
            site.stop();
        }
    }

    void serve() throws Exception {
        site = new Loopback(pause);
    }

    void offline() {
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo gives null, which the offline tests expect
        // to end in the OFFLINE toast.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Clicks the button with this label in the dialog on top. */
    static void press(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = find((ViewGroup) dialog.getWindow().getDecorView(), label);
        button.performClick();
        // Each confirm or cancel handler must dismiss its dialog, or this fails.
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches the view tree depth first and returns the first Button whose text equals the label
     * exactly, or null, on which press then fails.
     */
    static Button find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
            Button inside = child instanceof ViewGroup ? find((ViewGroup) child, label) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    @Test
    public void saveAllWritesEachImageAsPngIntoTheSeriesFolder() throws Exception {
        serve();
        screen.findViewById(R.id.folder).performClick();
        press("موافق");
        // 55 is the image count of series 0, so the scanner holding 55 paths means every image was
        // written.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 55);
        for (String address : screen.urls) {
            File file = new File(saved, address.substring(address.lastIndexOf('/') + 1));
            byte[] head = new byte[4];
            try (FileInputStream in = new FileInputStream(file)) {
                assertEquals(4, in.read(head));
            }
            // The saved file keeps the last segment of the address as its name, yet it must start
            // with the PNG signature although Loopback serves JPEG.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        }
    }

    @Test
    public void saveAllCancelledOrOfflineSavesNothing() {
        screen.findViewById(R.id.folder).performClick();
        // The cancel label begins with a space, and find compares text exactly.
        press(" إلغاء");
        offline();
        screen.findViewById(R.id.folder).performClick();
        press("موافق");
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        // Runs anything the confirm posted to the main thread before checking that no folder was
        // made.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    Intent viewer() {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void pdfDownloadsThenOpensInAViewer() throws Exception {
        serve();
        screen.findViewById(R.id.imageView_pdf).performClick();
        press("موافق");
        // The progress dialog is up as soon as the confirm is pressed, before the task ends.
        assertTrue(screen.mProgressDialog.isShowing());
        waitFor(() -> screen.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(screen.mProgressDialog.isShowing());
        // All 5000 bytes must arrive unchanged, both halves of the body.
        assertArrayEquals(site.pdf, Files.readAllBytes(pdf.toPath()));
        Intent open = viewer();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(Uri.fromFile(pdf), open.getData());
    }

    @Test
    public void pdfErrorStatusOrDroppedConnectionLeavesNoFileToOpen() throws Exception {
        serve();
        // The first run gets a 404 with no body. The loop then switches to a connection dropped
        // after 2500 of the 5000 bytes. Neither may leave a file or start the viewer.
        site.status = 404;
        for (int run = 0; run < 2; run++) {
            screen.findViewById(R.id.imageView_pdf).performClick();
            press("موافق");
            waitFor(() -> screen.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
            assertFalse(screen.mProgressDialog.isShowing());
            assertFalse(pdf.exists());
            assertNull(viewer());
            site.status = 0;
            site.drop = true;
        }
    }

    @Test
    public void pdfAlreadyThereOpensAtOnceOrTellsThereIsNoViewer() throws Exception {
        pdf.getParentFile().mkdirs();
        // An empty file is enough: its presence alone makes the click open the viewer with no
        // dialog and no download.
        assertTrue(pdf.createNewFile());
        screen.findViewById(R.id.imageView_pdf).performClick();
        assertEquals(Uri.fromFile(pdf), viewer().getData());
        assertNull(ShadowDialog.getLatestDialog());

        // From here Robolectric makes startActivity throw when no activity resolves the intent, as
        // on a device with no PDF viewer, and the app answers with the NO_VIEWER toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.imageView_pdf).performClick();
        assertEquals(NO_VIEWER, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfOffline() {
        offline();
        screen.findViewById(R.id.imageView_pdf).performClick();
        press("موافق");
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        // Offline, the app never creates a download task.
        assertNull(screen.downloadTask);
    }

    @Test
    public void pdfCancelStopsTheDownloadAndDeletesThePartialFile() throws Exception {
        // Set before serve, since Loopback takes the latch when it is built.
        pause = new CountDownLatch(1);
        serve();
        screen.findViewById(R.id.imageView_pdf).performClick();
        press("موافق");
        // Bytes reaching the file show that the first 2500 arrived and the server is now held on
        // the latch.
        waitFor(() -> pdf.length() > 0);
        screen.mProgressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Releasing the server after the cancel lets its handler finish instead of blocking.
        pause.countDown();
        waitFor(() -> screen.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        // A second of looper time lets the work posted by the cancel finish before the file is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.mProgressDialog.isShowing());
        assertFalse(pdf.exists());
        assertNull(viewer());
    }
}
