/*
 * Input dialog for a short text comment. A live counter shows the length out of 30 and switches
 * the submit background between an empty style and a non-empty style. Submit wraps the trimmed
 * text in a new WaterListBean.CommentBean and hands it to the registered callback.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.WaterListBean;

public class DanMuDialog extends BaseDialog {

    public DanMuDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        RelativeLayout cancle_button = findViewById(R.id.cancle_button);
        TextView ok_button = findViewById(R.id.ok_button);
        EditText edittext = findViewById(R.id.edittext);
        TextView text_num_total = findViewById(R.id.text_num_total);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the empty check, so whitespace-only input counts as
                // empty and shows the toast, even though the counter showed a nonzero length.
                String content = edittext.getText().toString().trim();
                if(content.length()==0){
                    Toast.makeText(getContext(),"请输入弹幕～",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a callback, a valid submit does nothing and the dialog stays open.
                if(onOkClick!=null){
                    // A new comment starts unselected, with its count set to the string "0".
                    WaterListBean.CommentBean commentBean = new WaterListBean.CommentBean();
                    commentBean.setContent(content);
                    commentBean.setSelect(false);
                    commentBean.setNum("0");
                    onOkClick.okButton(commentBean);
                    dismiss();
                }
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = charSequence.toString();
                // Counts raw, untrimmed characters, so "  hi" shows 4/30; the 30 is only displayed
                // here and is not enforced in this class.
                text_num_total.setText(text.length()+"/30");
                // The background only reflects whether the field is empty, so spaces alone make it
                // look active even though submit will reject them.
                if(text.length()==0){
                    ok_button.setBackgroundResource(R.drawable.dialog_danmu_edit_bg_submit_no);
                }else{
                    ok_button.setBackgroundResource(R.drawable.dialog_danmu_edit_bg_submit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void setListener() {

    }

   public interface OnOkClick{
        void okButton(WaterListBean.CommentBean commentBean);
   }
   public OnOkClick onOkClick;
    /**
     * Returns this so the callback can be set in a chain.
     */
    public DanMuDialog setOnOkClick(OnOkClick onOkClick) {
    this.onOkClick = onOkClick;
    return this;
    }

   @Override
    protected int getLayout() {
        return R.layout.dialog_danmu;
    }
}
