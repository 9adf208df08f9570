/*
 * Builds the app's home screen and sends the user elsewhere from it. onCreate sets up a two-entry
 * list that opens SurahActivity, a navigation drawer whose items open web pages or external links,
 * an overflow dialog for rating or sharing, and one progress dialog shared with the download
 * tasks. Two inner AsyncTasks fetch files on a worker thread. SaveTask saves one image per URL
 * into a folder on external storage and registers it with the media scanner. DownloadFile streams
 * a single PDF into Downloads under a wake lock and opens it when done. The views looked up in
 * init() must exist before NavInit() and Onclick() run, so onCreate keeps that order.
 */
package zalnoto.s4rmdan;

import Nav.NavDrawerItem;
import Nav.NavDrawerListAdapter;

import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

/**
 * Owns all view references and the dialog state. The inner task classes are non-static so that
 * they can reach mProgressDialog, getSystemService and startActivity on this activity.
 */
public class MainActivity extends ActionBarActivity {

    public static final String PROPERTY_REG_ID = "registration_id";
    public static String REG_EMAIL="user_email";
    private static long back_pressed_time;
    private static long PERIOD = 2000;
    public static final String IS_REG = "is_registered";
    PagerAdapter slideAdapter;
    ViewPager viewPager;
    ImageView dot, ImageView_menu;
    RelativeLayout RelativeLayout_Slide;
    LayoutInflater inflater;

    static String TAG2 = "TAG_Error";


    // slide menu items

    private String[] navMenuTitles = {"عن التطبيق", "البحث داخل الموقع", "اعدادات خلفية الشاشة", "اتصل بنا", "أقسام الموقع", "بطاقات", "ورقات", "لوحات و لافتات", "كتب", "ملفات فيديو", "تطبيقات أندرويد", "اسطوانات", "خدماتنا", "جديد الموقع", "تنزيل المحتوى النصي", "المجموعة البريدية", "السفير الدعوي", "شارك معنا", "سهم البطاقة", "تابعونا", "فيس بوك", "تويتر", "يوتيوب", "جوجل + ", "انستجرام"};

    private CharSequence mTitle;
    // used to store app title
    private CharSequence mDrawerTitle;

    // slide menu items
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private RequestParams params;
    private NavDrawerListAdapter adapter;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private Toolbar mToolbar;
    int selected = 0;
    ListView listview;
    FragmentManager fragmentManager;
    /**
     * One dialog created in onCreate and reused by every DownloadFile run. It starts indeterminate
     * and becomes a 0–100 bar on the first progress update. onPause dismisses it, and its negative
     * button cancels the download through downloadTask.
     */
    ProgressDialog mProgressDialog;
    private static final int REQUEST_CODE_EMAIL = 11;
    /**
     * Referenced by the progress dialog's cancel button, which calls cancel(true) on whatever task
     * this field holds.
     */
    DownloadFile downloadTask;

    ImageView imageView_back;
    boolean is_app_init;

    private ProgressDialog pDialog;
    private MediaPlayer player;
    ImageView imageView_player_play;
    ImageLoader im;
    private String regId;
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    SharedPreferences sp;
    private ProgressDialog dialog;


    /**
     * Looks up the drawer container, the drawer list, and the two toolbar images, and creates the
     * empty navDrawerItems list. onCreate adds items to that list right after this returns, so
     * init must run first.
     */
    private void init() {

        fragmentManager = getSupportFragmentManager();

        RelativeLayout_Slide = (RelativeLayout) findViewById(R.id.RelativeLayout_Slide);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        navDrawerItems = new ArrayList<>();
        dot = (ImageView) findViewById(R.id.dots);

        ImageView_menu = (ImageView) findViewById(R.id.ImageView_menu);

        inittwo();
    }

