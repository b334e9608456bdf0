/*
 * Shows and edits the signed-in user's profile. loadUserInfo fetches the profile, fills the sex,
 * nickname, birthday, id and circle-cropped avatar views, and then enables the editable rows.
 * Birthday edits come from the date picker built in initDatePicker and sex edits from SexDialog.
 * Both go through saveUser, which sends one key/value pair and reloads the profile on success.
 * Nickname editing is handed to EditUserNameActivity along with the last loaded nickname, and
 * onRestart reloads the profile so that a name changed there shows on return.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.dialog.SexDialog;
import com.talrito.bbzb.views.view.CustomDatePicker;
import com.wechars.httplib.base.HttpLibResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserCenterActivity extends BaseActivity {

    String sex_current = "1";
    TextView sex_text;
    TextView nickName;
    ImageView icon_user;
    TextView id_text;
    TextView birthday_text;
    /**
     * Starts empty, so the rename screen receives "" if it is opened before the first load
     * finishes.
     */
    String nickname = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        LinearLayout sex_root = findViewById(R.id.sex_root);
        RelativeLayout user_name = findViewById(R.id.user_name);

        icon_user = findViewById(R.id.icon_user);
        id_text = findViewById(R.id.id_text);
        birthday_text = findViewById(R.id.birthday_text);
        sex_text = findViewById(R.id.sex_text);
        nickName = findViewById(R.id.nickName);

        // These stay disabled until the first profile load succeeds (see success in loadUserInfo), so
        // taps do nothing before data is shown.
        birthday_text.setEnabled(false);
        sex_text.setEnabled(false);
        nickName.setEnabled(false);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        birthday_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on today's date. It relies on initDatePicker() having set
                // customDatePicker and now during initView.
                customDatePicker.show(now);
            }
        });
        sex_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });

        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterActivity.this, EditUserNameActivity.class);
                intent.putExtra("nickName", nickname);
                startActivity(intent);
            }
        });

        initDatePicker();
        loadUserInfo();
    }

    @Override
    protected void initData() {
        Super.initActivity(this);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Used here with the keys "birthday" and "sex". Both success overloads show a toast and reload
     * the profile, so the screen shows the stored value. An error only shows a toast, which leaves
     * any text already set, such as a just-picked birthday, on screen.
     */
    public void saveUser(String key, final String value) {
        Http.getInstance().saveUser(key, value, new HttpLibResult<Object>() {
            @Override
            public void over() {

            }

            @Override
            public void success(Object obj) {
                Toast.makeText(UserCenterActivity.this, "修改成功～", Toast.LENGTH_SHORT).show();
                loadUserInfo();
            }

            @Override
            public void success() {
                Toast.makeText(UserCenterActivity.this, "修改成功～", Toast.LENGTH_SHORT).show();
                loadUserInfo();
            }

            @Override
            public void error(String msg) {
                Toast.makeText(UserCenterActivity.this, msg + "", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Only this callback calls setEnabled(true), so if the first load fails, the birthday, sex and
     * nickname rows stay disabled.
     */
    public void loadUserInfo() {
        Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {

            @Override
            public void over() {

            }

            @Override
            public void success(UserInfo user) {

                String birthday = user.getBirthday();
                nickname = user.getNickname();
                String sex = user.getSex();

                // Sex codes are "0" for unset (shown in red), "1" for male and "2" for female. Any
                // other code leaves the previous text and colour.
                if (sex.equals("0")) {
                    sex_text.setText("未设置");
                    sex_text.setTextColor(Color.parseColor("#FF3D3D"));
                } else if (sex.equals("1")) {
                    sex_text.setText("男");
                    sex_text.setTextColor(Color.parseColor("#222222"));
                } else if (sex.equals("2")) {
                    sex_text.setText("女");
                    sex_text.setTextColor(Color.parseColor("#222222"));
                }
                // An empty nickname shows the placeholder, while the field itself keeps "", which
                // is what the rename screen then receives.
                if (nickname.equals("")) {
                    nickName.setText("未设置");
                } else {
                    nickName.setText("" + nickname);
                }
                if (birthday.equals("")) {
                    birthday_text.setText("未设置");
                    birthday_text.setTextColor(Color.parseColor("#FF3D3D"));
                } else {
                    birthday_text.setText(birthday);
                    birthday_text.setTextColor(Color.parseColor("#222222"));
                }

                // Prefixing "" turns the id into text whatever type getId returns.
                id_text.setText("" + user.getId());
                // Glide ties the request to this activity's lifecycle and crops the avatar to a
                // circle.
                Glide.with(UserCenterActivity.this).asBitmap().circleCrop()
                        .load(user.getHeadimgurl()).into(icon_user);

                birthday_text.setEnabled(true);
                sex_text.setEnabled(true);
                nickName.setEnabled(true);

            }

            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from EditUserNameActivity or any other screen reloads the profile, so changes
        // made elsewhere are shown.
        loadUserInfo();
    }

    /**
     * Both fields are set once, in initDatePicker. now serves as the picker's upper bound and as
     * the date it opens on.
     */
    private CustomDatePicker customDatePicker;
    private String now;

    private void initDatePicker() {
        // The picker needs the yyyy-MM-dd HH:mm form, so now is formatted that way at the moment
        // the picker is built.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        // The selectable range runs from the start of 1990 up to the time the picker was created.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间。注意是包括时分的
                String date = time.split(" ")[0];
                date = date + "";


                birthday_text.setText(date);

                saveUser("birthday", date);
            }
        }, "1990-01-01 00:00", now); //初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    public void showSexDialog() {
        // The dialog reports the chosen code as a string, which is saved unchanged under "sex".
        new SexDialog(this).setOnOkClick(new SexDialog.OnOkClick() {
            @Override
            public void okButton(String which) {
                saveUser("sex", which);
            }
        }).show();
    }
}
