/*
 * Plays an online radio stream through the media player held in Global_Class, so the stream keeps
 * going when the fragment is replaced and a new instance can pick up its state. onCreateView shows
 * the stop image when the player is already playing and raises i to 1, so the first tap stops
 * rather than restarts. Each tap on the radio image goes through startPlaying, which toggles
 * between preparing and starting the stream and stopping it, with i recording which of the two the
 * next tap will do.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.io.IOException;

public class Radio_Fragments extends Fragment {
    private ResideMenu resideMenu;
    private ImageView buttonPlay;
    private ImageView buttonStopPlay;
    TextView textView_notbar;
    int bufferingPercent = 0;
    /**
     * Toggle state: 0 means the next tap starts the stream, 1 means it stops it; each new instance
     * starts at 0 unless the player is already playing.
     */
    int i = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.radio, container, false);

        textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);

        if (getArguments().getString("title") != null) {
            textView_notbar.setText(getArguments().getString("title"));
            textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

            ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(getArguments().getInt("title_image"));
        }
        buttonPlay = (ImageView) rootView.findViewById(R.id.radio_iv);

        if (Global_Class.player.isPlaying()) {
            buttonPlay.setImageResource(R.mipmap.stopup);
            i++;
            System.out.println(i);
        }
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image stays disabled until preparation finishes or the stop branch runs,
                // which blocks a second tap from starting another prepare.
                buttonPlay.setEnabled(false);
                startPlaying();
            }
        });
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Main_activity parentActivity = (Main_activity) getActivity();
                resideMenu = parentActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);


            }
        });
        // Runs on each view creation as well as before each prepare; any exception setDataSource
        // throws is printed and not rethrown.
        initializeMediaPlayer();
        return rootView;
    }

    private void startPlaying() {

        if (i == 0) {
            i++;
            buttonPlay.setImageResource(R.mipmap.stopup);
            System.out.println("from the Start");
            // The shared player may hold another source (an Informativos bulletin) or have
            // completed: reset it and set the radio stream again before preparing.
            Global_Class.player.reset();
            initializeMediaPlayer();
            Global_Class.player.prepareAsync();
            Global_Class.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starting only once prepared is required by MediaPlayer; the button is
                    // re-enabled here so a stop tap can only follow a finished prepare.
                    Global_Class.player.start();
                    buttonPlay.setEnabled(true);

                }

            });
        } else {


            // The button is enabled again whether the stream was still playing or had ended.
            if (Global_Class.player.isPlaying()) {
                Global_Class.player.stop();
            }
            buttonPlay.setEnabled(true);

            buttonPlay.setImageResource(R.mipmap.play);
            // Back to 0 so the next tap resets and prepares again, since a stopped MediaPlayer
            // must be prepared before it can start.
            i = 0;

        }

    }


    private void initializeMediaPlayer() {
        try {
            // RADIO_URL is the stream address kept in Global_Class next to the shared player.
            Global_Class.player.setDataSource(Global_Class.RADIO_URL);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }


        // bufferingPercent keeps the latest buffering percentage, 0 to 100, reported for the stream.
        Global_Class.player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.i("Buffering", "" + percent);
                bufferingPercent = percent;

            }
        });
    }

}
