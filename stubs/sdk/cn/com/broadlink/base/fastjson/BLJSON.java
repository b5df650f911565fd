// Stand-in for the BroadLink SDK's cn.com.broadlink.base.fastjson.BLJSON, which no registry
// serves and the tree's RemoteControlCallback calls: JSON to bean, done with Gson.
package cn.com.broadlink.base.fastjson;

import com.google.gson.Gson;

public class BLJSON {

    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String text, Class<T> clazz) {
        return GSON.fromJson(text, clazz);
    }
}
