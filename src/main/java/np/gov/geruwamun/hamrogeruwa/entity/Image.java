/*
 * Holds a picture's title and URL and writes them to a Parcel, so lists of images can be put in a
 * Bundle and rebuilt on the other side by CREATOR.
 */
package np.gov.geruwamun.hamrogeruwa.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the slider, the gallery or the slideshow: its title and its absolute URL.
 * Parcelable, as it travels in the slideshow's arguments.
 */
public class Image implements Parcelable {

    private String title;
    private String image;

    public Image() {
    }

    public Image(String title, String image) {
        this.title = title;
        this.image = image;
    }

    /**
     * Reads in the same order that writeToParcel writes, title then image; changing one order
     * without the other swaps the two fields.
     */
    protected Image(Parcel in) {
        title = in.readString();
        image = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds Image objects from a Parcel.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(image);
    }
}
