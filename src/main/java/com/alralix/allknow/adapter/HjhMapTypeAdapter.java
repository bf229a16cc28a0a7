/*
 * Shows a list of type labels as text rows, underlining one as selected in orange and the rest in
 * grey. The type string given to the constructor decides which row is selected: an entry equal to
 * it, or the first entry when it is "分类". Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alralix.allknow.R;

import java.util.List;

public class HjhMapTypeAdapter extends BaseAdapter
{
	private List<String> mList;
	private Context mContext;
	private String type ;
	
	
	
	/**
	 * type is the label to highlight; the special value "分类" switches highlighting to position 0.
	 */
	public HjhMapTypeAdapter(List<String> list ,Context context,String type)
	{
		this.mList = list ;
		this.mContext = context;
		this.type = type;
	}
	
	
	
	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2)
	{
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.map_type_item, null);
			holder = new ViewHolder();
			holder.mTv_type = (TextView) convertView.findViewById(R.id.tv_type_itm);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTv_type.setText(mList.get(position));
		// Example: with entries ["A","B","C"] and type "B", only "B" turns orange; with type "分类",
		// only "A" does. If type matches no entry, every row is grey.
		if(!this.type.equals("分类"))
		{
			// Both branches set the colour and the bottom drawable, since a recycled row keeps the
			// previous row's styling.
			if(mList.get(position).equals(this.type))
			{
				holder.mTv_type.setTextColor(Color.parseColor("#fc9721"));
				holder.mTv_type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mContext.getResources().getDrawable(R.drawable.line_fc9721_map));

			}else
			{
				holder.mTv_type.setTextColor(Color.parseColor("#808080"));
				holder.mTv_type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mContext.getResources().getDrawable(R.drawable.line_dbdbdb_map));
			}
		}else
		{
        // This branch runs when type is "分类", and highlights position 0 whatever its text.
        if (position == 0) {//高亮
			holder.mTv_type.setTextColor(Color.parseColor("#fc9721"));
			holder.mTv_type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mContext.getResources().getDrawable(R.drawable.line_fc9721_map));
		} else {
			holder.mTv_type.setTextColor(Color.parseColor("#808080"));
			holder.mTv_type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mContext.getResources().getDrawable(R.drawable.line_dbdbdb_map));
		}
		}

		return convertView;
	}
	/**
	 * Caches the label view of a row so recycled rows need no lookup.
	 */
	class ViewHolder 
	{
		private TextView mTv_type ;
	}

}
