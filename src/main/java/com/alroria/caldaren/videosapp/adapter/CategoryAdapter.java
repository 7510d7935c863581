/*
 * Shows each category name as a card, with a line built from the repository's getVideoNamesFor
 * result, and opens VideosActivity for the tapped category through the cat_key extra. Before
 * opening it, the click resets the static HomeActivity.favCount to the number of stored
 * favourites. The categories list is held by reference, so changes to it show only after the owner
 * notifies the adapter.
 */
package com.alroria.caldaren.videosapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroria.caldaren.videosapp.R;
import com.alroria.caldaren.videosapp.Activities.HomeActivity;
import com.alroria.caldaren.videosapp.Activities.VideosActivity;
import com.alroria.caldaren.videosapp.firebase.favourite.database.VideoDbHelper;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    private final List<String> categories;
    VideoDbHelper repository;

    public CategoryAdapter(Activity activity, List<String> categories, VideoDbHelper repository) {
        this.activity = activity;
        this.categories = categories;
        this.repository = repository;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_cardview, viewGroup, false);

        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

        // Declared final so the click listener below captures this row's name.
        final String categoryName = categories.get(position);
        categoryHolder.titleView.setText(categoryName);
        // Queries the repository on every bind, including when a recycled card is reused for
        // another row.
        categoryHolder.descView.setText("Videos: "+repository.getVideoNamesFor(categoryName));

        categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared favourite counter to the stored favourites before opening a
                // category. The adapters then move it by one on each toggle.
                HomeActivity.favCount = repository.getFavouriteVideos().size();

                Intent movieIntent = new Intent(activity, VideosActivity.class);
                movieIntent.putExtra("cat_key", categoryName);
                activity.startActivity(movieIntent);
            }
        });
    }

    /**
     * Looks up the card's views once per inflated card, so later binds reuse them.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        TextView titleView;
        TextView descView;

        public CategoryViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            thumbView = (ImageView) view.findViewById(R.id.videoIV);
        }
    }
}
