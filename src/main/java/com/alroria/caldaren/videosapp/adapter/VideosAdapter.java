/*
 * Shows a list of FavouriteVideo cards in a RecyclerView, each with a thumbnail, title, publish
 * date, favourite button, share button and options popup. The card's favourite button and the
 * popup's favourite item both flip the video's flag, adjust the static HomeActivity.favCount and
 * write the video back through VideoDbHelper by its row id. In the FAVOURITES category they also
 * drop the video from the shared list. Sharing builds a text chooser intent, and tapping a card
 * first asks a hosting VideosActivity to play the video, falling back to a YouTube app or web
 * intent.
 */
package com.alroria.caldaren.videosapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alroria.caldaren.videosapp.Activities.HomeActivity;
import com.alroria.caldaren.videosapp.Activities.Splash;
import com.alroria.caldaren.videosapp.Activities.VideosActivity;
import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;

import java.util.List;

/**
 * This class is Adapter for Videos RecyclerView and CardView functions Favourite toggle and Share
 * Button for adding and removing videos from Favourite and enabling user to share this app
 * or share videos to other apps.
 * VideoDbHelper is use to update favourite list of videos.
 * String category tells whether the adapter is shown on the FAVOURITES screen, where a video
 * removed from favourite is also removed from the list.
 */

