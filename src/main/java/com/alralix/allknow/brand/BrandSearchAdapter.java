/*
 * RecyclerView adapter over a caller-owned list of Brand objects. Each bind compares a row's
 * first-letter value with the previous row's to decide whether the letter heading shows. Clicks on
 * a name go through an optional listener, reported by adapter position.
 */
package com.alralix.allknow.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alralix.allknow.R;

import java.util.List;

/**
 * 品牌列表：brands sorted by pinyin, the first brand of each initial letter showing the letter as a
 * group header. For the sticky header of BrandSearchActivity every row carries its letter as
 * contentDescription and the tag 2 (row with a group header) or 3 (row without).
 */
public class BrandSearchAdapter extends RecyclerView.Adapter<BrandSearchAdapter.ViewHolder> {

    /**
     * Callback receiving the clicked row's current adapter position, an index into the same list
     * the adapter shows.
     */
    public interface onItemClickListener {
        void itemClick(int position);
    }

    private Context mContext;
    /**
     * The list is kept by reference, not copied, so a caller that changes it must notify the
     * adapter afterwards.
     */
    private List<Brand> mList;
    private onItemClickListener listener;

    public BrandSearchAdapter(Context context, List<Brand> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_brand_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String letter = mList.get(position).getFirstPinYin();
        // The heading shows only where the letter changes; e.g. letters A, A, B give true, false,
        // true. This relies on the list being sorted, or one letter could head several groups.
        boolean header = position == 0 || !letter.equals(mList.get(position - 1).getFirstPinYin());
        holder.tv_index.setText(letter);
        // GONE rather than INVISIBLE frees the heading's space, and it is set on every bind
        // because recycled rows keep their last state.
        holder.tv_index.setVisibility(header ? View.VISIBLE : View.GONE);
        holder.tv_name.setText(mList.get(position).getBrandName());
        holder.itemView.setContentDescription(letter);
        holder.itemView.setTag(header ? 2 : 3);
        // A new listener is set on each bind. It reads getAdapterPosition at click time, so the
        // position stays current after items move, but it can be NO_POSITION (-1) while the row is
        // being removed.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_index;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_index = (TextView) itemView.findViewById(R.id.tv_index);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
