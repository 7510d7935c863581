package com.caldaren.navigationdrawer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.e;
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

public class NavDrawerActivity extends e {
    private DrawerItemListener drawerItemListener;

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
    private android.support.v7.app.b mDrawerToggle;
    int selectedPosition = -1;
    String mTitle = "";
    Toolbar toolbar;
    TextView title;


    int[] icons = new int[]{

            R.Mipmap.home_icon,
            R.Mipmap.share_icon,
            R.Mipmap.rate_icon,
            R.Drawable.notification,
            R.Drawable.ic_info_outline
    };


    private SimpleAdapter adapter;

    private final String KEY_COUNTRY = "country";
    private final String KEY_FLAG = "flag";
    private final String KEY_COUNT = "count";


    private List<HashMap<String, String>> fillMaps;
    String[] placeholders = {"", "",
            "","", "","", "", "", "", ""};

    public void selectItem(int position) {


        if (drawerItemListener != null) {
            drawerItemListener.onItemSelected(position);
        }
        switch (position) {
            case 1:{Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/*");
            shareIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.Strings.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.Strings.app_name)+"\nhttps://play.google.com/store/apps/details?id="+getPackageName());
            startActivity(Intent.createChooser(shareIntent,"share"));
            break;}

            case 2:{ startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
            break;}


            default:break;
        }
    }


    protected void initDrawer() {
        menuTitles = new String[]{
                getResources().getString(R.Strings.nav_home),
                getResources().getString(R.Strings.nav_share),
                getResources().getString(R.Strings.nav_rating),
                getResources().getString(R.Strings.nav_notifications),
                getResources().getString(R.Strings.nav_info)
        };
        mTitle = (String) getTitle();

        mDrawerList = (ListView) findViewById(R.Id.left_drawer);
        mMainParentView = (LinearLayout) findViewById(R.Id.main_parent_view);
        mDrawer = (LinearLayout) findViewById(R.Id.drawer);
        toolbar = (Toolbar) findViewById(R.Id.my_awesome_toolbar);
        a(toolbar);
        title = (TextView) findViewById(R.Id.titletool);



        fillMaps = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put(KEY_COUNTRY, menuTitles[i]);
            map.put(KEY_FLAG, Integer.toString(icons[i]));
            fillMaps.add(map);
        }
        String[] from = { KEY_FLAG, KEY_COUNTRY, KEY_COUNT };
        int[] to = { R.Id.flag, R.Id.country, R.Id.count };

        // Instantiating an adapter to store each items
        adapter = new SimpleAdapter(this, fillMaps, R.Layout.nav_drawer_layout, from, to);


        // Declare a new listener to listen to change events of the Drawer


        mDrawerLayout = (DrawerLayout) findViewById(R.Id.drawer_layout);
        mDrawerToggle = new android.support.v7.app.b(this,mDrawerLayout, toolbar, R.Strings.drawer_open, R.Strings.drawer_close) {
            @Override
            public void a(View v) {
                NavDrawerActivity.this.c();
            }

            @Override
            public void b(View v) {
                updateSelection();
                NavDrawerActivity.this.c();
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
                mDrawerLayout.i(mDrawer);
            }
        });

        g().b(true);
        g().a(true);
        // Setting the adapter to the listView
        mDrawerList.setAdapter(adapter);
    }

    public void updateSelection() {
        int selectedInCurDrawer = mDrawerList.getCheckedItemPosition();
        if (selectedInCurDrawer > 4) {
            mDrawerList.setItemChecked(selectedPosition, true);
        } else {
            selectedPosition = selectedInCurDrawer;
        }
    }

    @Override
    public void onBackPressed() {
        int count = getFragmentManager().getBackStackEntryCount();

        if (mDrawerLayout.j(mDrawer)) {
            mDrawerLayout.i(mDrawer);
        } else {
            super.onBackPressed();

        }

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synchronize the state of the Drawer
        // after the creation of the Activity
        mDrawerToggle.a();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        boolean drawerOpen = mDrawerLayout.j(mDrawer);

        int size = menu.size();
        for (int i = 0; i < size; i++) {
            menu.getItem(i).setVisible(!drawerOpen);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout mFullView = (LinearLayout) getLayoutInflater().inflate(R.Layout.nav_activity_main, null);
        FrameLayout mFrameLayout = (FrameLayout) mFullView.findViewById(R.Id.content_frame);
        getLayoutInflater().inflate(layoutResID, mFrameLayout, true);
        super.setContentView(mFullView);
    }


}
