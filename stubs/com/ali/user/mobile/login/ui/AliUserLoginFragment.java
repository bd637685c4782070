/*
 * Stand-in for the login SDK's account login fragment (not the real SDK): inflates
 * getLayoutContent(), binds its views by the ids below, and checks the account and password with
 * the stand-in account store. Layout contract (ids): aliuser_account_et and aliuser_password_et
 * (EditText), aliuser_login_btn (Button) inside aliuser_login_btn_ll, aliuser_reg_tv and
 * aliuser_forget_password_tv (TextView), aliuser_sms_login_btn, aliuser_account_clear_btn and
 * aliuser_password_clear_btn (any View).
 */
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.AccountStore;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.login4android.Login;
import com.umeng.plus.android.R;

public class AliUserLoginFragment extends Fragment {
    protected EditText mAccountET;
    protected EditText mPasswordET;
    protected Button mLoginBtn;
    protected View mLoginBtnLL;
    protected TextView mRegTV;
    protected TextView mForgetPasswordTV;
    protected View mSwitchSmsLoginBtn;
    protected View mAccountClearBtn;
    protected View mPasswordClearBtn;
    protected Activity mAttachedActivity;
    protected UserLoginPresenter mUserLoginPresenter = new UserLoginPresenter();
    private AlertDialog mAlertDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAttachedActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutContent(), container, false);
        initViews(view);
        checkSignInable();
        return view;
    }

    /** The app's layout carries the ids of the contract above. */
    protected int getLayoutContent() {
        return R.layout.umeng_login_fg;
    }

    public void initViews(View view) {
        mAccountET = (EditText) view.findViewById(R.id.aliuser_account_et);
        mPasswordET = (EditText) view.findViewById(R.id.aliuser_password_et);
        mLoginBtn = (Button) view.findViewById(R.id.aliuser_login_btn);
        mLoginBtnLL = view.findViewById(R.id.aliuser_login_btn_ll);
        mRegTV = (TextView) view.findViewById(R.id.aliuser_reg_tv);
        mForgetPasswordTV = (TextView) view.findViewById(R.id.aliuser_forget_password_tv);
        mSwitchSmsLoginBtn = view.findViewById(R.id.aliuser_sms_login_btn);
        mAccountClearBtn = view.findViewById(R.id.aliuser_account_clear_btn);
        mPasswordClearBtn = view.findViewById(R.id.aliuser_password_clear_btn);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSignInable();
            }
        };
        mAccountET.addTextChangedListener(watcher);
        mPasswordET.addTextChangedListener(watcher);
        mAccountClearBtn.setOnClickListener(v -> mAccountET.setText(""));
        mPasswordClearBtn.setOnClickListener(v -> mPasswordET.setText(""));
        mLoginBtn.setOnClickListener(v -> login());
    }

    protected void checkSignInable() {
        mLoginBtn.setEnabled(mAccountET.length() > 0 && mPasswordET.length() > 0);
    }

    private void login() {
        LoginParam param = new LoginParam();
        param.loginType = LoginType.PASSWORD_ACCOUNT.getType();
        param.loginAccount = mAccountET.getText().toString();
        RpcResponse<LoginReturnData> response =
                AccountStore.login(mAttachedActivity, param, mPasswordET.getText().toString());
        if (response.codeGroup != null) {
            showFindPasswordAlert(param, response);
            return;
        }
        if (mAttachedActivity instanceof UserLoginActivity) {
            ((UserLoginActivity) mAttachedActivity).loggedIn = true;
        }
        Login.onLoginSuccess(param.loginAccount, response.returnValue.userId);
        mAttachedActivity.finish();
    }

    public void showFindPasswordAlert(LoginParam loginParam, RpcResponse<LoginReturnData> result) {
        mAlertDialog = new AlertDialog.Builder(mAttachedActivity)
                .setMessage(R.string.error_passwd)
                .setPositiveButton(R.string.confirm, (dialog, which) -> onPwdError())
                .show();
    }

    public void dismissAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    /** A wrong password is cleared for the next try. */
    public void onPwdError() {
        mPasswordET.setText("");
    }

    public String getPageName() {
        return "Page_Login";
    }
}
