/*
 * Describes one button of a scene panel by its ids, names and the way number it sits on. It
 * implements Serializable, and since every field is a primitive or a String, the whole object can
 * be written by Java serialization.
 */
package com.example.penn.gtjhome.bean;

import java.io.Serializable;

public class ScenePanelButton implements Serializable {

    private String id;
    private String name;//已经带房间名（用于场景面板复制使用）
    private String sceneSetName;
    /**
     * An int with no bounds check that defaults to 0, as localSceneId defaults to 0L. id is a
     * String while localSceneId is a long, so the two ids are kept separately.
     */
    private int wayNumber;
    private long localSceneId;
    private String sceneName;


    public long getLocalSceneId() {
        return localSceneId;
    }

    public void setLocalSceneId(long localSceneId) {
        this.localSceneId = localSceneId;
    }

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

    public String getSceneSetName() {
        return sceneSetName;
    }

    public void setSceneSetName(String sceneSetName) {
        this.sceneSetName = sceneSetName;
    }

    public int getWayNumber() {
        return wayNumber;
    }

    public void setWayNumber(int wayNumber) {
        this.wayNumber = wayNumber;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
