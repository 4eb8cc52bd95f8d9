/*
 * Lists the redeem options in a two-column grid. The activity binds a RedeemAdapter to an empty
 * list, then Util.loadRows fills that same list from the "redeemList" array of redeemList.php and
 * refreshes the adapter when the answer arrives. The toolbar's up arrow acts as Back.
 */
package com.dradalia.dhandaulat;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The redeem options of redeemList.php in a grid of RedeemAdapter rows. */
public class RedeemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called, so getSupportActionBar is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter and loadRows must share this one list instance, because loadRows changes it
        // in place and only then notifies the adapter.
        List<RedeemModel> options = new ArrayList<>();
        RedeemAdapter adapter = new RedeemAdapter(this, options);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // RedeemModel::new serves as the RowMaker, building one RedeemModel per object in the
        // array.
        Util.loadRows(this, "https://api.example/reward/webservices/redeemList.php", "redeemList", options, RedeemModel::new, adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, simply acts as Back.
        onBackPressed();
        return true;
    }
}
