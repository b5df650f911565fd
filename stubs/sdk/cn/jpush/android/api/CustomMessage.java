// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: a custom (in-app)
// message as JPushMessageReceiver hands it to the app, filled from the intent's EXTRA_* extras.
package cn.jpush.android.api;

public class CustomMessage {

    public String messageId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
