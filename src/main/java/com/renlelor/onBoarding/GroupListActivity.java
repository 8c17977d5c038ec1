/*
 * Shows the user's groups from the list stored in preferences, and offers logout, two web links
 * and an app share message. onCreate clears the application's requestHelper, sets up the recycler
 * and fills it from UserPreferences.getUserGroups without any network call. A swipe refresh asks
 * the server for the user's groups and stores the returned array as text under
 * RENLELOR.KEY_USER_GROUPS. It then reads that list back through a new UserPreferences and
 * rebuilds the SaccoAdapter.
 */
package com.renlelor.onBoarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.renlelor.R;
import com.renlelor.configurations.MyApplication;

import app.loans.SaccoAdapter;
import app.network.ApiClient;
import app.network.ResponseUtils;
import app.util2.UserPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class GroupListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView saccoRecycler;
    public Button logout;
    public TextView oneLiner;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout createSacco;
    public RelativeLayout partners;
    public MaterialButton share;

    @Override
    public void onRefresh() {
        // Posts the stored user and group ids; the reply's "user_groups" array replaces the stored
        // list only on success.
        JsonObject request = new JsonObject();
        request.addProperty("user_id", UserPreferences.getStoredUserId(this));
        request.addProperty("group_id", UserPreferences.getGroupId(this));

        ApiClient apiClient = new ApiClient();
        apiClient.callback = (success, response) -> {
            // The indicator stops whether or not the request succeeded.
            swipeRefresh.setRefreshing(false);
            if (success) {
                JsonArray groupRecords = ResponseUtils.getJsonArray(response, "user_groups");
                UserPreferences userPreferences = new UserPreferences(this);
                // Concatenating with "" turns the array into its JSON text, for example [{"id":3}]
                // for a one-group list.
                String groupsJson = "" + groupRecords;
                // drop the shared instance before storing the new groups
                UserPreferences.instance = null;
                userPreferences.editor.putString("RENLELOR.KEY_USER_GROUPS", groupsJson);
                userPreferences.editor.apply();

                // Reading back through a new instance shows exactly what was saved.
                JsonArray userGroups = new UserPreferences(this).getUserGroups();
                saccoRecycler.setAdapter(new SaccoAdapter(this, userGroups));
            }
        };
        apiClient.send(this,"https://groupvault.example/mobile/get_member_user_groups",request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));

        setContentView(R.layout.activity_group_list);

        ButterKnife.bind(this);

        MyApplication application = (MyApplication) getApplication();
        // requestHelper is the same application object whose membersJson MemberPickerActivity uses
        // as its member cache, and it is cleared each time this screen is created.
        application.requestHelper.clear();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        saccoRecycler.setLayoutManager(mLayoutManager);

        swipeRefresh.setOnRefreshListener(this);

        JsonArray userGroups = new UserPreferences(this).getUserGroups();
        saccoRecycler.setAdapter(new SaccoAdapter(this, userGroups));


        logout.setOnClickListener(v -> {
            new UserPreferences(GroupListActivity.this).clearPreferences(GroupListActivity.this);
            Intent intent = new Intent(GroupListActivity.this, GenerateCodeActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on
            // GenerateCodeActivity cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });

        createSacco.setOnClickListener(v -> {
            // ACTION_VIEW hands the address to whichever app handles web links.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.groupvault.example"));
            startActivity(intent);
        });

        partners.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.partners.groupvault.example"));
            startActivity(intent);
        });

        share.setOnClickListener(v -> {
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "GroupVault link");
            intent.putExtra(Intent.EXTRA_TEXT, "Manage your sacco with ease. Download GroupVault today.\nhttps://play.google.com/store/apps/details?id=com.example.groupvault");
            // The chooser lets the user pick the sharing app each time instead of using a default.
            startActivity(Intent.createChooser(intent, "Share through"));
        });
    }
}
