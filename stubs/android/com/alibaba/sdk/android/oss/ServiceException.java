// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): an error answered by the store
// (the local stand-in never produces one).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
}
