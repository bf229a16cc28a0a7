/*
 * Binds a list of topics to rows that show title, content, view count, time, follow and like
 * buttons, comment count, a picture preview and a category badge. Follow and like states live in
 * two Boolean lists that match the topic list by index. The constructor fills them for the first
 * topics and setDianzanAndGuanzhu appends them for each later page, so every topic needs its flags
 * before getView reaches it. Tapping follow or like flips the flag and sends a PostLikeFocus
 * request; its callback redraws the button and reports to the matching listener. Without an access
 * token, the tap calls the login listener instead.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.JiyouDetailActivity;
import com.alralix.allknow.bean.TopicList;
import com.alralix.allknow.netposthjh.PostLikeFocus;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.zoom.ImagePagerActivity;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

public class JiyouListViewAdapterHome extends BaseAdapter implements View.OnClickListener{

    /**
     * The caller's list itself, not a copy, so topics the caller appends appear once the adapter
     * is notified.
     */
    private List<TopicList> list;
    private Context mContext;
    /**
     * Scratch slot that getView and the click callbacks reuse for the icon drawn left of a button;
     * nothing reads it between uses.
     */
    private Drawable drawable;
    private guanzhuChangeLis mguanzhuChangeLis;
    /**
     * Follow flag per topic index. It starts from the loaded collection status and is then flipped
     * locally on each logged-in tap, so it is what the row draws.
     */
    private List<Boolean> list_guan = new ArrayList<>();
    /**
     * Like flag per topic index, kept the same way as the follow flags from the loaded like
     * status.
     */
    private List<Boolean> list_zan = new ArrayList<>();
    /**
     * Each topic needs a non-null collection status and like status; only "1" counts as on, and
     * any other value counts as off.
     */
    public JiyouListViewAdapterHome(List<TopicList> topicList, Context context) {
        this.list = topicList;
        this.mContext = context;
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).getCollection_status().equals("1")) {
                list_guan.add(true);
            } else {
                list_guan.add(false);
            }
            if (topicList.get(i).getLike_status().equals("1")) {
                list_zan.add(true);
            } else {
                list_zan.add(false);
            }
        }
    }

    /**
     * Appends flags rather than replacing them, so the argument must be exactly the topics
     * appended to the shared list, in the same order. Example: with 10 topics shown, a caller
     * appends 10 more to its list and passes those 10 here, giving flags for indexes 10 to 19
     * before the redraw. After clearDianzanAndGuanzhu, the first page goes through here as well.
     */
    public void setDianzanAndGuanzhu(List<TopicList> topicList) {
        for (int i = 0; i < topicList.size(); i++) {
            if (topicList.get(i).getCollection_status().equals("1")) {
                list_guan.add(true);
            } else {
                list_guan.add(false);
            }
            if (topicList.get(i).getLike_status().equals("1")) {
                list_zan.add(true);
            } else {
                list_zan.add(false);
            }
        }
        notifyDataSetChanged();
    }

    /** Drops every flag, for a shared list that starts again from its first page. */
    public void clearDianzanAndGuanzhu() {
        list_guan.clear();
        list_zan.clear();
    }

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
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; a recycled row takes its holder from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.jiyou_list_item_image, null);
            holder = new ViewHolder();
            holder.mtv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            holder.mtv_dianzan = (TextView) convertView.findViewById(R.id.tv_dianzan);
            holder.mtv_pinlun = (TextView) convertView.findViewById(R.id.tv_pinlun);
            holder.iv_icon_type = (ImageView) convertView.findViewById(R.id.iv_icon_type);
            holder.rl_dianzan = (RelativeLayout) convertView.findViewById(R.id.rl_dianzan);
            holder.rl_guanzhu = (RelativeLayout) convertView.findViewById(R.id.rl_guanzhu);
            holder.rl_pinlun = (RelativeLayout) convertView.findViewById(R.id.rl_pinlun);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_tit);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_con);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_look_count);
            holder.tv_resend = (TextView) convertView.findViewById(R.id.tv_jiyou_resend);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_jiyou_time);
            holder.iv_image_count = (ImageView) convertView.findViewById(R.id.iv_images);
            holder.tv_count_img = (TextView) convertView.findViewById(R.id.tv_count_img);
            holder.rl_img_count = (RelativeLayout) convertView.findViewById(R.id.rl_img_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Handlers are rebound on every call because a recycled row's old handlers still capture
        // the position it showed before.
        mySetonClick(holder, position);

        holder.tv_title.setText(list.get(position).getTitle().trim());
        holder.tv_content.setText(list.get(position).getContent().trim());
        // A null or blank view count hides the label with INVISIBLE, which keeps its space so the
        // rest of the row does not shift.
        if (list.get(position).getBrowse_num()!=null&&!"".equals(list.get(position).getBrowse_num().trim())) {
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_count.setText("浏览" + list.get(position).getBrowse_num().trim());
        } else {
            holder.tv_count.setVisibility(View.INVISIBLE);
        }
        holder.tv_time.setText(list.get(position).getCreate_date().trim());
        // Drawn from the local flag rather than the topic's status, so a follow toggled since
        // loading survives scrolling.
        if (list_guan.get(position)) {
            holder.mtv_guanzhu.setText("已关注");
            drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_collect_s);
            holder.mtv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mtv_guanzhu.setTextColor(Color.parseColor("#fc9721"));
        } else {
            holder.mtv_guanzhu.setText("关注");
            drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_collect_n);
            holder.mtv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mtv_guanzhu.setTextColor(Color.parseColor("#b2b2b2"));
        }
        // A null comment count leaves the label 评论 (comments) with no number.
        if (list.get(position).getComments_num()!=null) {
            holder.mtv_pinlun.setText("评论" + list.get(position).getComments_num().trim());
        } else {
            holder.mtv_pinlun.setText("评论");
        }
        // The number is like_num as loaded; only the like callback shows it adjusted by one.
        if (list_zan.get(position)) {
            holder.mtv_dianzan.setText("已点赞"+list.get(position).getLike_num());
            drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_assist_s);
            holder.mtv_dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mtv_dianzan.setTextColor(Color.parseColor("#fc9721"));
        } else {
            holder.mtv_dianzan.setText("点赞"+list.get(position).getLike_num());
            drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_assist_n);
            holder.mtv_dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mtv_dianzan.setTextColor(Color.parseColor("#b2b2b2"));

        }
        // Pictures holds comma-separated image names: "a.jpg,b.jpg" shows the count 2 and loads
        // only the first name from the image host into the preview. Placeholder and error
        // drawables cover loading and failure.
        if (!"".equals(list.get(position).getPictures().trim())) {
            holder.rl_img_count.setVisibility(View.VISIBLE);
            String[] img_url = list.get(position).getPictures().split(",");
            holder.tv_count_img.setText(""+img_url.length);
            Glide.with(mContext).load("http://images.example/" + img_url[0]).centerCrop().crossFade(100).placeholder(R.drawable.list_upload).error(R.drawable.list_upload_fail).into(holder.iv_image_count);
        } else {
            holder.rl_img_count.setVisibility(View.GONE);
        }
        // Maps the five known category names (find parts, find repair, find work, hard problems,
        // other) to badges. Any other name, or null, sets nothing, so a recycled row keeps its
        // earlier badge.
        if (list.get(position).getCategory_name()!=null) {
            switch (list.get(position).getCategory_name()) {
                case "找配件":
                    holder.iv_icon_type.setImageResource(R.drawable.topic_tags_accessories);
                    break;
                case "找维修":
                    holder.iv_icon_type.setImageResource(R.drawable.topic_tags_maintenance);
                    break;
                case "找工作":
                    holder.iv_icon_type.setImageResource(R.drawable.topic_tags_work);
                    break;
                case "疑难杂症":
                    holder.iv_icon_type.setImageResource(R.drawable.topic_tags_question);
                    break;
                case "其他":
                    holder.iv_icon_type.setImageResource(R.drawable.topic_tags_other);
                    break;
            }
        }
        return convertView;
    }
    /**
     * Called instead of a request when a follow or like tap finds no access token.
     */
    private loginlistener mLoginlistener;
    /**
     * Wires one row's controls for one position: follow and like toggle and send a request, the
     * comment area opens the topic detail, and the preview opens the image pager. The handlers
     * read the list and the flag lists when clicked, so they see the data as it stands then.
     */
    private void mySetonClick(final ViewHolder holder, final int position) {
        holder.mtv_guanzhu.setOnClickListener(new View.OnClickListener (){
            @Override
            public void onClick(View v) {
                // An empty stored access token means no login: the flag stays as it was and only
                // the login listener is told.
                if (!"".equals(SharedPreferencesUtil.getAccessToken(mContext))) {
                // The flag is flipped before the request, and its new value picks the action. True
                // sends 添加关注 (add follow) and false sends 取消关注 (remove follow), with the topic id
                // in the third argument and null in the fourth.
                list_guan.set(position, !list_guan.get(position));
                if (list_guan.get(position)) {
                    new PostLikeFocus("1", SharedPreferencesUtil.getAccessToken(mContext), list.get(position).getTopic_id(), null, "添加关注").setStateListener(new PostLikeFocus.stateLikeFocusLisener() {
                        @Override
                        public void getLikeFocusState(boolean code, String result) {
                            // The callback redraws the button to match the flag and reports the
                            // new state, whatever code and result hold.
                            drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_collect_s);
                            holder.mtv_guanzhu.setText(mContext.getResources().getString(R.string.y_jiyou_guanzhu_true));
                            holder.mtv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            holder.mtv_guanzhu.setTextColor(Color.parseColor("#fc9721"));
                            Log.e("TAG", "关注成功");
                            // Reports the position and the followed state to the owner's follow
                            // listener, which must be set before a follow callback runs.
                            mguanzhuChangeLis.changeFocusData(position, true);
                        }
                    });
                } else {
                    new PostLikeFocus("1", SharedPreferencesUtil.getAccessToken(mContext), list.get(position).getTopic_id(), null, "取消关注").setStateListener(new PostLikeFocus.stateLikeFocusLisener() {
                        @Override
                        public void getLikeFocusState(boolean code, String result) {
                            CustomToast.showToast(mContext,"取消关注!",Toast.LENGTH_SHORT);
                            drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_collect_n);
                            holder.mtv_guanzhu.setText(mContext.getResources().getString(R.string.y_jiyou_guanzhu));
                            holder.mtv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            holder.mtv_guanzhu.setTextColor(Color.parseColor("#b2b2b2"));
                            Log.e("TAG", "取消关注");
                            mguanzhuChangeLis.changeFocusData(position, false);
                        }
                    });
                }
                } else {
                    mLoginlistener.loginState();
                }
            }
        });

        holder.mtv_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(SharedPreferencesUtil.getAccessToken(mContext))) {
                // The same flip-then-request order as follow, but the topic id goes in the fourth
                // argument and the third is null.
                list_zan.set(position, !list_zan.get(position));
                if (list_zan.get(position)) {
                    new PostLikeFocus("1", SharedPreferencesUtil.getAccessToken(mContext), null, list.get(position).getTopic_id(), "添加点赞").setStateListener(new PostLikeFocus.stateLikeFocusLisener() {
                        @Override
                        public void getLikeFocusState(boolean code, String result) {
                            // Floats a +1 over the button as feedback before the button itself is
                            // restyled.
                            GoodView goodView = new GoodView(mContext);
                            drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_assist_s);
                            goodView.setTextInfo("+1", Color.parseColor("#fc9721"), 14);
                            goodView.show(holder.mtv_dianzan);
                            holder.mtv_dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            holder.mtv_dianzan.setTextColor(Color.parseColor("#fc9721"));
                            // Shows one more than the loaded count: "5" becomes 已点赞6 (liked 6),
                            // and a blank count becomes 已点赞1.
                            if (!"".equals(list.get(position).getLike_num().trim())) {
                                holder.mtv_dianzan.setText("已点赞" + (Integer.parseInt(list.get(position).getLike_num()) + 1));
                            } else {
                                holder.mtv_dianzan.setText("已点赞1");
                            }
                            Log.e("TAG", "添加点赞");
                            // Reports the liked state to the like listener, which must be set
                            // before a like callback runs.
                            mDianzanChangeLis.changeLikeData(position, true);
                        }
                    });
                } else {
                    new PostLikeFocus("1", SharedPreferencesUtil.getAccessToken(mContext), null, list.get(position).getTopic_id(), "取消点赞").setStateListener(new PostLikeFocus.stateLikeFocusLisener() {
                        @Override
                        public void getLikeFocusState(boolean code, String result) {
                            GoodView goodView = new GoodView(mContext);
                            drawable = mContext.getResources().getDrawable(R.drawable.topic_icon_assist_n);
                            // Floats a -1 over the button as feedback for the removed like.
                            goodView.setTextInfo("-1", Color.parseColor("#fc9721"), 14);
                            goodView.show(holder.mtv_dianzan);
                            holder.mtv_dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            holder.mtv_dianzan.setTextColor(Color.parseColor("#b2b2b2"));
                            Log.e("TAG", "取消点赞");
                            // Subtracts one from the stored count, so "5" shows 点赞4. "1" and a blank
                            // count show 点赞 with no number rather than 0.
                            if (!"1".equals(list.get(position).getLike_num().trim()) && !"".equals(list.get(position).getLike_num().trim())) {
                                holder.mtv_dianzan.setText("点赞" + (Integer.parseInt(list.get(position).getLike_num()) - 1));
                            } else {
                                holder.mtv_dianzan.setText("点赞");
                            }
                            // Tells the owner the topic at this position is no longer liked.
                            mDianzanChangeLis.changeLikeData(position, false);
                        }
                    });
                }
                } else {
                    mLoginlistener.loginState();
                }
            }
        });
        holder.rl_dianzan.setOnClickListener(this);
        holder.rl_guanzhu.setOnClickListener(this);
        // Opens the topic's detail screen, passing its id and a flag extra set to true.
        holder.rl_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JiyouDetailActivity.class);
                intent.putExtra("Topic_id", list.get(position).getTopic_id());
                intent.putExtra("flag",true);
                mContext.startActivity(intent);
            }
        });
        holder.tv_resend.setOnClickListener(this);
        // Opens the pager on every picture of the row, starting at the first. Each name is
        // prefixed with the image host.
        holder.iv_image_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                String[] img = list.get(position).getPictures().split(",");
                ArrayList<String> urls=new ArrayList<>();
                for (int i = 0; i < img.length; i++) {
                    urls.add("http://images.example/"+img[i]);
                }
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", 0);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Holds one inflated row's looked-up views in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView mtv_guanzhu;
        private TextView mtv_dianzan;
        private TextView mtv_pinlun;
        private RelativeLayout rl_guanzhu;
        private RelativeLayout rl_dianzan;
        private RelativeLayout rl_pinlun;
        private RelativeLayout rl_img_count;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_count;
        private TextView tv_time;
        private TextView tv_resend;
        private ImageView iv_icon_type;
        private ImageView iv_image_count;
        private TextView tv_count_img;
    }

    /**
     * Implemented by the owner to learn the like state a topic changed to, by list position.
     */
    public interface dianzanChangeLis {
        void changeLikeData(int position, boolean isLiked);
    }

    /**
     * Implemented by the owner to learn the follow state a topic changed to, by list position.
     */
    public interface guanzhuChangeLis {
        void changeFocusData(int position, boolean isFocused);
    }

    private dianzanChangeLis mDianzanChangeLis;

    /**
     * Must be set before any logged-in follow tap, because the follow callbacks call this listener
     * directly.
     */
    public void setguanznuListenter(guanzhuChangeLis mlistener) {
        this.mguanzhuChangeLis = mlistener;
    }

    public void setdianzanListenter(dianzanChangeLis mlistener) {
        this.mDianzanChangeLis = mlistener;
    }

    public void setLoginlistener(loginlistener loginlistener) {
        this.mLoginlistener=loginlistener;
    }
    /**
     * Implemented by the owner to react when a follow or like tap finds the user not logged in.
     */
    public interface  loginlistener{
         void loginState();
    }
}
