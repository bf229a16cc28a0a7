/*
 * Shows one banner page of three images and opens an activity detail screen when one is tapped,
 * acting as a ConvenientBanner Holder of strings. The constructor takes three image-path lists
 * (one per page) and nine bean groups (three per page). createView inflates the page and flattens
 * each bean group into parallel id, customer and status lists. UpdateUI then loads the page's
 * three images and wires each image to its group's first bean. createView must run before
 * UpdateUI, because UpdateUI writes into the ImageView fields and reads the flattened lists that
 * createView fills.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.ActivityDetailActivity;
import com.alralix.allknow.bean.PreferentialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠大厅banner图
 */

public class PreferentialBannerView implements Holder<String>{
	 /**
	  * The three image slots of the page; each createView call reassigns them, so UpdateUI draws
	  * into the views from the latest createView.
	  */
	 ImageView imageView1;
	 ImageView imageView2;
	 ImageView imageView3;
	 /**
	  * Image paths per banner page: list1 for position 0, list2 for 1, list3 for 2; UpdateUI reads
	  * indexes 0 to 2 of the selected list, so each list needs at least three entries.
	  */
	 private List<String> list1;
	 private List<String> list2;
	 private List<String> list3;
	 /**
	  * Parallel lists for bean group N (suffix 0 to 8), filled in createView, where index i of the
	  * id, customer and status lists all come from the same bean i of pListN; clicks only read
	  * index 0.
	  */
	 private List<String> list_avtivity_id0=new ArrayList<String>();
	 private List<String> list_customer_id0=new ArrayList<String>();
	 private List<String> list_status0=new ArrayList<String>();
	
	 private List<String> list_avtivity_id1=new ArrayList<String>();
	 private List<String> list_customer_id1=new ArrayList<String>();
	 private List<String> list_status1=new ArrayList<String>();
	 
	 private List<String> list_avtivity_id2=new ArrayList<String>();
	 private List<String> list_customer_id2=new ArrayList<String>();
	 private List<String> list_status2=new ArrayList<String>();
	 
	 private List<String> list_avtivity_id3=new ArrayList<String>();
	 private List<String> list_customer_id3=new ArrayList<String>();
	 private List<String> list_status3=new ArrayList<String>();
	 
	 private List<String> list_avtivity_id4=new ArrayList<String>();
	 private List<String> list_customer_id4=new ArrayList<String>();
	 private List<String> list_status4=new ArrayList<String>();
	 
	 private List<String> list_avtivity_id5=new ArrayList<String>();
	 private List<String> list_customer_id5=new ArrayList<String>();  
	 private List<String> list_status5=new ArrayList<String>();
	 
	 private List<String> list_avtivity_id6=new ArrayList<String>();
	 private List<String> list_customer_id6=new ArrayList<String>();
	 private List<String> list_status6=new ArrayList<String>();
	 
	 private List<String> list_avtivity_id7=new ArrayList<String>();
	 private List<String> list_customer_id7=new ArrayList<String>();
	 private List<String> list_status7=new ArrayList<String>();
	 
	 private List<String> list_avtivity_id8=new ArrayList<String>();
	 private List<String> list_customer_id8=new ArrayList<String>();
	 private List<String> list_status8=new ArrayList<String>();
	 /**
	  * Bean groups feeding the parallel lists; group 3 × page + slot serves a given slot, so
	  * pList4 is page 1, middle image.
	  */
	 private List<PreferentialBean> pList0;
	private List<PreferentialBean> pList1;
	private List<PreferentialBean> pList2;
	private List<PreferentialBean> pList3;
	private List<PreferentialBean> pList4;
	private List<PreferentialBean> pList5;
	private List<PreferentialBean> pList6;
	private List<PreferentialBean> pList7;
	private List<PreferentialBean> pList8;
	 /**
	  * Only stores the references; nothing is read or copied until createView runs.
	  */
	 public PreferentialBannerView(List<String >list1,List<String >list2,List<String >list3,
			                      List<PreferentialBean> pList0,List<PreferentialBean> pList1,List<PreferentialBean> pList2,
			                      List<PreferentialBean> pList3,List<PreferentialBean> pList4,List<PreferentialBean> pList5,
			                      List<PreferentialBean> pList6,List<PreferentialBean> pList7,List<PreferentialBean> pList8
			                    ) {
		 this.list1=list1;
		 this.list2=list2;
		 this.list3=list3;
		 this.pList0=pList0;
		 this.pList1=pList1;
		 this.pList2=pList2;
		 this.pList3=pList3;
		 this.pList4=pList4;
		 this.pList5=pList5;
		 this.pList6=pList6;
		 this.pList7=pList7;
		 this.pList8=pList8;
	    }
	 
