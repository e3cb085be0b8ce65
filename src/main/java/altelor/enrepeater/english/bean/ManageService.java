/*
 * Starts LockDeskService when the stored lock-desk setting is "1" and stops it otherwise, so a
 * call after the setting changes brings the service into line.
 */
package altelor.enrepeater.english.bean;

import android.content.Context;
import android.content.Intent;

import altelor.enrepeater.english.dao.ConfigDAO;

public class ManageService {
    public static void CheckLockDeskService(Context context) {
        ConfigDAO configdao = new ConfigDAO(context);
        if (configdao.getLockDesk().equals("1"))
            context.startService(new Intent(context, LockDeskService.class));
        else
            context.stopService(new Intent(context, LockDeskService.class));
    }
}
