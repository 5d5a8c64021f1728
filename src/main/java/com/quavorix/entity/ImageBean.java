package com.quavorix.entity;

/**
 * A local picture folder in the gallery: its name, its first picture and whether it is chosen.
 */
public class ImageBean {

    private String topImagePath;
    private String folderName;
    private boolean select;

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
