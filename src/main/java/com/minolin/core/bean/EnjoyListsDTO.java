package com.minolin.core.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A sound of the room sound list.
 */
@Data
public class EnjoyListsDTO implements Serializable {
    private String soundName;
    private String imgUrl;
}
