package com.dorvatra.code.bean;

/**
 * An uploaded file, or a row of a photo grid. id -1 marks a local file not yet on the server.
 */
public class FileBean extends ParentBean {
    private int id;
    private String img;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
