/*
 * Third tab: inflates fragment_three, binds ButterKnife to that view and calls initView before
 * returning it; onClick switches on the clicked view's id, with no cases.
 */
package com.lorromex.gobang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lorromex.gobang.R;

public class fragmentthree extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_three, container, false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
