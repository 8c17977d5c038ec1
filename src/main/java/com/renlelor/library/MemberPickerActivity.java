/*
 * Lists the current group's members, lets the user filter them from the toolbar search field, and
 * returns the tapped one. onCreate fills members from the application's cached membersJson when it
 * is non-empty; otherwise fetchMembers asks the server. A swipe refresh also calls fetchMembers,
 * which rewrites both the cache and the list. Every load ends in initAdapter, which builds a new
 * MemberAdapter. A tap on a row sets RESULT_OK with a "member" extra and finishes, which delivers
 * the choice to the activity that started this one for a result.
 */
package com.renlelor.library;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlelor.R;
import com.renlelor.configurations.MyApplication;

import app.network.ApiClient;
import app.network.ResponseUtils;
import app.search.MemberAdapter;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class MemberPickerActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView memberRecycler;
    public ContentLoadingProgressBar progressbar;

    public MemberAdapter adapter;
    /**
     * Full member list; fetchMembers refills it in place.
     */
    public List<MemberModel> members = new ArrayList<>();
    /**
     * After each load this is assigned the members list itself, so both fields refer to one list
     * object.
     */
    public List<MemberModel> displayedMembers = new ArrayList<>();
    /**
     * Assigned in onCreateOptionsMenu, so it is set only once the options menu exists.
     */
    public SearchView searchView;

    @Override
    public void onBackPressed() {
        // close the search field first if it is open
        if (!searchView.isIconified()) {
            // Collapsing the open search field uses up this back press; only a press with the
            // field closed leaves the activity.
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored night-mode setting before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(UserPreferences.getNightMode(this));

        setContentView(R.layout.activity_member_picker);

        ButterKnife.bind(this);

        // The toolbar, recycler and refresh layout used from here on were assigned by the bind
        // call above.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Member");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        ResponseUtils.applyLightTitleFont(toolbar, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        memberRecycler.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(memberRecycler.getContext(),
                LinearLayoutManager.VERTICAL);
        memberRecycler.addItemDecoration(dividerItemDecoration);
        swipeRefresh.setOnRefreshListener(this);

        // use the cached member list when there is one
        MyApplication application = (MyApplication) getApplication();
        if (!TextUtils.isEmpty(application.requestHelper.membersJson)) {
            // A cached list means there is no network wait, so the spinner is hidden at once.
            progressbar.hide();
            // Each record becomes a MemberModel from its "id" and "name"; for example, cached text
            // of [{"id":7,"name":"Ann"}] yields one member with id 7 and name Ann.
            JsonArray memberRecords = AppUtils.parseJson(application.requestHelper.membersJson);
            for (int i = 0; i < memberRecords.size(); i++) {
                JsonObject memberRecord = memberRecords.get(i).getAsJsonObject();
                members.add(new MemberModel(ResponseUtils.getInt(memberRecord, "id"), ResponseUtils.getString(memberRecord, "name")));
            }
            displayedMembers = members;
            initAdapter();
        } else {
            // TextUtils.isEmpty is true for both null and "", so a missing or emptied cache goes
            // to the server.
            fetchMembers();
        }
    }

    /**
     * Posts the stored user and group ids. Whatever the outcome, the callback stops the refresh
     * indicator and the spinner, but it replaces the list only on success; after a failure,
     * members and the adapter stay as they were.
     */
    public final void fetchMembers() {
        JsonObject request = new JsonObject();
        request.addProperty("user_id", UserPreferences.getStoredUserId(this));
        request.addProperty("group_id", UserPreferences.getGroupId(this));

        ApiClient apiClient = new ApiClient();
        apiClient.callback = (success, response) -> {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            progressbar.hide();
            if (success) {
                JsonArray memberRecords = ResponseUtils.getJsonArray(response, "active_group_members");
                // An empty array is cached as "", so the next time the picker opens it fetches
                // again instead of showing an empty cached list.
                if (memberRecords.size() < 1) {
                    ((MyApplication) getApplication()).requestHelper.membersJson = "";
                } else {
                    ((MyApplication) getApplication()).requestHelper.membersJson = memberRecords.toString();
                }
                // Clearing first keeps a refresh from appending a second copy of every member.
                members.clear();
                for (int i = 0; i < memberRecords.size(); i++) {
                    JsonObject memberRecord = memberRecords.get(i).getAsJsonObject();
                    members.add(new MemberModel(ResponseUtils.getInt(memberRecord, "id"), ResponseUtils.getString(memberRecord, "name")));
                }
                displayedMembers = members;
                initAdapter();
            }
        };
        apiClient.send(this, "https://groupvault.example/mobile/get_group_member_list", request);
    }

    @Override
    public void onRefresh() {
        fetchMembers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field take the whole toolbar width instead of
        // its default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        ImageView searchButton = searchView.findViewById(R.id.search_button);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        // setImageTintList exists from API 21, so the white tint and text colours are applied only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            closeButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            searchText.setTextColor(ContextCompat.getColor(MemberPickerActivity.this, R.color.white));
            searchText.setHintTextColor(ContextCompat.getColor(MemberPickerActivity.this, R.color.white));
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks a submit as handled; filtering already happens on each text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change of the search text refilters the list through MemberAdapter's
                // Filter.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the picker without setting a result, so the caller receives
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The click callback receives the tapped MemberModel, puts it into the result intent under
     * "member" with RESULT_OK, and closes the picker; GuarantorItem starts this picker with its
     * row position as the request code.
     */
    public final void initAdapter() {
        // return the picked member to the caller
        adapter = new MemberAdapter(this, members, displayedMembers, (position, memberModel) -> {
            Intent intent = new Intent();
            intent.putExtra("member",memberModel);
            setResult(RESULT_OK,intent);
            finish();
        });
        memberRecycler.setAdapter(adapter);
    }
}
