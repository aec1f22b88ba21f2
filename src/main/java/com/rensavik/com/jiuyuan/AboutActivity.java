/*
 * Shows the about screen: on creation it inflates the layout, sets a white title with an up arrow,
 * and fills the version label from package data. The back key and the up arrow both finish the
 * activity.
 */
package com.rensavik.com.jiuyuan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.rensavik.jiuyuan.R;
import com.rensavik.util.AppUtils;

public class AboutActivity extends AppCompatActivity {

    void setTitleBar() {
        AppUtils.setActionBarTitle("关于我们",getSupportActionBar());
    }
    void showVersion(){
        TextView tvVersion = (TextView)findViewById(R.id.appversion);
        // Both defaults survive if the package lookup throws, so the label then reads
        // "app_android_ 1.0.1".
        String channel = "";
        PackageManager packManager = this.getPackageManager();
        String version = "1.0.1";
        try{
            PackageInfo packageInfo = null;

            packageInfo = packManager.getPackageInfo(this.getPackageName(),0);
            version = packageInfo.versionName;

            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);

            if (appInfo != null) {
                // Reads the channel from the manifest meta-data, falling back to an empty string
                // when the key is absent.
                channel = appInfo.metaData.getString("MTA_CHANNEL", "");
            }


        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        if(tvVersion!=null){
            tvVersion.setText("app_android_"+channel+" "+version);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before showVersion, or its findViewById returns null and the
        // label is left unset.
        setContentView(R.layout.activity_about);
        setTitleBar();
        showVersion();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //返回键事件
            finish();
            // Returning true consumes the back press so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 对返回箭头做处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
