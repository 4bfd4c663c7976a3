/*
 * Fragment whose whole view is a ListView of category names from the API. The request runs on the
 * io scheduler and delivers on the main thread. There ApiSubscriber sends a code-200 envelope to
 * onSuccess and anything else to onFailure, which leaves the list empty.
 */
package com.dalvivo.callshow.app.main.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.toput.base.ui.base.BaseFragment;

import com.dalvivo.callshow.bean.BaseListResponse;
import com.dalvivo.callshow.data.source.remote.ApiDataSource;
import com.dalvivo.callshow.net.ApiSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CategoriesFragment extends BaseFragment {

    public static CategoriesFragment newInstance() {
        return new CategoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with no layout, and it is returned before any data arrives.
        ListView listView = new ListView(inflater.getContext());
        // Each call to onCreateView issues a new request, so recreating the view fetches the
        // categories again.
        ApiDataSource.INSTANCE.getCategoryList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseListResponse<String>>() {
                    @Override
                    public void onSuccess(BaseListResponse<String> entity) {
                        // Runs later on the main thread and uses the list's own context. Rows show
                        // each string as given, in server order.
                        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, entity.getData()));
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
        return listView;
    }
}
