package com.telbetra.richeditor.vm_type;

import com.telbetra.richeditor.model.IBlockImageSpanObtainObject;

/**
 * A video picked for the editor: its local path, an id for the block, and the url after upload.
 */
public class VideoVm implements IBlockImageSpanObtainObject {

    private final String path;
    private final String id;
    private String url;

    public VideoVm(String path, String id) {
        this.path = path;
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
