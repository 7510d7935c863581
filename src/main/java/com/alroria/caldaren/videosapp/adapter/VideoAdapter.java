/*
 * Binds FavouriteVideo rows for search results: the title and publish date with the search query
 * highlighted, a thumbnail loaded by Picasso, a favourite toggle, sharing and an options popup.
 * The videos list is the caller's own, so updateVideos clears and refills it in place and stores
 * the query for later binds. Each favourite toggle, from the row icon or the popup, flips the
 * video's flag, writes it through VideoDbHelper.updateVideo and moves the static
 * HomeActivity.favCount by one. openVideo first offers the video to SearchActivity's player, and
 * otherwise opens it in the YouTube app or a browser.
 */
package com.alroria.caldaren.videosapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.Activities.HomeActivity;
import com.alroria.caldaren.videosapp.Activities.SearchActivity;
import com.alroria.caldaren.videosapp.Activities.Splash;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    private final List<FavouriteVideo> videos;
    private VideoDbHelper repository;
    private String searchQuery = "";
    private RecyclerView recyclerView;

    public VideoAdapter(Activity activity, List<FavouriteVideo> videos, VideoDbHelper repository, RecyclerView recyclerView) {
        this.activity = activity;
        this.videos = videos;
        this.repository = repository;
        this.recyclerView = recyclerView;
    }

    /**
     * The menu item names the action a tap will take. A video that is not yet a favourite shows
     * the filled icon and Favourite, the opposite of the row icon.
     */
    private void updateFavouriteMenuItem(Menu item, FavouriteVideo video) {
        MenuItem favouriteMenuItem = item.findItem(R.id.favouriteMenuItem);

        if (!video.isFavourite()) {
            favouriteMenuItem.setIcon(R.drawable.favorite);
            favouriteMenuItem.setTitle("Favourite");
        } else {
            favouriteMenuItem.setIcon(R.drawable.favorite_border);
            favouriteMenuItem.setTitle("Un favourite");
        }
    }

    /**
     * Flips the flag, moves HomeActivity.favCount by one, saves the change, then relabels the open
     * popup. notifyDataSetChanged rebinds every visible row.
     */
    private void toggleFavouriteFromMenu(FavouriteVideo video, Menu menu) {

        // The flag is stored through setFavourite as the string true or false. With favCount at 3,
        // unfavouriting a video leaves 2.
        if (video.isFavourite()) {
            video.setFavourite("false");
            HomeActivity.favCount--;
        } else {
            video.setFavourite("true");
            HomeActivity.favCount++;
        }

        // Rebinds the rows so the row icon matches the new flag, and the database write follows.
        notifyDataSetChanged();

        repository.updateVideo(video.getRowId(), video);
        updateFavouriteMenuItem(menu, video);
    }

    /**
     * Sets only the tapped icon instead of rebinding, and picks the icon for the new state before
     * flipping the flag.
     */
    private void toggleFavouriteIcon(FavouriteVideo video, ImageView favouriteIcon) {

        if (video.isFavourite()) {
            favouriteIcon.setImageResource(R.drawable.favorite_border);
            video.setFavourite("false");
            HomeActivity.favCount--;
        } else {
            favouriteIcon.setImageResource(R.drawable.favorite);
            video.setFavourite("true");
            HomeActivity.favCount++;
        }

        repository.updateVideo(video.getRowId(), video);
    }

    /**
     * MenuPopupHelper is library-internal API, hence the lint suppression. It is used here for
     * setForceShowIcon.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu(final FavouriteVideo video, TextView optionsView) {
        //Creating a popup menu
        final PopupMenu popup = new PopupMenu(this.activity, optionsView);
        //Inflating the Popup using xml file
        popup.inflate(R.menu.adapter_menu);

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.favouriteMenuItem:
                        toggleFavouriteFromMenu(video, popup.getMenu());
                        break;
                    case R.id.shareMenuItem:
                        shareVideo(video.getTitle());
                        break;
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        //displaying the popup
        MenuPopupHelper menuHelper = new MenuPopupHelper(this.activity, (MenuBuilder) popup.getMenu(), optionsView);
        menuHelper.setForceShowIcon(true);
        // The labels must match the current flag before the popup appears. Later toggles relabel
        // it in toggleFavouriteFromMenu.
        updateFavouriteMenuItem(popup.getMenu(), video);
        menuHelper.show();
    }

    private void shareVideo(String title) {

        Intent sappIntent = new Intent(Intent.ACTION_SEND);
        sappIntent.setType("text/*");
        sappIntent.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.app_name));
        // The text is Watch plus the title, a line about the app, then Splash.appUrl, which is
        // empty unless Splash has run in this process.
        sappIntent.putExtra(Intent.EXTRA_TEXT, "Watch "+title+"\nand enjoy More Videos on "+
                activity.getResources().getString(R.string.app_name)+" app\n" + Splash.appUrl);
        activity.startActivity(Intent.createChooser(sappIntent, "Share Video using"));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_view_layout, viewGroup, false);

        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final VideoViewHolder videoHolder = (VideoViewHolder) holder;

        // position and video are final so the listeners below act on this row's item. The
        // listeners are reset on each bind because holders are recycled.
        final FavouriteVideo video = videos.get(position);
        // Lowercased to match the lowercased title and publish date it is compared with.
        searchQuery = searchQuery.toLowerCase();

        // The icon is set on every bind because a recycled holder may still show the previous
        // row's icon.
        if (video.isFavourite()) {
            videoHolder.favouriteIcon.setImageResource(R.drawable.favorite);
        } else {
            videoHolder.favouriteIcon.setImageResource(R.drawable.favorite_border);
        }

        videoHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideo(video.getTitle());
            }
        });

        videoHolder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toggleFavouriteIcon(video, videoHolder.favouriteIcon);
            }
        });

        String videoTitle = video.getTitle().toLowerCase();
        String videoDesc = video.getPublishedAt().toLowerCase();

        // highlight the search query inside the title and the publish date
        if (videoTitle.contains(searchQuery)) {
            // Matching ignores case, and the highlighted text is shown in lowercase. For the query
            // Cat, the title My Cat becomes my cat with cat in bold red. A title without a match
            // keeps its original case.
            String videoTitleHtml = videoTitle.replace(searchQuery, "<font color='#e60000'><b>" + searchQuery + "</b></font>");

            // The Html.fromHtml overload with flags exists from API 24, and older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoHolder.titleView.setText(Html.fromHtml(videoTitleHtml, Html.FROM_HTML_MODE_LEGACY));
            } else {
                videoHolder.titleView.setText(Html.fromHtml(videoTitleHtml));
            }

        } else {

            videoHolder.titleView.setText(video.getTitle());
        }

        // The publish date is highlighted the same way as the title.
        if (videoDesc.contains(searchQuery)) {

            String videoDescHtml = videoDesc.replace(searchQuery, "<font color='#e60000'><b>" + searchQuery + "</b></font>");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoHolder.descView.setText(Html.fromHtml(videoDescHtml, Html.FROM_HTML_MODE_LEGACY));
            } else {
                videoHolder.descView.setText(Html.fromHtml(videoDescHtml));
            }

        } else {

            videoHolder.descView.setText(video.getPublishedAt());
        }

        // The thumbnail URL comes from the YouTube id held in videoUrl. For example, id
        // "abc" gives .../vi/abc/default.jpg.
        Picasso.with(activity).load("https://img.youtube.com/vi/"+video.getVideoUrl()+"/default.jpg")
                .into(videoHolder.thumbView);

        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time.
                openVideo(position);
            }
        });

        videoHolder.optionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsMenu(video, videoHolder.optionsView);
            }
        });
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        TextView titleView;
        TextView descView;
        ImageView shareIcon;
        ImageView favouriteIcon;
        TextView optionsView;
        LinearLayout container;

        public VideoViewHolder(View view) {
            super(view);

            container = (LinearLayout) view.findViewById(R.id.linearlayout1);
            titleView = (TextView) view.findViewById(R.id.movie_name);
            descView = (TextView) view.findViewById(R.id.movie_desc);
            thumbView = (ImageView) view.findViewById(R.id.movie_image);
            favouriteIcon = (ImageView) view.findViewById(R.id.favouriteIV);
            shareIcon = (ImageView) view.findViewById(R.id.shareIV);
            optionsView = (TextView) view.findViewById(R.id.optionsTV);
        }
    }

    public void updateVideos(List<FavouriteVideo> matchedResults, String query) {
        // Clears and refills the list passed to the constructor, so the caller's list changes too.
        videos.clear();
        videos.addAll(matchedResults);
        notifyDataSetChanged();
        // Stored for later binds, and onBindViewHolder lowercases it.
        searchQuery = query;
    }

    public void openVideo(int position) {

        // Only SearchActivity can play a video inside the app. From any other activity, or when
        // its playVideo returns false, the video opens outside the app.
        boolean isValidVideo = false;
        if (activity instanceof SearchActivity) {
            //for video search
            isValidVideo = ((SearchActivity) activity).playVideo(videos.get(position).getVideoUrl());
        }

        if (!isValidVideo) {

            Intent i;
            // A non-null launch intent means the YouTube app is installed, so the vnd.youtube:
            // scheme can open the id in it. Otherwise the watch page opens as a web link.
            if (activity.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube") != null) {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videos.get(position).getVideoUrl()));
            } else {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videos.get(position).getVideoUrl()));
            }
            i.putExtra("force_fullscreen", true);

            activity.startActivity(i);
        }
    }
}
