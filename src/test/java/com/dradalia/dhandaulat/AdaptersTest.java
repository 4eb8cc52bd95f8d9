/*
 * Checks AppsAdapter and CategoryAdapter under Robolectric without a layout pass. Holders are
 * created and bound directly against a real RecyclerView parent, and the test then reads the bound
 * views. It covers the points prefix, the check mark shown for COMPLETE but hidden for PENDING,
 * and null items leaving their row's text empty.
 */
package com.dradalia.dhandaulat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradalia.dhandaulat.adapters.AppsAdapter;
import com.dradalia.dhandaulat.adapters.CategoryAdapter;
import com.dradalia.dhandaulat.model.AppsItem;
import com.dradalia.dhandaulat.model.CategoryItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    @Test
    public void rowsBindTheirItemAndNullRowsStayUnbound() throws Exception {
        // A fully set-up activity supplies the themed context the row layouts need to inflate.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        // The parent gets a layout manager so it behaves like a list the adapters could be
        // attached to.
        parent.setLayoutManager(new LinearLayoutManager(activity));

        AppsAdapter apps = new AppsAdapter(new ArrayList<>(Arrays.asList(
                new AppsItem(new JSONObject("{app_name: 'Quiz', points: '50', image: 'placeholder.png'}")), null)), activity);
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public wrappers around
        // onCreateViewHolder and onBindViewHolder.
        AppsAdapter.MyViewHolder app = apps.createViewHolder(parent, apps.getItemViewType(0));
        apps.bindViewHolder(app, 0);
        // A points value of "50" is shown as "+50".
        assertEquals("+50", app.tvPoints.getText().toString());
        AppsAdapter.MyViewHolder nullApp = apps.createViewHolder(parent, apps.getItemViewType(1));
        apps.bindViewHolder(nullApp, 1);
        // The null item leaves the fresh row's text at "".
        assertEquals("", nullApp.tvPoints.getText().toString());

        CategoryAdapter tasks = new CategoryAdapter(new ArrayList<>(Arrays.asList(
                new CategoryItem(new JSONObject("{categoryId: '3', status: 'COMPLETE'}")),
                new CategoryItem(new JSONObject("{categoryId: '4', status: 'PENDING'}")), null)), activity);
        CategoryAdapter.MyViewHolder[] rows = new CategoryAdapter.MyViewHolder[3];
        for (int i = 0; i < 3; i++) {
            // Each row is built with its own position's view type, just as RecyclerView would
            // build it.
            rows[i] = tasks.createViewHolder(parent, tasks.getItemViewType(i));
            tasks.bindViewHolder(rows[i], i);
        }
        // A categoryId of "3" is shown as "Task 3".
        assertEquals("Task 3", rows[0].tvTitle.getText().toString());
        assertEquals(View.VISIBLE, rows[0].imgCheck.getVisibility());
        assertEquals(View.GONE, rows[1].imgCheck.getVisibility());
        // The null third item leaves its title empty.
        assertEquals("", rows[2].tvTitle.getText().toString());
    }
}
