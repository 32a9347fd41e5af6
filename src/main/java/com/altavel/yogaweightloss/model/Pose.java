/*
 * One row of the poses table, filled by DataAdapter.getPoses from the id, name, description and
 * video columns in that order. The id stays a String and has no getter here.
 */
package com.altavel.yogaweightloss.model;

public class Pose {
    private String id;
    private String name;
    private String description;
    private String video;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideo() {
        return video;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
