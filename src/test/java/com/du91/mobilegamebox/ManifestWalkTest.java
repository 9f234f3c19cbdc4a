package com.du91.mobilegamebox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.forum.entity.Post;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Every activity the manifest declares opens, signed in, with the extras its starters pass.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestWalkTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
        TestLogin.signIn("alice");
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<String>();
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(app, info.name)
                    .putExtra("extra_pagename", "com.example.game1").putExtra("extra_versionCode", 1)
                    .putExtra("extra_fid", "1").putExtra("fid", "11").putExtra("tid", "1")
                    .putExtra("uid", "2").putExtra("wd", "游戏").putExtra("extra_title", "t")
                    .putExtra("extra_loadurl", server.url()).putExtra("plid", "1").putExtra("message", "m")
                    .putExtra("title", "t").putExtra("message_time", "1700000000").putExtra("type", "system")
                    .putExtra("post", new Post());
            try {
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                        .setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                if (activity.getWindow().getDecorView().findViewById(android.R.id.content) == null) {
                    failed.add(info.name + ": no content");
                }
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        assertFalse(activities.length == 0);
    }
}
