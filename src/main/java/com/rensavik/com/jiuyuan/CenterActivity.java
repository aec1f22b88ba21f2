/*
 * Shows the personal center menu with three tappable rows. One shared click listener dispatches on
 * the tapped view's id: the first row opens QuestionActivity, the second only shows a toast saying
 * the app is already the latest version, and the third opens AboutActivity. Rows are wired after
 * the layout and title are set, and both back and up finish the screen.
 */
package com.rensavik.com.jiuyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rensavik.jiuyuan.R;
import com.rensavik.util.AppUtils;

public class CenterActivity extends AppCompatActivity {

    private void setupRowClicks() {
        LinearLayout row1 = (LinearLayout)findViewById(R.id.row1);
        LinearLayout row2 = (LinearLayout)findViewById(R.id.row2);
        LinearLayout row3 = (LinearLayout)findViewById(R.id.row3);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id  = v.getId();
                // An id outside the three rows matches no case and does nothing.
                switch (id){
                    case R.id.row1 : startActivity(new Intent(CenterActivity.this,QuestionActivity.class));
                        break;
                    case R.id.row2 :
                        Toast.makeText(CenterActivity.this,"当前已经是最新版本",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.row3 : startActivity(new Intent(CenterActivity.this,AboutActivity.class));
                        break;
                }
            }
        };
        // Each row is checked for null, so a layout lacking one of these ids still wires the
        // others.
        if(row1!=null){
            row1.setOnClickListener(onClickListener);
        }
        if(row2!=null){
            row2.setOnClickListener(onClickListener);
        }
        if(row3!=null){
            row3.setOnClickListener(onClickListener);
        }

    }

    void setTitleBar() {
        AppUtils.setActionBarTitle("个人中心",getSupportActionBar());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        setTitleBar();
        setupRowClicks();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //返回键事件
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 对返回箭头做处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled by AppUtils arrives here as android.R.id.home; super still runs and
        // supplies the return value.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