	@Override
	public View createView(Context context) {
		// The item_banner layout must contain imageView1, imageView2 and imageView3, or the
		// findViewById results are null and the setScaleType calls fail.
		View view=View.inflate(context, R.layout.item_banner, null);	
		imageView1=(ImageView) view.findViewById(R.id.imageView1);	
		// FIT_XY stretches each banner image to fill its slot, ignoring aspect ratio.
		imageView1.setScaleType(ImageView.ScaleType.FIT_XY);	
		imageView2=(ImageView) view.findViewById(R.id.imageView2);	
		imageView2.setScaleType(ImageView.ScaleType.FIT_XY);	
		imageView3=(ImageView) view.findViewById(R.id.imageView3);	
		imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
		// Each of the nine loops appends rather than replaces, so a second createView call adds
		// the same values again after the first ones; index 0 still holds the first bean's values,
		// which is all the click handlers read. An empty group leaves its lists empty.
		for(int i=0;i<pList0.size();i++){
			String avtivity_id=pList0.get(i).getActivity_id();
			   String 	customer_id=pList0.get(i).getCustomer_id();
			   String 	status=pList0.get(i).getStatus_and_date_type();
			   list_avtivity_id0.add(avtivity_id);
			   list_customer_id0.add(customer_id);
			   list_status0.add(status);
			}
		
		for(int i=0;i<pList1.size();i++){
			String avtivity_id=pList1.get(i).getActivity_id();
			   String 	customer_id=pList1.get(i).getCustomer_id();
			   String 	status=pList1.get(i).getStatus_and_date_type();
			   list_avtivity_id1.add(avtivity_id);
			   list_customer_id1.add(customer_id);
			   list_status1.add(status);
			}
		for(int i=0;i<pList2.size();i++){
			String avtivity_id=pList2.get(i).getActivity_id();
			   String 	customer_id=pList2.get(i).getCustomer_id();
			   String 	status=pList2.get(i).getStatus_and_date_type();
			   list_avtivity_id2.add(avtivity_id);
			   list_customer_id2.add(customer_id);
			   list_status2.add(status);
			}
		for(int i=0;i<pList3.size();i++){
			String avtivity_id=pList3.get(i).getActivity_id();
			   String 	customer_id=pList3.get(i).getCustomer_id();
			   String 	status=pList3.get(i).getStatus_and_date_type();
			   list_avtivity_id3.add(avtivity_id);
			   list_customer_id3.add(customer_id);
			   list_status3.add(status);
			}
		for(int i=0;i<pList4.size();i++){
			String avtivity_id=pList4.get(i).getActivity_id();
			   String 	customer_id=pList4.get(i).getCustomer_id();
			   String 	status=pList4.get(i).getStatus_and_date_type();
			   list_avtivity_id4.add(avtivity_id);
			   list_customer_id4.add(customer_id);
			   list_status4.add(status);
			}
		for(int i=0;i<pList5.size();i++){
			String avtivity_id=pList5.get(i).getActivity_id();
			   String 	customer_id=pList5.get(i).getCustomer_id();
			   String 	status=pList5.get(i).getStatus_and_date_type();
			   list_avtivity_id5.add(avtivity_id);
			   list_customer_id5.add(customer_id);
			   list_status5.add(status);
			}
		for(int i=0;i<pList6.size();i++){
			String avtivity_id=pList6.get(i).getActivity_id();
			   String 	customer_id=pList6.get(i).getCustomer_id();
			   String 	status=pList6.get(i).getStatus_and_date_type();
			   list_avtivity_id6.add(avtivity_id);
			   list_customer_id6.add(customer_id);
			   list_status6.add(status);
			}
		for(int i=0;i<pList7.size();i++){
			String avtivity_id=pList7.get(i).getActivity_id();
			   String 	customer_id=pList7.get(i).getCustomer_id();
			   String 	status=pList7.get(i).getStatus_and_date_type();
			   list_avtivity_id7.add(avtivity_id);
			   list_customer_id7.add(customer_id);
			   list_status7.add(status);
			}
		for(int i=0;i<pList8.size();i++){
			String avtivity_id=pList8.get(i).getActivity_id();
			   String 	customer_id=pList8.get(i).getCustomer_id();
			   String 	status=pList8.get(i).getStatus_and_date_type();
			   list_avtivity_id8.add(avtivity_id);
			   list_customer_id8.add(customer_id);
			   list_status8.add(status);
			}
		// The view is returned without images; they are loaded later by UpdateUI for the page
		// position.
		return view;
	}

