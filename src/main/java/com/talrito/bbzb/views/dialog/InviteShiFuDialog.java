/*
 * Shows the current user's master (nickname, invite code and round avatar), read from the UserInfo
 * that AppManager holds when the view is built. No network request is made. If no UserInfo is
 * available, the three views keep their layout defaults. The only action is the cancel button, and
 * each dismiss reports okDiss to the listener set through setOnOkClick.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.manager.AppManager;

public class InviteShiFuDialog extends BaseDialog {
    public InviteShiFuDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    public OnOkClick onOkClick;

    LinearLayout layout_root;
    ImageView icon_1;
    TextView name;
    TextView code;

    @Override
    protected int getLayout() {
        return R.layout.dialog_invite_shifu;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        icon_1 = findViewById(R.id.icon_1);
        name = findViewById(R.id.name);
        code = findViewById(R.id.code);

        RelativeLayout cancle_button = findViewById(R.id.cancle_button);
        layout_root = findViewById(R.id.layout_root);

        //获取用户信息
        UserInfo userInfo = AppManager.getInstance(getContext()).getUserInfo();
        if(userInfo != null) {
            name.setText(userInfo.getMasterNickname());
            code.setText("邀请码:" + userInfo.getMasterInviteCode());
            // Glide loads the avatar asynchronously with a circle crop, so icon_1 may fill in
            // after the dialog appears.
            Glide.with(getContext()).asBitmap().circleCrop().load(userInfo.getMasterHeadimgurl()).into(icon_1);
        }
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after super.dismiss(), for every way the dialog closes; it is skipped when no
        // listener was set.
        if (onOkClick != null) {
            onOkClick.okDiss();
        }
    }

    public InviteShiFuDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }


    public interface OnOkClick {
        void okButton();

        void okDiss();
    }
}
