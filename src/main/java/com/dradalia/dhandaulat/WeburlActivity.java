/*
 * Lists the web tasks in a single column. A WebAdapter is bound to an empty list, which
 * Util.loadRows then fills from the "webList" array of webList.php for the stored UserId. Per
 * WebviewActivity's contract, each task's row hands on the url, timer, point and id extras that
 * WebviewActivity needs to show the page and credit its points. The toolbar's up arrow acts as
 * Back.
 */
package com.dradalia.dhandaulat;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradalia.dhandaulat.adapters.WebAdapter;
import com.dradalia.dhandaulat.model.WebModel;

import java.util.ArrayList;
import java.util.List;

/** The offer wall: the web tasks of webList.php in WebAdapter rows. */
public class WeburlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This list is shared by the adapter and loadRows, which refills it in place.
        List<WebModel> webTasks = new ArrayList<>();
        WebAdapter adapter = new WebAdapter(this, webTasks);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // UserId is "" when nothing is stored, so the query then ends in "userId=".
        Util.loadRows(this, "https://rewards-host.example/reward/webservices/webList.php?userId="
                + Util.getStringPreferences(this, "UserId", ""), "webList", webTasks, WebModel::new, adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, acts as Back.
        onBackPressed();
        return true;
    }
}
