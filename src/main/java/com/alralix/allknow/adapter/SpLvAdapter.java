/*
 * Lists strings for a picker, marking the selected row with a check icon and a highlight text
 * color. The selected index is set from outside through setSelection, and row taps go to the
 * ItemOnclick callback, which receives the row's holder and views. Views are bound through
 * ButterKnife in ViewHolder.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;

import java.util.List;

public class SpLvAdapter extends BaseAdapter {
	private List<String> list;
	private Context mContext;
	/**
	 * Starts at 0, so the first row shows as selected until setSelection is called.
	 */
	private int index = 0;// 判断item被选中

	public SpLvAdapter(List<String> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	public ItemOnclick getOnclick() {
		return onclick;
	}

	public void setOnclick(ItemOnclick onclick) {
		this.onclick = onclick;
	}

	/**
	 * Every row tap calls this callback, so it must be set before the list can be tapped.
	 */
	public ItemOnclick onclick;

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.sp_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.lvItem.setText(list.get(position));
		// Recycled rows may carry the selected look, so every row is reset to hidden icon and
		// black text before the selected check.
		holder.ivOk.setVisibility(View.GONE);
		holder.lvItem.setTextColor(Color.parseColor("#000000"));
		// Only the row equal to index gets the icon and highlight color; setSelection alone does
		// not redraw, so the list needs notifyDataSetChanged to show the change.
		if (position == index) {
			holder.ivOk.setVisibility(View.VISIBLE);
			holder.lvItem.setTextColor(Color.parseColor("#fc9721"));
		}
		final ViewHolder finalHolder = holder;
		// A new listener is attached each time the row is bound, replacing the one from the row's
		// previous position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick.itemOnclickLis(finalHolder, position,
						finalHolder.lvItem, finalHolder.ivOk);
			}
		});

		return convertView;
	}

	/**
	 * Pairs with notifyDataSetChanged to show the new selection; a value outside 0 to getCount() -
	 * 1 highlights no row.
	 */
	public void setSelection(int pos) {
		index = pos;
	}

	public interface ItemOnclick {
		void itemOnclickLis(ViewHolder viewHolder, int pos, TextView lvItem,
				ImageView iv);
	}

	public static class ViewHolder {

		@BindView(R.id.lv_item)
		TextView lvItem;
		@BindView(R.id.iv_ok)
		ImageView ivOk;

		/**
		 * ButterKnife fills lvItem and ivOk from the inflated sp_item row.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
