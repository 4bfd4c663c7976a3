/*
 * Screen that lists collected wallpapers in a plain ListView. start() launches it from any
 * Context.
 */
package com.dalvivo.callshow.app.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvivo.callshow.data.GlobalDataRepository;

public class MyCollectionActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // The adapter holds the copy that getCollectionList returned at creation, so changes made
        // later appear only in a new instance. Rows use WallpaperBean.toString, which is the name.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                GlobalDataRepository.INSTANCE.getCollectionList()));
        setContentView(listView);
    }
}
