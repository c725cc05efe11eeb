package com.selvedex.security;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.lorvirio.service.AlarmService;
import com.welridor.lock.SaveGesturePatternLock;

/**
 * The main screen: the lock tabs first, the other screens from the menu. It starts the lock
 * service, and leaving it returns RESULT_OK.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.app_name);
        startService(new Intent(this, AlarmService.class));
        if (savedInstanceState == null) {
            show(new LockFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_lock:
                show(new LockFragment());
                return true;
            case R.id.menu_theme:
                show(new ChaneThemeFragment());
                return true;
            case R.id.menu_background:
                show(new ChangeBackgroundFragment());
                return true;
            case R.id.menu_photos:
                show(new PhotoLockDirFragment());
                return true;
            case R.id.menu_password:
                startActivity(new Intent(this, PasswordLockActivity.class).putExtra("isFromTab", true));
                return true;
            case R.id.menu_pattern:
                startActivity(new Intent(this, SaveGesturePatternLock.class));
                return true;
            case R.id.menu_pin:
                changePin();
                return true;
            case R.id.menu_email:
                startActivity(new Intent(this, ChangeEmailActivity.class));
                return true;
            case R.id.menu_hide:
                startActivity(new Intent(this, AppIconHideActivity.class));
                return true;
            case R.id.menu_uninstall:
                startActivity(new Intent(this, AppUninstallPreventActivity.class));
                return true;
            case R.id.menu_offers:
                startActivity(new Intent(this, NotificationDisplayClass.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The first run's PIN entry in a dialog; four digits go to ChangePasswordDoneActivity as the new PIN. */
    private void changePin() {
        final View entry = getLayoutInflater().inflate(R.layout.activity_first, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(entry).show();
        entry.findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = FirstActivity.pin(MainActivity.this, (EditText) entry.findViewById(R.id.etPin));
                if (pin != null) {
                    dialog.dismiss();
                    startActivity(new Intent(MainActivity.this, ChangePasswordDoneActivity.class)
                            .putExtra("type", "0").putExtra("pin", pin));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
