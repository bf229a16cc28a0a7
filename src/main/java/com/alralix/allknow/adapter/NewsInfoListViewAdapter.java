/*
 * Feeds a news list view with titles, times and optional image names held in three parallel lists
 * indexed by position. Each row is one of two view types: rows with a non-blank image name use a
 * layout with a logo loaded through Glide, and the rest use a text-only layout. Declaring two view
 * types lets the list view recycle a row only into a row of the same type, so the tag cast in
 * getView matches the layout that was inflated.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alralix.allknow.R;

import java.util.List;

/**
 * 资讯页面infoListView适配器
 *
 */
public class NewsInfoListViewAdapter extends BaseAdapter {

    /**
     * Built from the first constructor context and used to inflate both row layouts.
     */
    private LayoutInflater inflater;
    private List<String> list;
    /**
     * Parallel to list and imgurl; all three need at least getCount() entries because getView and
     * getItemViewType index them by the same position.
     */
    private List<String> listtime;
    private Context mContext;
    private List<String> imgurl;

    /**
     * VIEW_TYPE is the number of row kinds, and TYPE_1 and TYPE_2 must stay within 0 to VIEW_TYPE
     * - 1 as the list view requires.
     */
    final int VIEW_TYPE = 2;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    /**
     * The lists arrive as raw types and are held by reference; Glide loads images with the second
     * context.
     */
    public NewsInfoListViewAdapter(Context context, List list, List timelist,List imgurl,Context mContext) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        listtime = timelist;
        this.imgurl = imgurl;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The row count comes from the title list alone.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Whitespace-only image names count as empty, so "  " gives the text-only type while
        // "x.png" gives the image type.
        if(!"".equals(imgurl.get(position).trim())) {
            return TYPE_1;
        }else {
            return TYPE_2;
        }
    }

    //这里VIEW_TYPE=2，返回的是2，即RowType的个数
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolderNoImage  holderNoImage = null;
        // The type is computed first so that both inflation and holder lookup pick the matching
        // layout and holder class.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    // Inflating with a null parent ignores the attachToRoot flag, so the row comes
                    // back unattached.
                    convertView = inflater.inflate(R.layout.listview_newsinfo_item, null, true);
                    holder = new ViewHolder();
                    holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    convertView.setTag(holder);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.listview_newsinfo_noimgitem, null, true);
                    holderNoImage = new ViewHolderNoImage();
                    holderNoImage.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    holderNoImage.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    convertView.setTag(holderNoImage);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    holderNoImage = (ViewHolderNoImage) convertView.getTag();
                    break;
            }
        }

        // Only one of holder or holderNoImage is non-null at this point, chosen by the same type
        // value.
        switch (type) {
            case TYPE_1:
                // 赋值
                holder.tvName.setText(list.get(position));
                holder.tvTime.setText(listtime.get(position));
                if(!"".equals(imgurl.get(position).trim())) {
                    // The trimmed image name is appended to the fixed host prefix, and the
                    // placeholder and error drawables cover loading and failure.
                    Glide.with(mContext).load("http://pic.images.example/"+imgurl.get(position).trim()).placeholder(R.drawable.list_upload).error(R.drawable.list_upload_fail).into(holder.ivLogo);
                }
                else{
                    Glide.with(mContext).load("http://pic.images.example/"+imgurl.get(position).trim()).placeholder(R.drawable.list_upload).error(R.drawable.list_upload_fail).into(holder.ivLogo);
                }
                break;
            case TYPE_2:
                holderNoImage.tvName.setText(list.get(position));
                holderNoImage.tvTime.setText(listtime.get(position));
                break;

        }



        return convertView;
    }

    /**
     * Holder for image rows, tagged on views inflated from listview_newsinfo_item.
     */
    class ViewHolder {
        // 图片
        ImageView ivLogo;
        TextView tvName;
        TextView tvTime;
    }

    /**
     * Holder for text-only rows, which have no image view.
     */
    class ViewHolderNoImage {
        TextView tvName;
        TextView tvTime;
    }
}
