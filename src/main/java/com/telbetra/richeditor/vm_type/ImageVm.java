package com.telbetra.richeditor.vm_type;

import com.telbetra.richeditor.model.IBlockImageSpanObtainObject;

/**
 * An image picked for the editor: its local path, and the url it got after upload.
 */
public class ImageVm implements IBlockImageSpanObtainObject {

    private final String path;
    private String url;

    public ImageVm(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
