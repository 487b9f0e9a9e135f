/*
 * Read-only once built: Gson fills both fields through the no-argument constructor, and no setters
 * exist.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One audio or video category of the catalogue ("Category" and "VideoCategory" lists), filled by
 * Gson. Its name is the grid label, the screen header and the category the songs and videos name.
 */
public class AlbumCategory {
    @SerializedName("Name")
    String name;

    @SerializedName("ImageUrl")
    String imageUrl;

    public AlbumCategory() {
    }

    /**
     * The name exactly as sent; null when the entry has no "Name" key.
     */
    public String getName() {
        return name;
    }

    /**
     * The thumbnail link; may be null or empty.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
