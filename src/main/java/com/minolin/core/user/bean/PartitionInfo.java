/*
 * Plain Serializable holder for a partition's id, name and allRegion value, filled and read
 * through its getters and setters with no checks.
 */
package com.minolin.core.user.bean;

import java.io.Serializable;

public class PartitionInfo implements Serializable {

    /**
     * id : 1
     * partitionName : 音乐
     * allRegion : 1
     */


    private long id;
    private String partitionName;
    /**
     * Kept as an int, not a boolean; the sample above shows it as 1.
     */
    private int allRegion;

    public int getAllRegion() {
        return allRegion;
    }

    public void setAllRegion(int allRegion) {
        this.allRegion = allRegion;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }
}
