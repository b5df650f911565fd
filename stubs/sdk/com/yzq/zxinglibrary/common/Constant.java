// Stand-in for the zxing scanner library's Constant (com.yzq.zxinglibrary.common), which no
// registry serves: the intent extra names CaptureActivity reads and returns.
package com.yzq.zxinglibrary.common;

public class Constant {

    public static final String CODED_CONTENT = "codedContent";
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
}
