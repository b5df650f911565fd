// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: the result of a tag,
// alias or mobile-number operation. The stand-in never performs one, so it never sends it.
package cn.jpush.android.api;

public class JPushMessage {

    public int sequence;
    public int errorCode;
    public String alias;

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias='" + alias + "'}";
    }
}
