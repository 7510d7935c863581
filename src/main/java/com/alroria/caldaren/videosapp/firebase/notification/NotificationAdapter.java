/*
 * Fills notification cards from a list it shares with the hosting activity, matching each entry to
 * its favourite record in VideoDbHelper by video URL. Entries without a record are deleted from
 * NotificationDatabase while being bound; the rest get thumbnail, share, favourite and options
 * handlers. Favourite changes flip the record's flag, adjust the static HomeActivity.favCount and
 * are written to both databases. Tapping a card plays the video through the host activity's player
 * when it can, else hands it to the YouTube app or a browser.
 */
package com.alroria.caldaren.videosapp.firebase.notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.Activities.HomeActivity;
import com.alroria.caldaren.videosapp.Activities.Splash;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;
import com.alroria.caldaren.videosapp.firebase.favourite.model.FavouriteVideo;
import com.alroria.caldaren.videosapp.firebase.notification.database.NotificationDatabase;
import com.alroria.caldaren.videosapp.firebase.notification.model.NotificationEntry;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the activity refills on each resume, so changes made by either side
     * show up in both.
     */
    private final List<NotificationEntry> videos;
    private final VideoDbHelper favouriteDb;
    private Activity activity;
    private NotificationDatabase notificationDb;
    /**
     * Only the value "FAVOURITES" changes behaviour, in toggleFavourite; NotificationMainActivity
     * passes its own category field, which it starts as an empty string.
     */
    private String category;

    public NotificationAdapter(Activity activity, List<NotificationEntry> noti,
                               NotificationDatabase notificationDb, String category, VideoDbHelper favouriteDb) {
        this.activity = activity;
        this.videos = noti;
        this.notificationDb = notificationDb;
        this.category = category;
        this.favouriteDb = favouriteDb;
    }

    /**
     * Icon, flag and HomeActivity.favCount change together so they stay in step. In the
     * "FAVOURITES" category, unfavouriting also removes the row from the shared list and then
     * calls notifyDataSetChanged().
     */
    private void toggleFavourite(NotificationEntry video, ImageView favouriteIcon, FavouriteVideo favouriteVideo) {
        // The current state is read from, and flipped on, the FavouriteVideo record; the
        // NotificationEntry is saved as it is.
        if (favouriteVideo.isFavourite()) {
            favouriteIcon.setImageResource(R.drawable.favorite_border);
            favouriteVideo.setFavourite("false");
            HomeActivity.favCount--;
            if (category.equals("FAVOURITES")) {
                videos.remove(video);
                notifyDataSetChanged();
            }
        } else {
            favouriteIcon.setImageResource(R.drawable.favorite);
            favouriteVideo.setFavourite("true");
            HomeActivity.favCount++;
        }
        // Each row is written by its own row id: the entry under its notification row id, the
        // record under the favourite table's row id.
        notificationDb.update(video.getRowId(), video);
        favouriteDb.updateVideo(favouriteVideo.getRowId(), favouriteVideo);
    }

    /**
     * The ⋮ popup: its favourite item names the action a tap will take, as in the other adapters.
     */
    @SuppressLint("RestrictedApi")
    private void bindOptions(final NotificationEntry video, TextView anchorV, final FavouriteVideo favouriteVideo) {
        // A new popup is built on every tap of the options text, so its favourite item reflects
        // the flag at that moment.
        final PopupMenu popup = new PopupMenu(activity, anchorV);
        popup.inflate(R.menu.adapter_menu);
        // The heart icon is found through the anchor's parent, so favouriteIV must stay a child of
        // the same view as optionsTV for the toggle to update it.
        final ImageView favouriteIcon = (ImageView) ((View) anchorV.getParent()).findViewById(R.id.favouriteIV);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.favouriteMenuItem) {
                    toggleFavourite(video, favouriteIcon, favouriteVideo);
                } else if (item.getItemId() == R.id.shareMenuItem) {
                    shareVideo(video.getVideoName());
                }
                // Returning false reports the click as not consumed; both actions have already run
                // by then.
                return false;
            }
        });
        MenuItem favouriteItem = popup.getMenu().findItem(R.id.favouriteMenuItem);
        // Icon and title describe the result of a tap: a favourited video shows the empty heart
        // and "Un favourite".
        favouriteItem.setIcon(favouriteVideo.isFavourite() ? R.drawable.favorite_border : R.drawable.favorite);
        favouriteItem.setTitle(favouriteVideo.isFavourite() ? "Un favourite" : "Favourite");
        // MenuPopupHelper is used instead of popup.show() because setForceShowIcon makes the item
        // icons appear; it is a restricted support-library API, which is what the SuppressLint
        // covers.
        MenuPopupHelper menuHelper = new MenuPopupHelper(activity, (MenuBuilder) popup.getMenu(), anchorV);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    private void shareVideo(String videoName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.app_name));
        // The shared text is "Watch <name>", then a line inviting more videos in the app named by
        // R.string.app_name, then Splash.appUrl on its own line.
        intent.putExtra(Intent.EXTRA_TEXT, "Watch " + videoName + "\nand enjoy More Videos on " + activity.getResources().getString(R.string.app_name) + " app\n" + Splash.appUrl);
        activity.startActivity(Intent.createChooser(intent, "Share Video using"));
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so it follows removals made by toggleFavourite and
        // refills made by the activity.
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_card_view_layout, parent, false);
        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        // position is captured by the row click listener, and openVideo looks up videos at that
        // index when the tap happens.
        final NotificationEntry notification = videos.get(position);

        viewHolder.nameText.setText(notification.getVideoName());
        viewHolder.descText.setText(notification.getVideoDesc());
        viewHolder.timeText.setText(notification.getDateAndTime());
        // The favourite table decides the heart icon and the options menu; getVideoUrl is the key
        // used to find the matching record.
        final FavouriteVideo video = favouriteDb.getVideoByUrl(notification.getVideoUrl());
        if (video == null) {
            // The row leaves the database but stays in videos for this pass. A recycled holder's
            // listeners, icon and thumbnail are cleared, and the activity then checks whether the
            // table is now empty.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.favouriteIcon.setOnClickListener(null);
            viewHolder.shareIcon.setOnClickListener(null);
            viewHolder.optionsText.setOnClickListener(null);
            viewHolder.favouriteIcon.setImageDrawable(null);
            // Cancelling first stops a thumbnail load started by an earlier bind of this holder
            // from filling the cleared image later.
            Picasso.with(activity).cancelRequest(viewHolder.thumbnail);
            viewHolder.thumbnail.setImageDrawable(null);
            notificationDb.delete(notification.getRowId());
            ((NotificationMainActivity) activity).showEmptyMessage();
        } else {
            if (video.isFavourite()) {
                viewHolder.favouriteIcon.setImageResource(R.drawable.favorite);
            } else
                viewHolder.favouriteIcon.setImageResource(R.drawable.favorite_border);
            viewHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareVideo(notification.getVideoName());
                }
            });

            viewHolder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFavourite(notification, viewHolder.favouriteIcon, video);
                }
            });

            // getVideoUrl holds a bare YouTube video id, not a full URL; it is spliced between the
            // image host path and default.jpg, and openVideo uses it the same way.
            Picasso.with(activity).load("https://img.youtube.com/vi/" + notification.getVideoUrl() + "/default.jpg").into(viewHolder.thumbnail);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openVideo(position);
                }
            });

        // This handler sits inside the else branch, so the options menu is bound only when a
        // favourite record exists; the null branch leaves the options text without a listener.
        viewHolder.optionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindOptions(notification, viewHolder.optionsText, video);
            }
        });
        }
    }

    /**
     * Plays inline when hosted by NotificationMainActivity and its player is ready. Otherwise it
     * opens through the YouTube app if it is installed, else on the watch page as a web link.
     */
    public void openVideo(int position) {
        // The && short-circuits, so playVideo is only called on a NotificationMainActivity host;
        // any other host goes straight to the intents below.
        boolean playing = activity instanceof NotificationMainActivity && ((NotificationMainActivity) activity).playVideo(videos.get(position).getVideoUrl());
        if (!playing) {
            Intent intent;
            // A non-null launch intent is taken to mean the YouTube app is installed;
            // "vnd.youtube:" plus the id opens the video there.
            if (activity.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube") != null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videos.get(position).getVideoUrl()));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videos.get(position).getVideoUrl()));
            }
            // The extra is added to both intents; what it does is up to the app that receives it.
            intent.putExtra("force_fullscreen", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Looks up each card view once per inflated card, so each bind only sets contents and
     * listeners.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView nameText;
        TextView descText;
        ImageView thumbnail;
        ImageView favouriteIcon;
        TextView optionsText;
        ImageView shareIcon;
        TextView timeText;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.linearlayout1);
            nameText = (TextView) itemView.findViewById(R.id.movie_name);
            descText = (TextView) itemView.findViewById(R.id.movie_desc);
            thumbnail = (ImageView) itemView.findViewById(R.id.movie_image);
            favouriteIcon = (ImageView) itemView.findViewById(R.id.favouriteIV);
            optionsText = (TextView) itemView.findViewById(R.id.optionsTV);
            shareIcon = (ImageView) itemView.findViewById(R.id.shareIV);
            timeText = (TextView) itemView.findViewById(R.id.movie_noti_time);
        }
    }

}
