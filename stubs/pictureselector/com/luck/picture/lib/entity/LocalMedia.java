// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (the served library is
// androidx-based): one picked picture, carried back in the result intent, read through getPath().
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
