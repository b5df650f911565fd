package com.example.penn.gtjhome.bean;

/**
 * One song or voice entry of the background music player. index is its position in the player's
 * list; until the player reports the name, title holds "未知歌手-未知歌曲" or "未知语音".
 */
public class MusicItemBean {

    private int index;
    /**
     * For songs "Singer-Title".
     */
    private String title;
    private boolean selected;

    public MusicItemBean(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
