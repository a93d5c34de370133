/*
 * Lets the user enter a sensor ID and start detection. startSpy takes a View, which fits a click
 * handler; it checks the network, parses the ID and shows a confirmation dialog, passing a
 * StartDetectClickListener built with this activity and the ID. The about and guide dialogs are
 * built once in onCreate from string resources and shown from the options menu.
 */
package com.caldevik.caldevik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.a.o;
import android.support.v7.a.p;
import android.support.v7.a.q;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qianliyan.qianliyan.R;

public class GuideActivity extends q{
    private o guideDialog;
    private o aboutDialog;
    private EditText idInput;
    int serverFlag = 1;

    private void buildGuideDialog(String title, String msg) {
        p guideBuilder = new p(this);
        guideBuilder.a(title);
        guideBuilder.b(msg);
        // Built once in onCreate and shown again on each menu tap.
        guideDialog = guideBuilder.b();
    }

    private void buildAboutDialog(String title, String msg) {
        p aboutBuilder = new p(this);
        aboutBuilder.a(title);
        aboutBuilder.b(msg);
        aboutDialog = aboutBuilder.b();
    }

    private void bindViews() {
        idInput = findViewById(R.id.id_et);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, which counts as
        // unavailable.
        if (info != null && info.isAvailable()) {
            return true;
        }
        // The toast is shown here, so callers such as startSpy can show a second message of their
        // own.
        Toast.makeText(context, "当前网络不可用，请打开网络连接", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_new);
        bindViews();
        buildAboutDialog("关于", getResources().getString(R.string.menu_about));
        buildGuideDialog("使用说明", getResources().getString(R.string.menu_guide));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_guide, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        (item.getItemId() == R.id.about ? aboutDialog : guideDialog).show();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.a.a.b.b(this);
    }

    public void startSpy(View v) {

        // The network check runs first, so its toast appears even when the ID is then rejected. A
        // failed check stops the start only after the ID passes.
        boolean networkAvailable = isNetworkAvailable(this);

        String idStr = idInput.getText().toString();
        if (TextUtils.isEmpty(idStr)) {
            Toast.makeText(this, "请先输入ID号", Toast.LENGTH_SHORT).show();
            return;
        }

        final int sensorID;
        try {
            // Signed decimal ints are accepted, so -5 passes. Input such as 12a, or a value beyond
            // int range, throws and shows the error toast.
            sensorID = Integer.parseInt(idStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的ID号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (networkAvailable) {
            p builder = new p(
                    this);
            builder.a("ID确定").b("ID:" + sensorID +"\n点击确定开始检测");
            Log.v("id",""+sensorID);
            // StartDetectClickListener receives this activity and the parsed ID; the 取消 label is
            // passed with a null listener.
            builder.a("确定", new StartDetectClickListener(this,sensorID));
            builder.b("取消", null);
            builder.c();

        } else {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }

    }

}
