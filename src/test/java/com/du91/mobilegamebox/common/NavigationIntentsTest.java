package com.du91.mobilegamebox.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.du91.mobilegamebox.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationIntentsTest {

    /** Newest first, a repeated query moves to the front, ten at most, per category. */
    @Test
    public void searchHistoryKeepsTheNewestTenPerCategory() {
        new ConfigStore(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 11; i++) {
            NavigationIntents.addSearchHistory("game", "q" + i);
        }
        NavigationIntents.addSearchHistory("game", "q5");
        NavigationIntents.addSearchHistory("post", "rpg");

        List<String> game = NavigationIntents.getSearchHistory("game");
        assertEquals(Arrays.asList("q5", "q11", "q10", "q9", "q8", "q7", "q6", "q4", "q3", "q2"), game);
        assertEquals(Arrays.asList("rpg"), NavigationIntents.getSearchHistory("post"));
    }
}
