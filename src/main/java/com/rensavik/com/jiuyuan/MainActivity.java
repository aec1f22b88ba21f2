/*
 * Hosts the main screen: a TabLayout bound to a ViewPager whose four pages, translate, cat, dog
 * and zoo, are fragments served by TabPagerAdapter. onCreate inflates the layout and builds the
 * tabs once, and the options menu adds an item that opens CenterActivity. The titles and fragments
 * lists are filled in matching order because the adapter pairs them by position.
 */
package com.rensavik.com.jiuyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.rensavik.sound.CatSoundFragment;
import com.rensavik.sound.DogSoundFragment;
import com.rensavik.sound.RecordFragment;
import com.rensavik.sound.ZooFragment;
import com.rensavik.jiuyuan.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private TabLayout tabLayout = null;
    private ViewPager viewPager = null;

    /**
     * Parallel lists: the title at position i labels the fragment at position i, so both must keep
     * the same length and order.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private TabPagerAdapter pagerAdapter;

    private Fragment translateFragment;
    private Fragment catFragment;
    private Fragment dogFragment;
    private Fragment zooFragment;

    private void setupTabs() {

        // A set tabLayout means setup already ran, so repeat calls return early instead of adding
        // a second set of tabs and fragments.
        if(tabLayout!=null){
            return;
        }
        tabLayout = ( TabLayout)findViewById(R.id.my_tablayout);
        viewPager = (ViewPager)findViewById(R.id.my_viewpager);

        titles = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();

        titles.add("翻译");
        titles.add("猫咪");
        titles.add("狗狗");
        titles.add("动物园");

        // setupWithViewPager later rebuilds the tab strip from the adapter's page titles, which
        // come from this same titles list.
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(3)));

        translateFragment = new RecordFragment();
        catFragment = new CatSoundFragment();
        dogFragment = new DogSoundFragment();
        zooFragment = new ZooFragment();

        fragments.add(translateFragment);
        fragments.add(catFragment);
        fragments.add(dogFragment);
        fragments.add(zooFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),titles,fragments);
        viewPager.setAdapter(pagerAdapter);

        // ViewPager与TabLayout绑定起来
        tabLayout.setupWithViewPager(viewPager);
        // Page 0 is the translate fragment, so the screen opens on that tab.
        viewPager.setCurrentItem(0);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only logs the new position; page switching itself comes from the ViewPager
                // binding.
                System.out.println(" tab index " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupTabs();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.message_menu_delete, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int itemId = item.getItemId();

        switch (itemId) {
            case android.R.id.home:
                finish();
                break;

            // Opens the personal center screen; like the home case it then falls through to
            // super's return value below.
            case R.id.delete_content:
                Intent intent = new Intent(this, CenterActivity.class);
                startActivity(intent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
