package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One audio or video category of the catalogue ("Category" and "VideoCategory" lists), filled by
 * Gson. Its name is both the grid label and the category the songs and videos name; getTitle
 * gives the same name for the screen header.
 */
public class AlbumCategory {
    @SerializedName("Name")
    String name;

    @SerializedName("ImageUrl")
    String imageUrl;

    public AlbumCategory() {
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    /**
     * The thumbnail link; may be null or empty.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
