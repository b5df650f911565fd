/*
 * Looks up Android resource IDs by type and name in the app's own package at run time.
 */
package com.example.penn.gtjhome.util;

import android.content.Context;

public class ResUtil {
    public static final  String MIPMAP = "mipmap";
    public static int getResourceID(Context context, String datatype,String resName) {
        try {
            return context.getResources().getIdentifier(resName,
                    datatype, context.getPackageName());
        } catch (Exception e) {
            return  0;
        }
    }
    public static int getResourceID(Context context, String datatype,String resName,int defId) {
        int rid;
        try {
            rid= context.getResources().getIdentifier(resName,
                    datatype, context.getPackageName());
        } catch (Exception e) {
            return defId;
        }
        // getIdentifier returns 0 for an unknown name, so both a missing resource and an exception
        // give defId.
        if(rid==0) return defId;
        else return rid;
    }
}
