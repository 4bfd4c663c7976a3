/*
 * Shows one wallpaper full screen with its name as the title. The bean travels as a Serializable
 * Intent extra.
 */
package com.dalvivo.callshow.app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dalvivo.callshow.bean.WallpaperBean;

public class WallpaperDetailActivity extends AppCompatActivity {
    private static final String EXTRA_WALLPAPER = "wallpaper";

    public static void start(Context context, WallpaperBean wallpaperBean, boolean hot) {
        context.startActivity(new Intent(context, WallpaperDetailActivity.class).putExtra(EXTRA_WALLPAPER, wallpaperBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The deserialized bean is a copy and not the caller's object. The extra must be present,
        // or the next line fails on null.
        WallpaperBean wallpaperBean = (WallpaperBean) getIntent().getSerializableExtra(EXTRA_WALLPAPER);
        setTitle(wallpaperBean.name);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        // Glide is bound to this activity, so the load follows its lifecycle.
        Glide.with(this).load(wallpaperBean.getImage()).into(imageView);
    }
}
