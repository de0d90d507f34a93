/*
 * Supplies the activity_main layout to its base class and registers itself as the checked-change
 * listener of the RadioGroup with id group.
 */
package com.garvora.app.main;

import android.view.View;
import android.widget.RadioGroup;

import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseFragment;

public class MainActivity extends NewBaseFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup group;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        // The cast assumes the view with id group is a RadioGroup; any other view type makes it
        // throw ClassCastException.
        group = (RadioGroup) view.findViewById(R.id.group);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClick() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
