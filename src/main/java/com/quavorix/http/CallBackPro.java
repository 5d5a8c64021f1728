/*
 * Receives Long progress updates plus a success result or a failure exception.
 */
package com.quavorix.http;

public interface CallBackPro {
    void onProgressBar(Long progress);
    void onSuccess(Object obj);
    void onFailed(Exception e);
}
