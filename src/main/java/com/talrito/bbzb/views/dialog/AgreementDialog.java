/*
 * Shows a modal consent prompt whose body text is built from five fixed pieces. The two document
 * titles become bold, underlined, red, tappable links that open ActiveWebView with a title and a
 * URL taken from AppConfig. The accept and decline buttons report "yes" or "no" through the Call
 * passed to the constructor, and only accept dismisses the dialog. Outside taps, cancel and the
 * back key are all blocked, so the two buttons are the only way to respond.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.views.activity.ActiveWebView;

public class AgreementDialog extends BaseDialog {
    private TextView agreement_text,submit,not_submit;
    /**
     * Must be non-null: both button listeners call it directly with no check.
     */
    private Call call;
    /**
     * Kept as an Activity so the link spans can start ActiveWebView from it.
     */
    private Activity activity;
    public AgreementDialog(Activity context,Call call) {
        super(context, R.style.dialogNoTransparent);
        this.call = call;
        activity =context;
    }

    @Override
    protected void initView() {
        agreement_text = findViewById(R.id.agreement_text);
        submit = findViewById(R.id.submit);
        not_submit = findViewById(R.id.not_submit);
        // Together with setCancelable(false), this stops the dialog from closing on outside taps
        // or cancel, so the user has to press one of the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initData() {
        SpannableString introText = new SpannableString("感谢您选择天天趣走路App！我们非常重视您的个人信息和隐私保护" +
                "为了更好的保护您的个人权益，在您使用我们的产品前，请务必审慎阅读");
        SpannableString userAgreementText = new SpannableString("《天天趣走路用户协议》");
        SpannableString andText = new SpannableString("和");
        SpannableString privacyPolicyText = new SpannableString("《天天趣走路隐私政策》");
        SpannableString termsText = new SpannableString("内的所有条款，尤其是我们对您的个人信息的收集、保存、使用、对外提供、保护等规则条款，以及您的用户权利等条款。约定我们的限制责任、免责条款。其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服或者邮件至support@mail.example与我们联系。您点击“我已知道并同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“我已知道并同意”，开始使用我们的产品和服务！");

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(introText);
        builder.append(userAgreementText);
        builder.append(andText);
        builder.append(privacyPolicyText);
        builder.append(termsText);

        // link ranges follow the appended text
        int userStart = introText.length();
        // Each offset is the running sum of the appended lengths, so each span covers exactly one
        // title including its book-title marks. For example, with a 40-char intro and an 11-char
        // title, the user link spans [40, 51) and, after the one-char "和", the privacy link spans
        // [52, 63). Editing a piece's text shifts these automatically, but reordering the appends
        // does not.
        int userEnd = userStart + userAgreementText.length();
        int privacyStart = userEnd + andText.length();
        int privacyEnd = privacyStart + privacyPolicyText.length();

        // Opens ActiveWebView with an in-app title and AppConfig's URL for that document.
        ClickableSpan userAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, ActiveWebView.class)
                        .putExtra("title","用户协议")
                        .putExtra("url", AppConfig.fuwuWebUrl)
                );
            }
        };
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, ActiveWebView.class)
                        .putExtra("title","隐私协议")
                        .putExtra("url", AppConfig.yinsiWebUrl)
                );
            }
        };
        // The user-agreement range gets click handling, bold, underline and a red foreground, all
        // over the same [userStart, userEnd) range.
        builder.setSpan(userAgreementClick,userStart,userEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan userAgreementBold = new StyleSpan(Typeface.BOLD);
        builder.setSpan(userAgreementBold,userStart,userEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(),userStart,userEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(),userStart,userEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int userLinkColor = Color.parseColor("#C53D3D");
        builder.setSpan(new ForegroundColorSpan(userLinkColor), userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The privacy range gets the same set of spans as the user-agreement range, over
        // [privacyStart, privacyEnd).
        builder.setSpan(privacyPolicyClick,privacyStart,privacyEnd,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan privacyPolicyBold = new StyleSpan(Typeface.BOLD);
        builder.setSpan(privacyPolicyBold,privacyStart,privacyEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(),privacyStart,privacyEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(),privacyStart,privacyEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyLinkColor = Color.parseColor("#C53D3D");
        builder.setSpan(new ForegroundColorSpan(privacyLinkColor), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans are drawn but taps on them are ignored.
        agreement_text.setMovementMethod(LinkMovementMethod.getInstance());
        agreement_text.setText(builder);
    }

    @Override
    protected void setListener() {
        submit.setOnClickListener(view -> {
            // Reports acceptance and then closes.
            call.call("yes");
            dismiss();
        });

        // Decline only reports "no" and leaves the dialog showing; whether it closes is up to the
        // Call.
        not_submit.setOnClickListener(view -> {
            call.call("no");
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only BACK is answered with false, skipping Dialog's default back handling; all other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        // The layout must contain agreement_text, submit and not_submit, which initView looks up.
        return R.layout.dialog_agreement;
    }
}
