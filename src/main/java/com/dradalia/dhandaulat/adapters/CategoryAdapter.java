/*
 * Lists CategoryItem entries as task rows titled "Task " plus the category id, with a check icon
 * whose visibility follows the item's status. A null entry maps to a separate view type and is
 * left unbound. Every view type inflates item_single_text, so the type only decides whether
 * binding runs. Only the statuses "COMPLETE" and "PENDING" change the icon; any other value leaves
 * it as the recycled holder last had it.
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

import com.dradalia.dhandaulat.R;
import com.dradalia.dhandaulat.model.CategoryItem;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    /**
     * Backing list, kept as passed in; positions index straight into it and entries may be null.
     */
    ArrayList<CategoryItem> categoryItems;
    Context ctx;
    private static final int DEFAULT_VIEW_TYPE = 1;
    private static final int NATIVE_AD_VIEW_TYPE = 2;
    private static final int INVITE_VIEW_TYPE = 3;

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to INVITE_VIEW_TYPE; any other entry falls through to
        // DEFAULT_VIEW_TYPE.
        if (categoryItems.get(position) == null)
            return INVITE_VIEW_TYPE;
        else if (categoryItems.get(position) == null)
            return NATIVE_AD_VIEW_TYPE;
        else
            return DEFAULT_VIEW_TYPE;
    }
    public CategoryAdapter(ArrayList<CategoryItem> categoryItems, Context ctx)
    {
        this.categoryItems= categoryItems;
        this.ctx=ctx;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {


            // The special types inflate the same item_single_text layout as the default branch, so
            // every holder looks alike.
            case NATIVE_AD_VIEW_TYPE:
                // fall through
            case INVITE_VIEW_TYPE:

                View invite = inflater
                        .inflate(R.layout.item_single_text, parent, false);

                return new CategoryAdapter.MyViewHolder(invite);

            case DEFAULT_VIEW_TYPE:

                // fall through
            default:
                View menuItemLayoutView = inflater.inflate(R.layout.item_single_text, parent, false);
                return new CategoryAdapter.MyViewHolder(menuItemLayoutView);

        }

    }


    public void setFont(TextView View) {
    }
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Holders are pooled by view type, so an invite holder is never bound and keeps its
        // inflated defaults.
        if (categoryItems.get(position) == null)  // Invite app
        {
            return;
        }
        // An item with category id 3 is titled "Task 3".
        holder.tvTitle.setText("Task "+categoryItems.get(position).getCategoryId());

        // equals is called on status, so it must be non-null; other values skip both branches and
        // leave imgCheck as it was.
        String status = categoryItems.get(position).getStatus();
        if(status.equals("COMPLETE"))
        {
            holder.imgCheck.setVisibility(View.VISIBLE);
        }
        else if(status.equals("PENDING"))
        {
            holder.imgCheck.setVisibility(View.GONE);
        }

        // setFont's body is empty, so this call leaves the title unchanged.
        setFont(holder.tvTitle);
    }

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView imgCheck;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }
    }
}
