// Stand-in for the NIM SDK's result codes.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_FORBIDDEN = 403;
    int RES_ENONEXIST = 404;
    int RES_EXCEPTION = 1000;
}
