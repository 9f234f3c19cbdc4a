/*
 * Builds a SlidingMenu whose content comes from ContentController and whose menu frame holds a
 * PersonalcenterFragment. The fragment is kept in a field so the menu-open listener and the login
 * callback can reach it. At creation it builds a dialog when DownloadGameManager reports updatable
 * games. The back key builds an exit dialog whose confirm ends in exitApp. The register and
 * unregister methods pass download listener sheets on to DownloadGameListenerSheet.
 */
package com.du91.mobilegamebox;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.account.utils.LoginCallback;
import com.du91.mobilegamebox.common.dialog.PopupDialog;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.download.DownloadGameManager;
import com.du91.mobilegamebox.lib.slidingmenu.SlidingMenu;
import com.du91.mobilegamebox.personalcenter.PersonalcenterFragment;

/**
 * The main screen: the four tabs of {@link ContentController}, with the personal centre in the
 * side menu. The "type" extra selects the first tab.
 */
public class MainActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;
    private PersonalcenterFragment personalcenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // Reads 0 when the intent has no type extra.
        View content = new ContentController(this, getSupportFragmentManager(), slidingMenu)
                .createView(getIntent().getIntExtra("type", 0));
        // Inflated with no parent. This layout must contain menu_frame, which the transaction
        // below fills.
        slidingMenu.setMenu(LayoutInflater.from(this).inflate(R.layout.activity_main_menu_layout, null));
        slidingMenu.setContent(content);
        setContentView(slidingMenu);
        personalcenter = new PersonalcenterFragment();
        // Runs after setContentView, because menu_frame is in the view hierarchy only from then
        // on.
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, personalcenter).commit();
        // Opening the menu shows the personal centre, which asks a signed-out user to sign in.
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                // Marks the fragment visible each time the menu opens, not only the first time.
                personalcenter.setUserVisibleHint(true);
            }
        });
        // Checked once per creation, so a game that becomes updatable later gets no prompt until
        // the activity is created again.
        if (!DownloadGameManager.getInstance().getUpdatableGames(this).isEmpty()) {
            PopupDialog dialog = new PopupDialog(this, getString(R.string.app_name),
                    getString(R.string.main_download_message));
            dialog.setConfirmListener(new DownloadClickListener(this, dialog));
            dialog.setCancelListener(new DismissClickListener(this, dialog));
        }
    }

    /**
     * Back asks before leaving the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open; leaving is left to the
        // dialog's listeners.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PopupDialog dialog = new PopupDialog(this, getString(R.string.app_name),
                    getString(R.string.main_exit_message));
            dialog.setConfirmListener(new ConfirmClickListener(this, dialog));
            dialog.setCancelListener(new CancelClickListener(this, dialog));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves the app: the exit dialog's confirm.
     */
    static void exitApp(MainActivity activity) {
        // finish closes only this activity.
        activity.finish();
    }

    public void registerDownloadListener(DownloadGameListenerSheet sheet) {
        DownloadGameListenerSheet.attachSheet(this, sheet);
    }

    public void unregisterDownloadListener(DownloadGameListenerSheet sheet) {
        DownloadGameListenerSheet.detachSheet(sheet);
    }

    public void showLogin() {
        AccountManager.getLoginHelper().login(this, new LoginCallback() {
            @Override
            public void onLoginSuccess(AccountToken token) {
                // Reloads the personal centre for the new account; a failed login leaves it
                // unchanged.
                personalcenter.loadUserInfo();
            }

            @Override
            public void onLoginFailed() {
            }
        });
    }
}
