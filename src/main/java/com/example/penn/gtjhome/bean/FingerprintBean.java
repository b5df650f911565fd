package com.example.penn.gtjhome.bean;

import java.io.Serializable;

/**
 * One fingerprint (or password, card) user of a lock. The list is kept as JSON in
 * Device.fingerprints, and entries are matched by the server id.
 */
public class FingerprintBean implements Serializable {

    private long id;
    private String number;
    private String name;
    /**
     * "01" to "04", the kind of the lock user.
     */
    private String idType;
    private String sceneId;
    private String sceneName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Two beans are the same fingerprint when their ids match. DeviceRepository.deleteFingerprint
     * removes the deleted bean from a list freshly parsed from Device.fingerprints, which only
     * works with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((FingerprintBean) o).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
