package com.minolin.core.room.face;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * A face of the kept face list (type 9 faces): its id and the image of each of its results.
 */
@Data
public class FaceInfo implements Serializable {
    private int id;
    private String name;
    private List<String> resultImages;

    /** The image of the result at this index, or null when the face has no such result. */
    public String getFacePath(int resultIndex) {
        return resultImages == null || resultIndex < 0 || resultIndex >= resultImages.size()
                ? null : resultImages.get(resultIndex);
    }
}