    /**
     * Wires the two toolbar images. It must run after init(), because dot and ImageView_menu are
     * assigned there and would still be null otherwise.
     */
    void Onclick() {
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index of each label in this array is the item value passed to the click
                // handler below: 0 rates the app, 1 shares it.
                final String[] items = {"تقييم التطبيق", "شارك مع اصدقائك"};

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Both branches build a store URL from getPackageName(), so the link
                        // always points at whichever package is currently installed.
                        if (item == 0)
                        {
                            String appPackage = getPackageName(); // getPackageName() from Context or Activity object
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                            startActivity(intent);
                        } else if (item == 1)
                        {

                            // ACTION_SEND with type text/plain lets the system offer any app that
                            // accepts plain text. The message is the fixed invitation text
                            // followed by the store link.
                            String appPackage = getPackageName(); // getPackageName() from Context or Activity object
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "أدعوك لتنصيب هذا التطبيق المتميز من الرابط التالي " + " https://play.google.com/store/apps/details?id=" + appPackage);
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                        }
                    }
                });
                // Because the dialog is not cancelable, back and outside taps do nothing. It
                // closes only when an item is picked or this button is pressed.
                builder.setCancelable(false).setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // Opens or closes the same drawer panel as the home button in onOptionsItemSelected. Both
        // check isDrawerOpen first, so each tap flips the current state.
        ImageView_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(RelativeLayout_Slide)) {
                    mDrawerLayout.closeDrawer(RelativeLayout_Slide);
                } else {
                    mDrawerLayout.openDrawer(RelativeLayout_Slide);
                }
            }
        });
    }

    /**
     * Creates a DeleteImageFromPath with the application context without keeping the instance,
     * then grabs the ImageLoader singleton into im.
     */
    private void inittwo() {
        new DeleteImageFromPath(getApplicationContext());
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        im = ImageLoader.getInstance();
    }


    /**
     * The order of steps matters here. The layout is set before any findViewById call, init()
     * creates navDrawerItems before items are added, NavInit() binds the adapter after the list is
     * filled, and Onclick() runs last, once its views are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The inflater is kept in a field.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_main);


        // allow network access on the main thread
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll() drops every check in the thread policy, not only the network one, for
            // the current (main) thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The list shows the two fixed labels through the list_black_text row layout, writing each
        // label into the list_content TextView.
        listview = (ListView) findViewById(R.id.list);

        // Defined Array values to show in ListView
        String[] values = new String[]{
                "بطاقات", "ورقات"
        };

        // Define a new Adapter
        // First parameter - Context
        // Second parameter - Layout for the row
        // Third parameter - ID of the TextView to which the data is written
        // Forth - the Array of data

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.list_black_text, R.id.list_content, values);
        // Assign adapter to ListView
        listview.setAdapter(adapter);


        // ListView Item Click Listener
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Passes the clicked row index, 0 or 1, to SurahActivity as the "surahNumber" extra.
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                //Defining Intent
                Intent i = new Intent(MainActivity.this, SurahActivity.class);
                //Adding data to Intent

                i.putExtra("surahNumber", position);
                //Starting the intent
                startActivity(i);
            }


        });


        // Set up once so that every DownloadFile run can call show(), setProgress() and dismiss()
        // on the same instance.
        mProgressDialog = new ProgressDialog(this);


        // This mode shows an animated bar until DownloadFile.onProgressUpdate switches it off and
        // sets a maximum of 100.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        // The cancel button removes the partially written PDF, stops the task in downloadTask, and
        // closes the dialog.
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, " إلغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This path must match the one DownloadFile writes to and onPostExecute opens,
                // Downloads/s4rmdan.pdf; otherwise the partial file is left behind.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "s4rmdan.pdf");

                if (file.exists()) {
                    // The delete is posted to run 800 ms later on the main thread instead of
                    // running at once. The cancel and dismiss calls below therefore happen before
                    // the file is removed.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            Log.d("SHAN", "file exist");
                            file.delete();


                        }
                    }, 800);


                } else {
                    Log.d("SHAN", "not exist");
                }
                // cancel(true) also interrupts the worker thread. The download loop checks
                // isCancelled() before each chunk and stops writing once it is set.
                downloadTask.cancel(true);
                mProgressDialog.dismiss();

            }
        });


        // Everything after this line depends on the fields init() assigns, including
        // navDrawerItems, mDrawerList and RelativeLayout_Slide.
        init();


// Navigation Drawer
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_1, R.drawable.ic_menu_019));
        // The order of additions sets the drawer positions. Each item stores its string resource
        // id, which displayView switches on, so the order can change without touching the switch.
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_2, R.drawable.ic_menu_search_site));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_6, R.drawable.ic_menu_call));
        // Items added with icon 0 have no drawable. Their string ids have no action in
        // displayView, so tapping them only closes the drawer.
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_7, 0));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_8, R.drawable.ic_menu_001));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_9, R.drawable.ic_menu_002));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_10, R.drawable.ic_menu_003));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_11, R.drawable.ic_menu_004));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_12, R.drawable.ic_menu_005));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_29, R.drawable.android));

        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_13, R.drawable.ic_menu_006));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_14, 0));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_15, R.drawable.ic_menu_013));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_17, R.drawable.ic_menu_015));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_18, R.drawable.ic_menu_016));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_19, R.drawable.ic_menu_017));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_20, R.drawable.ic_menu_018));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_28, R.drawable.afkar));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_21, 0));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_22, R.drawable.ic_menu_008));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_23, R.drawable.ic_menu_009));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_24, R.drawable.ic_menu_010));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_25, R.drawable.ic_menu_011));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_26, R.drawable.ic_menu_012));
        navDrawerItems.add(new NavDrawerItem(this, R.string.Nav_item_27, R.drawable.ic_menu_telegram));

        // Called after all 25 items are added, so the adapter sees the full list when it first
        // binds.
        NavInit();

        // Selecting position 0 runs only on a fresh start. After recreation, savedInstanceState is
        // non-null and the call is skipped.
        if (savedInstanceState == null) {
            onNavigationDrawerItemSelected(0);
        }
        Onclick();
    }


    public void prevOnClick(View v) {


        if (selected >= 0)
            viewPager.setCurrentItem(selected - 1);
    }

    public void nextOnClick(View v) {

        if (selected <= 68)
            viewPager.setCurrentItem(selected + 1);
    }

    /**
     * Inflates the main_cats menu, which supplies the action_refresh item handled below. Returning
     * true makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_cats, menu);
        return true;
    }


    /**
     * Refresh repeats the startup selection of position 0. The home button toggles the drawer. Any
     * other id is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            onNavigationDrawerItemSelected(0);
            return true;
        } else if (id == android.R.id.home) {
            // The home button uses the same open/close toggle as ImageView_menu, keyed on
            // RelativeLayout_Slide.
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
     * Attaches the click listener and the adapter to mDrawerList, then registers an
     * ActionBarDrawerToggle as the drawer listener. Its open and close callbacks are empty, so
     * they trigger no extra work.
     */
    @SuppressWarnings("deprecation")
    private void NavInit() {

        // setting the nav drawer list item click listener
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        // The adapter gets the application context and the same navDrawerItems list object that
        // onCreate filled.
        adapter = new NavDrawerListAdapter(getApplicationContext(),
                navDrawerItems);
        mDrawerList.setAdapter(adapter);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.menu, R.string.app_name2,
                R.string.app_name2
        ) {
            public void onDrawerClosed(View view) {


            }

            public void onDrawerOpened(View drawerView) {

            }
        };
        // setDrawerListener is the deprecated single-listener form, which is why the method
        // carries @SuppressWarnings("deprecation").
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Commits a fragment for a drawer position and updates the title and checked row. When no
     * fragment is chosen for the position, only the error log runs.
     */
    @SuppressWarnings("deprecation")
    public void onNavigationDrawerItemSelected(int position) {
        Fragment fragment = null;
        // Only case 0 is listed, and it chooses no fragment, so every position takes the same
        // path.
        switch (position) {
            case 0:

                break;

            default:
                break;
        }
        // The checked-row, title and drawer updates happen only inside this branch, together with
        // the fragment replacement.
        if (fragment != null) {

            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();

            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            // navMenuTitles and navDrawerItems both hold 25 entries, so any drawer position from 0
            // to 24 indexes a title.
            setTitle(navMenuTitles[position]);
            mDrawerLayout.closeDrawer(RelativeLayout_Slide);
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }
    }


    /**
     * Turns a tap on a drawer row into an action by looking up that row's string resource id.
     */
    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Compares the tapped item's id against every item. It always matches at i ==
            // position, so displayView runs once per item that shares that id. With the distinct
            // ids added in onCreate, that means exactly once.
            for (int i = 0; i < navDrawerItems.size(); i++) {
                // The comparison is on int resource ids, so == compares values, not references.
                if (navDrawerItems.get(position).getNav_item() == navDrawerItems.get(i).getNav_item()) {

                    // On selecting a slide menu item
                    displayView(position, navDrawerItems.get(position).getNav_item());
                }
            }
        }

        /**
         * Acts on the string resource id Item rather than on position. Most ids open WebActivity
         * with "URL" and "title" extras. The social-link ids and Nav_item_16 and Nav_item_29 hand
         * the URI to an external viewer through ACTION_VIEW. The drawer is closed afterwards in
         * every case.
         */
        private void displayView(int position, int Item) {
            Fragment fragment = null;


            // Switching on R.string constants needs them to be compile-time constants, which holds
            // in an application module's R class.
            switch (Item) {
                case R.string.Nav_item_1:

                    // The "title" extra is the title stored in the tapped NavDrawerItem, so
                    // WebActivity shows the same label the drawer showed.
                    Intent i1 = new Intent(MainActivity.this, WebActivity.class);
                    i1.putExtra("URL", "https://www.portal.example/lang/arb/?p=69531");
                    i1.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i1);
                    break;
                case R.string.Nav_item_2:
                    Intent i = new Intent(MainActivity.this, Search_Web_Activity.class);
                    startActivity(i);
                    break;
                case R.string.Nav_item_6:
                    Intent i2 = new Intent(MainActivity.this, WebActivity.class);
                    i2.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=17");
                    i2.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i2);
                    break;
                case R.string.Nav_item_8:
                    Intent i3 = new Intent(MainActivity.this, WebActivity.class);
                    i3.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=11569");
                    i3.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i3);
                    break;
                case R.string.Nav_item_9:
                    Intent i4 = new Intent(MainActivity.this, WebActivity.class);
                    i4.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=20080");
                    i4.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i4);
                    break;
                case R.string.Nav_item_10:
                    Intent i5 = new Intent(MainActivity.this, WebActivity.class);
                    i5.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=40589");
                    i5.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i5);
                    break;
                case R.string.Nav_item_11:
                    Intent i6 = new Intent(MainActivity.this, WebActivity.class);
                    i6.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=40588");
                    i6.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i6);
                    break;
                case R.string.Nav_item_12:
                    Intent i7 = new Intent(MainActivity.this, WebActivity.class);
                    i7.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=40590");
                    i7.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i7);
                    break;
                case R.string.Nav_item_13:
                    Intent i8 = new Intent(MainActivity.this, WebActivity.class);
                    i8.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=40591");
                    i8.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i8);
                    break;
                case R.string.Nav_item_15:
                    Intent i9 = new Intent(MainActivity.this, WebActivity.class);
                    i9.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=36741");
                    i9.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i9);
                    break;
                case R.string.Nav_item_16:
                    Intent i10 = new Intent(Intent.ACTION_VIEW);
                    i10.setData(Uri.parse("http://www.portal.example/lang/arb/?p=4766"));
                    startActivity(i10);
                    break;
                case R.string.Nav_item_17:
                    Intent i11 = new Intent(MainActivity.this, WebActivity.class);
                    i11.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=13");
                    i11.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i11);
                    break;
                case R.string.Nav_item_18:
                    Intent i12 = new Intent(MainActivity.this, WebActivity.class);
                    i12.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=15");
                    i12.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i12);
                    break;
                case R.string.Nav_item_19:
                    Intent i13 = new Intent(MainActivity.this, WebActivity.class);
                    i13.putExtra("URL", "http://www.portal.example/lang/arb/?cat=8");
                    i13.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i13);
                    break;
                case R.string.Nav_item_20:
                    Intent i14 = new Intent(MainActivity.this, WebActivity.class);
                    i14.putExtra("URL", "http://www.portal.example/lang/arb/?page_id=4602");
                    i14.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i14);
                    break;
                // This id is one of the items added with icon 0. Its case does nothing, so the tap
                // only closes the drawer.
                case R.string.Nav_item_21:
                    break;

                // These cases start an implicit ACTION_VIEW, so the system picks the app or
                // browser that handles the link. None of them pass a title.
                case R.string.Nav_item_22:
                    Intent i22 = new Intent(Intent.ACTION_VIEW);
                    i22.setData(Uri.parse("http://www.facebook.com/examplesite"));
                    startActivity(i22);
                    break;
                case R.string.Nav_item_23:
                    Intent i23 = new Intent(Intent.ACTION_VIEW);
                    i23.setData(Uri.parse("http://twitter.com/examplesite"));
                    startActivity(i23);
                    break;
                case R.string.Nav_item_24:
                    Intent i24 = new Intent(Intent.ACTION_VIEW);
                    i24.setData(Uri.parse("http://www.youtube.com/examplesite"));
                    startActivity(i24);
                    break;
                case R.string.Nav_item_25:
                    Intent i25 = new Intent(Intent.ACTION_VIEW);
                    i25.setData(Uri.parse("http://plus.google.com/+Examplesite"));
                    startActivity(i25);
                    break;
                case R.string.Nav_item_26:
                    Intent i26 = new Intent(Intent.ACTION_VIEW);
                    i26.setData(Uri.parse("http://instagram.com/examplesite"));
                    startActivity(i26);
                    break;
                case R.string.Nav_item_27:
                    Intent i27 = new Intent(Intent.ACTION_VIEW);
                    i27.setData(Uri.parse("http://www.telegram.me/examplesite"));
                    startActivity(i27);
                    break;
                case R.string.Nav_item_28:
                    Intent i28 = new Intent(MainActivity.this, WebActivity.class);
                    i28.putExtra("URL", "http://www.portal.example/lang/arb/?p=3210");
                    i28.putExtra("title", navDrawerItems.get(position).getTitle());
                    startActivity(i28);
                    break;
                case R.string.Nav_item_29:
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.portal.example/lang/arb/?page_id=46580"));
                    startActivity(browserIntent);
                    break;

                default:
                    break;
            }


            // Runs after every case, including the empty and default ones, so any tap on the
            // drawer closes it.
            mDrawerLayout.closeDrawer(RelativeLayout_Slide);

            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, fragment).commit();

                // update selected item and title, then close the drawer
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
            }

        }
    }

    /**
     * Read by saveAllDialog(), which starts one SaveTask per element.
     */
    String[] urls;

    /**
     * Shows a confirmation before downloading. The positive button carries the cancel label and
     * only dismisses. The negative button carries the confirm label and starts the downloads once
     * connectivity is confirmed.
     */
    public void saveAllDialog() {
        final ColorDialog pDialog = new ColorDialog(this);
        pDialog.setTitle("تنبيه");
        pDialog.setContentText("بعد الضغط على \"موافق\" الرجاء الانتظار قليلا حتى تبدأ عملية التنزيل");
        pDialog.setPositiveListener(" إلغاء", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
            }
        }).setNegativeListener("موافق", new ColorDialog.OnNegativeListener() {
            @Override
            public void onClick(ColorDialog dialog) {


                dialog.dismiss();
                // Connectivity is checked only once, before any task starts. Tasks already queued
                // are not rechecked.
                if (CheckInternetConnection()) {
                    // Each execute() calls that task's onPreExecute at once on the main thread, so
                    // one progress dialog per URL opens immediately. With the default executor on
                    // newer platforms, the downloads themselves then run one after another. For
                    // three URLs, three dialogs appear and each closes when its own task finishes.
                    for (int i = 0; i < urls.length; i++) {
                        new SaveTask(getApplicationContext()).execute(urls[i]);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            }
        }).show();
    }


    /**
     * Returns true only when there is an active network that is both available and connected. With
     * no active network, getActiveNetworkInfo() is null and the result is false.
     */
    private boolean CheckInternetConnection() {

        boolean connected;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The short-circuit && stops at the null check, so the later calls never run when there is
        // no active network.
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            connected = true;

        } else {
            Log.v("SHAN", "Internet Connection Not Present");
            connected = false;
        }

        return connected;
    }

    /**
     * Downloads one image URL, decodes it to a Bitmap, and writes it as a PNG into a folder on
     * external storage. It then asks the media scanner to index the file so it shows up in gallery
     * apps.
     */
    public class SaveTask extends AsyncTask<String, String, String> {

        Bitmap bmImg = null;
        URL myFileUrl;
        File file;
        String image_url, myFileUrl1;
        private ProgressDialog pDialog;
        private Context context;

        /**
         * The context is used only in onPostExecute for the media scan. The progress dialog uses
         * MainActivity.this because a dialog needs an activity window.
         */
        public SaveTask(Context c) {
            context = c;
        }

        /**
         * Runs on the main thread before doInBackground. The dialog is non-cancelable, so it stays
         * until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("جاري تنزيل البطاقات إلى معرض الصور ");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Only args[0] is used, so each task handles exactly one URL.
         */
        @Override
        protected String doInBackground(String... args) {
            try {

                // A malformed URL throws MalformedURLException, which is an IOException and is
                // caught here. myFileUrl then stays null.
                myFileUrl = new URL(args[0]);

                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // BitmapFactory.decodeStream returns null if the bytes cannot be decoded, so bmImg
                // can be null even when no exception was thrown.
                bmImg = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();

            }

            // Without an image nothing is written, and file stays null. Any exception in the
            // second block is caught and only printed, so the task still reaches onPostExecute.
            if (bmImg == null) {
                return null;
            }
            try {

                String path = myFileUrl.getPath();
                // The file name is the last path segment of the URL. For a URL path
                // "/img/cards/a1.jpg", lastIndexOf('/') points at the slash before "a1.jpg", so
                // idStr is "a1.jpg".
                String idStr = path.substring(path.lastIndexOf('/') + 1);
                File filepath = Environment.getExternalStorageDirectory();

                // mkdirs() creates the whole folder chain if it is missing and returns false if it
                // already exists. The return value is ignored, so repeated runs reuse the same
                // folder.
                File dir = new File(filepath.getAbsolutePath()
                        + "/بطاقات شهر رمضان المبارك/");
                dir.mkdirs();
                file = new File(dir, idStr);
                FileOutputStream fos = new FileOutputStream(file);
                // The bitmap is always re-encoded as PNG at quality 100, whatever extension the
                // URL name has. For PNG, the quality argument has no effect.
                bmImg.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread. It closes this task's own dialog, then scans the saved file so
         * media apps can see it.
         */
        @Override
        protected void onPostExecute(String args) {


            pDialog.dismiss();
            if (file == null) {
                return;
            }

            // The scan runs asynchronously. The listener only logs the scanned path and the
            // content URI it was given.
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{file.toString()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });


        }
    }


    /**
     * Closes the shared download dialog whenever the activity leaves the foreground. A running
     * DownloadFile keeps updating the dialog's progress but does not show it again.
     */
    @Override
    public void onPause() {
        super.onPause();


        if (mProgressDialog != null) {
            mProgressDialog.dismiss();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Streams the PDF to Downloads/s4rmdan.pdf in 1 KB chunks and reports percent progress to
     * mProgressDialog. It holds a partial wake lock from onPreExecute to onPostExecute or
     * onCancelled.
     */
    public class DownloadFile extends AsyncTask<Void, Integer, Void> {
        private Context context;
        /**
         * The partial wake lock keeps the CPU running while the screen is off, so the transfer
         * continues.
         */
        private PowerManager.WakeLock mWakeLock;

        public DownloadFile(Context context) {
            this.context = context;
        }

        /**
         * Each connection step has its own try/catch that prints the stack trace. When the file
         * can't be opened or the body can't be read, the run ends there and leaves no file. Other
         * IOExceptions, such as ProtocolException from setRequestMethod, go to the outer try.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                URL url = null;
                try {
                    // The source URL is fixed. Each run downloads the same file to the same
                    // destination.
                    url = new URL("https://www.portal.example/books/pdf/m/s4rmdan.pdf");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) url.openConnection();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                urlConnection.setRequestMethod("GET");

                // connect
                try {
                    urlConnection.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The target folder is the shared public Downloads directory. The cancel button
                // and onPostExecute rebuild the same path independently.
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                String filename = "s4rmdan.pdf";
                Log.i("Local filename:", "" + filename);
                File file = new File(downloadDir, filename);
                try {
                    // createNewFile() creates the file only if it does not exist. Either way, the
                    // FileOutputStream below truncates it, so an earlier copy is overwritten.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                FileOutputStream fileOutput = null;
                try {
                    fileOutput = new FileOutputStream(file);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    urlConnection.disconnect();
                    return null;
                }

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
                // getContentLength() returns the Content-Length header as an int, or -1 when the
                // server does not send one.
                int totalSize = urlConnection.getContentLength();
                long downloadedSize = 0;

                // The data is read in blocks of at most 1024 bytes. Each block is written and
                // followed by one progress report.
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                try {
                    // read() returns -1 at end of stream, which ends the loop. Cancellation is
                    // checked before each write, so at most one block already read is discarded.
                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        if (isCancelled()) {
                            break;
                        }
                        downloadedSize += bufferLength;
                        try {
                            fileOutput.write(buffer, 0, bufferLength);
                            // Progress is computed in long arithmetic and then cast to int. For a
                            // totalSize of 4096, after three 1024-byte reads downloadedSize is
                            // 3072 and 3072*100/4096 = 75. With no known size the bar stays
                            // indeterminate.
                            if (totalSize > 0)
                                publishProgress((int) (downloadedSize * 100 / totalSize));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The copy broke off: the truncated file goes, so it is not opened as the PDF.
                    urlConnection.disconnect();
                    fileOutput.close();
                    file.delete();
                    return null;
                }

                // close the output stream when complete //
                try {
                    // Runs whether the loop ended normally or by cancellation, so whatever was
                    // written is flushed and the file is closed.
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
         * Runs on the main thread for each publishProgress call. It switches the shared dialog to
         * a determinate 0–100 bar and sets the latest percent.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mProgressDialog.setIndeterminate(false);

            // if we get here, length is known, now set indeterminate to false and set the progress to the results of doInBackground
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        /**
         * Runs on the main thread before doInBackground. It acquires the wake lock first, then
         * shows the shared dialog that onProgressUpdate will drive.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wake lock tag is the runtime class name of this task.
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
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
         * AsyncTask calls this only for a task that was not cancelled. A task cancelled from the
         * dialog's button goes to onCancelled instead.
         */
        @Override
        protected void onPostExecute(Void aVoid) {

            // The wake lock is released before anything else, so it is released even when no
            // viewer is found for the file.
            mWakeLock.release();
            mProgressDialog.dismiss();
            // Checks for the file by its path, not by the download result. A file left from an
            // earlier run is opened as well; a download that broke off has removed its own.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "s4rmdan.pdf");
            if (file.exists()) {
                try {
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                    intentUrl.setDataAndType(Uri.fromFile(file), "application/pdf");
                    intentUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MainActivity.this.startActivity(intentUrl);
                } catch (ActivityNotFoundException  ex) {
                    // Reached when no installed app handles application/pdf. The user sees a long
                    // toast instead of a crash.
                    Toast.makeText(MainActivity.this, "لا يوجد على جهازك تطبيق لاستعراض الملفات بصيغة ـ بي دي اف", Toast.LENGTH_LONG).show();
                }

            }
        }

    }


}
