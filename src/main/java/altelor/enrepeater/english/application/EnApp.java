/*
 * Sets up the DAOs and default flags when the process starts, then answers the activities'
 * questions about the current track. getSongInfo looks up the stored current song through
 * CurPlayDAO and SongDAO, opens it briefly to read its duration, and returns that with the last
 * position MediaService reported. The play and A-B flags move through fixed cycles, but only while
 * a valid file exists. The four list positions and two display switches are plain values that the
 * activities read and write.
 */
package altelor.enrepeater.english.application;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.iflytek.cloud.SpeechUtility;

import java.io.File;

import altelor.enrepeater.english.common.UIHelper;
import altelor.enrepeater.english.dao.ConfigDAO;
import altelor.enrepeater.english.dao.CurPlayDAO;
import altelor.enrepeater.english.dao.SongDAO;
import altelor.enrepeater.english.model.CurPlay;
import altelor.enrepeater.english.model.Song;

/**
 * Process-wide state shared with the activities and MediaService. The service keeps its own
 * playing and A-B flags; it writes only cursecond here, through setCurSecond.
 */
public class EnApp extends Application {
    private MediaPlayer player;
    // 1 = not started, 2 = playing, 3 = paused
    private int isplaying;
    // 1 = no A-B repeat, 2 = point A set, 3 = repeating A-B
    private int abflag;
    /**
     * Four separate list positions, each set to 0 in onCreate and changed afterwards only through
     * its own setter.
     */
    private int postionlist1;
    private int postionlist2;
    private int postionlist4;
    private int postionlist3;

    public boolean isShowEn() {
        return isShowEn;
    }

    public void setShowEn(boolean showEn) {
        isShowEn = showEn;
    }

    public boolean isShowCh() {
        return isShowCh;
    }

    public void setShowCh(boolean showCh) {
        isShowCh = showCh;
    }

    private boolean isShowEn;
    private boolean isShowCh;

    public int getPostionList() {
        return postionlist1;
    }

    public void setPostionList(int postion) {
        this.postionlist1 = postion;
    }

    public int getPostionList2() {
        return postionlist2;
    }

    public void setPostionList2(int postion) {
        this.postionlist2 = postion;
    }

    public int getPostionList3() {
        return postionlist3;
    }

    public void setPostionList3(int postion) {
        this.postionlist3 = postion;
    }

    public int getPostionList4() {
        return postionlist4;
    }

    public void setPostionList4(int postion) {
        this.postionlist4 = postion;
    }

    private String songname;
    private String songpath;
    private int second;
    private Context context;
    private SongDAO songdao;
    private int songid;
    private Song songmodel;
    private int cursecond;
    private File file;
    private CurPlayDAO curplaydao;
    private CurPlay curplaymodel;
    private int beginpos;
    private int endpos;
    private ConfigDAO configdao;

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs first so the context and DAOs exist before anything else uses them. The
        // defaults that follow put every list position at 0 and turn both display switches on.
        init();
        SpeechUtility
                .createUtility(EnApp.this, "appid=YOUR_APP_ID");

        setPostionList(0);
        setPostionList2(0);
        setPostionList3(0);
        setPostionList4(0);
        setShowEn(true);
        setShowCh(true);
    }

    /**
     * Puts the flags at not started and no A-B repeat, and clears the duration, position and path.
     * It builds fresh DAOs on the application context but leaves the list positions and display
     * switches alone.
     */
    public void init() {
        context = getApplicationContext();

        isplaying = 1;
        abflag = 1;
        second = 0;
        cursecond = 0;
        songpath = "";
        songdao = new SongDAO(context);
        curplaydao = new CurPlayDAO(context);
        configdao = new ConfigDAO(context);
        curplaymodel = new CurPlay();
    }

    public void initPlayer() {
        // Without a valid file only the name changes; songid, songpath and second keep the values
        // from the last successful lookup.
        if (!UIHelper.isValidFile(context)) {
            songname = "No File";
        } else {
            songid = curplaydao.getSongId();
            songmodel = songdao.getModelById(songid);
            songname = songmodel.getSongName();
            songpath = songmodel.getSongPath();
            file = new File(songpath);

            if (player != null) {
                player.release();
            }
            // The player is created only to read the duration in milliseconds and is released
            // again below, so nothing plays here.
            player = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
            try {
                second = player.getDuration();
            } catch (Exception e) {
                songname = "File Is Invalid";
                UIHelper.popupToast(context, "文件无效");
                songdao.Delete(songid);
                UIHelper.popupToast(context, "无效文件已从列表删除");
            }
            if (player != null) {
                player.release();
            }
        }
    }

    /**
     * Reruns initPlayer on every call, so the result reflects the stored current song at that
     * moment. The order is id, name, path, duration in ms, then the last position in ms written by
     * MediaService, for example {"4", name, path, "180000", "61200"}.
     */
    public String[] getSongInfo() {
        initPlayer();
        String[] strsong = {String.valueOf(songid), songname, songpath, String.valueOf(second), String.valueOf(cursecond)};
        return strsong;
    }

    /**
     * Goes 1 to 2, 2 to 3 and 3 back to 2, so after the first press it alternates between playing
     * and paused. Without a valid file the flag stays as it is.
     */
    public void setIsPlaying() {
        if (UIHelper.isValidFile(context)) {
            switch (isplaying) {
                case 1:
                    isplaying = 2;
                    break;
                case 2:
                    isplaying = 3;
                    break;
                case 3:
                    isplaying = 2;
                    break;
            }
        }
    }

    /**
     * Goes 1, 2, 3 and back to 1, but only with a valid file and once playback has left the
     * not-started state.
     */
    public void setAbFlag() {
        if (UIHelper.isValidFile(context) && isplaying != 1) {
            switch (abflag) {
                case 1:
                    abflag = 2;
                    break;
                case 2:
                    abflag = 3;
                    break;
                case 3:
                    abflag = 1;
                    break;
            }
        }
    }

    /**
     * Sets the flag directly to any value and skips the file check.
     */
    public void setIsPlaying(int play) {
        isplaying = play;
    }

    public void setAbFlag(int ab) {
        abflag = ab;
    }

    public int getIsPlaying() {
        return isplaying;
    }

    public int getAbFlag() {
        return abflag;
    }

    public int getCurSecond() {
        return this.cursecond;
    }

    public void setCurSecond(int position) {
        this.cursecond = position;
    }

}
