/*
 * Provides a base activity that wraps a subclass's layout in a drawer shell and fills a five-row
 * navigation list. A subclass calls setContentView, which inflates its layout into the shell's
 * content frame, and then initDrawer, which looks up the shell's views, builds the adapter and
 * attaches the toggle. onPostCreate then syncs that toggle, so initDrawer has to run during
 * onCreate. Taps on the list go through selectItem, which notifies an optional listener before
 * launching share or rating intents, and the toggle's open and close callbacks refresh the
 * remembered selection and the options menu.
 */
package com.caldaren.navigationdrawer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.caldaren.navigationdrawer.util.EncodedStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavDrawerActivity extends AppCompatActivity {
    /**
     * Optional callback set by subclasses; selectItem calls it before its own handling of any tap,
     * and a null listener is skipped.
     */
    private DrawerItemListener drawerItemListener;

    /**
     * Returns the static string that EncodedStrings builds when that class is first loaded.
     */
    protected static String getCombinedParts() {
        return EncodedStrings.combinedParts;
    }

    protected void setDrawerItemListener(DrawerItemListener listener) {
        this.drawerItemListener = listener;
    }
    public interface DrawerItemListener {
        void onItemSelected(int position);
    }


    private static String[] menuTitles;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private LinearLayout mMainParentView;
    private LinearLayout mDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Last checked drawer row accepted by updateSelection; it stays -1 until a checked position of
     * 4 or less has been seen.
     */
    int selectedPosition = -1;
    String mTitle = "";
    Toolbar toolbar;
    TextView title;


    /**
     * Icons are matched to menuTitles by index in initDrawer, so the two arrays must keep the same
     * length and order; a shorter icons array would throw while the rows are built.
     */
    int[] icons = new int[]{

            R.mipmap.home_icon,
            R.mipmap.share_icon,
            R.mipmap.rate_icon,
            R.drawable.notification,
            R.drawable.ic_info_outline
    };


    private SimpleAdapter adapter;

    /**
     * These map keys are bound by the adapter to the flag, country and count views in
     * nav_drawer_layout; KEY_COUNT is never put into a row map, so the count view receives no
     * value from the data.
     */
    private final String KEY_TITLE = "country";
    private final String KEY_ICON = "flag";
    private final String KEY_COUNT = "count";


    private List<HashMap<String, String>> fillMaps;
    String[] placeholders = {"", "",
            "","", "","", "", "", "", ""};

    /**
     * Row 1 opens a share chooser with the app name and its store listing address, row 2 opens
     * that listing for rating, and every other row only reaches the listener.
     */
    public void selectItem(int position) {


        if (drawerItemListener != null) {
            drawerItemListener.onItemSelected(position);
        }
        switch (position) {
            case 1:{Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/*");
            shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+"\nhttps://play.google.com/store/apps/details?id="+getPackageName());
            startActivity(Intent.createChooser(shareIntent,"share"));
            break;}

            case 2:{ startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
            break;}


            default:break;
        }
    }


    protected void initDrawer() {
        menuTitles = new String[]{
                getResources().getString(R.string.nav_home),
                getResources().getString(R.string.nav_share),
                getResources().getString(R.string.nav_rating),
                getResources().getString(R.string.nav_notifications),
                getResources().getString(R.string.nav_info)
        };
        mTitle = (String) getTitle();

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mMainParentView = (LinearLayout) findViewById(R.id.main_parent_view);
        mDrawer = (LinearLayout) findViewById(R.id.drawer);
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        title = (TextView) findViewById(R.id.titletool);



        fillMaps = new ArrayList<>();
        // Each map holds one title and its icon's resource id as a string, which SimpleAdapter
        // parses back into an image resource for the flag view.
        for (int i = 0; i < menuTitles.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put(KEY_TITLE, menuTitles[i]);
            map.put(KEY_ICON, Integer.toString(icons[i]));
            fillMaps.add(map);
        }
        String[] from = { KEY_ICON, KEY_TITLE, KEY_COUNT };
        int[] to = { R.id.flag, R.id.country, R.id.count };

        // Instantiating an adapter to store each items
        adapter = new SimpleAdapter(this, fillMaps, R.layout.nav_drawer_layout, from, to);


        // Declare a new listener to listen to change events of the Drawer


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's home icon to the drawer and receives its open and close
        // events.
        mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View v) {
                NavDrawerActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View v) {
                // Opening the drawer first reconciles the checked row; invalidating the menu then
                // makes onPrepareOptionsMenu hide the toolbar items.
                updateSelection();
                NavDrawerActivity.this.invalidateOptionsMenu();
            }
        };
        Log.d("TAG", mDrawerToggle + " NavDrawerOnCreate: " +mDrawerLayout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        // Setting item click listener for the listview mDrawerList
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Calling the selectItem(int position)
                selectItem(position);
                // The drawer closes only after selectItem has already started any intent.
                mDrawerLayout.closeDrawer(mDrawer);
            }
        });

        // Shows the home button that the toggle uses to open the drawer; getSupportActionBar
        // depends on setSupportActionBar having run above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Setting the adapter to the listView
        mDrawerList.setAdapter(adapter);
    }

    public void updateSelection() {
        // A checked position above 4 lies beyond the five rows, so the stored selection is checked
        // again; otherwise the current position, including -1 when nothing is checked, is
        // remembered.
        int selectedInCurDrawer = mDrawerList.getCheckedItemPosition();
        if (selectedInCurDrawer > 4) {
            mDrawerList.setItemChecked(selectedPosition, true);
        } else {
            selectedPosition = selectedInCurDrawer;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(mDrawer)) {
            mDrawerLayout.closeDrawer(mDrawer);
        } else {
            super.onBackPressed();

        }

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncing after super.onPostCreate aligns the toggle icon with the drawer state restored
        // at creation; mDrawerToggle exists only once initDrawer has run.
        super.onPostCreate(savedInstanceState);
        // Synchronize the state of the Drawer
        // after the creation of the Activity
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // While the drawer is open every menu item is hidden, and they reappear once the drawer
        // closes and the toggle invalidates the menu.
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawer);

        int size = menu.size();
        for (int i = 0; i < size; i++) {
            menu.getItem(i).setVisible(!drawerOpen);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The shell is inflated without a parent, the caller's layout goes straight into its
        // content_frame, and the whole shell becomes the content view, so drawer views can be
        // found by id afterwards.
        LinearLayout mFullView = (LinearLayout) getLayoutInflater().inflate(R.layout.nav_activity_main, null);
        FrameLayout mFrameLayout = (FrameLayout) mFullView.findViewById(R.id.content_frame);
        getLayoutInflater().inflate(layoutResID, mFrameLayout, true);
        super.setContentView(mFullView);
    }


}
