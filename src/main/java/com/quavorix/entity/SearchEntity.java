package com.quavorix.entity;

/**
 * A named item with an id: a recent search, a menu entry (with its icon), a channel kind, a job
 * title or an area (cityType "p"/"pno"/"n"/"nno"/"s").
 */
public class SearchEntity {

    private String id;
    private String name;
    private String cityType;
    private int imgId;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityType() {
        return cityType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
