package com.minolin.core.auth;

import lombok.Data;

import java.io.Serializable;

/**
 * The login account: the uid with its OAuth tokens and the IM token, kept in DemoCache.
 */
@Data
public class AccountInfo implements Serializable {
    private long uid;
    private String netEaseToken;
    private String access_token;
    private String token_type;
    private String refresh_token;
    private long expires_in;
    private String scope;
    private String jti;
    private String newRegisterTip;
    private String skipSetPwdOption;
    private String showSetPwdOption;
}
