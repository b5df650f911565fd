// Stand-in for the BroadLink SDK's cn.com.broadlink.smarthome.NetworkInstallation, which no
// registry serves and the tree's BLSmartHomeAPI calls: a stable id of this installation,
// generated once and kept in the app's SharedPreferences.
package cn.com.broadlink.smarthome;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class NetworkInstallation {

    private static final String PREFS = "broadlink_installation";
    private static final String KEY_ID = "installation_id";

    public static synchronized String id(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
