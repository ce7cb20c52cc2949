package com.minolin.core.find;

import lombok.Data;

import java.io.Serializable;

/**
 * The find page head.
 */
@Data
public class FindInfo implements Serializable {
    private String advIcon;
}
