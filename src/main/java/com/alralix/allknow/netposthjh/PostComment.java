/*
 * Posts one comment to the add_comment endpoint as soon as it is constructed and reports a single
 * boolean through CommentState. The JSON body holds the four string arguments. A delivered reply
 * counts as failure unless its error_no is "0"; network errors and unparsable replies also give
 * false.
 */
package com.alralix.allknow.netposthjh;

import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.xutis.Xutils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 发表评论。创建即发送请求，结果通过 CommentState 回调（error_no 为 "0" 时成功）。
 */
public class PostComment {
    /**
     * Held for the callbacks, which fire after the constructor has returned.
     */
    private final CommentState mCommentState;

    /**
     * @param type        customer_type（商家）/ machine_friend_type（机友）/ activity_type（活动）
     * @param comments_id 被评论内容的 ID
     * @param retext      评论内容
     * @param user_token  登录令牌
     */
    public PostComment(String type, String comments_id, String retext, String user_token, CommentState commentState) {
        mCommentState = commentState;
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("comments_id", comments_id);
            obj.put("retext", retext);
            obj.put("user_token", user_token);
        } catch (JSONException e) {
            // A put failure is only printed; the request still goes out with the fields already
            // set.
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.add_comment, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HjhLogUtils.e("TAG", "发表评论接口请求成功" + result);
                boolean ok = false;
                try {
                    // A missing error_no, or any value other than "0", counts as failure.
                    ok = "0".equals(new JSONObject(result).optString("error_no"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cancellation reaches neither this call nor onError, so in that case CommentState
                // is not called at all.
                mCommentState.getCommentState(ok);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HjhLogUtils.e("TAG", "发表评论接口请求出错" + ex);
                mCommentState.getCommentState(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public interface CommentState {
        void getCommentState(boolean statues);
    }
}
