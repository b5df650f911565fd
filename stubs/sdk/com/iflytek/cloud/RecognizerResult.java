// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves: one dictation
// result, as JSON text ({"sn":1,"ls":false,"ws":[{"cw":[{"w":"打开灯"}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