	/**
	 * Picks the path list by position and, for each of its three slots, loads the image and
	 * attaches a click listener that starts ActivityDetailActivity with the Activity_id,
	 * customer_id and status_and_date_type extras of that slot's group. Positions other than 0, 1
	 * and 2 change nothing.
	 */
	@Override
	public void UpdateUI(final Context context,int position, String data) {			
       if(position==0){   
    	   // A path that is empty or a single space loads no image and attaches no listener in
    	   // this call; any other text is appended to the image host prefix. The toString call
    	   // needs a non-null entry.
    	   if(!"".equals(list1.get(0).toString())&&!" ".equals(list1.get(0).toString())){   
    	   // Glide shows topic_detupload while loading and topic_detupload_fail if the request
    	   // fails.
    	   Glide.with(context)          	   
           .load("http://images.example/" +list1.get(0).toString())              	   
           .placeholder(R.mipmap.topic_detupload)
 		  .error(R.mipmap.topic_detupload_fail)
 		  .into(imageView1);
    	   // The listener reads the group's first bean only when tapped, so an empty pList0 does
    	   // not fail here but throws IndexOutOfBoundsException on the tap.
    	   imageView1.setOnClickListener(new View.OnClickListener() {  

  			@Override
  			public void onClick(View v) {
  				
  				Intent intent=new Intent();
  	    		intent.setClass(context, ActivityDetailActivity.class);
  	    		// Page 0, slot 0 maps to group 3 × 0 + 0 = 0.
  	    		intent.putExtra("Activity_id",list_avtivity_id0.get(0));
  	    		intent.putExtra("customer_id",list_customer_id0.get(0));
  	    		intent.putExtra("status_and_date_type",list_status0.get(0));
  	    		context.startActivity(intent);
  			}
  		});
       }
    	   // Second slot of page 0: path list1.get(1), group 3 × 0 + 1 = 1.
    	   if(!"".equals(list1.get(1).toString())&&!" ".equals(list1.get(1).toString())){
    	   Glide.with(context)          	   
           .load("http://images.example/" +list1.get(1).toString())              	   
           .placeholder(R.mipmap.topic_detupload)
 		  .error(R.mipmap.topic_detupload_fail)
 		  .into(imageView2);
    	   imageView2.setOnClickListener(new View.OnClickListener() {  

    			@Override
    			public void onClick(View v) {
    				
    				Intent intent=new Intent();
    	    		intent.setClass(context, ActivityDetailActivity.class);
    	    		intent.putExtra("Activity_id",list_avtivity_id1.get(0));
    	    		intent.putExtra("customer_id",list_customer_id1.get(0));
    	    		intent.putExtra("status_and_date_type",list_status1.get(0));
    	    		context.startActivity(intent);
    			}
    		});
    	   }
    	   // Third slot of page 0: path list1.get(2), group 2.
    	   if(!"".equals(list1.get(2).toString())&&!" ".equals(list1.get(2).toString())){
    	   Glide.with(context)          	   
           .load("http://images.example/" +list1.get(2).toString())              	   
           .placeholder(R.mipmap.topic_detupload)
 		  .error(R.mipmap.topic_detupload_fail)
 		  .into(imageView3);
    	   imageView3.setOnClickListener(new View.OnClickListener() {  

    			@Override
    			public void onClick(View v) {
    				
    				Intent intent=new Intent();
    	    		intent.setClass(context, ActivityDetailActivity.class);
    	    		intent.putExtra("Activity_id",list_avtivity_id2.get(0));
    	    		intent.putExtra("customer_id",list_customer_id2.get(0));
    	    		intent.putExtra("status_and_date_type",list_status2.get(0));
    	    		context.startActivity(intent);
    			}
    		});
       }
    	   }
       // Page 1 repeats the same three-slot pattern with list2 and groups 3, 4 and 5.
       if(position==1){ 
    	   if(!"".equals(list2.get(0).toString())&&!" ".equals(list2.get(0).toString())){
    	   Glide.with(context)          	   
           .load("http://images.example/" +list2.get(0).toString())              	   
           .placeholder(R.mipmap.topic_detupload)
 		  .error(R.mipmap.topic_detupload_fail)
 		  .into(imageView1);
    	   imageView1.setOnClickListener(new View.OnClickListener() {  

      			@Override
      			public void onClick(View v) {
      				
      				Intent intent=new Intent();
      	    		intent.setClass(context, ActivityDetailActivity.class);
      	    		// Page 1, slot 0 maps to group 3 × 1 + 0 = 3.
      	    		intent.putExtra("Activity_id",list_avtivity_id3.get(0));
      	    		intent.putExtra("customer_id",list_customer_id3.get(0));
      	    		intent.putExtra("status_and_date_type",list_status3.get(0));
      	    		context.startActivity(intent);
      			}
      		});
    	   }
    	   // Path list2.get(1) into the middle slot; a tap uses group 3 × 1 + 1 = 4.
    	   if(!"".equals(list2.get(1).toString())&&!" ".equals(list2.get(1).toString())){
    	   Glide.with(context)          	   
           .load("http://images.example/" +list2.get(1).toString())              	   
           .placeholder(R.mipmap.topic_detupload)
 		  .error(R.mipmap.topic_detupload_fail)
 		  .into(imageView2);
    	   imageView2.setOnClickListener(new View.OnClickListener() {  

      			@Override
      			public void onClick(View v) {
      				
      				Intent intent=new Intent();
      	    		intent.setClass(context, ActivityDetailActivity.class);
      	    		intent.putExtra("Activity_id",list_avtivity_id4.get(0));
      	    		intent.putExtra("customer_id",list_customer_id4.get(0));
      	    		intent.putExtra("status_and_date_type",list_status4.get(0));
      	    		context.startActivity(intent);
      			}
      		});
    	   }
    	   // Path list2.get(2) into the third slot; a tap uses group 5.
    	   if(!"".equals(list2.get(2).toString())&&!" ".equals(list2.get(2).toString())){
    	   Glide.with(context)          	   
           .load("http://images.example/" +list2.get(2).toString())              	   
           .placeholder(R.mipmap.topic_detupload)
 		  .error(R.mipmap.topic_detupload_fail)
 		  .into(imageView3);
    	   imageView3.setOnClickListener(new View.OnClickListener() {  

      			@Override
      			public void onClick(View v) {
      				
      				Intent intent=new Intent();
      	    		intent.setClass(context, ActivityDetailActivity.class);
      	    		intent.putExtra("Activity_id",list_avtivity_id5.get(0));
      	    		intent.putExtra("customer_id",list_customer_id5.get(0));
      	    		intent.putExtra("status_and_date_type",list_status5.get(0));
      	    		context.startActivity(intent);
      			}
      		});
    	   }
    	   }
       // Page 2 uses list3 and groups 6, 7 and 8.
       if(position==2){
    	   if(!"".equals(list3.get(0).toString())&&!" ".equals(list3.get(0).toString())){
    	   Glide.with(context)          	   
           .load("http://images.example/" +list3.get(0).toString())              	   
           .placeholder(R.mipmap.topic_detupload)
 		  .error(R.mipmap.topic_detupload_fail)
 		  .into(imageView1);
    	   imageView1.setOnClickListener(new View.OnClickListener() {  

      			@Override
      			public void onClick(View v) {
      				
      				Intent intent=new Intent();
      	    		intent.setClass(context, ActivityDetailActivity.class);
      	    		// Page 2, slot 0 maps to group 3 × 2 + 0 = 6.
      	    		intent.putExtra("Activity_id",list_avtivity_id6.get(0));
      	    		intent.putExtra("customer_id",list_customer_id6.get(0));
      	    		intent.putExtra("status_and_date_type",list_status6.get(0));
      	    		context.startActivity(intent);
      			}
      		});
       }
    	   if(!"".equals(list3.get(1).toString())&&!" ".equals(list3.get(1).toString())){
    	   Glide.with(context)          	   
           .load("http://images.example/" +list3.get(1).toString())              	   
           .placeholder(R.mipmap.topic_detupload)
 		  .error(R.mipmap.topic_detupload_fail)
 		  .into(imageView2);
    	   imageView2.setOnClickListener(new View.OnClickListener() {  

      			@Override
      			public void onClick(View v) {
      				
      				Intent intent=new Intent();
      	    		intent.setClass(context, ActivityDetailActivity.class);
      	    		intent.putExtra("Activity_id",list_avtivity_id7.get(0));
      	    		intent.putExtra("customer_id",list_customer_id7.get(0));
      	    		intent.putExtra("status_and_date_type",list_status7.get(0));
      	    		context.startActivity(intent);
      			}
      		});
    	   }
    	   // Last slot of the last page: path list3.get(2), group 3 × 2 + 2 = 8.
    	   if(!"".equals(list3.get(2).toString())&&!" ".equals(list3.get(2).toString())){
    	   Glide.with(context)          	   
           .load("http://images.example/" +list3.get(2).toString())              	   
           .placeholder(R.mipmap.topic_detupload)
 		  .error(R.mipmap.topic_detupload_fail)
 		  .into(imageView3);
    	   imageView3.setOnClickListener(new View.OnClickListener() {  

      			@Override
      			public void onClick(View v) {
      				
      				Intent intent=new Intent();
      	    		intent.setClass(context, ActivityDetailActivity.class);
      	    		intent.putExtra("Activity_id",list_avtivity_id8.get(0));
      	    		intent.putExtra("customer_id",list_customer_id8.get(0));
      	    		intent.putExtra("status_and_date_type",list_status8.get(0));
      	    		context.startActivity(intent);
      			}
      		});
    	   }
    	   }
	}

}
