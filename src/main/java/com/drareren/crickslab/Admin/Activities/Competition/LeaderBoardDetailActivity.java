/*
 * Shows one player's leaderboard entry, passed in the launching intent: the toolbar shows the
 * competition name, the header shows the avatar, name and team, and a three-column staggered grid
 * lists the player's stat pairs. All setup happens once in initViews, which onCreate calls only
 * after setting the layout and the context field, because the view lookups, the image loader and
 * the adapter need both.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters2.KeyValueAdapter;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.BattingDatum;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class LeaderBoardDetailActivity extends AppCompatActivity {

    ImageView backButton;

    LinearLayout toolbarLayout;

    TextView toolbarTitle;

    TextView nameText;

    TextView teamText;

    BattingDatum details=null;

    String competitionName;

    Context context;

    RecyclerView recyclerView;

    StaggeredGridLayoutManager layoutManager;

    KeyValueAdapter adapter;

    ImageView playerImage;

    ArrayList<KeyValuePOJO> defaultList;
    ArrayList<KeyValuePOJO> expandList;

    private void initViews(){
        if(getIntent()!=null){
            // initViews needs a "details" extra holding a BattingDatum, since the avatar, name,
            // team and rank below are all read from it without further checks.
            details=(BattingDatum) getIntent().getSerializableExtra("details");
            competitionName=getIntent().getStringExtra("compet");
        }
        teamText=findViewById(R.id.txtteam);
        nameText=findViewById(R.id.txtname);
        playerImage=findViewById(R.id.playerImg);
        toolbarLayout=findViewById(R.id.lltoolbar);
        backButton=toolbarLayout.findViewById(R.id.btn_toolbar_back);
        toolbarTitle=toolbarLayout.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(competitionName);
        backButton.setOnClickListener(this::onBackClick);
        ImageLoader.loadImageNoCache(context,details.getAvatar(),playerImage);
        nameText.setText(details.getName());
        teamText.setText(details.getTeam().getTitle());

        recyclerView=findViewById(R.id.rvLisiting);
        layoutManager=new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Both rank lists are cast to ArrayList, and addAll then changes the default list object
        // itself. With 4 default and 2 expanded entries, the adapter gets 6 items, which the
        // 3-span grid lays out as 2 rows.
        defaultList=(ArrayList<KeyValuePOJO>) details.getRank().getDefault();
        expandList=(ArrayList<KeyValuePOJO>) details.getRank().getExpand();
        // The expanded stats are shown after the default ones
        defaultList.addAll(expandList);
        adapter=new KeyValueAdapter(context,defaultList,"playerStats");
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void onBackClick(View view){
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board_detail);
        // Must be set before initViews, which hands this context to ImageLoader and
        // KeyValueAdapter.
        context=this;
        initViews();
    }
}
