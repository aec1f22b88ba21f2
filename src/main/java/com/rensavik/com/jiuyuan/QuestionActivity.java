/*
 * Shows an online feedback form whose submit button checks that the text field is not empty. A
 * filled form gets a thank-you toast and the screen closes 1500 ms later; an empty one gets a
 * prompt toast and stays open.
 */
package com.rensavik.com.jiuyuan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavik.jiuyuan.R;
import com.rensavik.util.AppUtils;

public class QuestionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        AppUtils.setActionBarTitle("在线反馈",getSupportActionBar());
        final Button submit = (Button)findViewById(R.id.btn_feedback);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView content2 = (TextView)findViewById(R.id.content2);

                // TextUtils.isEmpty only rejects zero-length text, so a single space counts as
                // content and is accepted.
                if(TextUtils.isEmpty(content2.getText().toString())){
                    Toast.makeText(QuestionActivity.this,"请输入反馈内容",Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(QuestionActivity.this,"感谢您的反馈,客服会持续跟进您的问题",Toast.LENGTH_SHORT).show();
                    // The Handler binds to the UI thread's looper, so finish runs there 1500 ms
                    // after the tap while the toast is already showing.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },1500);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly and returns true, so the default back handling is skipped.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //返回键事件
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
