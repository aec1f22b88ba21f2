/*
 * Plays cat sound clips from the app's assets, one per row of five tappable icons. Row index i
 * ties together an entry in sounds, a flag in playing and a MediaPlayer in players. A tap stops
 * the row if its flag is set and otherwise starts a fresh clip, so several rows can sound at once.
 * The icon shows stop while a clip plays, the completion listener resets flag and icon,
 * onCreateView rebuilds the lists and onDestroyView releases the players.
 */
package com.rensavik.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class CatSoundFragment extends Fragment {

    private View rootView=null;

    /**
     * These three are indexed alike and created together in initSounds; index i of each describes
     * row i+1.
     */
    private String[] sounds;
    private ArrayList<Boolean> playing;
    private ArrayList<MediaPlayer> players;

    private void setPlayingIcon(int index,Boolean status){
        if(rootView==null){
            return;
        }
        // any index outside 1..4 maps to the first row
        int id = com.rensavik.jiuyuan.R.id.menu_row1;
        if(index==0){
            id = com.rensavik.jiuyuan.R.id.menu_row1;
        }
        else if(index==1){
            id = com.rensavik.jiuyuan.R.id.menu_row2;
        }
        else if(index==2){
            id = com.rensavik.jiuyuan.R.id.menu_row3;
        }
        else if(index==3){
            id = com.rensavik.jiuyuan.R.id.menu_row4;
        }
        else if(index==4){
            id = com.rensavik.jiuyuan.R.id.menu_row5;
        }
        ImageView icon = (ImageView)rootView.findViewById(id);
        if(icon!=null){
            icon.setImageResource(status?com.rensavik.jiuyuan.R.drawable.menu_stop: com.rensavik.jiuyuan.R.drawable.menu_play);
        }
    }
    private void initSounds() {
        sounds = new String[5];

        // Each entry names an asset as "cat_" + entry + ".mp3", so row 1 plays cat_11.mp3 and row
        // 5 plays cat_3.mp3.
        sounds[0] = "11";
        sounds[1] = "10";
        sounds[2] = "9";
        sounds[3] = "8";
        sounds[4] = "3";

        playing = new ArrayList<>();
        players = new ArrayList<>();
        for(int i=0;i<sounds.length;i++){
            playing.add(false);
            // Starting with a MediaPlayer at each index gives playSound a player to release on the
            // first tap and gives stopSound a non-null entry.
            players.add(new MediaPlayer());
        }
    }
    private void bindClickListeners() {

        if(rootView==null){
            return;
        }
        ImageView row1 = (ImageView)rootView.findViewById(com.rensavik.jiuyuan.R.id.menu_row1);
        ImageView row2 = (ImageView)rootView.findViewById(com.rensavik.jiuyuan.R.id.menu_row2);
        ImageView row3 = (ImageView)rootView.findViewById(com.rensavik.jiuyuan.R.id.menu_row3);
        ImageView row4 = (ImageView)rootView.findViewById(com.rensavik.jiuyuan.R.id.menu_row4);
        ImageView row5 = (ImageView)rootView.findViewById(com.rensavik.jiuyuan.R.id.menu_row5);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view with none of the five ids keeps idx 0 and toggles the first row.
                int idx = 0;
                int id = v.getId();
                if(id == com.rensavik.jiuyuan.R.id.menu_row1){
                    // index stays 0
                }
                else if(id == com.rensavik.jiuyuan.R.id.menu_row2){
                    idx = 1;
                }
                else if(id == com.rensavik.jiuyuan.R.id.menu_row3){
                    idx = 2;
                }
                else if(id == com.rensavik.jiuyuan.R.id.menu_row4){
                    idx = 3;
                }
                else if(id == com.rensavik.jiuyuan.R.id.menu_row5){
                    idx = 4;
                }
                System.out.println(" idx = " + idx);
                // Worked case: tapping row 3 sets idx 2; if playing.get(2) is true the clip stops,
                // otherwise cat_9.mp3 starts.
                if (isPlaying(idx)) {
                    stopSound(idx);
                }
                else{
                    playSound(idx);
                }
            }
        };
        if(row1!=null){
            row1.setOnClickListener(onClickListener);
        }
        if(row2!=null){
            row2.setOnClickListener(onClickListener);
        }
        if(row3!=null){
            row3.setOnClickListener(onClickListener);
        }
        if(row4!=null){
            row4.setOnClickListener(onClickListener);
        }
        if(row5!=null){
            row5.setOnClickListener(onClickListener);
        }
    }

    private void stopSound(int idx) {

        if(idx<players.size() && idx>=0){
            MediaPlayer player = players.get(idx);
            if(player!=null){
                // The isPlaying check keeps stop off the unprepared players made in initSounds,
                // where MediaPlayer does not allow it; a stopped player is never reused, since
                // playSound always makes a new one.
                if(player.isPlaying()){
                    player.stop();
                }
                playing.set(idx,false);
            }
        }
        // The icon is reset even when idx is out of range, in which case setPlayingIcon falls back
        // to the first row.
        setPlayingIcon(idx,false);
    }

    private void playSound(int idx) {
        if(idx<sounds.length && idx>=0) {
            try{
                final int index = idx;
                String currentSound = sounds[index];
                // Each tap builds a new player, which replaces the list entry, and releases the one
                // there, only once start has succeeded.
                MediaPlayer player = new MediaPlayer();

                AssetFileDescriptor afd =  getActivity().getAssets().openFd("cat_"+currentSound+".mp3");
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();

                // prepare runs synchronously; any exception from opening or preparing comes before
                // the flag and icon change, so the catch leaves the row showing play.
                player.prepare();
                player.start();
                setPlayingIcon(index,true);
                playing.set(index,true);
                players.set(index, player).release();
                // When the clip ends on its own the listener clears the flag and icon, so the next
                // tap starts it again instead of stopping it.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        CatSoundFragment.this.setPlayingIcon(index,false);
                        playing.set(index,false);
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
            System.out.println(" playDogSound "+idx);
        }
    }

    private Boolean isPlaying(int idx) {
        if(idx<playing.size()){
            return playing.get(idx);
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView builds new lists, so the players in these ones are done with.
        for(MediaPlayer player : players){
            player.release();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(com.rensavik.jiuyuan.R.layout.fragment_second, container, false);
        // Listeners are bound before the lists exist, which works because clicks only arrive after
        // onCreateView returns.
        bindClickListeners();
        initSounds();

        return rootView;
    }
}
