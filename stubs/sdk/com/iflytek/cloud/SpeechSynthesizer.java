// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves: nothing is
// played. startSpeaking "speaks" by calling the SynthesizerListener's onSpeakBegin,
// onBufferProgress, onSpeakProgress and onCompleted(null) on the main looper;
// SpeechSynthesizer.getLastSpokenText() gives the last text it was asked to speak. destroy()
// stops speaking, as stopSpeaking() does.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechSynthesizer {

    private static String lastSpokenText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private boolean speaking;
    private int session;

    public static String getLastSpokenText() {
        return lastSpokenText;
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        lastSpokenText = text;
        speaking = true;
        final int current = ++session;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, text.length(), null);
                listener.onSpeakProgress(100, 0, text.length());
                speaking = false;
                listener.onCompleted(null);
            }
        });
        return 0;
    }

    public void stopSpeaking() {
        session++;
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
