/*
 * Base for list headers. fillView returns false for null data or an empty List and builds nothing.
 * Otherwise it stores the data in mEntity and calls the subclass's getView, which builds the
 * header and attaches it to the ListView.
 */
package com.garvora.app.new_home.smooth;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

public abstract class AbsHeaderView<T> {


    protected T mEntity;

    protected Activity mActivity;

    protected LayoutInflater mInflate;

    public AbsHeaderView(Activity activity) {
        this.mActivity = activity;
        this.mInflate = LayoutInflater.from(activity);
    }

    public boolean fillView(T data, ListView listView) {

        if (data == null) {
            return false;
        }

        if (data instanceof List && ((List) data).size() == 0) {
            return false;
        }

        mEntity = data;

        getView(data, listView);

        return true;
    }


    protected abstract void getView(T data, ListView listView);
}
