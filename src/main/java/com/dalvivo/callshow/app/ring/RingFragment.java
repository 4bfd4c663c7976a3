/*
 * Ring tab: a ListView of the repository's rings that plays a tapped ring through the shared
 * AudioPlayerManager.
 */
package com.dalvivo.callshow.app.ring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.toput.base.ui.base.BaseFragment;

import com.dalvivo.callshow.audio.AudioPlayerManager;
import com.dalvivo.callshow.bean.XunfeiMusicBean;
import com.dalvivo.callshow.data.GlobalDataRepository;

public class RingFragment extends BaseFragment {
    private ListView listView;

    public static RingFragment newInstance() {
        return new RingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        // Rows are the repository's XunfeiMusicBean objects, so the cast holds. play() stops
        // whatever was playing first.
        listView.setOnItemClickListener((parent, view, position, id) ->
                AudioPlayerManager.getInstance().play((XunfeiMusicBean) parent.getItemAtPosition(position)));
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so the list matches the repository, even if
        // setMusicCollectionList has swapped in a new list.
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1,
                GlobalDataRepository.INSTANCE.getMusicCollectionList()));
    }
}
