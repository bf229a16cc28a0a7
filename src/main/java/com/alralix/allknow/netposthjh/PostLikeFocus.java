/*
 * Sends one follow, unfollow, like or unlike request at construction time; action picks both the
 * endpoint and the ID field put into the JSON body, alongside user_token and type. Follow actions
 * send focusId as collection_id, and like actions send likeId as detail_id. Any other action
 * string throws IllegalArgumentException before a request is made. The reply reaches the listener
 * unparsed.
 */
package com.alralix.allknow.netposthjh;

import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.xutis.Xutils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 关注 / 取消关注 / 点赞 / 取消点赞。创建即发送请求；回复到达后（异步，在主线程）
 * 调用 stateLikeFocusLisener：code 为 true 表示请求已送达并收到回复，result 是回复原文；
 * 网络出错时 code 为 false，result 是错误信息。
 */
public class PostLikeFocus {
    /**
     * Read only when the reply arrives, so setStateListener must be called before then; with no
     * listener the reply is only logged.
     */
    private stateLikeFocusLisener mListener;

    /**
     * @param type       "0" 商家，"1" 机友帖子，"2" 活动
     * @param user_token 登录令牌
     * @param focusId    关注、取消关注的对象 ID（collection_id），点赞时为 null
     * @param likeId     点赞、取消点赞的对象 ID（detail_id），关注时为 null
     * @param action     "添加关注" / "取消关注" / "添加点赞" / "取消点赞"
     */
    public PostLikeFocus(String type, String user_token, String focusId, String likeId, final String action) {
        String url;
        JSONObject obj = new JSONObject();
        try {
            if ("添加关注".equals(action) || "取消关注".equals(action)) {
                url = "添加关注".equals(action) ? HjhInterface.concern : HjhInterface.dismiss_concern;
                obj.put("collection_id", focusId);
            } else if ("添加点赞".equals(action) || "取消点赞".equals(action)) {
                url = "添加点赞".equals(action) ? HjhInterface.like : HjhInterface.dismiss_like;
                obj.put("detail_id", likeId);
            } else {
                throw new IllegalArgumentException("unknown action: " + action);
            }
            obj.put("user_token", user_token);
            obj.put("type", type);
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, so the constructor never sends a half-built
            // body.
            throw new IllegalStateException(e);
        }
        Xutils.Post(url, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HjhLogUtils.e("TAG", action + "接口请求成功" + result);
                if (mListener != null) {
                    // True only means a reply came back; the caller must read result to learn
                    // whether the server accepted the action.
                    mListener.getLikeFocusState(true, result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HjhLogUtils.e("TAG", action + "接口请求出错" + ex);
                if (mListener != null) {
                    // result is the exception's string form, not a server reply.
                    mListener.getLikeFocusState(false, String.valueOf(ex));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void setStateListener(stateLikeFocusLisener listener) {
        mListener = listener;
    }

    public interface stateLikeFocusLisener {
        void getLikeFocusState(boolean code, String result);
    }
}
