package com.quavorix.images;

/**
 * One picture picked for upload: its file path ("add" marks the plus tile) and whether it is
 * shown as selected.
 */
public class ImageItem {

    private String imagePath;
    private boolean select;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