public class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the context for popups, intents, resources and Picasso, and cast to VideosActivity
     * without a check when the popup removes a FAVOURITES video, so that path needs a
     * VideosActivity host.
     */
    Activity activity;
    /**
     * Holds the caller's list object as passed in, so removals made here change the caller's list,
     * and getItemCount and bind positions follow it.
     */
    private final List<FavouriteVideo> videos;
    private VideoDbHelper favouriteStore;
    /**
     * Compared with "FAVOURITES" to decide whether unfavouriting also removes the card; any other
     * value keeps the card in place.
     */
    private String category;


    public VideosAdapter(Activity activity, List<FavouriteVideo> videos, VideoDbHelper favouriteStore, String category) {
        this.activity = activity;
        this.videos = videos;
        this.favouriteStore = favouriteStore;
        this.category = category;
    }

    /**
     * The item names the action a tap will take. A video that is not yet a favourite gets the
     * favorite icon and "Favourite", and a favourite gets favorite_border and "Un favourite",
     * which is the reverse of the card button, since that button shows the current state.
     */
    private void updateFavouriteMenu(Menu menu, FavouriteVideo video) {
        MenuItem itemFavourite = menu.findItem(R.id.favouriteMenuItem);
        if (! video.isFavourite()) {
            itemFavourite.setIcon(R.drawable.favorite);
            itemFavourite.setTitle("Favourite");
        } else {
            itemFavourite.setIcon(R.drawable.favorite_border);
            itemFavourite.setTitle("Un favourite");
        }
    }

    /**
     * The flag is flipped before updateVideo so the stored row holds the new state, and
     * updateFavouriteMenu runs last so the still-open menu matches it. Unfavouriting a FAVOURITES
     * card removes it from the list and asks the VideosActivity host to refresh, then
     * notifyDataSetChanged rebinds every card.
     */
    private void toggleFavourite(FavouriteVideo video , Menu menu) {
        if (video.isFavourite()) {
            video.setFavourite("false");
            HomeActivity.favCount--;
            favouriteStore.updateVideo(video.getRowId(), video);
            if (category.equals("FAVOURITES")) {
                videos.remove(video);
                ((VideosActivity)activity).updateRecyclerView();
            }
        } else {
            video.setFavourite("true");
            HomeActivity.favCount++;
            favouriteStore.updateVideo(video.getRowId(), video);
        }
        // refresh the list
        notifyDataSetChanged();

        updateFavouriteMenu(menu, video);
    }

    /**
     * Card-button counterpart of toggleFavourite: the icon is set to the new state, so a favourite
     * becomes favorite_border and favCount drops by one. Only a removal on FAVOURITES notifies the
     * adapter, while a plain flip changes just this ImageView. Both branches then save the row.
     */
    private void toggleFavouriteIcon(FavouriteVideo video, ImageView favouriteImageView) {
        if (video.isFavourite()) {
            favouriteImageView.setImageResource(R.drawable.favorite_border);
            video.setFavourite("false");
            HomeActivity.favCount--;
            if (category.equals("FAVOURITES")) {
                videos.remove(video);
                notifyDataSetChanged();
            }

        } else {
            favouriteImageView.setImageResource(R.drawable.favorite);
            video.setFavourite("true");
            HomeActivity.favCount++;
        }
        favouriteStore.updateVideo(video.getRowId(), video);
    }

    /**
     * Builds the options popup for one card; its favourite and share items reuse toggleFavourite
     * and shareVideo, and the listener returns false, so the click is not reported as handled.
     */
    private void showOptionsMenu(final FavouriteVideo video, TextView optionsMenuView) {

        final PopupMenu popup = new PopupMenu(activity, optionsMenuView);
        popup.inflate(R.menu.adapter_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.favouriteMenuItem) {
                    toggleFavourite(video, popup.getMenu());
                } else if (itemId == R.id.shareMenuItem) {
                    shareVideo(video.getTitle(), video.getVideoUrl());
                }
                return false;
            }
        });

        // show the popup menu with its icons
        MenuPopupHelper menuHelper = new MenuPopupHelper(activity, (MenuBuilder) popup.getMenu(), optionsMenuView);
        menuHelper.setForceShowIcon(true);
        // The favourite item's title and icon must match the video's state before the menu
        // appears; toggleFavourite refreshes them after each flip.
        updateFavouriteMenu(popup.getMenu(), video);
        menuHelper.show();
    }


    private void shareVideo(String title, String videoUrl){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_TITLE,activity.getResources().getString(R.string.app_name));

        String shareText= "Watch " + title + " through http://"
                + activity.getResources().getString(R.string.my_path_com) + videoUrl + "\n\n"
                + "and enjoy More Videos on " + activity.getResources().getString(R.string.app_name) + " app\n" + Splash.appUrl;

        Log.d("VideosAdopter", "onShareMenuItemClick: shareText " + shareText);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText );
        activity.startActivity(Intent.createChooser(shareIntent, "Share Video using"));
    }

    // number of videos in the list
    @Override
    public int getItemCount() {
        // Follows the shared list, so a removed video disappears once the adapter is notified.
        return videos.size();
    }

    // creates the card view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the video at the given position to the card
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Declared final so the click listeners below act on this exact object, whose flag and
        // list membership they change.
        final FavouriteVideo video = videos.get(position);


        viewHolder.titleText.setText(video.getTitle());
        // videoUrl holds the YouTube video id for the thumbnail, the share text and the player, so
        // the second text line shows the publish date.
        viewHolder.descText.setText(video.getPublishedAt());

        // The button shows the current state, so a favourite gets the filled icon, the opposite
        // choice from the popup item.
        if (video.isFavourite()){
            viewHolder.favouriteButton.setImageResource(R.drawable.favorite);
        } else {
            viewHolder.favouriteButton.setImageResource(R.drawable.favorite_border);
        }
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideo(video.getTitle(), video.getVideoUrl());
            }
        });
        viewHolder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavouriteIcon(video, viewHolder.favouriteButton);
            }
        });

        // The thumbnail address is built from videoUrl, the video id.
        String imagePath = "https://img.youtube.com/vi/" + video.getVideoUrl() + "/default.jpg";
        Picasso.with(this.activity).load(imagePath).into(viewHolder.thumbnail);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at this bind; both removal paths notify the adapter,
                // so the remaining cards are rebound with fresh positions.
                openVideo(position);
            }
        });
        viewHolder.optionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionsMenu(video, viewHolder.optionsText);
            }
        });
    }

    /**
     * Tries the in-app player first: when the host is a VideosActivity and playVideo returns true,
     * nothing else happens. Otherwise the id opens in the installed YouTube app through the
     * vnd.youtube scheme, found by asking for a launch intent for its package, or in a browser on
     * the youtube.com watch page. Either way the intent asks for full screen.
     */
    public void openVideo(int position) {
        if(activity instanceof  VideosActivity && ((VideosActivity)activity).playVideo(videos.get(position).getVideoUrl(), false)) {

        } else {
            Intent intent;
            if (activity.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube") != null) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("vnd.youtube:" + videos.get(position).getVideoUrl()));
            } else {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=" + videos.get(position).getVideoUrl()));
            }
            intent.putExtra("force_fullscreen", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Looks up the card's views once per holder, so binding only sets values and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        TextView  titleText, descText;
        ImageView thumbnail;
        ImageView favouriteButton,shareButton;
        TextView optionsText;

        public ViewHolder(View view) {
            super(view);

            container = (LinearLayout) view.findViewById(R.id.linearlayout1);
            titleText = (TextView) view.findViewById(R.id.movie_name);
            descText = (TextView) view.findViewById(R.id.movie_desc);
            thumbnail = (ImageView) view.findViewById(R.id.movie_image);
            favouriteButton = (ImageView) view.findViewById(R.id.favouriteIV);
            shareButton = (ImageView) view.findViewById(R.id.shareIV);
            optionsText = (TextView) view.findViewById(R.id.optionsTV);
        }
    }
}
