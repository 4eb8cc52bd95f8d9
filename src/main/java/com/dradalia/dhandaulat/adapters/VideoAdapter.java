/*
 * Shows Videomodel entries as rows with a title and a "+point" label, and a tap on a row starts
 * YTVideoActivity carrying that entry's video id, timer, point and id as extras. One inflater is
 * built from the constructor's context and reused for every row. The click handler is attached
 * once per holder and reads the holder's adapter position at click time, so it follows whichever
 * entry the recycled row currently shows.
 */
package com.dradalia.dhandaulat.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradalia.dhandaulat.R;
import com.dradalia.dhandaulat.YTVideoActivity;
import com.dradalia.dhandaulat.model.Videomodel;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    Activity ctx;

    LayoutInflater inflater;
    List<Videomodel> videomodelList;
    public VideoAdapter(Context context, List<Videomodel> videomodelList) {
        // The inflater is created once here and reused by every onCreateViewHolder call.
        this.inflater = LayoutInflater.from(context);
        this.videomodelList = videomodelList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.title.setText(videomodelList.get(position).getTitle());

        // A point value of 10 is shown as "+10".
        holder.point.setText("+"+videomodelList.get(position).getPoint());

    } // On Bind Holder End


    @Override
    public int getItemCount() {
        return videomodelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position returns the same id 0, so ids cannot tell rows apart.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView currency;
        ImageView image;
        Dialog redeemdialog;
        TextView title,point;

        ViewHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.tvTitle);
            point=itemView.findViewById(R.id.tvPoints);
            // Attached once per holder rather than in onBindViewHolder, so rebinding does not add
            // listeners.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the extras match the entry this holder now shows; it
                    // is NO_POSITION (-1) when the holder is not laid out for an item.
                    int pos = getAdapterPosition();

                    // Built from the row view's own context, which is also used to start the
                    // activity.
                    Intent ytIntent = new Intent(itemView.getContext(), YTVideoActivity.class);
                    ytIntent.putExtra("video_id",videomodelList.get(pos).getVideo_id());
                    ytIntent.putExtra("timer",videomodelList.get(pos).getTimer());
                    ytIntent.putExtra("point",videomodelList.get(pos).getPoint());
                    ytIntent.putExtra("id",videomodelList.get(pos).getId());
                    itemView.getContext().startActivity(ytIntent);
                }
            });
        }

    }
}
