/*
 * Builds the home screen's category list from the local video store and tops that store up from a
 * downloaded sheet. onCreate binds the shared categories list to a CategoryAdapter and hands this
 * activity to PageDownloader as its JsonCallback. It then acts on any launch extras.
 * onJsonReceived inserts only the videos the store lacks and then calls refreshCategories, which
 * onResume also calls. Drawer positions 0 and 4 pop and push an info fragment on the back stack.
 * The back-stack listener hides the list while that fragment is stacked.
 */
package com.alroria.caldaren.videosapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.adapter.CategoryAdapter;
import com.alroria.caldaren.videosapp.ads.AdIds;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;
import com.alroria.caldaren.videosapp.firebase.notification.NotificationMainActivity;
import com.alroria.caldaren.videosapp.firebase.notification.database.NotificationDatabase;
import com.alroria.caldaren.videosapp.fragment.InfoFragment;
import com.alroria.caldaren.videosapp.network.JsonCallback;
import com.alroria.caldaren.videosapp.network.PageDownloader;
import com.caldaren.navigationdrawer.NavDrawerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: downloads the catalogue sheet, stores the videos it does not hold yet and lists the
 * categories. The drawer's items and the extras forwarded by Splash are handled here.
 */
public class HomeActivity extends NavDrawerActivity implements NavDrawerActivity.DrawerItemListener, JsonCallback {

    /**
     * Counts the favourite videos: CategoryAdapter sets it from the store and the adapters' toggles
     * move it by one.
     */
    public static int favCount = 0;

    /**
     * The same instance is given to CategoryAdapter, so refreshCategories must change it in place
     * rather than assign a new list.
     */
    private final List<String> categories = new ArrayList<>();
    private VideoDbHelper repository;
    private RecyclerView categoriesList;

    /**
     * The sheet's Visualization query address. The system property "videosapp.sheets_host" points
     * it at another host, such as the sheet stand-in in stubs/.
     */
    static String getSheetUrl() {
        return System.getProperty("videosapp.sheets_host", "https://docs.google.com")
                + "/spreadsheets/d/" + getCombinedParts() + "/gviz/tq";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initDrawer();
        setDrawerItemListener(this);

        // Created before the adapter because the adapter is given this repository.
        repository = new VideoDbHelper(this);
        categoriesList = (RecyclerView) findViewById(R.id.categories_list);
        categoriesList.setLayoutManager(new LinearLayoutManager(this));
        categoriesList.setAdapter(new CategoryAdapter(this, categories, repository));

        // The categories show again when the info page leaves the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Only the info page is pushed with addToBackStack here, so any entry means the
                // info page is showing.
                boolean infoShown = getSupportFragmentManager().getBackStackEntryCount() > 0;
                categoriesList.setVisibility(infoShown ? View.GONE : View.VISIBLE);
            }
        });

        // The download's result arrives later through onJsonReceived, and the launch extras are
        // handled without waiting for it.
        new PageDownloader(this).execute(getSheetUrl());
        handleIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so stored categories show before the download
        // completes, and changes made on other screens appear on return.
        refreshCategories();
    }

    private void refreshCategories() {
        // Clearing and refilling keeps the list instance the adapter holds.
        categories.clear();
        categories.addAll(repository.getCategories());
        categoriesList.getAdapter().notifyDataSetChanged();
    }

    private void handleIntentExtras() {
        // Only these two values open a video; any other value, or no extra at all, leaves the home
        // screen as it is.
        String whichIntent = getIntent().getStringExtra("which_intent_key");
        if ("notification_intent".equals(whichIntent)) {
            // The id falls back to -1 when the extra is missing, and the lookup's result is used
            // without a check.
            int notificationId = getIntent().getIntExtra("notificationId", -1);
            openVideo(new NotificationDatabase(this).findById(notificationId).getVideoUrl());
        } else if ("shared_video_intent".equals(whichIntent)) {
            openVideo(getIntent().getStringExtra("shared_video_url_intent_key"));
        }
    }

    private void openVideo(String videoId) {
        Intent intent = new Intent(this, VideosActivity.class);
        // Both launch paths pass the id under this one key.
        intent.putExtra("notification_based_video_url", videoId);
        startActivity(intent);
    }

    /**
     * Each row's cells are title, YouTube id, categories joined by ", " and publish date.
     */
    @Override
    public void onJsonReceived(JSONObject jsonObject) {
        try {
            // Each row object holds its cells in "c", and each cell holds its value in "v".
            JSONArray rows = jsonObject.getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONArray cells = rows.getJSONObject(i).getJSONArray("c");
                String videoId = cells.getJSONObject(1).getString("v");
                // Cell 1, the id, is the duplicate key; a stored video is never rewritten, so its
                // favourite state is kept.
                if (repository.getVideoByUrl(videoId) == null) {
                    repository.insertVideo(new FavouriteVideo(cells.getJSONObject(0).getString("v"), videoId,
                            cells.getJSONObject(2).getString("v"), cells.getJSONObject(3).getString("v")));
                }
            }
        } catch (JSONException e) {
            // A malformed row ends the loop, but rows inserted before it stay stored.
            Log.e("HomeActivity", "onJsonReceived: " + e);
        }
        // Runs even after a parse failure, so the list still shows whatever the store holds.
        refreshCategories();
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                // Position 0 removes the info page, and the back-stack listener then shows the
                // categories again.
                getSupportFragmentManager().popBackStack();
                break;
            case 3:
                startActivity(new Intent(this, NotificationMainActivity.class));
                break;
            case 4:
                // The fragment is added to the back stack so that both the back key and position 0
                // can remove it, and so the listener hides the list.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.home_frame, InfoFragment.newInstance(getString(R.string.info_url), AdIds.getBannerAdId()))
                        .addToBackStack(null)
                        .commit();
                break;
            default:
                break;
        }
    }
}
