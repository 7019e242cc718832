/*
 * Holds one picked item as a folder index, a file index and a file path. The constructor sets all
 * three, and each has a getter and a setter.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Model;

public class SelectionData {
    int folderIndex;
    int fileIndex;

    public int getFolderIndex() {
        return folderIndex;
    }

    public void setFolderIndex(int folderIndex) {
        this.folderIndex = folderIndex;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    /**
     * This field is package-private like the two indexes, so code in the same package can read or
     * set it without the accessors.
     */
    String filepath;
    public SelectionData(int folderIndex, int fileIndex, String filepath){
        this.folderIndex = folderIndex;
        this.fileIndex = fileIndex;
        this.filepath = filepath;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
