package com.telnotix.model;

/**
 * A browsed goods entry with its picture, as the goodbrowse table keeps it: type is the goods id,
 * label its name, scale its rating, description its price and imageData the picture's bytes.
 */
public class ImageAsset {
    private String type;
    private String label;
    private float scale;
    private String description;
    private byte[] imageData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }
}
