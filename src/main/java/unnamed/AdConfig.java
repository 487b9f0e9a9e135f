/*
 * Gson model for one ad slot's settings in the JSON data file: an id, an active flag and a weight
 * kept as raw strings, plus an integer Time read back through getRepeatTime. The accessors only
 * store and return fields, and toString shows just isActive and id.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AdConfig {
    @SerializedName("id")
    private String id;

    @SerializedName("isActive")
    private String isActive;

    @SerializedName("weight")
    String weight;

    @SerializedName("Time")
    int Time;

    public int getRepeatTime() {
        return Time;
    }

    public void setTime(int Time) {
        this.Time = Time;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setActive(String isActive) {
        this.isActive = isActive;
    }

    public String getStatus() {
        return isActive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdId() {
        return id;
    }

    @Override
    public String toString() {
        return "ClassPojo [isActive = " + isActive + ", id = " + id + "]";
    }
}
