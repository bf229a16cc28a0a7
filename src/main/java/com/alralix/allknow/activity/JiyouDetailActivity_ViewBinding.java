/*
 * Connects 53 views of the JiyouDetailActivity layout to the activity's fields. The constructor
 * looks each view up by id in the given source and stores it on the target; unbind sets the same
 * 53 fields back to null and drops the target. A changed id, field name or view class in the
 * layout or activity must be changed here too, in both the constructor and unbind.
 */
package com.alralix.allknow.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshScrollViewHome;
import com.alralix.allknow.R;
import com.alralix.allknow.view.CircleImageView;
import com.alralix.allknow.view.MyListView;

/**
 * T may be JiyouDetailActivity or a subclass. The fields are assigned directly from this class, so
 * they cannot be private in the activity.
 */
public class JiyouDetailActivity_ViewBinding<T extends JiyouDetailActivity> implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The lookups run in order, so the first missing or mistyped view throws and every field after
   * it stays unset.
   */
  public JiyouDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call finds the view by id, casts it to the given class, and throws if the view is
    // absent or of another type. The quoted field name only labels that error.
    target.tvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The focus ids come as an icon, a text and a container, and the thumb ids on the next three
    // lines follow the same pattern.
    target.ivFocus = finder.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.tvFocus = finder.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.llFocus = finder.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.ivThumb = finder.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvThumb = finder.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tvThumb'", TextView.class);
    target.llThumb = finder.findRequiredViewAsType(source, R.id.ll_thumb, "field 'llThumb'", LinearLayout.class);
    // The view at listview_comments must be a MyListView or a subclass, and my_photo must likewise
    // be a CircleImageView, or the typed lookup fails.
    target.llComments = finder.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.listviewComments = finder.findRequiredViewAsType(source, R.id.listview_comments, "field 'listviewComments'", MyListView.class);
    target.myPhoto = finder.findRequiredViewAsType(source, R.id.my_photo, "field 'myPhoto'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTopicTitle = finder.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
    target.tvTopicContent = finder.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tvTopicContent'", TextView.class);
    // The photo block pairs each container from ll_photo_one to ll_photo_six with as many image
    // fields as its word says, one for "one" up to six for "six". That makes 21 image views across
    // six containers.
    target.ivOne1 = finder.findRequiredViewAsType(source, R.id.iv_one_1, "field 'ivOne1'", ImageView.class);
    target.llPhotoOne = finder.findRequiredViewAsType(source, R.id.ll_photo_one, "field 'llPhotoOne'", LinearLayout.class);
    target.ivTwo1 = finder.findRequiredViewAsType(source, R.id.iv_two_1, "field 'ivTwo1'", ImageView.class);
    target.ivTwo2 = finder.findRequiredViewAsType(source, R.id.iv_two_2, "field 'ivTwo2'", ImageView.class);
    target.llPhotoTwo = finder.findRequiredViewAsType(source, R.id.ll_photo_two, "field 'llPhotoTwo'", LinearLayout.class);
    target.ivThree1 = finder.findRequiredViewAsType(source, R.id.iv_three_1, "field 'ivThree1'", ImageView.class);
    target.ivThree2 = finder.findRequiredViewAsType(source, R.id.iv_three_2, "field 'ivThree2'", ImageView.class);
    target.ivThree3 = finder.findRequiredViewAsType(source, R.id.iv_three_3, "field 'ivThree3'", ImageView.class);
    target.llPhotoThree = finder.findRequiredViewAsType(source, R.id.ll_photo_three, "field 'llPhotoThree'", LinearLayout.class);
    target.ivFour1 = finder.findRequiredViewAsType(source, R.id.iv_four_1, "field 'ivFour1'", ImageView.class);
    target.ivFour2 = finder.findRequiredViewAsType(source, R.id.iv_four_2, "field 'ivFour2'", ImageView.class);
    target.ivFour3 = finder.findRequiredViewAsType(source, R.id.iv_four_3, "field 'ivFour3'", ImageView.class);
    target.ivFour4 = finder.findRequiredViewAsType(source, R.id.iv_four_4, "field 'ivFour4'", ImageView.class);
    target.llPhotoFour = finder.findRequiredViewAsType(source, R.id.ll_photo_four, "field 'llPhotoFour'", LinearLayout.class);
    target.ivFive1 = finder.findRequiredViewAsType(source, R.id.iv_five_1, "field 'ivFive1'", ImageView.class);
    target.ivFive2 = finder.findRequiredViewAsType(source, R.id.iv_five_2, "field 'ivFive2'", ImageView.class);
    target.ivFive3 = finder.findRequiredViewAsType(source, R.id.iv_five_3, "field 'ivFive3'", ImageView.class);
    target.ivFive4 = finder.findRequiredViewAsType(source, R.id.iv_five_4, "field 'ivFive4'", ImageView.class);
    target.ivFive5 = finder.findRequiredViewAsType(source, R.id.iv_five_5, "field 'ivFive5'", ImageView.class);
    target.llPhotoFive = finder.findRequiredViewAsType(source, R.id.ll_photo_five, "field 'llPhotoFive'", LinearLayout.class);
    target.ivSix1 = finder.findRequiredViewAsType(source, R.id.iv_six_1, "field 'ivSix1'", ImageView.class);
    target.ivSix2 = finder.findRequiredViewAsType(source, R.id.iv_six_2, "field 'ivSix2'", ImageView.class);
    target.ivSix3 = finder.findRequiredViewAsType(source, R.id.iv_six_3, "field 'ivSix3'", ImageView.class);
    target.ivSix4 = finder.findRequiredViewAsType(source, R.id.iv_six_4, "field 'ivSix4'", ImageView.class);
    target.ivSix5 = finder.findRequiredViewAsType(source, R.id.iv_six_5, "field 'ivSix5'", ImageView.class);
    target.ivSix6 = finder.findRequiredViewAsType(source, R.id.iv_six_6, "field 'ivSix6'", ImageView.class);
    target.llPhotoSix = finder.findRequiredViewAsType(source, R.id.ll_photo_six, "field 'llPhotoSix'", LinearLayout.class);
    // tv_like_num, tv_like_num1 and tv_zan_count are three distinct ids, each bound to its own
    // field, so renaming one leaves the others untouched.
    target.tvSort = finder.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.tvLikeNum = finder.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvCommentsNum = finder.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    // btnComments is the only Button bound here, so btn_comments must be a Button or a subclass.
    target.btnComments = finder.findRequiredViewAsType(source, R.id.btn_comments, "field 'btnComments'", Button.class);
    target.tvLikeNum1 = finder.findRequiredViewAsType(source, R.id.tv_like_num1, "field 'tvLikeNum1'", TextView.class);
    target.tvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.rlDelete = finder.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    // This id is spelled scrollView and must match the layout exactly. The view there must be a
    // PullToRefreshScrollViewHome.
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollViewHome.class);
    // The field name mLlContent, not the id ll_content, decides which member of the activity
    // receives this view.
    target.mLlContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.tvZanCount = finder.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tvZanCount'", TextView.class);
  }

  /**
   * Each field bound in the constructor has a matching null line here, so the activity stops
   * holding its views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivShare = null;
    target.rlTitle = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.llFocus = null;
    target.ivThumb = null;
    target.tvThumb = null;
    target.llThumb = null;
    target.llComments = null;
    target.listviewComments = null;
    target.myPhoto = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvTopicTitle = null;
    target.tvTopicContent = null;
    target.ivOne1 = null;
    target.llPhotoOne = null;
    target.ivTwo1 = null;
    target.ivTwo2 = null;
    target.llPhotoTwo = null;
    target.ivThree1 = null;
    target.ivThree2 = null;
    target.ivThree3 = null;
    target.llPhotoThree = null;
    target.ivFour1 = null;
    target.ivFour2 = null;
    target.ivFour3 = null;
    target.ivFour4 = null;
    target.llPhotoFour = null;
    target.ivFive1 = null;
    target.ivFive2 = null;
    target.ivFive3 = null;
    target.ivFive4 = null;
    target.ivFive5 = null;
    target.llPhotoFive = null;
    target.ivSix1 = null;
    target.ivSix2 = null;
    target.ivSix3 = null;
    target.ivSix4 = null;
    target.ivSix5 = null;
    target.ivSix6 = null;
    target.llPhotoSix = null;
    target.tvSort = null;
    target.tvLikeNum = null;
    target.tvCommentsNum = null;
    target.btnComments = null;
    target.tvLikeNum1 = null;
    target.tvDelete = null;
    target.rlDelete = null;
    target.scrollView = null;
    target.mLlContent = null;
    target.tvZanCount = null;

    // Clearing the reference last releases the activity from this binding and triggers the check
    // above on any later call.
    this.target = null;
  }
}
