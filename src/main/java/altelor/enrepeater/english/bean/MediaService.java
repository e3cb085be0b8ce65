/*
 * Carries out playback commands sent as startService intents: onStart reads the optsort extra and
 * runs play/pause, A-B marking, seek back or forward, previous, next or play-from-list against one
 * MediaPlayer. The current track is the song id that CurPlayDAO holds, so next and previous write
 * the new id there before initPlayer reloads the player. A thread started in onCreate polls the
 * player every 200 ms, enforces the A-B loop and broadcasts progress. The command handler, the
 * completion listener and that poll all lock the service, so a poll does not see the player
 * swapped halfway.
 */
package altelor.enrepeater.english.bean;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;

import altelor.enrepeater.english.application.EnApp;
import altelor.enrepeater.english.common.LrcProcess;
import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.ConfigDAO;
import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.model.CurPlay;
import altelor.enrepeater.english.model.Song;

public class MediaService extends Service {
    private MediaPlayer player;
    private EnApp enapp;
    // 1 = not started, 2 = playing, 3 = paused
    private int isplaying;
    // 1 = no A-B repeat, 2 = point A set, 3 = repeating A-B
    private int abflag;
    private String songname;
    private String songpath;
    Context context;
    SongDAO songdao;
    private File file;
    CurPlayDAO curplaydao;
    CurPlay curplaymodel;
    /**
     * Ends of the A-B loop in whole seconds, truncated from the player's millisecond position.
     */
    private int beginpos;
    private int endpos;
    private Thread thread;
    // duration of the current track in milliseconds
    private int alltime;
    public LrcProcess mLrcProcess;
    ConfigDAO configdao;
    Song songmodel;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        enapp = (EnApp) getApplication();
        // Each instance begins with no track started and no loop. The progress thread starts here,
        // before any command arrives, and idles until a player exists.
        isplaying = 1;
        abflag = 1;

        init();
        RefreshView();

