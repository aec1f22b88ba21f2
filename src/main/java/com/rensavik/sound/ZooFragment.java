/*
 * Toggles five sounds from the app's assets, one per row of the inflated layout, and keeps each
 * row's icon in step with whether that row has a player. A tap calls stopSound when players[i] is
 * set and playSound otherwise. playSound opens the asset, starts a player and stores it. Then
 * stopSound, the player's own completion or onDestroyView releases that player, clears the slot
 * and resets the icon. So a non-null players[i] is the only record that row i is playing.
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

import com.rensavik.jiuyuan.R;

/**
 * Sound board with five rows; tapping a row toggles its zoo animal's sound. Row menu_row(i+1)
 * plays "zoo_(i+1).mp3", and players[i] holds its player while it plays.
 */
public class ZooFragment extends Fragment {

    /**
     * Order matters: index i ties ROWS[i] to players[i] and to asset number i+1.
     */
    private static final int[] ROWS = new int[] {
            R.id.menu_row1, R.id.menu_row2, R.id.menu_row3, R.id.menu_row4, R.id.menu_row5
    };

    private View rootView=null;

    private MediaPlayer[] players = new MediaPlayer[ROWS.length];

    /**
     * The rows are ImageViews; status true shows the stop drawable, false the play drawable.
     */
    private void setPlayingIcon(int index,boolean status){
        ImageView icon = (ImageView)rootView.findViewById(ROWS[index]);
        icon.setImageResource(status?R.drawable.menu_stop:R.drawable.menu_play);
    }

    /**
     * players[idx] must be non-null here; clearing it after release makes the row's next tap play
     * again.
     */
    private void stopSound(int idx) {
        players[idx].release();
        players[idx] = null;
        setPlayingIcon(idx,false);
    }

    private void playSound(final int idx) {
        try{
            MediaPlayer player = new MediaPlayer();
            // The asset number is idx+1, so idx 0 opens zoo_1.mp3; the start offset and length
            // passed below locate the asset inside the package file.
            AssetFileDescriptor afd = getActivity().getAssets().openFd("zoo_"+(idx+1)+".mp3");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.start();
            players[idx] = player;
            setPlayingIcon(idx,true);
            // A sound that ends by itself gets the same cleanup as stopSound, so the row shows
            // play again and the next tap restarts it.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    players[idx] = null;
                    setPlayingIcon(idx,false);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every player still running so none outlives the view.
        for(int i=0;i<ROWS.length;i++){
            if(players[i]!=null){
                stopSound(i);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_four, container, false);
        for(int i=0;i<ROWS.length;i++){
            // Each listener captures its own copy of the row index.
            final int idx = i;
            rootView.findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(players[idx]!=null){
                        stopSound(idx);
                    }
                    else{
                        playSound(idx);
                    }
                }
            });
        }
        return rootView;
    }
}
