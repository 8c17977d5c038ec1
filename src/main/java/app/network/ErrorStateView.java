/*
 * Shows a loading, error or retry state inside a ScrollView while an ApiRequest2 call fetches data
 * for a screen. Constructing it binds the progress, error and retry views from contentView and
 * starts loadData at once. loadData resets the state and sends a request with this object as both
 * the boolean callback and the errorCallback, so ApiRequest2 decides the outcome. showError sets
 * the message text, onToggle forwards the result to an optional outer callback and switches
 * layouts, and the retry button runs loadData again.
 */
package app.network;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlelor.R;

import com.google.gson.JsonObject;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.callbacks.BooleanCallback;
import app.callbacks.ErrorCallback;
import app.callbacks.ResultCallback;

public class ErrorStateView implements BooleanCallback, ErrorCallback, View.OnClickListener  {
    public final String endpoint;
    public final JsonObject requestParams;
    public final ResultCallback successCallback;
    public final ScrollView contentView;
    public final AppCompatActivity activity;
    public BooleanCallback callback;
    public SwipeRefreshLayout swipeRefresh;

    public LinearLayout errorLayout;

    public TextView errorText;

    /**
     * Reset by loadData and set by the first showError, so later messages during the same load are
     * ignored.
     */
    public boolean errorShown = false;

    public RelativeLayout progressLayout;

    /**
     * When true, the SwipeRefreshLayout spinner stands in for progressLayout and the content
     * background is transparent while loading.
     */
    public boolean pullToRefresh = false;

    /**
     * This constructor can be used by fragments and activities when the SwipeRefreshLayout
     * exists
     */
    public ErrorStateView(SwipeRefreshLayout swipeRefresh, BooleanCallback callback,
                          final String endpoint, final ScrollView contentView,
                          final AppCompatActivity activity, final JsonObject requestParams,
                          final ResultCallback successCallback, boolean pullToRefresh) {
        this.endpoint = endpoint;
        this.swipeRefresh = swipeRefresh;
        this.callback = callback;
        this.successCallback = successCallback;
        this.requestParams = requestParams;
        this.contentView = contentView;
        this.activity = activity;
        this.pullToRefresh = pullToRefresh;
        // bindViews must run before loadData, which uses the bound layouts.
        bindViews();
        loadData();
    }

    /**
     * This is to be used when you're using a simple Layout as a base and not the
     * SwipeRefreshLayout
     * This default to false for pull to refresh
     */
    public ErrorStateView(final String endpoint, final ScrollView contentView,
                          final AppCompatActivity activity, final JsonObject requestParams,
                          final ResultCallback successCallback) {
        // swipeRefresh and callback stay null and pullToRefresh stays false, so loading uses
        // progressLayout and no outer callback is told.
        this.endpoint = endpoint;
        this.successCallback = successCallback;
        this.requestParams = requestParams;
        this.contentView = contentView;
        this.activity = activity;
        bindViews();
        loadData();
    }

    public final void loadData() {
        contentView.setVisibility(View.VISIBLE);
        this.errorShown = false;
        if(pullToRefresh) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
            progressLayout.setVisibility(View.GONE);
            setContentBackground(false);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            setContentBackground(true);
        }

        errorLayout.setVisibility(View.GONE);
        // A new ApiRequest2 is made for each load, with showLoading false so that its dialog stays
        // off and this view shows progress instead.
        ApiRequest2 apiRequest = new ApiRequest2();
        apiRequest.successCallback = successCallback;
        apiRequest.errorCallback = this;
        apiRequest.send(endpoint, activity, requestParams, this, false);
    }

    public void showError(String errorMessage) {
        if(!errorShown) {
            // A message containing User has no invitation also clears stored preferences.
            if (errorMessage.contains("User has no invitation")) {
                new UserPreferences(activity).clearPreferences(activity);
            }
            this.errorShown = true;
            errorText.setText(errorMessage);
            // When offline, the server text is replaced by the internet string and the content is
            // forced white.
            if(!AppUtils.isNetworkAvailable(activity)) {
                progressLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                setContentBackground(true);
                contentView.setVisibility(View.VISIBLE);
                contentView.setBackgroundColor(Color.WHITE);
                errorText.setText(activity.getString(R.string.internet));
            } else {
                progressLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                setContentBackground(true);
                contentView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Stops the swipe spinner and passes the result on before switching views; success hides
     * contentView, and failure shows the error layout by the same offline rule as showError,
     * without touching errorShown.
     */
    @Override
    public void onToggle(boolean success) {
        if(swipeRefresh != null){
            swipeRefresh.setRefreshing(false);
        }

        if(callback != null) {
            callback.onToggle(success);
        }

        if (success) {
            contentView.setVisibility(View.GONE);
        } else {
            if(!AppUtils.isNetworkAvailable(activity)) {
                progressLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                setContentBackground(true);
                contentView.setVisibility(View.VISIBLE);
                contentView.setBackgroundColor(Color.WHITE);
                errorText.setText(activity.getString(R.string.internet));
            } else {
                progressLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                setContentBackground(true);
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This will bind all the views to be used
     */
    public final void bindViews() {
        // contentView must contain the progress, error, error_description and retry button ids;
        // the retry button is used at once, so a missing one throws.
        this.progressLayout = contentView.findViewById(R.id.progress);
        this.errorLayout = contentView.findViewById(R.id.error);
        this.errorText = contentView.findViewById(R.id.error_description);

        Button retryButton = contentView.findViewById(R.id.btn_spotify);
        retryButton.setOnClickListener(this);
    }


    /**
     * this helper method changes the content views background
     * @param showDefaultBackground. If true, the background is set
     *                               to white. Otherwise, it is set to transparent
     */
    public final void setContentBackground(boolean showDefaultBackground) {
        contentView.setBackgroundColor(showDefaultBackground ? Color.WHITE : Color.TRANSPARENT);
    }

    @Override
    public void onClick(View view) {
        // Retry starts a fresh load on this same object, which also resets errorShown.
        loadData();
    }
}
