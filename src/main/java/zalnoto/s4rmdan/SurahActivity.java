/*
 * Shows one of two remote image series as a swipeable gallery, chosen by the int extra
 * "surahNumber" (0 or 1), with buttons to save every image to device storage, to download and open
 * a PDF of the series, and to open a video page. A side drawer launches either WebActivity with a
 * page address or an outside viewer. onCreate fixes the order: init() binds views and creates the
 * empty drawer list, the switch fills the per-series fields, fill_data() feeds the pager, and
 * NavInit() wraps the filled list. SaveTask and DownloadFile run the network work off the main
 * thread and share this activity's fields, including the progress dialog and the chosen file name.
 */
package zalnoto.s4rmdan;

import Adaptor.ImageSlideAdapter;

import Nav.NavDrawerItem;
import Nav.NavDrawerListAdapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.ColorDialog;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds all state for one series in plain fields. urls, pdf_url, pdf_filename and video_url are
 * set once in onCreate and read later by click handlers and the two AsyncTask inner classes.
 * mProgressDialog is shared by its own cancel button, by DownloadFile and by onPause.
 */
public class SurahActivity extends ActionBarActivity {

    /**
     * Index of the page the pager is showing. The page-change listener in fill_data writes it, and
     * prevOnClick and nextOnClick read it to step one page back or forward.
     */
    int selected = 0;
    /**
     * Header text for the series. It is also the name of the folder SaveTask writes into, and
     * fill_data copies it into ImageSlideAdapter.dirCompletion. Any value of surahNumber other
     * than 0 or 1 leaves it null.
     */
    private String surahName;
    TextView headTV;
    ImageLoader im;
    /**
     * Horizontal progress dialog for the PDF download. It is built once in onCreate, shown by
     * DownloadFile.onPreExecute, updated from onProgressUpdate, and dismissed by its cancel
     * button, by onPause or when the download ends.
     */
    ProgressDialog mProgressDialog;
    private MediaPlayer player;
    /**
     * Image addresses of the chosen series, one pager page each. The field stays null when
     * surahNumber matches no case, so the null check in onCreate skips building the gallery.
     */
    String[] urls;
    private ProgressDialog dialog;
    String folderPath;

    ViewPager viewPager;
    PagerAdapter slideAdapter;
    LayoutInflater inflater;
    FragmentManager fragmentManager;
    private String pdf_url;
    private String pdf_filename;
    private String video_url;
    /**
     * The running PDF download. A new task is assigned each time the user confirms, because an
     * AsyncTask instance can be executed only once. The cancel button of mProgressDialog reaches
     * the task through this field.
     */
    DownloadFile downloadTask;
    private RequestParams params;

    boolean is_app_init;
    SharedPreferences sp;
    static String TAG2 = "TAG_Error";

    public static final String IS_REG = "is_registered";
    public static String REG_EMAIL = "user_email";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private String regId;
    private static final int REQUEST_CODE_EMAIL = 11;

    private Toolbar mToolbar;
    /**
     * Titles indexed by drawer position. Only onNavigationDrawerItemSelected reads it, through
     * setTitle(navMenuTitles[position]), so any position passed there must be below the array's 25
     * entries.
     */
    private String[] navMenuTitles = {"عن التطبيق",
            "البحث داخل الموقع", "اعدادات خلفية الشاشة",
            "اتصل بنا", "أقسام الموقع", "بطاقات", "ورقات",
            "لوحات و لافتات", "كتب", "ملفات فيديو", "تطبيقات أندرويد",
            "اسطوانات", "خدماتنا", "جديد الموقع",
            "تنزيل المحتوى النصي",
            "المجموعة البريدية",
            "السفير الدعوي",
            "شارك معنا", "سهم البطاقة",
            "تابعونا", "فيس بوك",
            "تويتر", "يوتيوب",
            "جوجل + ", "انستجرام"
    };

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * Drawer entries. init() creates the list empty, onCreate appends 25 entries, and only then
     * does NavInit() hand the list to the adapter. The list order is the order shown on screen.
     */
    private ArrayList<NavDrawerItem> navDrawerItems;
    private NavDrawerListAdapter adapter;
    RelativeLayout RelativeLayout_Slide;
    ImageView ImageView_menu, folder, video;
    ImageView imageView_next, imageView_prev, pdf, ImageView_back;
    private ProgressDialog pDialog;
    /**
     * Series selector read from the launching intent; 0 and 1 are the only values with data.
     */
    private int surahNumber;
    private static long back_pressed_time;

