/*
 * Started-only player service: an ACTION_FIRST start plays the queue entry at Constant.playPos,
 * other starts do nothing, and binding is refused. play releases any earlier player and streams
 * the song's MP3 URL. Its asynchronous prepare starts playback when ready, and the song is
 * recorded in the recent table. onDestroy releases the player.
 */
package com.melbeza.DanceSaiYor.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.melbeza.item.ItemSong;
import com.melbeza.utils.Constant;
import com.melbeza.utils.DBHelper;

import java.io.IOException;

/**
 * Plays the current song of the queue (Constant.arrayList_play at Constant.playPos).
 */
public class PlayerNewService extends Service {

    public static final String ACTION_FIRST = "com.melbeza.DanceSaiYor.action.ACTION_FIRST";

    MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_FIRST.equals(intent.getAction())) {
            // The queue must hold an entry at playPos, or get throws.
            play(Constant.arrayList_play.get(Constant.playPos));
        }
        // If the system kills the service, it is not recreated.
        return START_NOT_STICKY;
    }

    private void play(ItemSong song) {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        try {
            mediaPlayer.setDataSource(song.getMp3Url());
            mediaPlayer.prepareAsync();
            // The row is written as soon as prepareAsync is issued, before playback starts; a
            // setDataSource failure skips it.
            try (DBHelper dbHelper = new DBHelper(this)) {
                dbHelper.addSong(DBHelper.TABLE_RECENT, song);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }
}
