/*
 * Prefills the field from the extra. On save, the trimmed text goes to Http.saveUser under the
 * field name "nickname". Either success callback shows a toast and finishes the activity; an error
 * only shows the message.
 */
package com.talrito.bbzb.views.activity;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.http.Http;
import com.wechars.httplib.base.HttpLibResult;

/**
 * Edits the nickname (extra "nickName"), saves it like UserCenterActivity saves its fields, shows
 * the result and closes once saved; UserCenterActivity reloads then.
 */
public class EditUserNameActivity extends BaseActivity {
    private EditText edittext;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        edittext = findViewById(R.id.edittext);
        title.setText("修改昵称");
        edittext.setText(getIntent().getStringExtra("nickName"));
        // Moves the cursor after the prefilled name so typing appends to it.
        edittext.setSelection(edittext.getText().length());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        findViewById(R.id.save_button).setOnClickListener(v -> {
            // Leading and trailing spaces are dropped before sending; an empty field is sent as an
            // empty string, with no check here.
            String value = edittext.getText().toString().trim();
            Http.getInstance().saveUser("nickname", value, new HttpLibResult<Object>() {
                @Override
                public void success(Object obj) {
                    Toast.makeText(EditUserNameActivity.this, "修改成功～", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void success() {
                    Toast.makeText(EditUserNameActivity.this, "修改成功～", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void error(String msg) {
                    // stays open so the name can be corrected
                    Toast.makeText(EditUserNameActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void over() {

                }
            });
        });
    }
}