    // constant
    private static long PERIOD = 2000; //2 seconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, and init() below depends on it.
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_surah);

        Intent intent = getIntent();
        // Callers must put an int "surahNumber" into the intent; getInt returns 0 when the key is
        // absent, which selects the first series.
        surahNumber = intent.getExtras().getInt("surahNumber");

        //set title in activity layout
        switch (surahNumber) {
            case 0:
                surahName = "بطاقات شهر رمضان المبارك";
                break;
            case 1:
                surahName = "ورقات شهر رمضان المبارك";
                break;

        }

        headTV = (TextView) findViewById(R.id.surah_head_text);
        headTV.setText(surahName);

        // Sets a thread policy that lets disk and network calls run on the main thread without
        // being flagged by StrictMode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        ImageView_back = (ImageView) findViewById(R.id.back_image);

        // The back arrow in the layout closes this activity instead of going through the system
        // back handling.
        ImageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Starts indeterminate until the first progress update arrives. It is not cancelable by
        // touch, so the negative button below is the only way a user can stop a download.
        mProgressDialog = new ProgressDialog(SurahActivity.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, " إلغاء",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks in the public Downloads folder under the same name DownloadFile
                        // writes to, so the partial file left by the interrupted copy is the one
                        // found here.
                        File file = new File(Environment.
                                getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), pdf_filename);
                        if (file.exists()) {
                            Handler h = new Handler();
                            // delete the partly downloaded file shortly after cancelling
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("SHAN", "file exist");
                                    file.delete();

                                }
                            }, 800);


                        } else {
                            Log.d("SHAN", "not exist");
                        }
                        // cancel(true) interrupts the worker. DownloadFile checks isCancelled()
                        // after each chunk it reads, so the copy loop stops within one 1024-byte
                        // read, and onCancelled then releases the wake lock.
                        downloadTask.cancel(true);
                        mProgressDialog.dismiss();
                    }
                });

        // Must run before the data switch and before the drawer entries are added. It binds the
        // pager that fill_data uses and creates the navDrawerItems list that the add calls below
        // need.
        init();

        // Sets the four per-series values together. For example, case 0 lists images numbered 000
        // through 054, which gives a 55-page gallery, and case 1 lists 000 through 053, which
        // gives 54. pdf_filename must stay in step with pdf_url, because the download, the
        // existence check and the cancel cleanup all find the file by this name alone.
        switch (surahNumber) {
            case 0:

                urls = new String[]{"http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan000.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan001.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan002.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan003.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan004.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan005.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan006.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan007.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan008.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan009.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan010.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan011.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan012.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan013.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan014.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan015.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan016.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan017.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan018.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan019.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan020.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan021.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan022.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan023.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan024.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan025.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan026.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan027.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan028.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan029.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan030.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan031.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan032.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan033.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan034.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan035.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan036.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan037.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan038.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan039.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan040.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan041.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan042.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan043.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan044.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan045.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan046.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan047.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan048.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan049.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan050.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan051.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan052.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan053.jpg", "http://www.cardsite.example/social/data/cards/16mwasmkhyr/s4rmdan/c-s4rmdan054.jpg"};
                video_url = "https://www.cardsite.example/lang/arb/?p=35576";
                pdf_url = "https://www.cardsite.example/books/pdf/m/s4rmdan.pdf";
                pdf_filename = "s4rmdan.pdf";
                break;
            case 1:

                urls = new String[]{"http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan000.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan001.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan002.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan003.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan004.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan005.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan006.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan007.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan008.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan009.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan010.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan011.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan012.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan013.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan014.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan015.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan016.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan017.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan018.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan019.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan020.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan021.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan022.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan023.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan024.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan025.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan026.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan027.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan028.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan029.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan030.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan031.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan032.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan033.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan034.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan035.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan036.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan037.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan038.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan039.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan040.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan041.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan042.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan043.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan044.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan045.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan046.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan047.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan048.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan049.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan050.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan051.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan052.jpg", "http://www.cardsite.example/social/data/papers/16mwasmkhyr/p-rmdan/p-rmdan053.jpg"};
                video_url = "https://www.cardsite.example/lang/arb/?p=70414";
                pdf_url = "https://www.cardsite.example/books/pdf/m/p-rmdan.pdf";
                pdf_filename = "p-rmdan.pdf";
                break;
            default:
                break;
        }

        // Only a known series builds the gallery. For other values the pager keeps no adapter, and
        // the save-all button would have no address list.
        if (urls != null){
            // This static field is assigned before fill_data creates the adapter, so the adapter
            // sees this series' name when it is built.
            ImageSlideAdapter.dirCompletion = surahName;
            fill_data();
        }

        // The order of the add calls is the order shown in the drawer. Click handling later
        // matches entries by their string resource id, so reordering these lines changes only the
        // positions, not what each entry opens.
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_1, R.drawable.ic_menu_019));//about app
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_2, R.drawable.ic_menu_search_site)); //search
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_6, R.drawable.ic_menu_call));// call us
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_7, 0));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_8, R.drawable.ic_menu_001));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_9, R.drawable.ic_menu_002));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_10, R.drawable.ic_menu_003));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_11, R.drawable.ic_menu_004));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_12, R.drawable.ic_menu_005));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_29, R.drawable.android));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_13, R.drawable.ic_menu_006));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_14, 0));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_15, R.drawable.ic_menu_013));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_17, R.drawable.ic_menu_015));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_18, R.drawable.ic_menu_016));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_19, R.drawable.ic_menu_017));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_20, R.drawable.ic_menu_018));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_28, R.drawable.afkar));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_21, 0));
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_22, R.drawable.ic_menu_008));//facebook
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_23, R.drawable.ic_menu_009));// twitter
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_24, R.drawable.ic_menu_010));//youtube
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_25, R.drawable.ic_menu_011));//google plus
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_26, R.drawable.ic_menu_012));//Instagram
        navDrawerItems.add(new NavDrawerItem(SurahActivity.this, R.string.Nav_item_27, R.drawable.ic_menu_telegram));//telegram

        // Runs after all 25 entries are added, so the adapter is built over the complete list.
        NavInit();

        // Runs only on a fresh start. After a configuration change, savedInstanceState is non-null
        // and the call is skipped.
        if (savedInstanceState == null) {
            // on first time display view for first nav item
            onNavigationDrawerItemSelected(0);
        }
        // Wires the menu icon last, after NavInit has set up the drawer it toggles.
        Onclick();

    }


    /**
     * The menu icon opens the drawer when it is closed and closes it when it is open. The drawer
     * content is the RelativeLayout_Slide panel, the same one the home option in
     * onOptionsItemSelected acts on.
     */
    void Onclick() {
        ImageView_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(RelativeLayout_Slide)) {
                    mDrawerLayout.closeDrawer(RelativeLayout_Slide);
                } else {
                    mDrawerLayout.openDrawer(RelativeLayout_Slide);
                }
            }
        });
    }

    /**
     * Binds the drawer views and the menu icon, and creates the empty entry list, then continues
     * into inittwo() for the gallery controls.
     */
    private void init() {

        fragmentManager = getSupportFragmentManager();
        RelativeLayout_Slide = (RelativeLayout) findViewById(R.id.RelativeLayout_Slide);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        navDrawerItems = new ArrayList<>();
        ImageView_menu = (ImageView) findViewById(R.id.ImageView_menu);
        inittwo();
    }

    private void inittwo() {


        imageView_next = (ImageView) findViewById(R.id.imageView_next);
        imageView_prev = (ImageView) findViewById(R.id.imageView_prev);
        pdf = (ImageView) findViewById(R.id.imageView_pdf);
        folder = (ImageView) findViewById(R.id.folder);
        video = (ImageView) findViewById(R.id.video);

        // The instance is built with the application context and not kept.
        new DeleteImageFromPath(getApplicationContext());

        // The folder icon asks for confirmation before saving every image of the series.
        folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAllDialog();
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a known series sets video_url; the page is handed to whatever app handles
                // ACTION_VIEW for that address.
                if (null != video_url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video_url));
                    startActivity(intent);
                }

            }
        });
        // If the PDF is already in Downloads, it opens at once. Otherwise the user confirms and
        // DownloadFile fetches it, then opens it from its onPostExecute. Any file with that name
        // counts as present, including one left behind by an earlier download.
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final File file = new File(Environment.
                        getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), pdf_filename);
                if (file.exists()) {
                    try {
                        Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                        intentUrl.setDataAndType(Uri.fromFile(file), "application/pdf");
                        // The intent carries FLAG_ACTIVITY_CLEAR_TOP; the file is handed to a
                        // viewer by a file Uri with the PDF MIME type.
                        intentUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intentUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SurahActivity.this, "لا يوجد على جهازك تطبيق لاستعراض الملفات بصيغة ـ بي دي اف", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // In this dialog the positive listener carries the cancel label and only
                    // dismisses, while the negative listener carries the confirm label and starts
                    // the download.
                    final ColorDialog dialog = new ColorDialog(SurahActivity.this);

                    dialog.setTitle("تنبيه");

                    dialog.setContentText("سيتم تنزيل ملف بصيغة - بي دي اف - يحتوي على جميع بطاقات السلسلة ."
                            + "ننصح بالاتصال بالانترنت عبر شبكة \"واي فاي\"");
                    dialog.setPositiveListener("إلغاء", new ColorDialog.OnPositiveListener() {

                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    }).setNegativeListener("موافق", new ColorDialog.OnNegativeListener() {

                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();

                            // Connectivity is checked first, so an offline device gets a toast and
                            // no task is created.
                            if (checkInternetConnection()) {

                                // Stored in downloadTask before it starts, so the cancel button on
                                // mProgressDialog can stop it. The application context is passed
                                // in, but the task's dialog and viewer calls use the outer
                                // activity.
                                downloadTask = new DownloadFile(getApplication());
                                downloadTask.execute();
                            } else {
                                Toast.makeText(SurahActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }).show();

                }
            }
        });

        // The pager is bound here so fill_data can attach the adapter. ImageLoader.getInstance()
        // returns the library's shared loader.
        viewPager = (ViewPager) findViewById(R.id.ViewPager);
        im = ImageLoader.getInstance();
    }

    /**
     * Wraps the address array in a new ArrayList for the adapter. The listener keeps selected
     * equal to the page the user lands on, whether they reached it by swiping or by the arrow
     * buttons.
     */
    @SuppressLint("NewApi")
    public void fill_data() {
        List<String> url = new ArrayList<String>(Arrays.asList(urls));
        slideAdapter = new ImageSlideAdapter(SurahActivity.this, url);
        viewPager.setAdapter(slideAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Steps back one page. ViewPager clamps a requested index below zero to 0, so pressing back on
     * the first page leaves the pager there.
     */
    public void prevOnClick(View v) {

        if (selected >= 0)
            viewPager.setCurrentItem(selected - 1);
    }

    /**
     * Steps forward one page. ViewPager clamps a requested index past the last page, so with 55
     * pages, a request for page 55 from page 54 stays on page 54.
     */
    public void nextOnClick(View v) {

        if (selected <= 350) {
            viewPager.setCurrentItem(selected + 1);
        }
    }

    //toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_cats, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh item reruns the first-start drawer selection. The home item toggles the
        // drawer the same way the menu icon does. Every other id falls through to the default
        // handling.
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            onNavigationDrawerItemSelected(0);
            return true;
        }
        if (id == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(RelativeLayout_Slide)) {
                mDrawerLayout.closeDrawer(RelativeLayout_Slide);
            } else {
                mDrawerLayout.openDrawer(RelativeLayout_Slide);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the click listener and the adapter on the list view, then registers an
     * ActionBarDrawerToggle as the drawer listener. Its open and close callbacks are empty, so
     * drawer events cause no extra work here.
     */
    private void NavInit() {

        // setting the navigation drawer list adapter
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

        adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
        mDrawerList.setAdapter(adapter);

        mDrawerToggle = new ActionBarDrawerToggle(SurahActivity.this, mDrawerLayout,
                R.drawable.menu, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
            }

            public void onDrawerOpened(View drawerView) {
            }
        };

        // Setting the action drawer toggle as drawer listener
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    /**
     * Maps a tap to an action by the tapped entry's string resource id. The loop matches at least
     * at i == position, and since the 25 ids in navDrawerItems are distinct, displayView runs
     * exactly once per tap.
     */
    private class SlideMenuClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < navDrawerItems.size(); i++) {
                if (navDrawerItems.get(position).getNav_item() == navDrawerItems.get(i).getNav_item()) {
                    displayView(position, navDrawerItems.get(position).getNav_item());
                }
            }
        }

        /**
         * Chooses by string resource id rather than by position, so the mapping survives
         * reordering of the list; position is used only to fetch the title passed to WebActivity.
         * Entries open either WebActivity with "URL" and "title" extras, or an outside app through
         * ACTION_VIEW. Ids with no case, such as Nav_item_7, Nav_item_14 and Nav_item_21, only
         * close the drawer.
         */
        private void displayView(int position, int Item) {
            // update the main content by replacing fragments
            Fragment fragment = null;
            switch (Item) {
                case R.string.Nav_item_1:
                    Intent i1 = new Intent(SurahActivity.this, WebActivity.class);
                    i1.putExtra("URL", "http://www.cardsite.example/lang/arb/?p=65674");
                    i1.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i1);
                    break;
                case R.string.Nav_item_2:
                    // Search opens its own activity and passes no extras.
                    Intent k1 = new Intent(SurahActivity.this, Search_Web_Activity.class);
                    startActivity(k1);
                    break;
                case R.string.Nav_item_8:
                    Intent i2 = new Intent(SurahActivity.this, WebActivity.class);
                    i2.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=11569");
                    i2.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(i2);
                    break;
                case R.string.Nav_item_9:
                    Intent k3 = new Intent(SurahActivity.this, WebActivity.class);
                    k3.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=20080");
                    k3.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(k3);
                    break;
                case R.string.Nav_item_10:
                    Intent j = new Intent(SurahActivity.this, WebActivity.class);
                    j.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=40589");
                    j.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(j);
                    break;
                case R.string.Nav_item_11:
                    Intent l = new Intent(SurahActivity.this, WebActivity.class);
                    l.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=40588");
                    l.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(l);
                    break;
                case R.string.Nav_item_12:
                    Intent m = new Intent(SurahActivity.this, WebActivity.class);
                    m.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=40590");
                    m.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(m);
                    break;
                case R.string.Nav_item_13:
                    Intent j1 = new Intent(SurahActivity.this, WebActivity.class);
                    j1.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=40591");
                    j1.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(j1);
                    break;
                case R.string.Nav_item_6:
                    Intent j2 = new Intent(SurahActivity.this, WebActivity.class);
                    j2.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=17");
                    j2.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(j2);
                    break;
                case R.string.Nav_item_15:
                    Intent j4 = new Intent(SurahActivity.this, WebActivity.class);
                    j4.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=36741");
                    j4.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(j4);
                    break;
                case R.string.Nav_item_16:
                    // Opens the address in whichever app handles ACTION_VIEW, not inside
                    // WebActivity.
                    Intent j9 = new Intent(Intent.ACTION_VIEW);
                    j9.setData(Uri.parse("http://www.cardsite.example/lang/arb/?p=4766"));
                    startActivity(j9);
                    break;
                case R.string.Nav_item_17:
                    Intent j5 = new Intent(SurahActivity.this, WebActivity.class);
                    j5.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=13");
                    j5.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(j5);
                    break;
                case R.string.Nav_item_18:
                    Intent j6 = new Intent(SurahActivity.this, WebActivity.class);
                    j6.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=15");
                    j6.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(j6);
                    break;
                case R.string.Nav_item_19:
                    Intent j7 = new Intent(SurahActivity.this, WebActivity.class);
                    j7.putExtra("URL", "http://www.cardsite.example/lang/arb/?cat=8");
                    j7.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(j7);
                    break;
                case R.string.Nav_item_20:
                    Intent j8 = new Intent(SurahActivity.this, WebActivity.class);
                    j8.putExtra("URL", "http://www.cardsite.example/lang/arb/?page_id=4602");
                    j8.putExtra("title", navDrawerItems.get(position).getTitle());

                    startActivity(j8);
                    break;
                case R.string.Nav_item_22:
                    // The social-network entries all use ACTION_VIEW, so the system picks the
                    // browser or an installed app for each address.
                    Intent j12 = new Intent(Intent.ACTION_VIEW);
                    j12.setData(Uri.parse("http://www.facebook.com/examplecards"));
                    startActivity(j12);
                    break;
                case R.string.Nav_item_23:
                    Intent j13 = new Intent(Intent.ACTION_VIEW);
                    j13.setData(Uri.parse("http://twitter.com/examplecards"));
                    startActivity(j13);
                    break;
                case R.string.Nav_item_24:
                    Intent j14 = new Intent(Intent.ACTION_VIEW);
                    j14.setData(Uri.parse("http://www.youtube.com/examplecards"));
                    startActivity(j14);
                    break;
                case R.string.Nav_item_25:
                    Intent j15 = new Intent(Intent.ACTION_VIEW);
                    j15.setData(Uri.parse("http://plus.google.com/+ExampleCards"));
                    startActivity(j15);
                    break;
                case R.string.Nav_item_26:
                    Intent j16 = new Intent(Intent.ACTION_VIEW);
                    j16.setData(Uri.parse("http://instagram.com/examplecards"));
                    startActivity(j16);
                    break;
                case R.string.Nav_item_27:
                    Intent j17 = new Intent(Intent.ACTION_VIEW);
                    j17.setData(Uri.parse("http://www.telegram.me/examplecards"));
                    startActivity(j17);
                    break;
                case R.string.Nav_item_28:
                    Intent j18 = new Intent(SurahActivity.this, WebActivity.class);
                    j18.putExtra("URL", "http://www.cardsite.example/lang/arb/?p=3210");
                    j18.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(j18);
                    break;
                case R.string.Nav_item_29:
                    // Like the social links, this entry leaves the app through ACTION_VIEW instead
                    // of using WebActivity.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.cardsite.example/lang/arb/?page_id=46580"));
                    startActivity(browserIntent);
                    break;

                default:
                    break;
            }


            // No case above assigns fragment, so every tap ends in the else branch. That branch
            // closes the drawer after the chosen activity has been started.
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

                // update selected item, then close the drawer
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(RelativeLayout_Slide);

            }
            else {
                mDrawerLayout.closeDrawer(RelativeLayout_Slide);

            }

        }
    }

    /**
     * Called at first start and from the refresh menu item. Its switch has only a default branch
     * that sets fragment to null, so each call takes the else branch and writes the error log
     * line.
     */
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;
        switch (position) {
            default:
                fragment = null;
                break;
        }

        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            setTitle(navMenuTitles[position]);
            mDrawerLayout.closeDrawer(RelativeLayout_Slide);
        } else {
            // error in creating fragment
            Log.e("SurahActivity", "Error in creating fragment");
        }
    }

    /**
     * Asks for confirmation, then starts one SaveTask per image address. For series 0 that is 55
     * tasks.
     */
    public void saveAllDialog() {

        final ColorDialog dialog = new ColorDialog(SurahActivity.this);

        dialog.setTitle("تنبيه");

        dialog.setContentText("سيتم تنزيل جميع بطاقات هذه السلسلة إلى معرض الصور في جهازك ."
                + " ننصح بالاتصال بالانترنت عبر شبكة \"واي فاي\"."
                + "\n \n" + "ملحوظة : بعد الضغط على \"موافق\" الرجاء الانتظار قليلا إلى أن تبدأ عملية التنزيل.");
        dialog.setPositiveListener(" إلغاء", new ColorDialog.OnPositiveListener() {

            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
            }
        }).setNegativeListener("موافق", new ColorDialog.OnNegativeListener() {

            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();

                // The connectivity check comes before any task is created, so offline nothing is
                // queued and the user sees a toast.
                if (checkInternetConnection()) {
                    // execute() runs each task's onPreExecute at once on the main thread, so every
                    // task shows its own progress dialog immediately. Each dialog closes when that
                    // task's onPostExecute runs.
                    for (int i = 0; i < urls.length; i++) {
                        new SaveTask(getApplicationContext()).execute(urls[i]);
                    }
                } else {
                    Toast.makeText(SurahActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Returns true only when a default network exists and reports itself both available and
     * connected. getActiveNetworkInfo() returns null when there is no default network, which the
     * first condition handles.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // test for connection
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            Log.v("SHAN", "Internet Connection Not Present");
            return false;
        }
    }

    /**
     * Hides the shared download dialog when the activity leaves the foreground. A running
     * DownloadFile keeps going and keeps calling this same dialog, and dismisses it again when it
     * finishes.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Fetches one image from the address given to execute(), writes it into a folder named after
     * surahName at the root of external storage, and has the media scanner index it so gallery
     * apps can list it.
     */
    public class SaveTask extends AsyncTask<String, String, String> {

        Bitmap bmImg = null;
        URL myFileUrl;
        String myFileUrl1;
        File file;
        private ProgressDialog pDialog;
        String image_url;
        /**
         * Application context, used only for the media scan in onPostExecute.
         */
        private Context context;

        public SaveTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the outer activity rather than on the stored context, because a dialog
            // needs an activity window to attach to.
            pDialog = new ProgressDialog(SurahActivity.this);
            pDialog.setMessage("جاري تنزيل البطاقات إلى معرض الصور ");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                // Each task handles only args[0]; saveAllDialog passes one address per task.
                myFileUrl = new URL(args[0]);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // decodeStream returns null when the body is not a decodable image. In that case,
                // and when the fetch throws, bmImg stays null and no file is written.
                bmImg = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bmImg == null) {
                return null;
            }

            try {
                String path = myFileUrl.getPath();
                // The file name is the last path segment of the address. For example, an address
                // ending in "/c-s4rmdan007.jpg" gives "c-s4rmdan007.jpg", so files from one series
                // never collide.
                String idStr = path.substring(path.lastIndexOf('/') + 1);

                File filepath = Environment.getExternalStorageDirectory();
                // All images of a series go into one folder named by surahName. mkdirs creates it
                // on the first save and does nothing once it exists.
                File dir = new File(filepath.getAbsolutePath() + "/" + surahName + "/");
                dir.mkdirs();
                file = new File(dir, idStr);
                FileOutputStream fos = new FileOutputStream(file);
                // The image is re-encoded as PNG. PNG is lossless, so the quality value of 100 is
                // ignored, and the ".jpg" name from the address is kept as is.
                bmImg.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            // dismiss the dialog after the download
            pDialog.dismiss();
            if (file == null) {
                return;
            }

            MediaScannerConnection.scanFile(context,
                    new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

        }
    }

    /**
     * Streams pdf_url into the public Downloads folder as pdf_filename, reporting whole percent
     * values to mProgressDialog. It holds a partial wake lock while it runs and opens the finished
     * file in a PDF viewer.
     */
    public class DownloadFile extends AsyncTask<Void, Integer, Void> {

        private PowerManager.WakeLock mWakeLock;
        private Context context;

        public DownloadFile(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                URL url = null;
                try {
                    url = new URL(pdf_url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The request is a GET; the server's reply body is read below through
                // getInputStream.
                urlConnection.setRequestMethod("GET");

                // connect
                try {
                    urlConnection.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // set the path where we want to save the file
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // create a new file, to save the downloaded file
                String filename = pdf_filename;
                Log.i("Local filename:", "" + filename);
                File file = new File(downloadDir, filename);
                try {
                    // createNewFile makes an empty file only if none exists. The FileOutputStream
                    // opened next truncates any existing file, so an older copy is overwritten
                    // from the start.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                FileOutputStream fileOutput = null;
                try {
                    fileOutput = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Downloads can't be written, so there is nowhere to copy to.
                    urlConnection.disconnect();
                    return null;
                }

                // download the file
                InputStream inputStream = null;
                try {
                    inputStream = urlConnection.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    // No connection or an error status: nothing to copy, so the empty file goes.
                    urlConnection.disconnect();
                    fileOutput.close();
                    file.delete();
                    return null;
                }

                // getContentLength() returns the Content-Length header value, or -1 when the
                // server sends none.
                int totalSize = urlConnection.getContentLength();
                long downloadedSize = 0;

                // Reads in 1024-byte chunks. The loop ends when read() returns -1 at end of
                // stream, or when the task is cancelled.
                byte[] buffer = new byte[1024];
                int bufferLength = 0; // used to store a temporary size of the buffer
                try {
                    // now, read through the input buffer and write the contents to the file
                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        // Checked before writing each chunk, so after cancel(true) at most the
                        // chunk just read is dropped, and the file keeps what was written so far.
                        if (isCancelled()) {
                            break; // stop execution if the user cancel
                        } else {
                            downloadedSize += bufferLength;
                            try {
                                // add the data in the buffer to the file in the file output stream (the file on the sd card
                                fileOutput.write(buffer, 0, bufferLength);
                                // report the progress to the user; with no known size the bar
                                // stays indeterminate
                                if (totalSize > 0)
                                    this.publishProgress((int) ((downloadedSize * 100) / totalSize));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The copy broke off: the truncated file goes, so that neither this run nor a
                    // later tap on the PDF button opens it as the PDF.
                    urlConnection.disconnect();
                    fileOutput.close();
                    file.delete();
                    return null;
                }

                // Flushes and closes the file whether the loop ended normally or was cancelled,
                // so the bytes written so far are on disk.
                try {
                    // close the output stream when complete //
                    fileOutput.flush();
                    fileOutput.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                urlConnection.disconnect();


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }


        /**
         * Runs on the main thread. The first update switches the shared dialog from indeterminate
         * to a 0 to 100 bar, and each later update moves it to the reported percent.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);

        }

        /**
         * Runs on the main thread before the worker starts. The partial wake lock keeps the CPU
         * running while the screen is off, so the transfer is not paused, and the dialog is shown
         * before any progress arrives.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            mProgressDialog.show();

        }

        @Override
        protected void onCancelled() {
            // onPostExecute is skipped after cancel, so release the wake lock here
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }

        /**
         * Runs only after an uncancelled run. It releases the wake lock taken in onPreExecute,
         * hides the dialog, then opens the file by the same steps as the PDF button.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            final File file = new File(Environment.
                    getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), pdf_filename);
            // A download that broke off has removed its file, so that file is not opened.
            if (file.exists()) {
                try {
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                    intentUrl.setDataAndType(Uri.fromFile(file), "application/pdf");
                    intentUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intentUrl);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SurahActivity.this, "لا يوجد على جهازك تطبيق لاستعراض الملفات بصيغة ـ بي دي اف", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
