// Stand-in for the NIM SDK's system message (friend and team requests); the in-memory IM makes none.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class SystemMessage implements Serializable {
}
