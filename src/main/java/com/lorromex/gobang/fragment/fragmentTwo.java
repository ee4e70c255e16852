/*
 * Second tab: inflates fragment_two, binds ButterKnife to the inflated view, then calls init with
 * it before returning the view; onClick switches on the clicked view's id, with no cases.
 */
package com.lorromex.gobang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lorromex.gobang.R;

public class fragmentTwo extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
