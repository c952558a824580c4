/*
 * Hosts the login and register tabs and owns the Facebook login callback. onCreate puts a
 * LoginAndRegisterAdapter into the pager and ties the tabs to it, then registers a callback on the
 * shared LoginManager through this screen's CallbackManager. onActivityResult forwards every
 * result to that manager, and that forwarding is how a finished Facebook login reaches onSuccess.
 */
package com.gartafen.webtekno.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gartafen.webtekno.Adapter.LoginAndRegisterAdapter;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.AnalyticsTool;
import com.gartafen.webtekno.Tool.InternetControlTool;
import com.gartafen.webtekno.Tool.ThemeTool;
import com.google.android.material.tabs.TabLayout;

/**
 * Login and register tabs. The fragments start the Facebook login, and its result comes back here:
 * a successful one goes on to FacebookRegisterActivity.
 */
public class LoginAndRegisterActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Created in onCreate and used in onActivityResult; it routes the login result to the callback
     * registered here.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeTool.setTheme(this, R.style.LightTheme_Login_And_Register, R.style.DarkTheme_Login_And_Register);
        setContentView(R.layout.login_and_register_activity);
        ButterKnife.bind(this);
        InternetControlTool.start(this);
        AnalyticsTool.setDefaultTracker(getResources().getString(R.string.login_and_register_activity));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        viewPager.setAdapter(new LoginAndRegisterAdapter(this, getSupportFragmentManager()));
        // setupWithViewPager takes its tabs from the pager's adapter, so the adapter has to be set
        // first.
        tabLayout.setupWithViewPager(viewPager);

        // The manager must exist before any fragment starts a login, because onActivityResult
        // hands the results to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // FacebookRegisterActivity reads the current access token and opens the main
                // screen itself, so this screen closes.
                startActivity(new Intent(LoginAndRegisterActivity.this, FacebookRegisterActivity.class));
                finish();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the registered callback would never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
