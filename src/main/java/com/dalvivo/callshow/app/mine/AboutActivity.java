/*
 * Screen with a single TextView showing the app name, a space and the version name from AppUtils.
 * start() launches it from any Context.
 */
package com.dalvivo.callshow.app.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.dalvivo.callshow.R;

public class AboutActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // With version name 1.0 the text ends in " 1.0", after the app name string resource.
        textView.setText(getString(R.string.app_name) + " " + AppUtils.getAppVersionName());
        setContentView(textView);
    }
}
