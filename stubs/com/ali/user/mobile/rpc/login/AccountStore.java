/*
 * Stand-in for the login server's password check (not a real server): the accounts are listed in
 * the asset login_accounts.txt, one "account:password:userId" a line.
 */
package com.ali.user.mobile.rpc.login;

import android.content.Context;

import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AccountStore {
    public static final String ACCOUNTS_ASSET = "login_accounts.txt";

    /** An unknown account answers codeGroup "noRecord", a wrong password "pwdError". */
    public static RpcResponse<LoginReturnData> login(Context context, LoginParam param, String password) {
        RpcResponse<LoginReturnData> response = new RpcResponse<>();
        response.codeGroup = "noRecord";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(ACCOUNTS_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(":", 3);
                if (fields.length == 3 && fields[0].equals(param.loginAccount)) {
                    if (fields[1].equals(password)) {
                        response.codeGroup = null;
                        response.returnValue = new LoginReturnData();
                        response.returnValue.userId = fields[2];
                    } else {
                        response.codeGroup = "pwdError";
                    }
                    break;
                }
            }
        } catch (IOException e) {
            // No account list: every account is unknown.
        }
        return response;
    }
}
