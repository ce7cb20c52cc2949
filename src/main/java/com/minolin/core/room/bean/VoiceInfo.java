/*
 * Public fields with Lombok accessors for an effect's id, name and res.
 */
package com.minolin.core.room.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A voice changer effect.
 */
@Data
public class VoiceInfo implements Serializable {
    public int id;
    public String name;
    public int res;
}
