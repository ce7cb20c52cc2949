// Stand-in for the FaceUnity beauty SDK (vendor SDK with native rendering): a beauty filter entry: name, icon, label, level and whether it is selected.
package com.faceunity.entity;

public class Filter {
    private final String name;
    private final int iconId;
    private final String description;
    private final float level = 1f;
    private boolean selected;

    public Filter(String name, int iconId, String description, int type) {
        this.name = name;
        this.iconId = iconId;
        this.description = description;
    }

    /** getDescription, the label shown. */
    public String a() {
        return description;
    }

    /** getName. */
    public String b() {
        return name;
    }

    /** getLevel. */
    public float c() {
        return level;
    }

    /** isSelected. */
    public boolean d() {
        return selected;
    }

    /** getIconId. */
    public int e() {
        return iconId;
    }

    /** setSelected. */
    public void f(boolean selected) {
        this.selected = selected;
    }
}
