// Stand-in for the Baidu OCR SDK (not served by any registry; its recognition service and
// camera cannot be had here); only the members this app calls. One recognised field.
package com.baidu.ocr.sdk.model;

public class Word {

    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
