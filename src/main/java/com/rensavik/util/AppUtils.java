/*
 * Static helpers for toasts and action bar titles.
 */
package com.rensavik.util;

import android.text.Html;
import android.widget.Toast;

import com.rensavik.BaseApplication;

public class AppUtils {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.instance.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void setActionBarTitle(String title, android.support.v7.app.ActionBar actionBar){

        // Turns on the up arrow that activities receive as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The title is inserted unescaped, so any markup in it is parsed along with the white font
        // tag.
        String color_title = "<font color=\"#ffffff\">"+title+"</font>";
        actionBar.setTitle(Html.fromHtml(color_title));
    }
}
