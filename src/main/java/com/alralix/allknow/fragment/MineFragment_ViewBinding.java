/*
 * Fills the thirteen view fields of a MineFragment from a source through a Finder and clears them
 * again on unbind. findRequiredViewAsType fails, naming the quoted field, when an id is missing or
 * has the wrong type, so a bad layout fails at bind rather than on first use.
 */
package com.alralix.allknow.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alralix.allknow.R;
import com.alralix.allknow.view.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder{
        /**
         * The target is kept so that unbind can reach the same fields. It becomes null after
         * unbind, and that marks the binding as cleared.
         */
        protected T target;

        public MineFragment_ViewBinding(T target, Finder finder, Object source) {
            this.target = target;
            target.rlDefault = finder.findRequiredViewAsType(source,R.id.rl_default,"field 'rlDefault'",RelativeLayout.class);
            target.myPhoto = finder.findRequiredViewAsType(source,R.id.my_photo,"field 'myPhoto'",CircleImageView.class);
            target.myName = finder.findRequiredViewAsType(source,R.id.my_name,"field 'myName'",TextView.class);
            target.myAddress = finder.findRequiredViewAsType(source,R.id.my_address,"field 'myAddress'",TextView.class);
            target.btnPersonInfo = finder.findRequiredViewAsType(source,R.id.btn_person_info,"field 'btnPersonInfo'",Button.class);
            target.rlLogin = finder.findRequiredViewAsType(source,R.id.rl_login,"field 'rlLogin'",RelativeLayout.class);
            target.rlCollect = finder.findRequiredViewAsType(source,R.id.rl_collect,"field 'rlCollect'",RelativeLayout.class);
            target.rlSafefy = finder.findRequiredViewAsType(source,R.id.rl_safefy,"field 'rlSafefy'",RelativeLayout.class);
            target.rlCall = finder.findRequiredViewAsType(source,R.id.rl_call,"field 'rlCall'",RelativeLayout.class);
            target.btnLogin = finder.findRequiredViewAsType(source,R.id.btn_login,"field 'btnLogin'",Button.class);
            target.rlSetting = finder.findRequiredViewAsType(source,R.id.rl_setting,"field 'rlSetting'",RelativeLayout.class);
            target.rlSugesstion = finder.findRequiredViewAsType(source,R.id.rl_sugesstion,"field 'rlSugesstion'",RelativeLayout.class);
            target.rlCard = finder.findRequiredViewAsType(source,R.id.rl_card,"field 'rlCard'",RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Because this.target is nulled at the end of unbind, a second call throws here
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // This clears exactly the fields the constructor assigned, so the fragment holds no
            // views once unbind returns.
            target.rlDefault = null;
            target.myPhoto = null;
            target.myName = null;
            target.myAddress = null;
            target.btnPersonInfo = null;
            target.rlLogin = null;
            target.rlCollect = null;
            target.rlSafefy = null;
            target.rlCall = null;
            target.btnLogin = null;
            target.rlSetting = null;
            target.rlSugesstion = null;
            target.rlCard = null;
            this.target = null;
    }
}
