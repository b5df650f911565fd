// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves: told when a
// recognizer or synthesizer is ready (code 0, the stand-in never fails).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
