/*
 * Customizes the account SDK's login fragment with its own layout from getLayoutContent. It
 * replaces the password-failure alert with a one-button message dialog. initViews hides the
 * SMS-login and forgot-password entries, shows the registration entry and prepares a clickable
 * registration link. The login button is enabled only when both the account and password fields
 * hold text.
 */
package com.umeng.plus.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

public class UmengLoginFragment extends AliUserLoginFragment {
    /**
     * Shows the registration prompt as HTML whose anchor is made tappable in initViews;
     * umeng_regist_ll is its container.
     */
    private TextView regist_tv;
    private RelativeLayout umeng_regist_ll;
    /**
     * The dialog this method shows always carries the fixed error_passwd text and one confirm
     * button, whatever result and loginParam contain.
     */
    @Override
    public void showFindPasswordAlert(final LoginParam loginParam, RpcResponse<LoginReturnData> result) {
        if (result!= null && !TextUtils.isEmpty(result.codeGroup)){
            if (loginParam != null && !TextUtils.isEmpty(loginParam.loginType)){
                if ((TextUtils.equals("pwdError", result.codeGroup) || TextUtils.equals("noRecord", result.codeGroup)) && !TextUtils.equals(LoginType.ALIPAY_ACCOUNT.getType(), loginParam.loginType)){
                    String title=getResources().getString(R.string.aliuser_alert_findpwd);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            UserTrackAdapter.sendControlUT(getPageName(), "Button-Alert-ResetPwd");
                            mUserLoginPresenter.fetchUrlAndToWebView(mAttachedActivity,loginParam.loginAccount);
                            dismissAlertDialog();
                        }
                    };
                }
            }
        }

        String btnText=getResources().getString(R.string.confirm);
        String messageText = getResources().getString(R.string.error_passwd);
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent; the dialog takes the view through setView and becomes its
        // parent.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_message, null);

        TextView message = contentView.findViewById(R.id.message);
        message.setText(messageText);
        mDialogBuilder.setView(contentView);

        mDialogBuilder.setPositiveButton(btnText,new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses any alert the base fragment tracks first, then runs the inherited
                // onPwdError handling.
                dismissAlertDialog();
                onPwdError();
            }
        });

        // show() has to come before getButton below, because AlertDialog builds its button views
        // only when it is first shown; before that getButton returns null.
        AlertDialog mAlertDialog = mDialogBuilder.create();
        mAlertDialog.show();

        Button positive = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The cast relies on the dialog's button bar being a LinearLayout. MATCH_PARENT width with
        // centered gravity stretches the single positive button across the bar.
        LinearLayout.LayoutParams positiveLp = (LinearLayout.LayoutParams)positive.getLayoutParams();
        positiveLp.gravity = Gravity.CENTER;
        positiveLp.width = LinearLayout.LayoutParams.MATCH_PARENT;

        // Reassigning the params makes the button lay out again with the new width and gravity.
        positive.setLayoutParams(positiveLp);
    }

    @Override
    public void initViews(View view) {
        // Runs first so that the inherited views referenced below are already bound before their
        // visibility is changed.
        super.initViews(view);
        mSwitchSmsLoginBtn.setVisibility(View.GONE);
        mForgetPasswordTV.setVisibility(View.GONE);
        mRegTV.setVisibility(View.VISIBLE);
        mAccountClearBtn = null;
        mPasswordClearBtn = null;
        String regist_prompt = getResources().getString(R.string.regist_prompt);
        // The closing tag goes onto the link text. The result is regist_prompt + "<a href='" +
        // regUrl + "'>" + umeng_web + "</a>", so only the umeng_web text becomes the link.
        String webStr = getResources().getString(R.string.umeng_web) + "</a>";
        String regUrl = "https://passport.umeng.com/signup?spm=a211g2.181323.0.0.3cb25574nMUdlD&lang=zh_CN&redirectURL=https://www.umeng.com/";
        Spanned result = Html.fromHtml(regist_prompt + "<a href=" + "'" + regUrl + "'>" + webStr);

        umeng_regist_ll = view.findViewById(R.id.umeng_regist_prompt_ll);
        // The whole prompt container starts hidden, so the link is not visible until something
        // sets the container visible.
        umeng_regist_ll.setVisibility(View.GONE);
        regist_tv = view.findViewById(R.id.umeng_reg_prompt_tv);
        // Without LinkMovementMethod the anchor span would render but taps on it would not open
        // regUrl.
        regist_tv.setMovementMethod(LinkMovementMethod.getInstance());
        regist_tv.setText(result);

    }

    /**
     * Example: account "a" with an empty password disables the button and clears the background.
     * With both fields filled, the shadow background appears only when the data provider reports a
     * Taobao app.
     */
    @Override
    protected void checkSignInable() {
        String account = mAccountET.getText().toString();
        String password = mPasswordET.getText().toString();


        boolean isEnable = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);

        mLoginBtn.setEnabled(isEnable);
        if (isEnable && DataProviderFactory.getDataProvider().isTaobaoApp()) {
            mLoginBtnLL.setBackgroundResource(R.drawable.aliuser_btn_shadow);
        } else {
            mLoginBtnLL.setBackgroundDrawable(null);
        }
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.umeng_login_fg;
    }

}
