/*
 * Binds each FilterItem to a filter_item cell that shows its thumbnail and name. The constructor
 * keeps the list it is given rather than a copy, so later changes to that list show only after the
 * adapter is notified. The click listener is set again on each bind, and the context is cast to
 * FilterListener only when a cell is tapped.
 */
package com.welbevex.bottlephotoframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The filter strip: one cell per FilterItem. A tap on a cell calls applyFilter with its position
 * on the context, which must implement FilterListener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface FilterListener {
        void applyFilter(int num);
    }

    private Context context;
    private ArrayList<FilterItem> filterItems;

    public FilterAdapter(Context context, ArrayList<FilterItem> filterItems) {
        this.context = context;
        this.filterItems = filterItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.thumb.setImageResource(filterItems.get(position).thumb);
        holder.name.setText(filterItems.get(position).name);
        // The position is read from the holder at tap time, not captured from this bind, because a
        // bound cell can move without being rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FilterListener) context).applyFilter(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }

    /**
     * Keeps both child views so that a rebind needs no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.filterthumb);
            name = itemView.findViewById(R.id.filtername);
        }
    }
}
