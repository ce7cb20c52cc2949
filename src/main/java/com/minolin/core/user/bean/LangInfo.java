package com.minolin.core.user.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A language the app offers: its code (e.g. "en-US") and its name as shown in the list.
 */
@Data
public class LangInfo implements Serializable {
    private String lang;
    private String name;
}
