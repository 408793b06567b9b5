/*
 * A fragment that lists the signed-in user's complaints. onCreateView only builds an empty list
 * with a layout manager, and each onResume, when online, fetches the issues for the stored "name",
 * sending the stored token as a Bearer header. A reply with a body replaces the adapter with a new
 * NotificationAdapter over that list. A failure is only logged, so the list keeps what it showed
 * before.
 */
package com.calnevia.mywalton.views;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.adapter.NotificationAdapter;
import com.calnevia.mywalton.models.Issue;
import com.calnevia.mywalton.utils.CheckInternet;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Solutions tab: the signed-in user's complaints, each answered one with its solution.
 */
public class NotificationActivity extends Fragment {
    RecyclerView rvNotification;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_layout_fragment, container, false);
        rvNotification = view.findViewById(R.id.rvNotification);
        // No adapter yet; the list stays empty until getIssues sets one.
        rvNotification.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /** Reloads on every resume, so a complaint filed meanwhile shows up. */
    @Override
    public void onResume() {
        super.onResume();
        // When offline, the resume skips the fetch and the current list stays on screen.
        if (CheckInternet.isNetworkAvailable(requireContext())) {
            getIssues();
        }
    }

    private void getIssues() {
        // Both stored values are read at call time, so a different signed-in user shows up on the
        // next resume.
        RetroClient.getApiService().getIssue(SharedPreference.getStringValue(requireContext(), "name"),
                "Bearer " + SharedPreference.getStringValue(requireContext(), "api_token")).enqueue(new Callback<List<Issue>>() {
            @Override
            public void onResponse(Call<List<Issue>> call, Response<List<Issue>> response) {
                // An error status gives a null body, so the list is left unchanged.
                if (response.body() != null && rvNotification != null) {
                    rvNotification.setAdapter(new NotificationAdapter(response.body(), getActivity()));
                }
            }

            @Override
            public void onFailure(Call<List<Issue>> call, Throwable t) {
                Log.e("failur", String.valueOf(t.getMessage()));
            }
        });
    }
}
