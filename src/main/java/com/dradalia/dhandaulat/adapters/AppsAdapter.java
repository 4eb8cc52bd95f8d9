/*
 * Binds a list of AppsItem entries into RecyclerView rows, each showing the app name, a "+points"
 * label and an icon that Glide loads from a remote uploads folder using the item's image file
 * name. A null entry gets its own view type and is never bound, so its row keeps the layout's
 * default contents. Every view type inflates the same row layout, so the type only decides whether
 * binding happens. Each onCreateViewHolder call also replaces the public imageLoader field.
 */
package com.dradalia.dhandaulat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dradalia.dhandaulat.R;
import com.dradalia.dhandaulat.imageLoader.ImageLoaderNw;
import com.dradalia.dhandaulat.model.AppsItem;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.MyViewHolder> {
    /**
     * Backing list, kept as passed in rather than copied; positions index straight into it and
     * entries may be null.
     */
    ArrayList<AppsItem> appItems;
    Context ctx;
    public ImageLoaderNw imageLoader;
    private static final int DEFAULT_VIEW_TYPE = 1;
    private static final int NATIVE_AD_VIEW_TYPE = 2;
    private static final int INVITE_VIEW_TYPE = 3;

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to INVITE_VIEW_TYPE; any other entry falls through to
        // DEFAULT_VIEW_TYPE.
        if (appItems.get(position) == null)
            return INVITE_VIEW_TYPE;
        else if (appItems.get(position) == null)
            return NATIVE_AD_VIEW_TYPE;
        else
            return DEFAULT_VIEW_TYPE;
    }
    public AppsAdapter(ArrayList<AppsItem> appItems, Context ctx)
    {
        this.appItems=appItems;
        this.ctx=ctx;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new loader is built each time a row holder is created, overwriting the one held from
        // the previous call.
        imageLoader = new ImageLoaderNw(ctx);
        switch (viewType) {


            // The special types inflate the same list_item_apps layout as the default branch, so
            // the holder is identical whatever the type.
            case NATIVE_AD_VIEW_TYPE:
                // fall through
            case INVITE_VIEW_TYPE:

                View invite = inflater
                        .inflate(R.layout.list_item_apps, parent, false);

                return new MyViewHolder(invite);

            case DEFAULT_VIEW_TYPE:

                // fall through
            default:
                View menuItemLayoutView = inflater.inflate(R.layout.list_item_apps, parent, false);
                return new MyViewHolder(menuItemLayoutView);

        }
    }

    public void setFont(TextView View) {
    }
    @Override
    public void onBindViewHolder(@NonNull AppsAdapter.MyViewHolder holder, int position) {

        // RecyclerView pools holders by view type, so an invite holder is only ever reused for
        // null positions and keeps its inflated defaults.
        if (appItems.get(position) == null)  // Invite app
        {
            return;
        }
        holder.tvTitle.setText(appItems.get(position).getApp_name());
        // A points value of 25 is shown as "+25".
        holder.tvPoints.setText("+" + appItems.get(position).getPoints());

        final String image=appItems.get(position).getImage();

        // The same drawable stands in while loading and on failure, and both source and
        // transformed images are disk-cached.
        final RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_paisa_tm)
                .error(R.drawable.ic_paisa_tm)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The item's image field is appended as a file name to a fixed uploads folder address.
        Glide.with(ctx).load("https://app.example/reward/uploads/images/"+image).apply(options).into(holder.imgAppIcon);
    }

    @Override
    public int getItemCount() {
        return appItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvPoints;
        public ImageView imgAppIcon;
        /**
         * Looks up the three views once per inflated row so binding avoids repeated findViewById
         * calls.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPoints = itemView.findViewById(R.id.tvPoints);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
        }
    }
}
