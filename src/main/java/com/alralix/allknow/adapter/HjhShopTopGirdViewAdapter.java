/*
 * Shows a grid of Range entries as toggle buttons whose selected state lives in a parallel list of
 * flags. The constructor selects only the first button; each tap flips the tapped flag, then keeps
 * the first button exclusive of the others. After the flags change, the grid is redrawn and the
 * GridviewTopListener, set through setGridTopListenter, receives the label, position and the flag
 * list. The listener must be set before any button is tapped, because the handler calls it
 * directly.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.alralix.allknow.R;
import com.alralix.allknow.bean.Range;

import java.util.ArrayList;
import java.util.List;

public class HjhShopTopGirdViewAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context mContext;
	private HjhShopTopGirdViewAdapter.GridviewTopListener mGridviewListener;
	public interface GridviewTopListener
	{
		void itemTopOnClick(String text, int position,List<Boolean> mlist_checkstate);
	}

	/**
	 * One flag per range, true meaning selected; getView indexes it by position, so it must stay
	 * the same size as list_range.
	 */
	private List<Boolean> list_state=new ArrayList<>();
	private List<Range> list_range;
	public HjhShopTopGirdViewAdapter(Context context,List<Range> list_range)
	{
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.list_range =list_range;
        // Filled once here, with position 0 selected and every other position cleared, so
        // list_range has to keep this size afterwards.
        for (int i=0;i<list_range.size();i++){
			if(i==0){
				list_state.add(true);
			}else{
				list_state.add(false);
			}
		}


	}
	@Override
	public int getCount()
	{
		return list_range.size();
	}

	@Override
	public Object getItem(int position)
	{
		return  list_range.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if(convertView == null)
		{

			convertView=inflater.inflate(R.layout.hjh_shop_gridview_itemtop,  null);
			viewHolder = new ViewHolder();
			viewHolder.btn_type = (Button) convertView.findViewById(R.id.btn_text);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.btn_type.setText(list_range.get(position).getCategory_name());
		// The background is set in both branches so a recycled button always matches its own flag.
		if(list_state.get(position)){
			viewHolder.btn_type.setBackgroundResource(R.drawable.def_manage);
		}else{
			viewHolder.btn_type.setBackgroundResource(R.drawable.shops_btn_bg_normal);
		}
		viewHolder.btn_type.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                // Example starting from [true,false,false]: tapping 2 gives [false,false,true];
                // then tapping 1 gives [false,true,true]; tapping 0 gives [true,false,false];
                // tapping 0 again gives [false,false,false], so no button is selected.
                list_state.set(position,!list_state.get(position));
				// The first button and the rest exclude each other: selecting or deselecting the
				// first clears all others, and any other tap clears the first.
				if(position==0){
					for (int i=1;i<list_range.size();i++){
						list_state.set(i,false);
					}

				}else{
					list_state.set(0,false);
				}


				// Redraws the backgrounds before the callback; the listener receives this
				// adapter's own flag list, so any change it makes to that list shows in the next
				// redraw.
				notifyDataSetChanged();
				mGridviewListener.itemTopOnClick(list_range.get(position).getCategory_name(),
						position,list_state);

			}
		});
		return convertView;
	}

	/**
	 * Sets the callback used by every button's click handler.
	 */
	public void setGridTopListenter(GridviewTopListener mGridViewTopListener)
	{
		this.mGridviewListener = mGridViewTopListener;
	}

	class ViewHolder
	{
		private Button btn_type;
	}

}
