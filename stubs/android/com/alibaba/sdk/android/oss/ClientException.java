// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): a failure on the client side (e.g. unreadable file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
