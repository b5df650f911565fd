package com.example.penn.gtjhome;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.penn.gtjhome.testing.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: `mvn -B test -Dtest=StartApp` (see README). Brings up the
 * stand-ins, starts JZHomeApplication and SplashActivity, and prints the screen the app shows.
 * With -Dstart.account=... -Dstart.password=... it logs in with an account it first registers on
 * the cloud stand-in, and prints the home screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        String account = System.getProperty("start.account");
        Activity screen;
        if (account == null) {
            screen = Drive.start();
        } else {
            String password = System.getProperty("start.password", "");
            Drive.account(account, password);
            screen = Drive.signIn(account, password);
            Drive.await("the home screen's data", () -> Drive.cloud().requests().contains("POST api/home/list.do"));
        }
        StringBuilder out = new StringBuilder();
        out.append("\n=== ").append(screen.getClass().getSimpleName()).append(" ===\n");
        print(screen.getWindow().getDecorView(), out, "");
        System.out.println(out);
    }

    private static void print(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id)
                    .append(" \"").append(((TextView) view).getText()).append("\"\n");
        } else if (!id.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out, id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
