/*
 * Logs in, opens the profile screen from settings and saves each editable field in turn: the
 * birthday through the platform date picker, the sex through SexDialog, and the nickname through
 * EditUserNameActivity. The nickname is tried first blank and then valid. Before each edit the
 * test counts toasts, and saved waits for both the new field text and a further toast, so a
 * success toast left by an earlier edit cannot end the wait. The activity controller is kept so
 * the screen can be sent to the back and brought forward again, after which it must show the new
 * nickname.
 */
package com.talrito.bbzb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.R;
import com.talrito.bbzb.views.activity.EditUserNameActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.activity.UserCenterActivity;
import com.talrito.bbzb.views.dialog.SexDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 39: the profile screen and its edits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    /**
     * Searches the dialog's view tree depth first and returns the first DatePicker found, or null
     * when there is none, in which case the updateDate call would throw.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The field shows the saved value and the save's toast came (another reload may show the value first). */
    private static void saved(UserCenterActivity center, int id, String shown, int toastsBefore) {
        // Counting toasts matters because each edit leaves the same success text as the latest
        // toast.
        AppRunner.idleUntil(() -> Account.text(center, id).equals(shown) && ShadowToast.shownToastCount() > toastsBefore);
        assertEquals("修改成功～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsTheUserAndSavesBirthdaySexAndNickname() {
        MainActivity main = AppRunner.launch();
        SettingActivity settings = Account.openSettings(main);
        Account.login(settings);
        Account.row(settings, "个人主页");
        // setup() runs the activity through create, start and resume; the controller is kept for
        // the lifecycle cycle at the end.
        ActivityController<UserCenterActivity> screen = Robolectric.buildActivity(UserCenterActivity.class,
                Account.next(UserCenterActivity.class)).setup();
        UserCenterActivity center = screen.get();
        // The four fields are read only after the sex row becomes enabled.
        AppRunner.idleUntil(() -> center.findViewById(R.id.sex_text).isEnabled());
        // Joining id, nickname, sex and birthday with spaces lets one assertion report all four;
        // the unset sex and birthday show the same placeholder.
        assertEquals("10001 微信用户10001 未设置 未设置", Account.text(center, R.id.id_text) + " " + Account.text(center, R.id.nickName)
                + " " + Account.text(center, R.id.sex_text) + " " + Account.text(center, R.id.birthday_text));

        int toasts = ShadowToast.shownToastCount();
        Account.tap(center.findViewById(R.id.birthday_text));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May, which is why the saved text reads
        // 1995-05-20.
        datePicker(picker.getWindow().getDecorView()).updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        saved(center, R.id.birthday_text, "1995-05-20", toasts);

        toasts = ShadowToast.shownToastCount();
        Account.tap(center.findViewById(R.id.sex_text));
        // sex_002 is the option expected to show as "女".
        Account.tap(((SexDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.sex_002));
        saved(center, R.id.sex_text, "女", toasts);

        Account.tap(center.findViewById(R.id.user_name));
        Intent edit = Account.next(EditUserNameActivity.class);
        // The profile passes the current nickname to the edit screen as the "nickName" extra.
        assertEquals("微信用户10001", edit.getStringExtra("nickName"));
        EditUserNameActivity name = AppRunner.show(EditUserNameActivity.class, edit);
        EditText field = name.findViewById(R.id.edittext);
        // the server refuses a blank name: its message shows and the screen stays for a correction
        field.setText("  ");
        Account.tap(name.findViewById(R.id.save_button));
        AppRunner.idleUntil(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());
        field.setText("走路达人");
        Account.tap(name.findViewById(R.id.save_button));
        AppRunner.idleUntil(name::isFinishing);
        assertEquals("修改成功～", ShadowToast.getTextOfLatestToast());
        // The profile screen is stopped and restarted as if the user came back from the edit
        // screen, and it must then show the new nickname.
        screen.pause().stop().restart().start().resume();
        AppRunner.idleUntil(() -> Account.text(center, R.id.nickName).equals("走路达人"));
    }
}
