/*
 * Lets the user enter an invite code and bind it as their superior through Http.bindSuperior.
 * Typing switches the ok button between a grey style for empty input and an orange style for
 * non-empty input; the button stays clickable either way, and bindSuperior rejects blank codes
 * itself. On success the input panel is swapped for a second panel showing the bound user's
 * nickname, invite code and round avatar. Every dismiss, whatever causes it, calls okDiss on the
 * listener.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.BindSuperiorBean;
import com.talrito.bbzb.http.Http;
import com.wechars.httplib.base.HttpLibResult;

public class InviteDialog extends BaseDialog {

    public InviteDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    /**
     * Set through setOnOkClick; dismiss notifies it through okDiss.
     */
    public OnOkClick onOkClick;

    LinearLayout layout_root;
    EditText edittext_001;
    LinearLayout bind_start_view;
    RelativeLayout bind_start_view_002;
    ImageView icon_1;
    TextView name;
    TextView code;

    @Override
    protected int getLayout() {
        return R.layout.dialog_invite;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView ok_button = findViewById(R.id.ok_button);
        bind_start_view = findViewById(R.id.bind_start_view);
        bind_start_view_002 = findViewById(R.id.bind_start_view_002);
        icon_1 = findViewById(R.id.icon_1);
        name = findViewById(R.id.name);
        code = findViewById(R.id.code);

        RelativeLayout cancle_button = findViewById(R.id.cancle_button);
        layout_root = findViewById(R.id.layout_root);
        edittext_001 = findViewById(R.id.edittext_001);

        // Starts in the same grey style that onTextChanged uses for empty input, so the button
        // looks inactive before any typing.
        ok_button.setTextColor(Color.parseColor("#666666"));
        ok_button.setBackground(getContext().getResources().getDrawable(R.mipmap.bg_dialog_invite_button));
        edittext_001.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so deleting back to zero characters restores the
                // grey style. Whitespace-only input counts as non-empty here, but bindSuperior
                // trims it and refuses it.
                if (s.length() == 0) {
                    ok_button.setTextColor(Color.parseColor("#666666"));
                    ok_button.setBackground(getContext().getResources().getDrawable(R.mipmap.bg_dialog_invite_button));
                } else {
                    ok_button.setTextColor(Color.parseColor("#FF4000"));
                    ok_button.setBackground(getContext().getResources().getDrawable(R.mipmap.bg_dialog_invite_button_yes));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindSuperior();
            }
        });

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
        // The listener runs after the dialog has closed, and on every close, not only after a
        // successful bind.
        if (onOkClick != null) {
            onOkClick.okDiss();
        }
    }

    public InviteDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    //绑定上级
    public void bindSuperior() {
        // Trimming means input such as "  " becomes "" and is never sent.
        String invite_code = edittext_001.getText().toString().trim();
        if (invite_code.equals("")) {
            Toast.makeText(getContext(), "请输入邀请码~", Toast.LENGTH_SHORT).show();
            return;
        }
        // On success the dialog stays open and switches panels. A failed bind shows the server's
        // message and leaves the input panel unchanged.
        Http.getInstance().bindSuperior(invite_code, new HttpLibResult<BindSuperiorBean>() {
            @Override
            public void success(BindSuperiorBean data) {
                // The dialog stays open: the input panel is hidden, the result panel is shown, and
                // the root background changes to match it.
                bind_start_view.setVisibility(View.GONE);
                bind_start_view_002.setVisibility(View.VISIBLE);
                layout_root.setBackgroundResource(R.mipmap.invite_bg_dialog_222);
                name.setText(data.getNickname());
                code.setText("邀请码:" + data.getInvite_code());
                // Glide loads the avatar asynchronously, cropped to a circle, into icon_1.
                Glide.with(getContext()).asBitmap().circleCrop().load(data.getHeadimgurl()).into(icon_1);
            }

            @Override
            public void error(String msg) {
                // "" + msg turns a null message into the text "null" instead of failing.
                Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success() {

            }

            @Override
            public void over() {

            }
        });
    }

    public interface OnOkClick {
        void okButton();

        void okDiss();
    }
}
