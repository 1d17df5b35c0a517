// Stand-in for the iFlytek speech SDK's recognition callback (com.iflytek.cloud.RecognizerListener): the recognised text or an error message.
package com.iflytek.cloud;

public interface RecognizerListener {
    void onResult(String text);

    void onError(String message);
}
