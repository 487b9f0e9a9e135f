package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping where the JSON key is "Weights" with a capital W. The value stays a string, and
 * toString leaves it out.
 */
public class WeightsRecord {

    @SerializedName("id")
    private String id;

    @SerializedName("isActive")
    private String isActive;

    @SerializedName("Weights")
    String Weights;

    public String getWeights() {
        return Weights;
    }

    public void setWeights(String Weights) {
        this.Weights = Weights;
    }

    public String getActive() {
        return isActive;
    }

    public void setActive(String isActive) {
        this.isActive = isActive;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString(){
        return "ClassPojo [isActive = "+isActive+", id = "+id+"]";
    }
}