        super.onCreate();
    }

    @Override
    @Deprecated
    public synchronized void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A restart by the system after the process was killed brings no intent and no command.
        if (intent == null) {
            return;
        }
        if (!UIHelper.isValidFile(context)) {
            UIHelper.popupToast(context, "No File");
        } else {
            // A missing extra gives 0, which matches no case, so such an intent does nothing.
            int optsort = intent.getIntExtra("optsort", 0);

            switch (optsort) {
                case 1:
                    clickPlayPause();
                    break;
                case 2:
                    clickAbBtn();
                    break;
                case 3:
                    quickback();
                    break;
                case 4:
                    quickstep();
                    break;
                case 5:
                    previous();
                    break;
                case 6:
                    next();
                    break;
                case 7:
                    listclickplay();
                    break;
            }
        }

    }

    private void listclickplay() {
        initPlayer();
        start();
        isplaying = 2;
    }

    /**
     * The play state is saved first because initPlayer calls Stop on the old player, which sets
     * isplaying to 3. Traced: a playing track (2) is restarted and stays 2, a paused one (3) stays
     * paused, and not started (1) is restored to 1.
     */
    private void next() {
        songmodel = songdao.getNextModel(getCurSongId());
        int cursongid = songmodel.getId();
        int playflag = isplaying;
        // initPlayer reads the current song back through curplaydao.getSongId, so this update of
        // the record with id 1 must come before initPlayer.
        curplaymodel.setSongId(cursongid);
        curplaymodel.setId(1);
        curplaydao.Update(curplaymodel);
        initPlayer();
        if (playflag == 2)
            start();
        isplaying = playflag;
        UIHelper.popupToast(getApplicationContext(), "下一曲：" + songname);
    }

    /**
     * Same steps as next, using the preceding song.
     */
    private void previous() {
        songmodel = songdao.getPreviousModel(getCurSongId());
        int cursongid = songmodel.getId();
        int playflag = isplaying;
        curplaymodel.setSongId(cursongid);
        curplaymodel.setId(1);
        curplaydao.Update(curplaymodel);
        initPlayer();
        if (playflag == 2)
            start();
        isplaying = playflag;
        UIHelper.popupToast(getApplicationContext(), "上一曲：" + songname);
    }

    private void quickstep() {
        if (player != null) {
            pause();
            // The step length is stored as a string of seconds. Example: at 95.4 s with a step of
            // 10 s on a 100000 ms track, 95 + 10 is not below 100, so the seek goes to 100 s, the
            // end.
            int stepvalue = Integer.parseInt(configdao.getQuickStep());
            int curvalue = player.getCurrentPosition() / 1000;
            if (curvalue + stepvalue < alltime / 1000)
                seekTo(curvalue + stepvalue);
            else
                seekTo(alltime / 1000);
            // start follows every time, so a quick step resumes playback even from paused and sets
            // isplaying to 2.
            start();
        }
    }

    private void quickback() {
        if (player != null) {
            pause();
            int backvalue = Integer.parseInt(configdao.getQuickBack());
            int curvalue = player.getCurrentPosition() / 1000;
            // Example: at 3.8 s with a back step of 5 s, 3 - 5 is not above 0, so playback
            // restarts from 0.
            if (curvalue - backvalue > 0)
                seekTo(curvalue - backvalue);
            else
                seekTo(0);
            start();
        }
    }

    /**
     * Each press moves one step. The first marks A; the second marks B and jumps to A so the loop
     * begins; the third ends the loop but keeps both positions. Example: A at 12.7 s and B at 20.3
     * s give beginpos 12 and endpos 20.
     */
    private void clickAbBtn() {
        if (player != null) {
            switch (abflag) {
                case 1:
                    beginpos = player.getCurrentPosition() / 1000;
                    abflag = 2;
                    break;
                case 2:
                    endpos = player.getCurrentPosition() / 1000;
                    seekTo(beginpos);
                    abflag = 3;
                    break;
                case 3:
                    abflag = 1;
                    break;
            }
        }
    }

    private void clickPlayPause() {
        // A first press with no player yet loads the stored current track.
        if (player == null) {
            initPlayer();
        }
        switch (isplaying) {
            case 1:
                start();
                isplaying = 2;
                break;
            case 2:
                pause();
                isplaying = 3;
                break;
            case 3:
                start();
                isplaying = 2;
                break;
        }
    }

    /**
     * When there is no song id (0), no matching record or no file on disk, the player is left
     * untouched; only the name and a toast report the problem.
     */
    private void initPlayer() {
        int songid = getCurSongId();
        if (songid == 0) {
            songname = "No File";
            UIHelper.popupToast(context, "无播放文件");
        } else {
            songmodel = songdao.getModelById(songid);
            if (songmodel == null) {
                songname = "No File";
                UIHelper.popupToast(context, "无播放文件");
            } else {
                songname = songmodel.getSongName();
                songpath = songmodel.getSongPath();
                file = new File(songpath);
                if (!file.exists()) {
                    songname = "No File";
                    UIHelper.popupToast(context, "播放文件不存在");
                } else {
                    if (player != null) {
                        Stop();
                        player.release();
                    }
                    // create already prepares the file. Its duration is kept, then reset and
                    // setDataSource prepare the same file again by path on the same object.
                    player = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
                    try {
                        alltime = player.getDuration();
                        player.reset();
                        player.setDataSource(file.getAbsolutePath());
                        player.prepare();
                    } catch (Exception e) {
                        songname = "File Is Invalid";
                        UIHelper.popupToast(context, "文件无效");
                        songdao.Delete(songid);
                        UIHelper.popupToast(context, "无效文件已从列表删除");
                        // No player is kept for a file that cannot be opened or prepared.
                        if (player != null) {
                            player.release();
                        }
                        player = null;
                        return;
                    }
                    // Every track that loads successfully gets this listener. A play model other
                    // than 0 or 1 leaves playback at the end of the track.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            synchronized (MediaService.this) {
                                // "0" = continue with the next track, "1" = repeat the current one
                                String playmodel = configdao.getPlayModel();
                                if (playmodel.equals("0"))
                                    next();
                                else if (playmodel.equals("1")) {
                                    // Repeat reloads the same stored song from the start rather
                                    // than seeking, which also reads alltime again.
                                    initPlayer();
                                    start();
                                }
                            }
                        }
                    });
                }
            }
        }

    }

    private int getCurSongId() {
        return curplaydao.getSongId();
    }

    public void pause() {
        if (player != null) {
            player.pause();

        }
    }

    /**
     * Sets isplaying to 3 rather than 1, so a stopped track counts as paused; next and previous
     * restore the saved flag afterwards.
     */
    public void Stop() {
        if (player != null) {
            player.stop();
            player.release();
            isplaying = 3;
        }
    }

    /**
     * Any start, including the one after a seek step, marks the state as playing.
     */
    public void start() {
        if (player != null) {
            player.start();
            isplaying = 2;
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Ends the progress thread and frees the player; a new service instance starts both again.
        thread.interrupt();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    private void init() {
        context = getApplicationContext();
        songdao = new SongDAO(context);
        curplaydao = new CurPlayDAO(context);
        configdao = new ConfigDAO(context);
        curplaymodel = new CurPlay();
    }

    private void RefreshView() {

        try {
            // The guard keeps a single progress thread per service instance.
            if (thread == null) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaService.this.SendHandlerInTime();
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Broadcasts the playback progress every 200 ms and keeps the A-B loop going
    protected void SendHandlerInTime() {
        // Runs until onDestroy interrupts it. Other exceptions are printed and the loop continues.
        // The player is used under the service's lock, so commands on the main thread never
        // replace it halfway. Broadcast position and duration are in milliseconds.
        while (true) {
            try {
                Thread.sleep(200);
                synchronized (this) {
                    if (player != null) {
                        // The A-B check runs before the position is read, so a jump back to A
                        // already shows in the broadcast value.
                        checkAbEnd();
                        int position = player.getCurrentPosition();
                        Intent intent = new Intent("com.enrepeater.progress");
                        intent.putExtra("position", position);
                        intent.putExtra("duration", alltime);
                        // The value stored here is in milliseconds even though the EnApp field is
                        // named cursecond; getSongInfo returns it unchanged.
                        enapp.setCurSecond(position);
                        sendBroadcast(intent);
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void checkAbEnd() {
        if (abflag == 3) {
            // This runs only every 200 ms, so playback can go up to about that far past B before
            // the jump. With endpos 20 the jump happens once the position reaches 20000 ms.
            if (player.getCurrentPosition() / 1000 >= endpos) {
                seekTo(beginpos);
            }
        }
    }

    // position is in seconds
    private void seekTo(int position) {
        if (player != null) {
            // Pausing before the seek and restarting only when isplaying is 2 keeps a paused track
            // paused. Example: seekTo(12) moves to 12000 ms.
            player.pause();
            player.seekTo(position * 1000);
            if (isplaying == 2)
                player.start();
        }
    }
}
