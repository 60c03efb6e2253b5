/*
 * Inflates every layout id in R.layout under a light platform theme and collects each failure with
 * its layout name, so one run reports all broken layouts together and does not stop at the first.
 */
package com.welnenex.cloudsport;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 每个布局都能在应用的主题下加载 (视图类存在、属性可用) */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_Light_NoTitleBar));
        List<String> failed = new ArrayList<>();
        // Each public static int field of R.layout is a layout id; reflection finds them all
        // without a hand-kept list, and getInt(null) reads the static value.
        for (Field field : R.layout.class.getFields()) {
            try {
                inflater.inflate(field.getInt(null), null);
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        // Comparing with an empty list puts every collected failure into the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
