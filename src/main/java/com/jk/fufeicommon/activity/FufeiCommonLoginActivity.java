/*
 * Runs a name-only sign-in screen. The button checks the trimmed name and calls
 * FufeiCommonHttpRequest.login, and the activity-scoped ViewModel answers through loginData or
 * errorEvent. A successful answer arrives after login() has already saved the user and posted
 * LOGIN_SUCCESS. What is left here is the toast, the optional request for the pay screen, and
 * finish.
 */
package com.jk.fufeicommon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.zw.fykt.picturerepair.R;

/**
 * Signs a user in by name (the sign-in service is a stand-in of the app's server) and closes;
 * FufeiCommonHttpRequest posts LOGIN_SUCCESS. Opened with goVip, it then asks for the pay screen
 * (MINE_GOVIP), as the mine tab's VIP button would.
 */
public class FufeiCommonLoginActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    public static class Companion {
        /**
         * The flag is read back with false as the default, so a null or missing goVip means no
         * pay-screen request after login.
         */
        public void launchActivity(Activity activity, Boolean goVip) {
            activity.startActivity(new Intent(activity, FufeiCommonLoginActivity.class).putExtra("go_vip", goVip));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fufei_common_login);
        EditText name = findViewById(R.id.login_name);
        // The ViewModel is scoped to this activity, so only this screen's login calls answer into
        // these observers.
        FufeiCommonHttpRequest httpRequest = new ViewModelProvider(this).get(FufeiCommonHttpRequest.class);
        httpRequest.getLoginData().observe(this, ok -> {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            // MINE_GOVIP goes out after LOGIN_SUCCESS, so subscribers already see the user signed
            // in when they are asked for the pay screen.
            if (getIntent().getBooleanExtra("go_vip", false)) {
                FufeiCommonEventMessage.post(FufeiCommonEventbusCode.MINE_GOVIP, null);
            }
            finish();
        });
        httpRequest.getErrorEvent().observe(this, error ->
                Toast.makeText(this, "登录失败：" + error.getMessage(), Toast.LENGTH_SHORT).show());
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            // A blank name never reaches the server, and the same trimmed text is what gets sent.
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                return;
            }
            httpRequest.login(this, name.getText().toString().trim());
        });
        // Closing without signing in posts no event.
        findViewById(R.id.login_close).setOnClickListener(v -> finish());
    }
}
