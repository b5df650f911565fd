// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves: dictation
// takes a text in place of audio. Set it with SpeechRecognizer.setNextText(String) (tests, the
// start command) before the user presses the talk button; the next startListening reports it
// and uses it up. All callbacks arrive on the main looper, in this order:
//   onEvent(22002 record begin), onBeginOfSpeech, onEvent(20001 session id), onVolumeChanged,
//   onEndOfSpeech, onEvent(22003 record stop), then
//   with a text: onResult({"sn":1,"ls":false,"ws":[{"cw":[{"w":text}]}]}, false),
//                onResult({"sn":2,"ls":true,"ws":[]}, true), onEvent(20001 session end);
//   without one: onError(10118 "您好像没有说话哦").
// cancel() and destroy() drop the callbacks not yet delivered.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class SpeechRecognizer {

    private static final int EVENT_SESSION_ID = 20001;
    private static final int EVENT_RECORD_BEGIN = 22002;
    private static final int EVENT_RECORD_STOP = 22003;
    private static final int ERROR_NO_MATCH = 10118;

    private static String nextText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private boolean listening;

    public static void setNextText(String text) {
        nextText = text;
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(final RecognizerListener listener) {
        final String text = nextText;
        nextText = null;
        listening = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(EVENT_RECORD_BEGIN, 0, 0, null);
                listener.onBeginOfSpeech();
                listener.onEvent(EVENT_SESSION_ID, 0, 0, null);
                listener.onVolumeChanged(text == null ? 0 : 10, new byte[0]);
                listener.onEndOfSpeech();
                listener.onEvent(EVENT_RECORD_STOP, 0, 0, null);
                if (text == null || text.isEmpty()) {
                    listening = false;
                    listener.onError(new SpeechError(ERROR_NO_MATCH, "您好像没有说话哦"));
                    return;
                }
                listener.onResult(new RecognizerResult(result(1, false, text)), false);
                listening = false;
                listener.onResult(new RecognizerResult(result(2, true, null)), true);
                listener.onEvent(EVENT_SESSION_ID, 0, 0, null);
            }
        });
        return 0;
    }

    public void stopListening() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    public void cancel() {
        listening = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static String result(int sn, boolean last, String text) {
        try {
            JSONArray ws = new JSONArray();
            if (text != null) {
                JSONObject cw = new JSONObject();
                cw.put("w", text);
                cw.put("sc", 0);
                JSONObject segment = new JSONObject();
                segment.put("bg", 0);
                segment.put("cw", new JSONArray().put(cw));
                ws.put(segment);
            }
            JSONObject json = new JSONObject();
            json.put("sn", sn);
            json.put("ls", last);
            json.put("bg", 0);
            json.put("ed", 0);
            json.put("ws", ws);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
