/*
 * Carries one user's received coin amount with their identity and display fields, with accessors
 * generated by Lombok @Data.
 */
package com.minolin.core.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReceiveRedPackageInfo implements Serializable {

    private long uid;
    private int getCoin;
    private String avatar;
    private String nick;
    private String showUnit;
}
